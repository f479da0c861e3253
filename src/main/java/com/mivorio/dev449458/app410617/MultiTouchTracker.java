/*
 * Follows a two-finger touch gesture and reports each move to a MultiTouchListener. When a second
 * finger goes down away from the screen edges, onTouchEvent keeps a copy of that event as the
 * baseline. update compares each later move with the baseline to get span vectors, focus point,
 * time delta and summed pressures. The listener decides whether a move becomes the new baseline. A
 * lifted finger or a cancel ends tracking and recycles both copies.
 */
package com.mivorio.dev449458.app410617;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tracker for two-finger gestures. Keeps the previous and the current two-pointer events and
 * derives spans, focus point, pressures and time delta from them.
 */
public final class MultiTouchTracker {
    private MotionEvent currentEvent;
    MotionEvent previousEvent;

    float focusX;
    float focusY;
    float prevSpan;
    float scaleX;
    float scaleY;

    /**
     * Lazily computed span lengths; -1 means not yet computed since the last update.
     */
    private float currentSpan;
    private float previousSpan;
    float currentPressure;
    float previousPressure;
    long timeDelta;

    private float spanVecX;
    private float spanVecY;
    private float prevSpanVecX;
    private float prevSpanVecY;

    boolean inGesture;
    boolean inProgress;

    Context context;

    MultiTouchListener listener;

    /**
     * Margin in pixels from the view configuration; a gesture that starts within it of any screen
     * edge is ignored.
     */
    float edgeSlop;

    /**
     * Creates a tracker that uses the edge slop of the given context's view configuration.
     */
    public MultiTouchTracker(Context ctx, MultiTouchListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(ctx);

        this.context = ctx;
        this.listener = listener;

        edgeSlop = configuration.getScaledEdgeSlop();
    }

    /**
     * Adds the first pointer's local-minus-raw X offset to the second pointer's X; onTouchEvent
     * checks the result against the edges.
     */
    static float getCombinedX(MotionEvent event) {
        return event.getX() - event.getRawX() + event.getX(1);
    }

    static float getCombinedY(MotionEvent event) {
        return event.getY() - event.getRawY() + event.getY(1);
    }

    /**
     * Starts a gesture when a second finger goes down away from the screen's edges, hands each
     * move to the listener, and ends when a finger lifts or the gesture is cancelled.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        if (!inProgress) {
            // Only a second pointer going down, with exactly two pointers, can start a gesture.
            if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2
                    && !nearEdge(event.getRawX(), event.getRawY())
                    && !nearEdge(getCombinedX(event), getCombinedY(event))) {
                reset();
                // Copied because the system may reuse the passed MotionEvent after dispatch.
                previousEvent = MotionEvent.obtain(event);
                inProgress = true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            update(event);

            // If the listener returns false the baseline stays, so the next factor is measured
            // from the older event and changes accumulate.
            if (listener.onMultiTouch(this)) {
                previousEvent.recycle();
                previousEvent = MotionEvent.obtain(event);
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            reset();
        }

        return true;
    }

    private boolean nearEdge(float x, float y) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // With an edge slop of 24 on a display 1080 pixels wide, x below 24 or above 1056 counts
        // as near an edge.
        return x < edgeSlop || y < edgeSlop || x > metrics.widthPixels - edgeSlop || y > metrics.heightPixels - edgeSlop;
    }

    public final boolean isInProgress() {
        return inProgress;
    }

    /** The current span over the previous span. */
    public final float getScaleFactor() {
        // For example, a previous span of 200 and a current span of 250 give 1.25; values above 1
        // mean the fingers spread apart.
        return getCurrentSpan() / getPreviousSpan();
    }

    final void reset() {
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }

        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }

        // Span vectors and other derived values are kept; only the events and flags are cleared.
        inGesture = false;
        inProgress = false;
    }

    public final float getCurrentSpan() {
        if (currentSpan == -1) {
            // Length of the span vector; a vector of (30, 40) gives 50.
            currentSpan = (float) Math.sqrt((spanVecX * spanVecX) + (spanVecY * spanVecY));
        }

        return this.currentSpan;
    }

    public final float getPreviousSpan() {
        if (previousSpan == -1) {
            previousSpan = (float) Math.sqrt((prevSpanVecX * prevSpanVecX) + (prevSpanVecY * prevSpanVecY));
        }

        return this.previousSpan;
    }

    final void update(MotionEvent currentEvent) {
        if(this.currentEvent != null) {
            this.currentEvent.recycle();
        }
        this.currentEvent = MotionEvent.obtain(currentEvent);

        // Marks the spans stale so the getters recompute them from the new vectors.
        this.currentSpan = -1;
        this.previousSpan = -1;
        this.prevSpan = -1;

        MotionEvent prev = this.previousEvent;
        float prev0X = prev.getX(0);
        float prev0Y = prev.getY(0);
        float prev1X = prev.getX(1);
        float prev1Y = prev.getY(1);
        float cur0X = currentEvent.getX(0);
        float cur0Y = currentEvent.getY(0);
        float cur1X = currentEvent.getX(1);
        float cur1Y = currentEvent.getY(1);
        // Span vectors run from pointer 0 to pointer 1. Focus is their midpoint: pointers at (100,
        // 200) and (300, 400) give span (200, 200) and focus (200, 300).
        float spanX = cur1X - cur0X;
        float spanY = cur1Y - cur0Y;
        this.prevSpanVecX = prev1X - prev0X;
        this.prevSpanVecY = prev1Y - prev0Y;
        this.spanVecX = spanX;
        this.spanVecY = spanY;
        this.focusX = spanX * 0.5f + cur0X;
        this.focusY = spanY * 0.5f + cur0Y;
        this.timeDelta = currentEvent.getEventTime() - prev.getEventTime();
        this.currentPressure = currentEvent.getPressure(0) + currentEvent.getPressure(1);
        this.previousPressure = prev.getPressure(0) + prev.getPressure(1);
    }
}
