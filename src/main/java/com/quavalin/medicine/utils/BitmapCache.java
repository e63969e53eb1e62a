/*
 * Volley image cache that keeps bitmaps keyed by URL in an LruCache, so the least recently used
 * entries are evicted first.
 */
package com.quavalin.medicine.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 内存图片缓存，最多占用可用内存的 1/8
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> mCache;

    public BitmapCache() {
        // maxMemory() is in bytes and sizeOf also returns bytes, so the units match: with a 256 MB
        // heap limit, entries are evicted once they pass 32 MB.
        mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}
