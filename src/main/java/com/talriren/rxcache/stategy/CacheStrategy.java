/*
 * firstRemote tries the network first and saves each item to memory and disk. It turns to the
 * cache only when the network stream ends with an error.
 */
package com.talriren.rxcache.stategy;

import com.talriren.rxcache.CacheTarget;
import com.talriren.rxcache.RxCache;
import com.talriren.rxcache.data.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

/**
 * 常用的缓存策略。
 */
public class CacheStrategy {

    /**
     * 先读网络并存入内存和磁盘；网络出错时用缓存，没有缓存则仍报网络的错误。
     */
    public static <T> BaseStrategy firstRemote() {
        return new BaseStrategy() {
            @Override
            @SuppressWarnings("unchecked")
            public <R> Observable<CacheResult<R>> execute(final RxCache rxCache, final String key, Observable<R> source,
                                                         final Type type) {
                // Items emitted before an error stay emitted, and the cache is then read as well,
                // so a subscriber can see remote results followed by a cached one.
                return loadRemote(rxCache, key, source, CacheTarget.MemoryAndDisk)
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends CacheResult<R>>>() {
                            @Override
                            public Observable<? extends CacheResult<R>> call(final Throwable remoteError) {
                                // The unchecked cast lets the raw Observable from loadCache be
                                // used as a stream of CacheResult<R>.
                                Observable<CacheResult<R>> cache = loadCache(rxCache, key, type);
                                return cache.flatMap(new Func1<CacheResult<R>, Observable<CacheResult<R>>>() {
                                    @Override
                                    public Observable<CacheResult<R>> call(CacheResult<R> result) {
                                        // A cache entry with null data counts as a miss, and the
                                        // original network error is re-emitted instead. If loading
                                        // the cache fails itself, that cache error is what the
                                        // subscriber sees.
                                        return result.getData() != null ? Observable.just(result)
                                                : Observable.<CacheResult<R>>error(remoteError);
                                    }
                                });
                            }
                        });
            }
        };
    }
}
