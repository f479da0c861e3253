/*
 * Feeds hand-built multi-finger MotionEvents to the photo view on a real photo screen and checks
 * the resulting zoom and pan. A pinch must scale about the fingers' midpoint, stop at the max
 * zoom, spring back to 1 from below 1 on lift, count as no tap, and have no effect when it starts
 * at the screen's edge. A double tap must animate to twice the scale. A drag must leave the fitted
 * photo in place and move a zoomed one instead of the pager. A pan or fling must stop at the
 * photo's edges.
 */
package com.mivorio.dev449458.app410617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewTouchTest {
    /**
     * The pointer index goes in the action's upper bits, so these codes mean the second finger,
     * index 1, going down and going up.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    /** Sends one event with a finger at each (x, y) pair. */
    private static void touch(View view, long downTime, long eventTime, int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per finger, and finger i gets pointer id i.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The trailing arguments give meta and button state 0, precision 1 on each axis, device 0,
        // no edge flags, the touchscreen source and no flags.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /** Two fingers about (x, y), spread by each span in turn; they stay down. */
    private static void pinch(View view, long down, float x, float y, float... spans) {
        // The first finger goes down alone at the left end of the first span and the second joins
        // at the right end, so the fingers' midpoint is (x, y).
        touch(view, down, down, MotionEvent.ACTION_DOWN, x - spans[0] / 2, y);
        touch(view, down, down, SECOND_DOWN, x - spans[0] / 2, y, x + spans[0] / 2, y);
        for (int i = 1; i < spans.length; i++) {
            // Each later span is a move 20 ms after the one before; spans of 40 then 80 double the
            // distance between the fingers.
            touch(view, down, down + 20 * i, MotionEvent.ACTION_MOVE, x - spans[i] / 2, y, x + spans[i] / 2, y);
        }
    }

    private static void release(View view, long down, float x, float y) {
        // Both fingers lift 200 ms after the down, the second first, ending with ACTION_UP so the
        // view can reset a scale below 1.
        touch(view, down, down + 200, SECOND_UP, x - 1, y, x + 1, y);
        touch(view, down, down + 200, MotionEvent.ACTION_UP, x - 1, y);
    }

    /**
     * Only left, top and width are compared, each within 0.01 pixel.
     */
    private static void assertSameRect(RectF expected, RectF actual) {
        assertEquals(expected.left, actual.left, 0.01f);
        assertEquals(expected.top, actual.top, 0.01f);
        assertEquals(expected.width(), actual.width(), 0.01f);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void drag(View view, float dx) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, 160, 200);
        touch(view, down, down + 50, MotionEvent.ACTION_MOVE, 160 + dx, 200);
        // The finger rests before it lifts, so the drag ends with no fling.
        touch(view, down, down + 1000, MotionEvent.ACTION_MOVE, 160 + dx, 200);
        touch(view, down, down + 1000, MotionEvent.ACTION_UP, 160 + dx, 200);
        // Idling 500 ms lets any posted fling or animation finish before the test reads the
        // position.
        idleFor(500);
    }

    @Test
    public void pinchZoomsAboutTheFingersUpToMaxAndReturnsFromBelowOne() {
        PhotoViewerFragment page = Screens.page(Screens.openPhoto(0), 0);
        ImageViewTouch photo = page.photo;
        RectF fitted = photo.getImageRect();
        // The focus is 40 pixels left of centre, so a zoom about it visibly moves the photo's left
        // edge.
        float x = photo.getWidth() / 2f - 40;
        float y = photo.getHeight() / 2f;

        long down = SystemClock.uptimeMillis();
        pinch(photo, down, x, y, 40, 80);
        assertEquals(2f, photo.getScale(), 0.001f);
        // Zooming by 2 about x keeps x fixed and doubles its distance to the left edge, giving x -
        // 2(x - left).
        assertEquals(x - 2 * (x - fitted.left), photo.getImageRect().left, 0.5f);
        // A span of 800 asks for far more than the max zoom, so the scale holds at getMaxZoom.
        touch(photo, down, down + 60, MotionEvent.ACTION_MOVE, x - 400, y, x + 400, y);
        assertEquals(photo.getMaxZoom(), photo.getScale(), 0.001f);
        release(photo, down, x, y);
        assertEquals(photo.getMaxZoom(), photo.getScale(), 0.001f);

        down = SystemClock.uptimeMillis();
        // Narrowing the span from 100 to 10 pulls the scale below 1, to the 0.9 checked next, so
        // the lift that follows must restore it.
        pinch(photo, down, x, y, 100, 10);
        assertEquals(0.9f, photo.getScale(), 0.001f);
        release(photo, down, x, y);
        // ACTION_UP with a scale below 1 zooms back to 1 about the centre, and centring restores
        // the fitted rect.
        assertEquals(1f, photo.getScale(), 0.001f);
        assertSameRect(fitted, photo.getImageRect());

        // A pinch is no tap: the title still shows.
        idleFor(500);
        assertEquals(View.VISIBLE, page.title.getVisibility());

        // A pinch that starts at the screen's edge is left alone.
        down = SystemClock.uptimeMillis();
        // The first finger lands at 20 - 15 = 5, next to the left edge, and the scale must stay 1.
        pinch(photo, down, 20, y, 30, 200);
        assertEquals(1f, photo.getScale(), 0.001f);
    }

    @Test
    public void doubleTapZoomsInAnimated() {
        ImageViewTouch photo = Screens.page(Screens.openPhoto(0), 0).photo;
        long down = SystemClock.uptimeMillis();
        // Two taps 150 ms apart at one point, each lasting 50 ms, make a double tap.
        touch(photo, down, down, MotionEvent.ACTION_DOWN, 100, 150);
        touch(photo, down, down + 50, MotionEvent.ACTION_UP, 100, 150);
        touch(photo, down + 150, down + 150, MotionEvent.ACTION_DOWN, 100, 150);
        touch(photo, down + 150, down + 200, MotionEvent.ACTION_UP, 100, 150);

        idleFor(100);
        // After 100 ms the animated zoom is part way from 1 to 2; after 300 ms in all it has
        // reached 2.
        assertTrue(photo.getScale() > 1f && photo.getScale() < 2f);
        idleFor(200);
        assertEquals(2f, photo.getScale(), 0.001f);
    }

    @Test
    public void panStopsAtTheEdgesAndNeedsAZoom() {
        Gallery49791_Content content = Screens.openPhoto(1);
        ImageViewTouch photo = Screens.page(content, 1).photo;
        RectF fitted = photo.getImageRect();
        drag(photo, 40);
        assertSameRect(fitted, photo.getImageRect());

        // Zoomed, a drag on the pager pans the photo and leaves the page where it is.
        photo.zoomTo(2f, photo.getWidth() / 2f, photo.getHeight() / 2f);
        float left = photo.getImageRect().left;
        int pageScroll = content.pager.getScrollX();
        // The drag goes to the pager, but the zoomed photo reports that it can scroll, so the
        // photo moves 40 pixels and the pager's scroll is unchanged.
        drag(content.pager, 40);
        assertEquals(left + 40, photo.getImageRect().left, 0.5f);
        assertEquals(pageScroll, content.pager.getScrollX());

        // A pan far to the left stops where the photo's right edge meets the view's right edge.
        photo.panBy(-10000, 0);
        assertEquals(photo.getWidth(), photo.getImageRect().right, 0.01f);
        // The fling would travel 20000 * 400 / 3000, about 2667 pixels, which is more than the pan
        // needs, and the left edge stops it at 0.
        photo.startFling(20000, 0);
        idleFor(500);
        assertEquals(0f, photo.getImageRect().left, 0.01f);

        // Double tap steps up to the max zoom, and from it back to 1.
        assertEquals(4f, photo.nextDoubleTapScale(3f, 4f), 0f);
        assertEquals(1f, photo.nextDoubleTapScale(4f, 4f), 0f);
    }
}
