/*
 * Checks both ways of setting a photo as wallpaper: a long press on a grid thumbnail and a long
 * press on an open photo. Each opens a menu whose first item stores the photo in the shadow
 * WallpaperManager, and the stored bitmap's size shows which photo was used. The success toast and
 * the cleared settingWallpaper flag are checked only after a wallpaper-changed broadcast. The last
 * test sends that broadcast with no request made and expects no toast.
 */
package com.mivorio.dev449458.app410617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /** Chooses "Set as wallpaper" in the context menu that a long press opened. */
    private static void chooseSetAsWallpaper() {
        // getLatestDialog returns the most recently shown dialog, so this must run right after the
        // long press, before anything else opens one.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the label at index 0 makes sure clickOnItem(0) picks this action and not
        // another menu entry.
        assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
    }

    /** Stands in for the system, which reports a new wallpaper after setBitmap. */
    private static void systemReportsWallpaperChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling runs the receivers on the main thread, so the toast and the flag reset happen
        // before the asserts that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap wallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        return shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void longPressOnThumbnailSetsItsPhotoAsWallpaper() {
        Gallery49791 gallery = Screens.launchGallery();
        // getChildAt counts visible children, so index 1 is grid position 1 only while the grid is
        // scrolled to its top.
        Screens.grid(gallery).getChildAt(1).performLongClick();
        chooseSetAsWallpaper();

        // photo_2.png is the tall one, 300 x 400.
        assertEquals(300, wallpaper().getWidth());
        assertEquals(400, wallpaper().getHeight());
        systemReportsWallpaperChanged();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.settingWallpaper);
    }

    @Test
    public void longPressOnPhotoSetsItAsWallpaper() {
        Gallery49791_Content content = Screens.openPhoto(2);
        long now = SystemClock.uptimeMillis();
        // A down event with no up lets the view's delayed long-press check run; idleFor moves the
        // clock 100 ms past the timeout so that check fires.
        Screens.page(content, 2).photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        chooseSetAsWallpaper();

        // photo_3.png is the wide one, 480 x 270.
        assertEquals(480, wallpaper().getWidth());
        assertEquals(270, wallpaper().getHeight());
        systemReportsWallpaperChanged();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(content.settingWallpaper);
    }

    @Test
    public void wallpaperChangeTheAppDidNotStartShowsNoToast() {
        // Two broadcasts are sent, first with only the gallery open, then with the photo screen
        // open, so neither screen may show a toast without its own request.
        Screens.launchGallery();
        systemReportsWallpaperChanged();
        Screens.openPhoto(0);
        systemReportsWallpaperChanged();
        assertNull(ShadowToast.getLatestToast());
    }
}
