/*
 * Returns the plain RxJava 1 adapter factory, so responses reach subscribers without the code
 * check that RespCallAdapterFactory adds.
 */
package com.quavalin.medicine.data.remote.http;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 配置连接的 CallAdapter：只转成 Observable，不检查响应的 code
 */
public class RespCallConfigAdapterFactory {

    public static CallAdapter.Factory create() {
        return RxJavaCallAdapterFactory.create();
    }
}
