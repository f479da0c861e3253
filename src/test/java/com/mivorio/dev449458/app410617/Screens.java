package com.mivorio.dev449458.app410617;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app's screens as a person would, for the tests. */
final class Screens {

    /** Runs the main looper until the loader's worker thread has delivered what the check waits for. */
    static void settle(BooleanSupplier done) {
        // Bounds the wait at 200 rounds of about 10 ms, roughly two seconds; idle only runs tasks
        // already posted, so the sleep gives the worker thread time to post more.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test if the check never became true within that bound.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the launcher activity from the package manager's launch intent. */
    static Gallery49791 launchGallery() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (Gallery49791) Robolectric.buildActivity(Gallery49791.class, launch).setup().get();
    }

    static GridView grid(Gallery49791 gallery) {
        // Takes the first child of the content frame as the grid.
        return (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the thumbnail at the position and starts the photo screen with the Intent that the tap sent. */
    static Gallery49791_Content openPhoto(int position) {
        Gallery49791 gallery = launchGallery();
        GridView grid = grid(gallery);
        // Position doubles as the item id; getChildAt counts only laid-out children, so only
        // thumbnails on screen can be tapped this way.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Robolectric only records the started Intent, so the photo screen is built from it here.
        Intent sent = shadowOf(gallery).getNextStartedActivity();
        Gallery49791_Content content = Robolectric.buildActivity(Gallery49791_Content.class, sent).setup().get();
        settle(() -> page(content, position).photo.getDrawable() != null);
        return content;
    }

    static PhotoViewerFragment page(Gallery49791_Content content, int position) {
        return (PhotoViewerFragment) content.adapter.getCachedFragment(position);
    }
}
