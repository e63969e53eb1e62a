/*
 * Parses JSON text and reads typed values while swallowing JSONException. Each reader returns the
 * caller's default when the container is null, the key or index is missing, or the value has the
 * wrong type. The create methods return null for null, empty or malformed input.
 */
package com.quavalin.medicine.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject与JSONArray安全转换和读取
 */
public class JSONUtil {
	
	public static JSONObject createJOSNObject(String jsonString) {
		JSONObject json = null;
		
		try {
			if (jsonString != null && !"".equals(jsonString)) {
				json = new JSONObject(jsonString);
			}
		} catch (JSONException e) {

		}
		
		return json;
	}
	
	public static JSONArray createJOSNArray(String jsonString) {
		JSONArray jsonArray = null;
		
		try {
			if (jsonString != null && !"".equals(jsonString)) {
				jsonArray = new JSONArray(jsonString);
			}
		} catch (JSONException e) {

		}
		
		return jsonArray;
	}

	public static JSONObject getJSONObjectFromJSON(JSONObject json, String key, JSONObject defaultJsonObj) {
		try {
			if (json != null && json.has(key)) {
				defaultJsonObj = json.getJSONObject(key);
			}
		} catch (JSONException e) {

		}

		return defaultJsonObj;
	}

	public static JSONObject getJSONObjectFromJSONArray(JSONArray json, int index, JSONObject defaultJsonObj) {
		try {
			// Only the upper bound is checked here; an index at or past length() returns the
			// default.
			if (json != null && index < json.length()) {
				defaultJsonObj = json.getJSONObject(index);
			}
		} catch (JSONException e) {

		}

		return defaultJsonObj;
	}
	
	public static JSONArray getJSONArrayFromJSON(JSONObject json, String key, JSONArray defaultJsonArray) {
		try {
			if (json != null && json.has(key)) {
				defaultJsonArray = json.getJSONArray(key);
			}
		} catch (JSONException e) {

		}

		return defaultJsonArray;
	}

	public static String getStringFromJSON(JSONObject json, String key, String defaultValue) {
		try {
			if (json != null && json.has(key)) {
				String iTemp = json.getString(key);
				
				// A JSON null comes back from getString as the text "null", so that word, after
				// trimming and in any case, counts as absent. Other values are trimmed, so " Ann "
				// becomes "Ann".
				if (iTemp != null && !iTemp.trim().equalsIgnoreCase("null")) {
					defaultValue = iTemp.trim();
				}
			}
		} catch (JSONException e) {
		}

		return defaultValue;
	}
	
	public static String getStringFromJSONArray(JSONArray json, int index, String defaultValue) {
		try {
			if (json != null && index < json.length()) {
				String iTemp = json.getString(index);
				
				if (iTemp != null && !iTemp.trim().equalsIgnoreCase("null")) {
					defaultValue = iTemp.trim();
				}
			}
		} catch (JSONException e) {
		}

		return defaultValue;
	}
	
	public static int getIntFromJSON(JSONObject json, String key, int defaultValue) {
		try {
			if (json != null && json.has(key)) {
				// getInt also accepts numeric strings such as "12"; a value such as "abc" leaves
				// the default.
				defaultValue = json.getInt(key);
			}
		} catch (JSONException e) {
		}
		
		return defaultValue;
	}
	
	/**
	 * The default is a boxed Long that is unboxed on return, so passing null throws
	 * NullPointerException whenever the default is used.
	 */
	public static long getLongFromJSON(JSONObject json, String key, Long defaultValue) {
		try {
			if (json != null && json.has(key)) {
				return json.getLong(key);
			}
		} catch (JSONException e) {
		}
		
		return defaultValue;
	}
	
	public static double getDoubleFromJSON(JSONObject json, String key, Double defaultValue) {
		try {
			if (json != null && json.has(key)) {
				return json.getDouble(key);
			}
		} catch (JSONException e) {
		}
		
		return defaultValue;
	}
	
	public static boolean getBooleanFromJSON(JSONObject json, String key, boolean defaultValue) {
		try {
			if (json != null && json.has(key)) {
				defaultValue = json.getBoolean(key);
			}
		} catch (JSONException e) {
		}
		
		return defaultValue;
	}
	
}
