/*
 * Unchecked exception with an optional int code; the message-only constructor leaves code at 0.
 */
package com.quavalin.medicine.exception;

public class IMException extends RuntimeException {
    private int code;

    public IMException(int code, String detailMessage) {
        this(detailMessage);
        this.code = code;
    }

    public IMException(String detailMessage) {
        super(detailMessage);
    }

    public int getCode() {
        return code;
    }
}
