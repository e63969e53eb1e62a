/*
 * Unwraps the data payload of an HttpResp, ignoring its code, msg and hint.
 */
package com.quavalin.medicine.data.remote.http;

import rx.functions.Func1;

public class FuncGetData<T> implements Func1<HttpResp<T>, T> {
    @Override
    public T call(HttpResp<T> httpResp) {
        return httpResp.data;
    }
}
