/*
 * Wraps the private "app-prefs" SharedPreferences file with typed getters and setters for the last
 * login mobile, a device id, a promotion hash, followed article labels stored as Gson JSON,
 * several hint flags and a sign time. A lazily created shared instance is available through
 * getInstance. On installs whose version code is at most 255, the mobile and device-id getters
 * fall back to CPCacheUtil when preferences hold nothing, then copy the result into preferences so
 * later reads are served from there. Every write uses apply(), so the value is visible in memory
 * at once and saved to disk in the background.
 */
package com.quavalin.medicine.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.cache.CPCacheUtil;
import com.quavalin.medicine.data.model.ArticleLabel;
import com.talriren.log.Logger;

import java.lang.reflect.Type;
import java.util.List;

public class PreferencesHelper{

    private SharedPreferences mPreferences;

    private static final String K_FOLLOW_ARTICLE_LABELS = "follow_article_labels";
    private static final String K_LAST_LOGIN_MOBILE = "last_login_mobile";
    private static final String K_DEVICE_ID = "device_id";
    private static final String K_LAST_PROMOTION_MD5 = "last_promotion_md5";
    private static final String ADD_HINT_STATUS = "skin_hint_status";
    private static final String DAILY_HINT_STATUS = "daily_hint_status";
    private static final String K_SHOW_SEE_DOCTOR_HINT = "show_see_doctor_hint";
    private static final String SIGN_TIME = "sign_time";

    /**
     * Version-code ceiling for the CPCacheUtil fallback; above it, a missing value is simply
     * returned as missing.
     */
    private static int MIN_APP_VERSION = 255;
    /**
     * Stays 0 if the package lookup fails, and 0 is below the ceiling, so the fallback stays
     * enabled in that case.
     */
    private int mAppVersion;

    private Gson mGson;

    private static PreferencesHelper sPreferencesHelper;

    public PreferencesHelper(Context context) {
        mPreferences = context.getSharedPreferences("app-prefs", Context.MODE_PRIVATE);
        mGson = new Gson();
        try {
            mAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e);
        }
    }

    /**
     * Builds the shared instance from AppContext.context() on the first call and returns that same
     * instance afterwards.
     */
    public static PreferencesHelper getInstance(){
        if(sPreferencesHelper == null){
            sPreferencesHelper = new PreferencesHelper(AppContext.context());
        }
        return sPreferencesHelper;
    }

    @Nullable
    public String getLastLoginMobile() {
        String mobile = mPreferences.getString(K_LAST_LOGIN_MOBILE, null);
        // The fallback runs only when nothing is stored and the version code is at most 255, e.g.
        // a version code of 300 with no stored mobile returns null.
        if(mobile == null && mAppVersion <= MIN_APP_VERSION) {
            mobile = CPCacheUtil.getLoginMobile();
            if(mobile != null) {
                // Only a non-null mobile is copied, which keeps the setter's non-null contract.
                setLastLoginMobile(mobile);
            }
        }

        return mobile;
    }

    public void setLastLoginMobile(@NonNull String mobile) {
        mPreferences.edit().putString(K_LAST_LOGIN_MOBILE, mobile).apply();
    }

    public int getDeviceId(){
        int deviceId = mPreferences.getInt(K_DEVICE_ID, 0);
        // A stored 0 counts as unset; the fallback value is saved even when it is 0, in which case
        // the lookup repeats on the next read.
        if(deviceId == 0 && mAppVersion <= MIN_APP_VERSION) {
            deviceId = CPCacheUtil.getDeviceId();
            setDeviceId(deviceId);
        }

        return deviceId;
    }

    public void setDeviceId(int deviceId){
        mPreferences.edit().putInt(K_DEVICE_ID, deviceId).apply();
    }

    public void setLastPromotionMD5(String md5){
        mPreferences.edit().putString(K_LAST_PROMOTION_MD5, md5).apply();
    }

    public void setFollowArticleLabels(List<ArticleLabel> labelList){
        // A null or empty list removes the key, so a later getFollowArticleLabels returns null
        // rather than an empty list.
        if(labelList != null && labelList.size() > 0){
            mPreferences.edit().putString(K_FOLLOW_ARTICLE_LABELS, mGson.toJson(labelList)).apply();
        }else{
            mPreferences.edit().remove(K_FOLLOW_ARTICLE_LABELS).apply();
        }
    }

    public List<ArticleLabel> getFollowArticleLabels(){
        List<ArticleLabel> labelList = null;
        String json = mPreferences.getString(K_FOLLOW_ARTICLE_LABELS, null);
        if(json != null) {
            // The anonymous TypeToken subclass keeps the generic element type so Gson builds
            // ArticleLabel objects instead of generic maps.
            Type type = new TypeToken<List<ArticleLabel>>() {
            }.getType();
            try {
                // Malformed stored JSON is logged and the method returns null.
                labelList = mGson.fromJson(json, type);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        return labelList;
    }

    public boolean getAddHintStatus() {
        return mPreferences.getBoolean(ADD_HINT_STATUS, false);
    }

    public void setAddHintStatus(boolean status) {
        mPreferences.edit().putBoolean(ADD_HINT_STATUS, status).apply();
    }

    public boolean getDialyHintStatus() {
        return mPreferences.getBoolean(DAILY_HINT_STATUS, false);
    }

    public void setDailyHintStatus(boolean status) {
        mPreferences.edit().putBoolean(DAILY_HINT_STATUS, status).apply();
    }

    public boolean isShowSeeDoctorHint() {
        return mPreferences.getBoolean(K_SHOW_SEE_DOCTOR_HINT, false);
    }

    public void setShowSeeDoctorHint(boolean showSeeDoctorHint) {
        mPreferences.edit().putBoolean(K_SHOW_SEE_DOCTOR_HINT, showSeeDoctorHint).apply();
    }

    public void saveSignDate(long date) {
        mPreferences.edit().putLong(SIGN_TIME, date).apply();
    }

    public long getSignDate() {
        // Returns 0 when no sign time was ever saved.
        return mPreferences.getLong(SIGN_TIME, 0);
    }
}
