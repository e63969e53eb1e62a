/*
 * An OkHttp interceptor that rewrites the body of every request other than GET as a JSON object,
 * adding a "common" object that carries an app id, a version string, the channel and the device
 * id. It also forces a JSON Content-Type and attaches an Authorization header when a login token
 * exists. The body is read as text through bodyToString, parsed (or started as an empty object),
 * extended, serialized and wrapped again with the original media type before the rebuilt request
 * proceeds down the chain.
 */
package com.quavalin.medicine.data.net.interceptor;

import android.support.annotation.NonNull;

import com.quavalin.medicine.action.DeviceAction;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.utils.ChannelUtil;
import com.talriren.log.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParamInterceptor implements Interceptor{

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // GET requests pass through untouched, so they get neither the common block nor the
        // Authorization header.
        if(originalRequest.method().equals("GET")){
            return chain.proceed(originalRequest);
        }
        Request.Builder builder = originalRequest.newBuilder();

        RequestBody body = originalRequest.body();
        String content = bodyToString(body);
        String value = null;
        try {
            JSONObject json;
            // A missing or empty body starts from an empty object, so the request ends up sending
            // just {"common":{...}}.
            if(content == null || content.isEmpty()) {
                json = new JSONObject();
            }else{
                // A body that is not a JSON object, such as a JSON array or form fields, throws
                // JSONException here and leaves value null.
                json = new JSONObject(content);
            }
            JSONObject common = new JSONObject();
            common.put("appId", 1);
            common.put("appVersion", "4.2.0");
            common.put("channel", ChannelUtil.getChannel());
            common.put("deviceId", DeviceAction.getDeviceId());
            // Any "common" key already present in the caller's JSON is overwritten.
            json.put("common", common);
            value = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a parse failure the request is sent with an empty body instead of its original
        // content.
        if (value == null) {
            value = "";
        }
        body = RequestBody.create(body.contentType(), value);
        builder.method(originalRequest.method(), body);
        builder.header("Content-Type", "application/json;charset=UTF-8");
        Token token = LoginAction.getToken();
        if(token != null) {
            // The header joins token type and access token with one space, e.g. type "Bearer" and
            // token "abc" give "Bearer abc".
            builder.header("Authorization", token.tokenType + " " + token.accessToken);
        }
        Request request = builder.build();
        return chain.proceed(request);
    }

    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8. It returns null for a null
     * body or when writing fails, and the caller treats null the same as an empty body.
     */
    private static String bodyToString(final RequestBody request){
        try {
            if(request == null){
                return null;
            }
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            copy.writeTo(buffer);
            return buffer.readString(Charset.forName("UTF-8"));
        }catch (final Exception e){
            Logger.e(e);
            return null;
        }
    }
}
