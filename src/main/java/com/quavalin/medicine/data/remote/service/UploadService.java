/*
 * Fetches an upload token from the server and emits it as a plain string, taken from the response
 * payload map under the key token.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;

import java.util.Map;

import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class UploadService {
    public interface UploadInterface {
        @POST("v1/patient/file/getUploadToken")
        Observable<HttpResp<Map<String, String>>> getUploadToken();
    }

    public Observable<String> requestUploadToken() {
        return HttpManager.create(UploadInterface.class)
                .getUploadToken()
                .map(new Func1<HttpResp<Map<String, String>>, String>() {
                    @Override
                    public String call(HttpResp<Map<String, String>> mapHttpResp) {
                        // A missing token key yields null. A null data map throws here, and map
                        // reports that through onError.
                        return mapHttpResp.data.get("token");
                    }
                });
    }
}
