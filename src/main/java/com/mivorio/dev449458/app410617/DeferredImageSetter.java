package com.mivorio.dev449458.app410617;

/**
 * Runnable that applies the given image parameters to an ImageViewTouchBase when it runs.
 */
final class DeferredImageSetter implements Runnable {
    final ImageViewTouchBase base;
    final ImageParams params;
    final boolean animate;

    DeferredImageSetter(ImageViewTouchBase base, ImageParams params, boolean animate) {
        this.base = base;
        this.params = params;
        this.animate = animate;
    }

    @Override
    public final void run() {
        // Runs when posted, so the image is applied at that time instead of at construction.
        base.applyImage(params.content, params.getOptions(), animate);
    }
}
