/*
 * Pins the message AppException.getExceptionMessage chooses for each kind of failure: server
 * envelope errors, HTTP status errors, payment codes, connection failures, timeouts, JSON parse
 * errors and everything else. The optional second argument gives the fallback text.
 */
package com.quavalin.medicine;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonSyntaxException;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.exception.PayException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Presenters toast AppException.getExceptionMessage(e) for every failed request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppExceptionTest {

    @Test
    public void serverErrorsShowTheServerMessageOrTheCodeText() {
        // code != 1 in the envelope: the server's msg
        assertEquals("手机号格式错误", AppException.getExceptionMessage(new ApiException(3, "手机号格式错误")));
        // no msg: the text for the code
        assertEquals("服务器异常", AppException.getExceptionMessage(new ApiException(500)));
        // an HTTP error that did not go through the call adapter
        HttpException httpError = new HttpException(Response.error(404,
                ResponseBody.create(MediaType.parse("text/plain"), "")));
        // For an HTTP error the message includes the 404 status rather than the caller's fallback
        // text. Response.error needs a body, so an empty plain-text one is built above.
        assertEquals("请求服务器失败，错误码：404", AppException.getExceptionMessage(httpError, "获取数据失败"));
        // A payment failure is mapped by its code string, and a null second argument is accepted.
        assertEquals("支付已取消", AppException.getExceptionMessage(new PayException("6001", null)));
    }

    @Test
    public void networkFailuresAreToldApartFromTimeouts() {
        // An unresolved host and a refused connection share one message, while a socket timeout
        // gets a message of its own.
        assertEquals("网络连接失败请检查网络", AppException.getExceptionMessage(new UnknownHostException("napi")));
        assertEquals("网络连接失败请检查网络", AppException.getExceptionMessage(new ConnectException()));
        assertEquals("网络连接超时，请稍后重试", AppException.getExceptionMessage(new SocketTimeoutException()));
        assertEquals("数据解析错误", AppException.getExceptionMessage(new JsonSyntaxException("bad")));
    }

    @Test
    public void otherErrorsFallBackToTheCallersText() {
        // An exception with no specific mapping gets the caller's text when one is passed, and a
        // generic default otherwise.
        assertEquals("获取数据失败", AppException.getExceptionMessage(new NullPointerException("x"), "获取数据失败"));
        assertEquals("请求失败，请稍后重试", AppException.getExceptionMessage(new IllegalStateException("x")));
    }
}
