package com.mivorio.dev449458.app410617;

import android.graphics.Bitmap;

/**
 * Interface for a cache used to cache recently loaded bitmaps.
 */
public interface BitmapCache {

    /**
     * Returns null when the value has been released.
     */
    Bitmap get(String key);
    void put(String key, Bitmap value);
    boolean contains(String key);
}
