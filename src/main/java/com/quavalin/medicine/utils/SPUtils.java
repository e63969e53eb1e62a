/*
 * Static helpers read and write one private SharedPreferences file named "CONFIG", opened through
 * the application instance, using the key constants declared here. Missing keys read as "" for
 * strings, false for booleans and -1 for ints. Every write uses commit, which writes to disk
 * synchronously and blocks the calling thread until done.
 */
package com.quavalin.medicine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavalin.medicine.common.application.TelemedicineApplication;

public class SPUtils {
	public static final String USER_NAME = "USERNAME";
	public static final String PASSWORD = "PASSWORD";
	public static final String ALREADYGUIDED = "alguide";

	public static final String DEVICE_TOKEN = "device_token";
	public static final String JUPUSH_ID = "jupush_id";
	public static final String DEVICE_ID = "device_id";
	public static final String UUID = "uuid";
	public static final String CITY_NAME = "cityname";
	/**
	 * Unlike the other keys, this field is not final, so its key string can be reassigned at
	 * runtime.
	 */
	public static String NEEDOPENSERVICE = "need_download_citys";
	public static final String VOIP_PASSWARD = "voip_passward";
	public static final String VOIP_ACCOUNT = "voip_accout";
	public static final String IS_COMPLETE_INFO = "is_complete";
	public static final String NONEEDOPENSERVICE = "service";
	public static final String CLUM_NUM = "clumNum";

	/**
	 * The value comes first and the key second, which is the reverse of the order in setBoolean
	 * and setInt.
	 */
	public static void setText(String text, String type) {
		SharedPreferences sp = TelemedicineApplication.instance.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
		sp.edit().putString(type, text).commit();
	}

	public static String getText(String type) {
		// A key that was never stored comes back as an empty string, not null.
		String text = TelemedicineApplication.instance.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getString(type, "");
		return text;
	}

	public static boolean getBoolean(String content) {
		SharedPreferences sp = TelemedicineApplication.instance.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
		boolean flag = false;
		boolean isExist = sp.getBoolean(content, flag);
		return isExist;
	}

	public static void setBoolean(String content, boolean need) {
		SharedPreferences sp = TelemedicineApplication.instance.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
		sp.edit().putBoolean(content, need).commit();
	}

	public static int getInt(String string) {
		// -1 stands for unset, so a stored -1 reads the same as a missing key.
		int clumNum = TelemedicineApplication.instance.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getInt(string, -1);
		return clumNum;
	}

	public static void setInt(String string, int flag) {
		SharedPreferences sp = TelemedicineApplication.instance.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
		sp.edit().putInt(string, flag).commit();

	}
}
