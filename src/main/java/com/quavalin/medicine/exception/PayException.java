/*
 * Unchecked payment failure whose two-argument form maps a string result code to a fixed message,
 * keeping the caller's message only for unlisted codes.
 */
package com.quavalin.medicine.exception;

public class PayException extends RuntimeException {

    public PayException(String detailMessage) {
        super(detailMessage);
    }

    public PayException(String errorCode, String errorMessage) {
        super(getAliPayErrorMessage(errorCode, errorMessage));
    }

    private static String getAliPayErrorMessage(String errorCode, String errorMessage) {
        // This guard is needed because a switch on a null String throws NullPointerException; any
        // message passed in is then ignored.
        if (errorCode == null) {
            return "支付失败";
        }
        // Each listed code always replaces the caller's message, even a non-empty one.
        switch (errorCode) {
            case "4000":
                errorMessage = "订单支付失败";
                break;
            case "6001":
                errorMessage = "支付已取消";
                break;
            case "6002":
                errorMessage = "网络连接出错";
                break;
            case "5000":
                errorMessage = "重复的支付请求";
                break;
            case "6004":
                errorMessage = "支付结果未知";
                break;
            case "8000":
                errorMessage = "正在处理中，支付结果未知";
                break;
            default:
                // For example, code "9999" with an empty message gives the generic failure text
                // followed by 9999.
                if (errorMessage == null || errorMessage.length() <= 0) {
                    errorMessage = "支付失败，错误码：" + errorCode;
                }
                break;
        }
        return errorMessage;
    }
}
