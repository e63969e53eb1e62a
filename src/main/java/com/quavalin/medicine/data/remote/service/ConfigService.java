/*
 * Fetches the app configuration as a flat string map from a GET endpoint whose path carries the OS
 * version, device model, version name and app id. Its proxy comes from createConfigConnection, and
 * the response is read as a bare map with no HttpResp envelope, so no unwrapping is applied.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.remote.http.HttpManager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public class ConfigService
{

    public interface ConfigInterface
    {
        @GET("v1/common/client/getConfigNew/{osVersion}/{model}/{versionName}/{appId}")
        Observable<Map<String, String>> getConfig(@Path("osVersion") String osVersion, @Path("model") String model, @Path("versionName") String versionName, @Path("appId") long appId);
    }

    public Observable<Map<String, String>> getConfig2(String osVersion, String model, String versionName, long appId)
    {
        return HttpManager.createConfigConnection(ConfigInterface.class)
                .getConfig(osVersion, model, versionName, appId);
    }
}
