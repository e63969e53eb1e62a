/*
 * Loads the filter configuration from three levels in order: this instance's AtomicReference, then
 * SPCacheUtil, then DataManager's network request. Whenever a slower level supplies the value, the
 * faster levels are filled, so later calls stop earlier.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.FilterConfig;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class FilterConfigAction {

    private AtomicReference<FilterConfig> filterConfigRef = new AtomicReference<>();

    public FilterConfigAction() {
    }

    public Observable<FilterConfig> getFilterConfig() {
        // Once a value is held, later calls return it without touching preferences or the network.
        if (filterConfigRef.get() != null) {
            return Observable.just(filterConfigRef.get());
        } else {
            // Deferred so that the preference read and any request happen at subscription rather
            // than when getFilterConfig is called.
            return Observable.defer(new Func0<Observable<FilterConfig>>() {
                @Override
                public Observable<FilterConfig> call() {
                    FilterConfig cache = SPCacheUtil.getFilterConfig();
                    if (cache != null) {
                        filterConfigRef.set(cache);
                        return Observable.just(cache);
                    } else {
                        return DataManager.getInstance().requestFilterConfig()
                                .map(new Func1<FilterConfig, FilterConfig>() {
                                    @Override
                                    public FilterConfig call(FilterConfig filterConfig) {
                                        // Both the preference cache and the in-memory reference
                                        // are filled before the value is emitted.
                                        SPCacheUtil.putFilterConfig(filterConfig);
                                        filterConfigRef.set(filterConfig);
                                        return filterConfig;
                                    }
                                });
                    }
                }
            });
        }
    }
}
