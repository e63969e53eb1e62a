/*
 * Extracts one parameter from a URL by scanning the name=value pairs after the first ?, which also
 * works when the query follows a # route.
 */
package com.quavalin.medicine.utils;

/**
 * url 参数解析，支持 # 路由后面的参数，如 https://h5/#/info/drugdetail?id=12
 */
public class UrlUtil {

    /**
     * 取参数 name 的值，没有时返回 null
     */
    public static String getValueByName(String url, String name) {
        int index = url.indexOf('?');
        if (index < 0) {
            return null;
        }
        // Splitting on # as well as & ends a value at a fragment marker, so for a?id=12#top the
        // value of id is "12".
        for (String pair : url.substring(index + 1).split("[&#]")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with an empty name or no =, and the value is returned without URL
            // decoding.
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }
}
