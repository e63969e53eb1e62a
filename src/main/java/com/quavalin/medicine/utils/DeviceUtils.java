/*
 * Collects screen size, OS level, device maker and model, device id, channel and app version into
 * a string-keyed map with mixed value types.
 */
package com.quavalin.medicine.utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.quavalin.medicine.data.prefs.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtils {

    public static Map<String, Object> getDeviceInfo(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Without an activity the metrics are never filled from a display, so the screen values
        // come from an untouched DisplayMetrics.
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float screenDensity = displayMetrics.density;
        int screenDensityDpi = displayMetrics.densityDpi;

        map.put("apiVersion", 3);
        map.put("os", "android");
        map.put("osPlatform", "android");
        map.put("manufacturer", android.os.Build.MANUFACTURER);
        map.put("osVersion", android.os.Build.VERSION.SDK_INT);
        map.put("screenWidth", screenWidth);
        map.put("screenHeight", screenHeight);
        map.put("screenScale", displayMetrics.scaledDensity);
        map.put("deviceMode", Build.MODEL);
        map.put("UDIDType", "OpenUDID");
        // The same device id goes in twice: converted to a string under UDID and as its raw value
        // under deviceID.
        map.put("UDID", String.valueOf(PreferencesHelper.getInstance().getDeviceId()));
        map.put("appId", "1");
        // May scan the package archive on the calling thread when no positive channel is cached
        // yet.
        map.put("channel", ChannelUtil.getChannel());
        map.put("appVersion", "4.2.0");
        map.put("deviceID", PreferencesHelper.getInstance().getDeviceId());
        return map;
    }
}
