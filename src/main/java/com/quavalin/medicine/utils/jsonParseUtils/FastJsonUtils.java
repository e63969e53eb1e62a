/*
 * Converts objects to and from JSON using one Gson instance that all calls share.
 */
package com.quavalin.medicine.utils.jsonParseUtils;

import com.google.gson.Gson;

/**
 * 对象与 json 互转（Gson 实现）
 */
public class FastJsonUtils {

    private static final Gson GSON = new Gson();

    public static String createJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 解析失败返回 null
     */
    public static <T> T createBean(String json, Class<T> cls) {
        try {
            // Any parse or type error is swallowed after its stack trace is printed.
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
