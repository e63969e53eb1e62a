// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): the login parameters.
package com.yuntongxun.ecsdk;

import android.app.PendingIntent;
import android.text.TextUtils;

import java.util.HashMap;

public class ECInitParams {
    public enum LoginAuthType {
        NORMAL_AUTH, PASSWORD_AUTH
    }

    public enum LoginMode {
        FORCE_LOGIN
    }

    private final HashMap<String, Object> mParams = new HashMap<>();

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public HashMap<String, Object> getInitParams() {
        return mParams;
    }

    public void reset() {
        mParams.clear();
    }

    public void setUserid(String userid) {
        mParams.put("userid", userid);
    }

    public void setPwd(String pwd) {
        mParams.put("pwd", pwd);
    }

    public void setAppKey(String appKey) {
        mParams.put("appKey", appKey);
    }

    public void setToken(String token) {
        mParams.put("token", token);
    }

    public void setAuthType(LoginAuthType authType) {
        mParams.put("authType", authType);
    }

    public void setMode(LoginMode mode) {
        mParams.put("mode", mode);
    }

    public void setPendingIntent(PendingIntent intent) {
        mParams.put("pendingIntent", intent);
    }

    public void setOnChatReceiveListener(OnChatReceiveListener listener) {
        mParams.put("chatReceiveListener", listener);
    }

    public void setOnDeviceConnectListener(ECDevice.OnECDeviceConnectListener listener) {
        mParams.put("deviceConnectListener", listener);
    }

    ECDevice.OnECDeviceConnectListener getOnDeviceConnectListener() {
        return (ECDevice.OnECDeviceConnectListener) mParams.get("deviceConnectListener");
    }

    /** User id, app key and token are needed; the password too when it is PASSWORD_AUTH. */
    public boolean validate() {
        if (isEmpty("userid") || isEmpty("appKey") || isEmpty("token")) return false;
        return mParams.get("authType") != LoginAuthType.PASSWORD_AUTH || !isEmpty("pwd");
    }

    private boolean isEmpty(String key) {
        Object value = mParams.get(key);
        return !(value instanceof String) || TextUtils.isEmpty((String) value);
    }
}
