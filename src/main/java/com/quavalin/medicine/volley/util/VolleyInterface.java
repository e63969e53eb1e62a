/*
 * Base class for Volley JSON callbacks. Subclasses implement the success and error methods.
 * loadingListener and errorListener wrap those methods in new Volley listener objects on each
 * call, which VolleyRequest then passes into a request.
 */
package com.quavalin.medicine.volley.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * volley 请求回调：成功和失败分别交给 onMySuccess / onMyError
 */
public abstract class VolleyInterface {
    /**
     * Class-wide fields: each new instance overwrites both with the listeners given to its
     * constructor.
     */
    public static Response.Listener<JSONObject> listener;
    public static Response.ErrorListener errorListener;

    protected Context mContext;

    public VolleyInterface(Context context, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.mContext = context;
        VolleyInterface.listener = listener;
        VolleyInterface.errorListener = errorListener;
    }

    public abstract void onMySuccess(JSONObject result);

    public abstract void onMyError(VolleyError error);

    /**
     * The returned listener only forwards the response to onMySuccess of this instance.
     */
    public Response.Listener<JSONObject> loadingListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onMySuccess(response);
            }
        };
    }

    public Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onMyError(error);
            }
        };
    }
}
