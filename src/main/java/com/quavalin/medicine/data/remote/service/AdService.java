/*
 * Requests the ad list with a bodiless POST through a proxy built by HttpManager from AdInterface,
 * and unwraps the response envelope with FuncGetData, so callers receive only the list.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.model.AdConfig;
import com.quavalin.medicine.data.remote.http.FuncGetData;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public class AdService {

    public Observable<List<AdConfig>> requestAdList() {
        return HttpManager.create(AdInterface.class)
                .adList()
                .map(new FuncGetData<List<AdConfig>>());
    }

    public interface AdInterface {
        @POST("v1/common/client/getBanners")
        Observable<HttpResp<List<AdConfig>>> adList();


    }

}
