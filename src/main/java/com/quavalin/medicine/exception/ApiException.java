/*
 * Unchecked exception for failed server calls that keeps the numeric code and builds a user-facing
 * message from it. Every constructor calls getErrorMessage before super, so just creating one can
 * have side effects: a 401 logs the user out and posts EventLogin. A non-empty message from the
 * caller wins over the built-in table of codes.
 */
package com.quavalin.medicine.exception;

import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.eventbus.EventLogin;
import com.quavalin.medicine.rx.RxBus;

import retrofit2.Response;

public class ApiException extends RuntimeException {
    private int code;

    /**
     * Takes the HTTP status code and reason phrase from a Retrofit response.
     */
    public ApiException(Response<?> response) {
        this(response.code(), response.message());
    }

    public ApiException(int errorCode, String errorMessage) {
        super(getErrorMessage(errorCode, errorMessage));
        this.code = errorCode;
    }

    public ApiException(int errorCode) {
        super(getErrorMessage(errorCode, null));
        this.code = errorCode;
    }

    public int code() {
        return code;
    }

    private static String getErrorMessage(int errorCode, String errorMessage) {
        // This runs on each construction with code 401, so logout and the post repeat every time,
        // and the timeout text replaces any message passed in.
        if (401 == errorCode) {
            LoginAction.logout(true);
            RxBus.getDefault().post(new EventLogin());
            errorMessage = "用户登录超时，请重新登录";
        }
        // A null or empty message falls through to the code table below.
        if (errorMessage != null && errorMessage.length() > 0) {
            return errorMessage;
        }
        switch (errorCode) {
            case 210101:
                errorMessage = "当前已是最新版本";
                break;
            case 701:
                errorMessage = "无效的验证码";
                break;
            case 702:
                errorMessage = "验证码获取过于频繁，1分钟后再试";
                break;
            case 400:
                errorMessage = "请求参数错误";
                break;
            case 403:
                errorMessage = "请求被拒绝";
                break;
            case 404:
                errorMessage = "数据不存在";
                break;
            case 500:
                errorMessage = "服务器异常";
                break;
            // For example, code 999 with no message gives the generic failure text ending in 999.
            default:
                errorMessage = "请求服务器失败，错误码：" + errorCode;
                break;
        }
        return errorMessage;
    }
}
