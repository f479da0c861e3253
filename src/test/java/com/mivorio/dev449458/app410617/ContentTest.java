/*
 * Drives the photo screen through Screens with native graphics, so decoded bitmaps have their real
 * sizes. The tests open the screen at a position, swipe, return to a dropped page, and tap to
 * toggle the text. The fit arithmetic of ImageViewTouchBase is checked directly on a 200 by 200
 * view.
 */
package com.mivorio.dev449458.app410617;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest {

    /**
     * Width and height are the decoded drawable's intrinsic size, so they show which asset the
     * page loaded.
     */
    private static void assertShows(PhotoViewerFragment page, String title, String caption, int width, int height) {
        assertEquals(title, page.title.getText().toString());
        assertEquals(caption, page.caption.getText().toString());
        assertEquals(View.VISIBLE, page.title.getVisibility());
        assertEquals(width, page.photo.getDrawable().getIntrinsicWidth());
        assertEquals(height, page.photo.getDrawable().getIntrinsicHeight());
    }

    /**
     * After the up, it idles past the double-tap timeout, so the gesture detector reports a single
     * tap instead of waiting for a second one.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, 150, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10));
    }

    private static void assertTextVisibility(Gallery49791_Content content, int visibility, int... positions) {
        for (int position : positions) {
            assertEquals(visibility, Screens.page(content, position).title.getVisibility());
            assertEquals(visibility, Screens.page(content, position).caption.getVisibility());
        }
    }

    @Test
    public void opensAtTheTappedPhotoAndSwipesToTheNext() {
        Gallery49791_Content content = Screens.openPhoto(1);
        assertEquals(1, content.pager.getCurrentItem());
        assertShows(Screens.page(content, 1), "Green", "A tall green photo", 300, 400);

        content.pager.setCurrentItem(2, false);
        // The new page's photo may arrive asynchronously, so the test waits until it has a
        // drawable.
        Screens.settle(() -> Screens.page(content, 2).photo.getDrawable() != null);
        assertShows(Screens.page(content, 2), "Blue", "A wide blue photo", 480, 270);

        // Back on a page that was dropped on the way, the photo comes at once from the cache.
        content.pager.setCurrentItem(3, false);
        // Only one idle follows, with no wait on a condition, so the photo must already be set
        // when the page's view is rebuilt.
        content.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(Screens.page(content, 1), "Green", "A tall green photo", 300, 400);
    }

    @Test
    public void tapOnThePhotoHidesAndShowsTitlesOnEveryPage() {
        Gallery49791_Content content = Screens.openPhoto(1);
        tap(Screens.page(content, 1).photo);
        // Pages 0 and 2 sit beside page 1, so toggleVisible reaches them through the adapter's
        // cache as well.
        assertTextVisibility(content, View.GONE, 0, 1, 2);

        // A page made later starts with the text hidden too.
        content.pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 3 was made after the toggle, and it reads visible as false from its arguments.
        assertTextVisibility(content, View.GONE, 2, 3);

        tap(Screens.page(content, 3).photo);
        assertTextVisibility(content, View.VISIBLE, 2, 3);
    }

    @Test
    public void displayOptionFitsTheWholePhotoOrFillsTheView() {
        ImageViewTouch view = new ImageViewTouch(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 200, 200);
        BitmapDrawable photo = new BitmapDrawable(view.getResources(), Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));

        // Option 0 fits inside: scale min(200/400, 200/100) = 0.5 gives 200 by 50, centred with
        // top (200 - 50) / 2 = 75.
        view.applyImage(photo, 0, false);
        assertEquals(new RectF(0, 75, 200, 125), view.getImageRect());

        // Option 1 fills: scale max(0.5, 2) = 2 gives 800 by 200, centred with left (200 - 800) /
        // 2 = -300.
        view.applyImage(photo, 1, false);
        assertEquals(new RectF(-300, 0, 500, 200), view.getImageRect());
    }
}
