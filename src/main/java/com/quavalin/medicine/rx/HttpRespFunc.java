/*
 * Unwraps an HttpResp by returning its data field, for use in map.
 */
package com.quavalin.medicine.rx;

import com.quavalin.medicine.data.model.HttpResp;

import rx.functions.Func1;

public class HttpRespFunc<T> implements Func1<HttpResp<T>, T> {

    @Override
    public T call(HttpResp<T> tHttpResp) {
        return tHttpResp.data;
    }

}
