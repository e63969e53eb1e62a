/*
 * Wraps shared server calls as RxJava Observables: device registration, the check-in request,
 * conversation avatars and push event reporting. Each method either builds a parameter map or
 * passes the caller's map through. It then calls the matching method on the API object from
 * RequestClient.getServerAPI() and maps the HttpResp envelope to the value the caller needs. No
 * state is kept between calls.
 */
package com.quavalin.medicine.data.remote.service;

import android.os.Build;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.model.ABTest;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.UserAvatar;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.rx.HttpRespFunc;
import com.quavalin.medicine.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 存放其他公用的API
 */
public class CommonService {

    /**
     * 设备注册
     *
     * @param udid     设备唯一标识号
     * @param udidType 设备唯一标识号的类型
     */
    public Observable<Integer> requestRegisterDevice(String udid, String udidType) {
        // Describes the device: the platform is fixed to android, the OS release, maker and model
        // come from Build, and screen width and height are measured through ScreenUtil on the
        // application context.
        Map<String, Object> params = new HashMap<>();
        params.put("osPlatform", "android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("model", Build.MODEL);
        params.put("UDIDType", udidType);
        params.put("UDID", udid);
        params.put("width", ScreenUtil.getScreenWidth(AppContext.context()));
        params.put("height", ScreenUtil.getScreenHeight(AppContext.context()));

        return RequestClient.getServerAPI()
                .registerDevice(params)
                .map(new Func1<HttpResp<Map<String, Integer>>, Integer>() {
                    @Override
                    public Integer call(HttpResp<Map<String, Integer>> resp) {
                        // Only the id entry of data is returned; any other entries in the map are
                        // dropped.
                        return resp.data.get("id");
                    }
                });
    }

    /**
     * AB测试
     */
    public Observable<ABTest> requestCheckIn() {
        return RequestClient.getServerAPI()
                .checkin()
                .map(new HttpRespFunc<>());
    }

    /**
     * 会话成员的昵称和头像
     */
    public Observable<UserAvatar> getConversationAvatar(Map<String, String> params) {
        return RequestClient.getServerAPI()
                .getConversationAvatar(params)
                .map(new HttpRespFunc<UserAvatar>());
    }

    /**
     * 发送一些极光事件
     */
    public Observable<HttpResp> sendJPushEvent(Map<String, Object> params) {
        // Returned without mapping, so the caller reads the HttpResp envelope itself.
        return RequestClient.getServerAPI()
                .sendJPushEvent(params);
    }
}
