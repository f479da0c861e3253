/*
 * Turns pinch steps into zoom on an ImageViewTouch. Each step scales the view, clamped to between
 * 0.9 and getMaxZoom.
 */
package com.mivorio.dev449458.app410617;

final class ImageZoomListener implements OnScaleListener {
    final ImageViewTouch view;

    ImageZoomListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public final boolean onScale(float scaleFactor, float focusX, float focusY) {
        view.scaling = true;

        // The per-step factor multiplies the running scale; for example, 2.0 times 1.1 gives 2.2
        // before clamping.
        float newScale = view.currentScale * scaleFactor;
        newScale = Math.min(view.getMaxZoom(), Math.max(newScale, 0.9F));
        view.zoomTo(newScale, focusX, focusY);
        view.currentScale = Math.min(view.getMaxZoom(), Math.max(newScale, 0.9F));
        view.zoomState = 1;
        view.invalidate();
        return true;
    }
}
