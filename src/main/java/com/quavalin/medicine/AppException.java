/*
 * Maps a Throwable to a user-facing message by testing types in a fixed order: exceptions that
 * carry their own text, HTTP status errors, timeouts, JSON errors, general IO or no-network
 * errors, and finally the default. The order matters: SocketTimeoutException and Gson's
 * MalformedJsonException are both IOExceptions, so they must be matched before the IO branch.
 */
package com.quavalin.medicine;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.exception.IMException;
import com.quavalin.medicine.exception.NetNotConnectedException;
import com.quavalin.medicine.exception.NoFaceException;
import com.quavalin.medicine.exception.PayException;

import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 把请求和业务中的异常转成给用户看的提示
 */
public class AppException {

    private static final String DEFAULT_MESSAGE = "请求失败，请稍后重试";

    public static String getExceptionMessage(Throwable e) {
        return getExceptionMessage(e, DEFAULT_MESSAGE);
    }

    /**
     * @param defaultMessage 异常没有可给用户看的说明时使用
     */
    public static String getExceptionMessage(Throwable e, String defaultMessage) {
        // 服务端返回的错误（code 不为 1 或 HTTP 错误）、支付、IM、人脸检测的异常自带提示
        if (e instanceof ApiException || e instanceof PayException
                || e instanceof IMException || e instanceof NoFaceException) {
            // A null or empty message falls back to defaultMessage.
            return TextUtils.isEmpty(e.getMessage()) ? defaultMessage : e.getMessage();
        }
        if (e instanceof HttpException) {
            // For example, a 404 response yields the server-failure text ending in 404.
            return "请求服务器失败，错误码：" + ((HttpException) e).code();
        }
        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException) {
            return "数据解析错误";
        }
        if (e instanceof IOException || e instanceof NetNotConnectedException) {
            return "网络连接失败请检查网络";
        }
        // Unknown types, and null input (for which every instanceof test is false), end here.
        return defaultMessage;
    }
}
