/*
 * Reports the result of a push alias operation to the server as a map of event fields. The request
 * is sent on the io scheduler.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.remote.service.CommonService;
import com.talriren.log.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JPushEventAction {

    private static CommonService commonService = new CommonService();

    public static void sendJPushEvent(int resultCode, String nickName) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventName", "jpushEvent");
        map.put("resultCode", resultCode);
        map.put("nickName", nickName);
        map.put("platform", "Android");
        // Includes the current device id, which is 0 while DeviceAction has not yet obtained one.
        map.put("deviceId", DeviceAction.getDeviceId());
        commonService.sendJPushEvent(map)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Logger.i("Spooner JPushEvent call");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
