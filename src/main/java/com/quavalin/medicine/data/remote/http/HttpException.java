/*
 * Unchecked exception carrying the server's code beside the message handed to RuntimeException.
 */
package com.quavalin.medicine.data.remote.http;

/**
 * 请求失败: 服务器返回的 code 和提示.
 */
public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
