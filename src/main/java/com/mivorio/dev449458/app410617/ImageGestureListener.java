/*
 * Maps single-pointer gestures on an ImageViewTouch to zoom, pan, fling, click and long-click
 * actions. Handlers that move the image return early while more than one pointer is down or while
 * the view's scale detector is active, which leaves two-finger input to pinch scaling.
 */
package com.mivorio.dev449458.app410617;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewTouch touch;

    ImageGestureListener(ImageViewTouch touch) {
        this.touch = touch;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        float scale = touch.getScale();
        float targetScale = touch.nextDoubleTapScale(scale, touch.getMaxZoom());
        // The target scale is clamped to between 0.9 and getMaxZoom; with a max of 3, a request of
        // 5 becomes 3 and one of 0.5 becomes 0.9.
        targetScale = Math.min(touch.getMaxZoom(), Math.max(targetScale, 0.9f));
        // Stored so that a later pinch in ImageZoomListener multiplies from this new scale.
        touch.currentScale = targetScale;

        touch.animateZoomTo(targetScale, e.getX(), e.getY(), 200.0F);
        touch.invalidate();
        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if ((e1.getPointerCount() > 1) || (e2.getPointerCount() > 1)) {
            return false;
        }

        if (touch.scaleDetector.isInProgress()) {
            return false;
        }

        // Fling velocity is reduced to a third before the fling starts.
        touch.startFling(velocityX / 3.0F, velocityY / 3.0F);
        touch.invalidate();
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);

        if (!touch.scaling) {
            touch.performLongClick();
            ImageViewTouch.afterLongPress();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if ((e1 == null) || (e2 == null)) {
            return false;
        }

        if ((e1.getPointerCount() > 1) || (e2.getPointerCount() > 1)) {
            return false;
        }

        if (touch.scaleDetector.isInProgress()) {
            return false;
        }

        // An image at scale exactly 1 is not panned, so the scroll is left unconsumed.
        if (touch.getScale() == 1) {
            return false;
        }

        // Scroll distances are the previous position minus the current one, so they are negated to
        // move the image with the finger.
        touch.panBy(-distanceX, -distanceY);
        touch.invalidate();

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // performClick runs first, and the superclass is consulted only when no click listener
        // handled the tap.
        return touch.performClick() || super.onSingleTapConfirmed(e);
    }
}
