package com.mivorio.dev449458.app410617;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Posted to the loader's handler when the requested bitmap was found in the cache. The bitmap is
 * looked up again on delivery, since the cache may have released it in the meantime.
 */
final class DeliverCachedTask implements Runnable {

    final LoadWorker worker;

    final LoadRequest request;

    DeliverCachedTask(LoadWorker worker, LoadRequest request) {
        this.worker = worker;
        this.request = request;
    }

    @Override
    public final void run() {
        // The cache is read only when there is a callback to deliver to.
        if (request.callback != null) {
            Bitmap bmp = worker.loader.cache.get(request.assetPath);

            // Nothing is delivered if the bitmap was collected between posting and running.
            if (bmp != null) {
                BitmapDrawable drawable = new BitmapDrawable(bmp);

                request.callback.onImageLoaded(drawable);
            }
        }
    }
}
