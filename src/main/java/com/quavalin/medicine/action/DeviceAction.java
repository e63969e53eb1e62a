/*
 * Keeps a numeric device id in a volatile static field. The id is loaded from preferences, or
 * obtained by registering the device with the server when none is stored. Registration is
 * asynchronous, so getDeviceId and getStatisticsMaps report 0 until initDeviceId has found or
 * received an id. getDeviceIdentifie picks the first non-empty identifier from several sources and
 * labels its kind for the registration request.
 */
package com.quavalin.medicine.action;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.data.remote.service.CommonService;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceAction {

    /**
     * 0 means unknown. Any other value came from preferences or from the registration response.
     */
    private static volatile int mDeviceId;

    public static int getDeviceId() {
        return mDeviceId;
    }

    public static Map<String, String> getStatisticsMaps() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(getDeviceId()));
        return maps;
    }

    public static void initDeviceId() {
        if (mDeviceId == 0) {
            mDeviceId = PreferencesHelper.getInstance().getDeviceId();
        }
        // Still 0 after reading preferences means no id has been saved for this install, so a
        // registration request is sent.
        if (mDeviceId == 0) {
            final String[] result = getDeviceIdentifie();
            // Sends the identifier string and its kind label. On success the id is also written to
            // preferences so later starts skip registration.
            new CommonService().requestRegisterDevice(result[0], result[1])
                    .subscribe(new SimpleSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer deviceId) {
                            mDeviceId = deviceId;
                            PreferencesHelper.getInstance().setDeviceId(deviceId);
                        }
                    });
        }
    }

    public static String[] getDeviceIdentifie() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.context().getSystemService(Context.TELEPHONY_SERVICE);
        String oid = null;
        // Reading the telephony id can throw, for example without the needed permission. The
        // exception is printed and the code falls through to the next source.
        try {
            oid = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(oid)) {
            return new String[]{oid, "IMEI"};
        }

        // Sources are tried in order: telephony id, Wi-Fi MAC, ANDROID_ID, then a random UUID. A
        // random UUID differs on every call.
        WifiManager wifi = (WifiManager) AppContext.context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi.getConnectionInfo().getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            return new String[]{mac, "MAC"};
        }

        String deviceId = Settings.Secure.getString(AppContext.context().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            return new String[]{deviceId, "ANDROID_ID"};
        }

        UUID uuid = UUID.randomUUID();
        String uid = null;
        if (uuid != null) {
            uid = uuid.toString();
        }
        if (!TextUtils.isEmpty(uid)) {
            return new String[]{uid, "UUID"};
        } else {
            return new String[]{"NULL", "NULL"};
        }
    }
}
