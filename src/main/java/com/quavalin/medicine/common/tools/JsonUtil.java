/*
 * Converts objects to and from JSON text with Jackson, creating a new ObjectMapper on each call
 * and swallowing errors.
 */
package com.quavalin.medicine.common.tools;

import com.quavalin.medicine.utils.LogUtils;

import java.io.StringWriter;

import org.codehaus.jackson.map.ObjectMapper;

public class JsonUtil {

    public static String dto2String(Object dto) {
        ObjectMapper mapper = new ObjectMapper();
        StringWriter w = new StringWriter();
        try {
            // On a write error the stack trace is printed and whatever text was written, possibly
            // empty, is returned.
            mapper.writeValue(w, dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return w.toString();
    }

    public static Object string2Obejct(String jsonStr, Class c) {
        ObjectMapper mapper = new ObjectMapper();
        Object obj = null;
        try {
            // Any parse failure leaves obj null.
            obj = mapper.readValue(jsonStr, c);
        } catch (Exception e) {
            LogUtils.print(e);
        }
        return obj;
    }

}
