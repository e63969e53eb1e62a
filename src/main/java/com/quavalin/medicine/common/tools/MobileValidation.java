/*
 * isMobileNO rejects null or empty input first, then requires the whole string to match, so
 * surrounding spaces or a leading +86 make it false.
 */
package com.quavalin.medicine.common.tools;

import android.text.TextUtils;

/**
 * 手机号校验
 */
public class MobileValidation {

    /**
     * 11 位，1 开头，第二位 3-9
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }
}
