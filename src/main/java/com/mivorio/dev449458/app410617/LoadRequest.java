package com.mivorio.dev449458.app410617;

/**
 * Bundle containing the data required to load and deliver an image.
 */
final class LoadRequest {

    /**
     * Not read by the worker or the delivery tasks.
     */
    final ImageLoader loader;

    /**
     * Asset path relative to the assets root, also used as the cache key.
     */
    final String assetPath;

    /**
     * May be null, in which case the result is only cached.
     */
    final ImageLoadCallback callback;

    public LoadRequest(ImageLoader loader, String assetPath, ImageLoadCallback callback) {
        this.loader = loader;
        this.assetPath = assetPath;
        this.callback = callback;
    }
}
