package com.mivorio.dev449458.app410617;

import android.graphics.drawable.BitmapDrawable;

/**
 * A callback when image loading may not complete immediately and only has the BitmapDrawable
 * available.
 */
public interface ImageLoadCallback {

    /**
     * Called on the loader's handler thread, and only when a bitmap was obtained.
     */
    void onImageLoaded(BitmapDrawable drawable);
}
