/*
 * Requests the festival splash list with a bodiless POST through a proxy built by HttpManager and
 * strips the HttpResp envelope with FuncGetData. FestivalSplashAction calls it and caches the
 * result; this class keeps no state.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.model.FestivalSplash;
import com.quavalin.medicine.data.remote.http.FuncGetData;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public class FestivalSplashService {
    public Observable<List<FestivalSplash>> requestSplashList()
    {
        return HttpManager.create(FestivalSplashInterface.class)
                .splashList()
                .map(new FuncGetData<List<FestivalSplash>>());
    }

    public interface FestivalSplashInterface {
        @POST("v1/common/client/getFestivalSplash")
        Observable<HttpResp<List<FestivalSplash>>> splashList();
    }

}
