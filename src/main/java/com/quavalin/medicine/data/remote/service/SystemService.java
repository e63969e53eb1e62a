/*
 * Registers this device with the server. requestRegisterDevice puts the OS platform, OS version,
 * manufacturer, model, the caller's UDID and its type, and the screen width and height into one
 * map. It posts that map through a SystemInterface proxy obtained from HttpManager and maps the
 * response to the integer stored under "id" in its data map.
 */
package com.quavalin.medicine.data.remote.service;

import android.os.Build;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;
import com.quavalin.medicine.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class SystemService {

    public interface SystemInterface {
        @POST("common/client/registerDevice")
        Observable<HttpResp<Map<String, Integer>>> registerDevice(@Body Map<String, Object> params);
    }

    /**
     * UDID and UDIDType are sent exactly as given, with no check, so a null UDID goes out as a
     * null map value.
     */
    public Observable<Integer> requestRegisterDevice(String UDID, String UDIDType){
        Map<String, Object> params = new HashMap<>();
        params.put("osPlatform", "android");
        params.put("osVersion", android.os.Build.VERSION.RELEASE);
        params.put("manufacturer", android.os.Build.MANUFACTURER);
        params.put("model", android.os.Build.MODEL);
        params.put("UDIDType", UDIDType);
        params.put("UDID", UDID);
        // The screen size is read from the context that AppContext.context() returns, not from any
        // activity.
        params.put("width", ScreenUtil.getScreenWidth(AppContext.context()));
        params.put("height", ScreenUtil.getScreenHeight(AppContext.context()));
        return HttpManager.create(SystemInterface.class)
                .registerDevice(params)
                .map(new Func1<HttpResp<Map<String, Integer>>, Integer>() {
                    @Override
                    public Integer call(HttpResp<Map<String, Integer>> mapHttpResp) {
                        // A data map without an "id" key makes the Observable emit null rather
                        // than fail.
                        return mapHttpResp.data.get("id");
                    }
                });
    }
}
