/*
 * Wraps android.util.LruCache; the list methods are only typed aliases for getObject and putObject
 * and share the same key space.
 */
package com.quavalin.medicine.data.cache.base;

import android.util.LruCache;

import java.util.List;

/**
 * 进程内的 LRU 缓存, 按 key 存对象或列表.
 */
public class MemoryLruCache {
    /**
     * LruCache counts each entry as size 1 unless sizeOf is overridden, so this caps the cache at
     * 64 entries, not bytes.
     */
    private static final int MAX_SIZE = 64;

    private final LruCache<String, Object> mCache;

    public MemoryLruCache() {
        this(MAX_SIZE);
    }

    public MemoryLruCache(int maxSize) {
        mCache = new LruCache<>(maxSize);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, T defaultValue) {
        Object value = mCache.get(key);
        // The cast is unchecked, so a mismatched T fails with a ClassCastException where the
        // caller uses the result.
        return value == null ? defaultValue : (T) value;
    }

    public void putObject(String key, Object value) {
        // LruCache rejects null values, so a null value is treated as a removal.
        if (value == null) {
            mCache.remove(key);
        } else {
            mCache.put(key, value);
        }
    }

    public <T> List<T> getObjectArray(String key, List<T> defaultValue) {
        return getObject(key, defaultValue);
    }

    public void putObjectArray(String key, List<?> value) {
        putObject(key, value);
    }

    public void remove(String key) {
        mCache.remove(key);
    }
}
