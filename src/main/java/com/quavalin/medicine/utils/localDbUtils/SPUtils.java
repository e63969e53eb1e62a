/*
 * Stores and reads small values by key in one private SharedPreferences file named CONFIG, reached
 * through TelemedicineApplication.instance, which must be set before any call. The string
 * constants are the keys callers pass in. Every getter and setter opens the same file, so a value
 * written by one setter is read back by the matching getter anywhere in the app. Writes use
 * commit, which saves before returning, and each getter supplies its own default when the key is
 * missing.
 */
package com.quavalin.medicine.utils.localDbUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavalin.medicine.common.application.TelemedicineApplication;

/**本地数据库工具类*/

public class SPUtils {
    /**
     * Each key should be read with the getter matching the type it was written with, because
     * SharedPreferences throws ClassCastException on a type mismatch.
     */
    public static final String UNREAD_MSG = "unread_msg";
    public static final String USER_NAME = "USERNAME";
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String JUPUSH_ID = "jupush_id";
    public static final String VOIP_ACCOUNT = "voip_accout";
    public static final String VOIP_PASSWARD = "voip_passward";
    public static final String LOGIN_TYPE="logintype";
    public static final String CITY_NAME = "cityname";
    public static final String CLUM_NUM = "clumNum";
    public static final String GET_SUPPORT_CITY_ORDER = "get_support_city";
    public static final String UUID = "uuid";
    //需要下载城市数据
    public static String NEEDOPENSERVICE = "need_download_citys";
    //不需要下载城市数据了
    public static final String NONEEDOPENSERVICE = "service";
    //是否已引导页
    public static final String ALREADYGUIDED = "alguide";
    //是否已完善信息
    public static final String IS_COMPLETE_INFO = "is_complete";
    public static final String PASSWORD = "PASSWORD";

    /**
     * 通用的本地数据库存储设计
     * @param text
     *            type key_value 关键字
     */
    public static void setText(String text, String type) {
        // Parameters are value first and key second, the reverse of setBoolean and setInt; the
        // commit result is ignored.
        SharedPreferences sp = TelemedicineApplication.instance
                .getSharedPreferences("CONFIG", Context.MODE_PRIVATE);

        sp.edit().putString(type, text).commit();
    }

    public static String getText(String type) {
        // Returns an empty string rather than null for a key never stored, so a missing key and a
        // stored empty string look the same to callers.
        String text = TelemedicineApplication.instance
                .getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getString(
                        type, "");
        return text;
    }

    /***
     * 获取booleans中的值
     * @param content
     * @return
     */
    public static boolean getBoolean(String content) {
        SharedPreferences sp = TelemedicineApplication.instance.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        // A key never stored reads as false.
        boolean isExist = sp.getBoolean(content, false);
        return isExist;
    }

    /***
     * 存储booleans中的值
     * @param content
     * @param need
     */
    public static void setBoolean(String content, boolean need) {
        SharedPreferences sp = TelemedicineApplication.instance.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        sp.edit().putBoolean(content, need).commit();
    }

    /***
     * 获取int值，不存在时为-1
     * @param string
     * @return
     */
    public static int getInt(String string) {
        // -1 marks a missing key, so a stored -1 cannot be told apart from no value.
        int clumNum = TelemedicineApplication.instance
                .getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getInt(string, -1);
        return clumNum;
    }

    /***
     * 存储int值
     * @param clumNum
     */
    public static void setInt(String string, int clumNum) {
        SharedPreferences sp = TelemedicineApplication.instance
                .getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        sp.edit().putInt(string, clumNum).commit();
    }

    /***
     * 删除
     * @param aKey
     */
    public static void remove(String aKey) {
        SharedPreferences sp = TelemedicineApplication.instance
                .getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        // After removal every getter returns its default for this key: "", false or -1.
        sp.edit().remove(aKey).commit();
    }


}
