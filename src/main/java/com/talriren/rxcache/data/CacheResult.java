/*
 * Holds one value and whether it came from the cache (true) or the network (false). Both are fixed
 * when the object is built.
 */
package com.talriren.rxcache.data;

/**
 * 数据和它的来源 (缓存或网络)。
 */
public class CacheResult<T> {
    private final boolean mFromCache;
    private final T mData;

    public CacheResult(boolean fromCache, T data) {
        mFromCache = fromCache;
        mData = data;
    }

    public boolean isFromCache() {
        return mFromCache;
    }

    public T getData() {
        return mData;
    }
}
