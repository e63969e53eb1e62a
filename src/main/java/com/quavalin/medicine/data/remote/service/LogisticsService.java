/*
 * Fetches logistics flow details for one order as a LinkBean.JumpBean by posting the order id in a
 * body map and unwrapping the HttpResp envelope.
 */
package com.quavalin.medicine.data.remote.service;

import com.hyphenate.easeui.model.LinkBean;
import com.quavalin.medicine.data.remote.http.FuncGetData;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class LogisticsService {

    public interface LogisticsInterface{

        @POST("v1/patient/logistics/flow")
        Observable<HttpResp<LinkBean.JumpBean>> getLogisticsInfo(@Body Map<String,Object> param);

    }

    public Observable<LinkBean.JumpBean> getLogisticsInfo(String orderId){
        Map<String,Object> param = new HashMap<>();
        // The id is parsed to a long before sending; a null or non-numeric orderId throws
        // NumberFormatException here, at call time, before any observable exists.
        param.put("orderId",Long.parseLong(orderId));
        return HttpManager.create(LogisticsInterface.class)
                .getLogisticsInfo(param)
                .map(new FuncGetData<LinkBean.JumpBean>());
    }
}
