/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as 32 hex characters.
 */
package com.quavalin.medicine.utils;

import java.security.MessageDigest;

public class MD5 {

    /**
     * UTF-8 字符串的 MD5，32 位小写十六进制
     */
    public static String getMessageDigest(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff mask turns a signed byte into 0–255 and %02x pads it to two digits,
                // so -1 becomes "ff" and 5 becomes "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, returns null instead of throwing.
            return null;
        }
    }

    // 旧版登录、注册用的名字
    public static String getMD5Code(String text) {
        return getMessageDigest(text);
    }
}
