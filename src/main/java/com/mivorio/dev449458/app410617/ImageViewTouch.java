package com.mivorio.dev449458.app410617;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The photo view: pinch to zoom, double tap, pan and fling.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    /** The scale that the next pinch step starts from. */
    float currentScale = 1f;
    /**
     * Cleared when the last finger lifts.
     */
    boolean scaling;
    int zoomState;
    /**
     * Each pinch step goes to ImageZoomListener as a factor and the fingers' midpoint.
     */
    MultiTouchTracker scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ImageZoomListener zoomListener = new ImageZoomListener(this);
        scaleDetector = new MultiTouchTracker(context, new DefaultMultiTouchListener() {
            @Override
            public boolean onMultiTouch(MultiTouchTracker detector) {
                return zoomListener.onScale(detector.getScaleFactor(), detector.focusX, detector.focusY);
            }
        });
        gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
    }

    @Override
    public void applyImage(Drawable content, int options, boolean animate) {
        super.applyImage(content, options, animate);
        // A new image starts unzoomed, so the next pinch must also start from 1.
        currentScale = 1f;
    }

    /** A double tap doubles the scale up to the max zoom, and from the max zoom goes back to 1. */
    float nextDoubleTapScale(float scale, float maxZoom) {
        // The 1.01 margin treats a scale within about 1% of the max as the max, so float error
        // cannot block the reset. For example, with max 4, 3 goes to min(4, 6) = 4, and 4 goes
        // back to 1.
        return scale * 1.01f >= maxZoom ? 1f : Math.min(maxZoom, scale * 2f);
    }

    /** Called after a long press made the view's long click; the context menu needs nothing more. */
    static void afterLongPress() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector also sees the second finger go down, so a pinch is never a tap.
        boolean pinching = scaleDetector.isInProgress();
        // Pinch state is read before this event, so the event that ends a pinch is still kept from
        // the gesture detector.
        scaleDetector.onTouchEvent(event);

        if (!pinching) {
            gestureDetector.onTouchEvent(event);
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            scaling = false;

            // A pinch that leaves the scale below 1 springs back to the fitted size, about the
            // view's centre, on release.
            if (getScale() < 1f) {
                zoomTo(1f, getWidth() / 2f, getHeight() / 2f);
                currentScale = 1f;
            }
        }

        // Claims every event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
