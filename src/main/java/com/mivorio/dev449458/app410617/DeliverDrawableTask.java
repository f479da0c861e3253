package com.mivorio.dev449458.app410617;

import android.graphics.drawable.BitmapDrawable;

/**
 * Posted to the loader's handler to deliver a newly loaded drawable to the request's callback.
 */
final class DeliverDrawableTask implements Runnable {

    /**
     * Only kept for reference; delivery does not use it.
     */
    final LoadWorker worker;

    final BitmapDrawable drawable;

    final LoadRequest request;

    DeliverDrawableTask(LoadWorker worker, LoadRequest request, BitmapDrawable drawable) {
        this.worker = worker;
        this.request = request;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // A request without a callback still fills the cache.
        if (request.callback != null) {
            request.callback.onImageLoaded(drawable);
        }
    }
}
