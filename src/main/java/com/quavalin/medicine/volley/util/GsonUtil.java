/*
 * Maps JSON onto a given class with a new Gson per call; the JSONObject variant parses the
 * object's toString text, so both take the same path.
 */
package com.quavalin.medicine.volley.util;

import com.google.gson.Gson;

import org.json.JSONObject;

public class GsonUtil {
    public static Object fromJson(String jsonString, Class pojoCalss) {
        Object pojo;
        Gson gson = new Gson();
        pojo = gson.fromJson(jsonString, pojoCalss);
        return pojo;
    }

    public static <T> T analyiesJsonObject(JSONObject response, Class<T> cls) {
        Gson gson = new Gson();
        T resp = gson.fromJson(response.toString(), cls);
        return resp;
    }
}
