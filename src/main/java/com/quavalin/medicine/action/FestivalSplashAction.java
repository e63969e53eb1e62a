/*
 * Fetches the festival splash list from the network and caches each fetched list through
 * SPCacheUtil before emitting it to the subscriber. The request is deferred, so it starts only
 * when the returned observable is subscribed, and it runs again for each new subscription.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.FestivalSplash;
import com.quavalin.medicine.data.remote.service.FestivalSplashService;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class FestivalSplashAction {
    private FestivalSplashService festivalSplashService = new FestivalSplashService();

    public Observable<List<FestivalSplash>> getFestivalSplash() {
        return Observable.defer(new Func0<Observable<List<FestivalSplash>>>() {
            @Override
            public Observable<List<FestivalSplash>> call() {
                return festivalSplashService.requestSplashList()
                        .map(new Func1<List<FestivalSplash>, List<FestivalSplash>>() {
                            @Override
                            public List<FestivalSplash> call(List<FestivalSplash> festivalSplashes) {
                                // Written before returning, so the cache already holds this list
                                // when a subscriber receives it.
                                SPCacheUtil.putSplash(festivalSplashes);
                                return festivalSplashes;
                            }
                        });
            }
        });
    }

}
