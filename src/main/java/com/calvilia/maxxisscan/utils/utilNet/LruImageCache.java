/*
 * Keeps decoded bitmaps keyed by URL in one shared least-recently-used cache, and evicts the
 * oldest entries once their total byte size passes the limit.
 */
package com.calvilia.maxxisscan.utils.utilNet;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The image loaders' memory cache: one for the app, an eighth of the memory it may use.
 */
public class LruImageCache implements ImageLoader.ImageCache {
    private static LruImageCache cache;
    private final LruCache<String, Bitmap> bitmaps;

    private LruImageCache() {
        // maxMemory is in bytes and sizeOf returns bytes, so the units agree: with 256 MB allowed,
        // the cache holds up to 32 MB.
        int size = (int) (Runtime.getRuntime().maxMemory() / 8);
        bitmaps = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized LruImageCache instance() {
        if (cache == null) {
            cache = new LruImageCache();
        }
        return cache;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return bitmaps.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }
}
