package com.mivorio.dev449458.app410617;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Caches bitmap references BACKED BY SOFT REFERENCES so there is never a guarantee that an image
 * is still available.
 */
public final class MemoryBitmapCache implements BitmapCache {

    private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<>();

    @Override
    public final Bitmap get(String key) {
        // Throws if the key was never put; call contains first. Returns null once the bitmap is
        // collected.
        return cache.get(key).get();
    }

    @Override
    public final void put(String key, Bitmap value) {
        // Replaces any earlier entry, and the key stays even after the bitmap is collected.
        cache.put(key, new SoftReference<>(value));
    }

    @Override
    public final boolean contains(String key) {
        return cache.containsKey(key);
    }
}
