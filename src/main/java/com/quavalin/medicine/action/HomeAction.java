/*
 * Serves the home configuration from cache and network together. getHomeConfig merges the stored
 * list with a fresh request, and the request's result replaces the stored copy.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.HomeConfig;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class HomeAction {

    public HomeAction() {
    }

    public Observable<List<HomeConfig>> getHomeConfig() {
        // Subscribers can receive two lists: the stored one, read when this method is called, and
        // then the network one. The stored list may be null if SPCacheUtil holds nothing.
        return Observable.merge(getHomeConfigCache(), getHomeConfigService());
    }

    public Observable<List<HomeConfig>> getHomeConfigService() {
        return DataManager.getInstance().requestHomeConfig()
                .map(new Func1<List<HomeConfig>, List<HomeConfig>>() {
                    @Override
                    public List<HomeConfig> call(List<HomeConfig> homeConfigList) {
                        // The cache is overwritten on each successful request, before the list
                        // reaches subscribers.
                        SPCacheUtil.putHomeConfig(homeConfigList);
                        return homeConfigList;
                    }
                });
    }

    public Observable<List<HomeConfig>> getHomeConfigCache() {
        return Observable.just(SPCacheUtil.getHomeConfig());
    }
}
