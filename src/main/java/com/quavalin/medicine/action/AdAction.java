/*
 * Provides the ad configuration list from the local cache and from the network, merged into one
 * stream so a subscriber can get the cached list and then the fetched one. Each fetched list is
 * written back to the cache before it is passed on. Both sources are deferred, so the cache read
 * and the request happen only on subscription.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.AdConfig;
import com.quavalin.medicine.data.remote.service.AdService;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class AdAction {

    AdService adRemoteSource = new AdService();

    public Observable<List<AdConfig>> getAdConfig() {
        return Observable.merge(getAdCache(), getAdService());
    }

    public Observable<List<AdConfig>> getAdCache() {
        return Observable.defer(new Func0<Observable<List<AdConfig>>>() {
            @Override
            public Observable<List<AdConfig>> call() {
                List<AdConfig> adConfigs = SPCacheUtil.getAdConfig();
                return Observable.just(adConfigs);
            }
        });
    }
    public Observable<List<AdConfig>>getAdService() {
        return  Observable.defer(new Func0<Observable<List<AdConfig>>>() {
            @Override
            public Observable<List<AdConfig>> call() {
                return adRemoteSource.requestAdList()
                        .map(new Func1<List<AdConfig>, List<AdConfig>>() {
                                 @Override
                                 public List<AdConfig> call(List<AdConfig> adConfig) {
                                     // Caching inside map means the next getAdCache read returns
                                     // this list; a failed request leaves the cache as it was.
                                     SPCacheUtil.putAdConfig(adConfig);
                                     return adConfig;
                                 }
                             }

                        );

            }
        });
    }

}
