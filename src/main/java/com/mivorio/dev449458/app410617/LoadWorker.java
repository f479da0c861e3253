/*
 * Runs on the ImageLoader's background thread and drains pendingRequests in order. Each image is
 * delivered to its request's callback through the loader's handler. A request is served from the
 * cache if its bitmap is still held; otherwise the worker decodes it from assets, caches it, then
 * delivers it.
 */
package com.mivorio.dev449458.app410617;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The worker that loads images from asset streams
 */
final class LoadWorker implements Runnable {
    final ImageLoader loader;

    LoadWorker(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        //Single-thread execution
        synchronized (this) {
            // When the queue is empty the run returns and the thread ends; loadImage starts a
            // fresh thread for later requests.
            while (loader.pendingRequests.size() > 0) {
                //Assured to start from index 0.
                LoadRequest req = loader.pendingRequests.remove(0);

                if (req == null) {
                    return;
                }

                if (loader.cache.contains(req.assetPath)) {
                    Bitmap bmp = loader.cache.get(req.assetPath);

                    //Even though container map has a reference to key, bitmap may have been
                    //cleared by SoftReference system.
                    if (bmp != null) {
                        // DeliverCachedTask reads the cache again on the handler's thread before
                        // delivering.
                        loader.handler.post(new DeliverCachedTask(this, req));
                        continue;
                    }
                }

                Context ctx = null;

                // The context is held weakly; once it has been collected, requests are dropped
                // with no callback.
                if (loader.contextRef != null) {
                    ctx = loader.contextRef.get();
                }

                if (ctx != null) {

                    try {
                        InputStream istr = ctx.getResources().getAssets().open(req.assetPath);

                        try {
                            Bitmap bmp = ImageUtils.decodeSampledBitmap(istr);

                            if (bmp != null) {
                                // Caching before delivery lets later queued requests for the same
                                // path take the cache branch.
                                loader.cache.put(req.assetPath, bmp);

                                BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), bmp);
                                loader.handler.post(new DeliverDrawableTask(this, req, drawable));
                            }
                        } finally {
                            // Closed in finally so the stream is released even when decoding
                            // throws.
                            istr.close();
                        }
                    } catch (IOException e) {
                        //Assets is most likely unavailable.
                    }
                }
            }
        }
    }
}
