package com.mivorio.dev449458.app410617;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * An ImageView drawn through a matrix: the fitted matrix places the photo by its fit option, and
 * the zoom matrix holds the user's zoom and pan on top of it, so a scale of 1 is the fitted size.
 */
public class ImageViewTouchBase extends ImageView {
    /** Fit option: the photo fills the view, centred, and its overflow is cut; 0 shows it whole, centred. */
    static final int FIT_FILL = 1;

    /**
     * Relative to the fitted size, so 4 means four times the fitted photo.
     */
    private static final float MAX_ZOOM = 4f;
    /**
     * About one frame at 60 Hz between animation steps.
     */
    private static final long FRAME_MS = 16;
    /**
     * A fling eases out over this many milliseconds and then stops.
     */
    private static final float FLING_MS = 400f;

    private final Matrix fitMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Reused by getScale, so each call allocates nothing.
     */
    private final float[] values = new float[9];

    /** Set while an image waits for the view to be laid out. */
    private DeferredImageSetter deferredSetter;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is the only scale type that lets setImageMatrix decide where the photo is drawn.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Fits the image to the view by its option and centres it, resetting any zoom; an image that
     * arrived later fades in.
     */
    public void applyImage(Drawable content, int options, boolean animate) {
        // Before layout there is no size to fit to, so the image waits until onLayout. A later
        // call replaces an image that is still waiting.
        if (getWidth() <= 0 || getHeight() <= 0) {
            deferredSetter = new DeferredImageSetter(this, new ImageParams(content, options), animate);
            return;
        }

        setImageDrawable(content);
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float width = content.getIntrinsicWidth();
        float height = content.getIntrinsicHeight();
        // Example: 400x100 in a 200x200 view gives min(0.5, 2) = 0.5, so 200x50 at top 75.
        // FIT_FILL gives max = 2, so 800x200 at left -300.
        float scale = options == FIT_FILL ? Math.max(viewWidth / width, viewHeight / height)
                : Math.min(viewWidth / width, viewHeight / height);
        fitMatrix.setScale(scale, scale);
        fitMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
        // Any zoom or pan from the previous image is dropped.
        zoomMatrix.reset();
        setImageMatrix(getDisplayMatrix());

        if (animate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            startAnimation(fadeIn);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (deferredSetter != null && getWidth() > 0 && getHeight() > 0) {
            // Cleared before running, so the applyImage inside the setter starts with nothing
            // pending.
            Runnable setter = deferredSetter;
            deferredSetter = null;
            setter.run();
        }
    }

    private Matrix getDisplayMatrix() {
        // The zoom is applied after the fit, so zoom translations are in view pixels.
        displayMatrix.set(fitMatrix);
        displayMatrix.postConcat(zoomMatrix);
        return displayMatrix;
    }

    /** The photo's bounds on the view as it is drawn now. */
    RectF getImageRect() {
        Drawable d = getDrawable();
        // A drawable must be set first, or this throws NullPointerException; center and
        // canScrollHorizontally check for one.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDisplayMatrix().mapRect(rect);
        return rect;
    }

    /** The zoom relative to the fitted size. */
    public float getScale() {
        zoomMatrix.getValues(values);
        // The zoom matrix only gets equal x and y scales and translations, so MSCALE_X alone is
        // the scale.
        return values[Matrix.MSCALE_X];
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    /** Zooms to the given scale about the point (x, y) of the view. */
    public void zoomTo(float scale, float x, float y) {
        // A relative step: going from scale 2 to 4 posts a delta of 2 about (x, y).
        float delta = scale / getScale();
        zoomMatrix.postScale(delta, delta, x, y);
        // center may shift the result, so the point under (x, y) moves when holding it would open
        // a gap at an edge.
        center();
    }

    public void panBy(float dx, float dy) {
        zoomMatrix.postTranslate(dx, dy);
        center();
    }

    /**
     * Keeps the photo centred on an axis where it is smaller than the view, and leaves no gap at an
     * edge where it is larger.
     */
    private void center() {
        if (getDrawable() != null) {
            RectF rect = getImageRect();
            zoomMatrix.postTranslate(centerDelta(rect.left, rect.right, getWidth()),
                    centerDelta(rect.top, rect.bottom, getHeight()));
        }

        setImageMatrix(getDisplayMatrix());
    }

    private static float centerDelta(float start, float end, float viewSize) {
        if (end - start < viewSize) {
            // Smaller than the view: centre it. For example, 50 wide in 200 starting at 10 moves
            // by 75 - 10 = 65.
            return (viewSize - (end - start)) / 2f - start;
        } else if (start > 0) {
            // Larger, with a gap before the start: pull the start back to 0.
            return -start;
        } else if (end < viewSize) {
            // Larger, with a gap after the end: push the end out to the view's edge.
            return viewSize - end;
        }

        return 0;
    }

    /** A zoomed photo that can still pan that way keeps the drag from the pager around it. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // At or below the fitted size, the pager gets every drag.
        if (getScale() <= 1f || getDrawable() == null) {
            return false;
        }

        RectF rect = getImageRect();
        // The 1 px slack keeps a photo resting on an edge from holding the drag through rounding.
        return direction < 0 ? rect.left < -1f : rect.right > getWidth() + 1f;
    }

    /** Zooms to the scale about (x, y) over the duration, easing out. */
    public void animateZoomTo(final float scale, final float x, final float y, final float durationMs) {
        final float startScale = getScale();
        final long startTime = SystemClock.uptimeMillis();

        post(new Runnable() {
            @Override
            public void run() {
                // Clamped so the last frame lands exactly on the target scale.
                float elapsed = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
                // The target is absolute, so each frame sets the scale whatever changed it in
                // between.
                zoomTo(startScale + Easing.easeOutCubic(elapsed, scale - startScale, durationMs), x, y);

                if (elapsed < durationMs) {
                    postDelayed(this, FRAME_MS);
                }
            }
        });
    }

    /** Pans on after a fling, slowing down until it stops; the edges stop it as panBy does. */
    public void startFling(final float velocityX, final float velocityY) {
        final long startTime = SystemClock.uptimeMillis();

        post(new Runnable() {
            // Distance already panned, so each frame pans only the increment.
            float doneX;
            float doneY;

            @Override
            public void run() {
                float elapsed = Math.min(FLING_MS, SystemClock.uptimeMillis() - startTime);
                // Eased out, this distance makes the pan start at the fling's velocity.
                float x = Easing.easeOutCubic(elapsed, velocityX * FLING_MS / 3000f, FLING_MS);
                // Example: 3000 px/s gives 3000 * 400 / 3000 = 400 px in all, starting at 3 px per
                // ms.
                float y = Easing.easeOutCubic(elapsed, velocityY * FLING_MS / 3000f, FLING_MS);
                // panBy's center stops the pan at an edge while the fling runs on to its end.
                panBy(x - doneX, y - doneY);
                doneX = x;
                doneY = y;

                if (elapsed < FLING_MS) {
                    postDelayed(this, FRAME_MS);
                }
            }
        });
    }
}
