/*
 * Fetches data from two versions of the homepage index endpoint: v1 yields a list of HomeConfig
 * and v2 a list of HomePage. Both methods build a proxy per call, post with no body and unwrap the
 * envelope with FuncGetData.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.model.HomeConfig;
import com.quavalin.medicine.data.model.HomePage;
import com.quavalin.medicine.data.remote.http.FuncGetData;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public class HomeService {

    public Observable<List<HomeConfig>> requestHomeConfig() {

        return HttpManager.create(HomeInterface.class)
                .homeConfigList()
                .map(new FuncGetData<List<HomeConfig>>());
    }


    public Observable<List<HomePage>> requestHomePage() {
        return HttpManager.create(HomeInterface.class)
                .homePage()
                .map(new FuncGetData<List<HomePage>>());
    }

    public interface HomeInterface {

        @POST("v1/patient/homepage/index")
        Observable<HttpResp<List<HomeConfig>>> homeConfigList();


        /**
         * Same path under v2, typed with a different element class, so each version's response is
         * read by its own model.
         */
        @POST("v2/patient/homepage/index")
        Observable<HttpResp<List<HomePage>>> homePage();
    }
}
