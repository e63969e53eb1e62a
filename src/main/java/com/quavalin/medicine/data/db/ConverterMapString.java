/*
 * Converts a string map to and from a JSON text column for greenDAO, using Gson with complex map
 * key serialization in both directions. Null or empty database text reads back as a null map, and
 * a null map is stored as an empty string, so a null map survives a round trip as null.
 */
package com.quavalin.medicine.data.db;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ConverterMapString implements PropertyConverter<Map<String,String>,String> {

    @Override
    public Map<String, String> convertToEntityProperty(String databaseValue) {
        Map<String, String> map = null;
        if(!TextUtils.isEmpty(databaseValue)) {
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            map = gson.fromJson(
                    databaseValue, new TypeToken<Map<String, Object>>() {
                    }.getType());
        }
        return map;

    }

    @Override
    public String convertToDatabaseValue(Map<String, String> entityProperty) {
        String s = "";
        if(entityProperty != null){
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            s = gson.toJson(entityProperty);
        }
        return s;
    }
}
