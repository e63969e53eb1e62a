/*
 * Strategies turn a source Observable into a stream of CacheResult values, and subclasses
 * implement execute by combining two helpers. loadCache wraps whatever RxCache.load emits as a
 * cached result. loadRemote saves each network item through RxCache.save and then emits it as a
 * non-cached result.
 */
package com.talriren.rxcache.stategy;

import com.talriren.rxcache.CacheTarget;
import com.talriren.rxcache.RxCache;
import com.talriren.rxcache.data.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

/**
 * 缓存策略：决定什么时候读缓存、什么时候读网络。
 */
public abstract class BaseStrategy {

    public abstract <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, Observable<T> source, Type type);

    /**
     * 读缓存，发出 CacheResult (没有缓存时 data 为 null)。
     * 返回原始类型，调用处按自己的 T 接着用 (filter 等)。
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Observable loadCache(RxCache rxCache, String key, Type type) {
        // Every value from rxCache.load is wrapped with the cache flag set, null included. Callers
        // decide what a null payload means.
        return rxCache.load(key, type).map(new Func1<Object, CacheResult<Object>>() {
            @Override
            public CacheResult<Object> call(Object data) {
                return new CacheResult<>(true, data);
            }
        });
    }

    /**
     * 读网络，每个结果先存到 target 再发出。
     */
    protected <T> Observable<CacheResult<T>> loadRemote(final RxCache rxCache, final String key, Observable<T> source,
                                                        final CacheTarget target) {
        return source.flatMap(new Func1<T, Observable<CacheResult<T>>>() {
            @Override
            public Observable<CacheResult<T>> call(final T data) {
                // The item is emitted only after save emits, once for each value save emits. The
                // Boolean itself is ignored, so a false from save still passes the data through.
                return rxCache.save(key, data, target).map(new Func1<Boolean, CacheResult<T>>() {
                    @Override
                    public CacheResult<T> call(Boolean saved) {
                        return new CacheResult<>(false, data);
                    }
                });
            }
        });
    }
}
