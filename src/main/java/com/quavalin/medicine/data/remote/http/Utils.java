/*
 * Static helper that renders an OkHttp request body as text.
 */
package com.quavalin.medicine.data.remote.http;

import com.talriren.log.Logger;

import java.nio.charset.Charset;

import okhttp3.RequestBody;

import okio.Buffer;

public class Utils {

    /**
     * 请求体转成字符串，没有请求体或读取失败时返回 null
     */
    public static String bodyToString(final RequestBody request) {
        try {
            if (request == null) {
                return null;
            }
            final Buffer buffer = new Buffer();
            // The body is copied into an in-memory okio Buffer and decoded as UTF-8 whatever its
            // content type.
            request.writeTo(buffer);
            return buffer.readString(Charset.forName("UTF-8"));
        } catch (final Exception e) {
            Logger.e(e);
            return null;
        }
    }
}
