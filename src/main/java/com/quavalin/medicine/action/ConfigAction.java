/*
 * Requests the app configuration for the given OS version, model, version name and app id, and
 * stores the returned key-value map through SPCacheUtil. getConfig subscribes at once and returns
 * nothing, so callers cannot observe completion, and failures are only logged.
 */
package com.quavalin.medicine.action;

import com.ueueo.log.Logger;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.remote.service.ConfigService;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class ConfigAction
{
    public static ConfigService configService = new ConfigService();

    public static void getConfig(String osVersion, String model, String versionName, long appId)
    {
        Observable<Map<String, String>> observable = configService.getConfig2(osVersion, model, versionName, appId);

        observable.subscribe(new Action1<Map<String, String>>()
        {
            @Override
            public void call(Map<String, String> map)
            {
                // Only a successful response reaches this store; on error the earlier cached
                // config stays.
                SPCacheUtil.putAppConfig(map);
            }

        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                Logger.i("~~~~~~~~~~~~" + throwable.getMessage());
            }
        });

    }

}
