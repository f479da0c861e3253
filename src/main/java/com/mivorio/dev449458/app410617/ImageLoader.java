package com.mivorio.dev449458.app410617;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Background-loads images from assets.
 */
public class ImageLoader {
    final static String TAG = ImageLoader.class.getName();

    /**
     * Created on the thread that constructs the loader, so callbacks run on that thread's looper.
     */
    final Handler handler = new Handler();

    final BitmapCache cache;

    /** Collection of pending requests */
    final ArrayList<LoadRequest> pendingRequests;

    private final LoadWorker worker = new LoadWorker(this);
    /**
     * A thread can be started only once, so loadImage replaces it after it terminates.
     */
    private Thread thread = new Thread(worker);

    /**
     * Weak so the loader does not keep the context alive; loads are skipped once it is collected.
     */
    WeakReference<Context> contextRef = null;

    /**
     * Use create; the cache is fixed for the loader's lifetime.
     */
    private ImageLoader(BitmapCache cache, Context context) {
        this.cache = cache;
        this.pendingRequests = new ArrayList<>();
        this.contextRef = new WeakReference<>(context);
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(new MemoryBitmapCache(), context);
    }

    /**
     * Attempts to load an image. If the image is in the cache, it is returned as a drawable.
     * Otherwise the given callback is invoked when the image has finished loading and is cached
     * in the background. Cached bitmaps may be released when memory is low, so an image that was
     * loaded before may have to be loaded again.
     * @param callback A callback to invoke after background image loading.
     * @return null if the image is not in the cache. Drawable if the image was available immediately.
     */
    public final BitmapDrawable loadImage(String assetPath, ImageLoadCallback callback) {
        // contains alone is not enough, because a soft-referenced entry can be cleared while its
        // key stays.
        if (cache.contains(assetPath)) {
            Bitmap bmp = cache.get(assetPath);
            if (bmp != null) {
                return new BitmapDrawable(bmp);
            }
        }

        /* Not in cache, so queue for background loading. */
        LoadRequest req = new LoadRequest(this, assetPath, callback);
        // Requests are served in the order added, and the same asset may be queued more than
        // once.
        pendingRequests.add(req);

        // A worker that is still running picks up the new request in its loop.
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        } else if (thread.getState() == Thread.State.TERMINATED) {
            //Start a new thread. The thread cannot run more than once.
            thread = new Thread(worker);
            thread.start();
        }

        return null;
    }
}
