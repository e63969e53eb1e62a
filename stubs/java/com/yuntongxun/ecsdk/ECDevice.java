// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): the device session. It
// initialises locally but never connects: every login reports CONNECT_FAILED, so no message or
// call ever arrives.
package com.yuntongxun.ecsdk;

import android.content.Context;

public class ECDevice {
    /** Reported with CONNECT_FAILED: there is no server to connect to. */
    public static final int ERROR_NO_SERVER = 171139;

    public enum ECConnectState {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        void onConnect();

        void onDisconnect(ECError error);

        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    private static boolean sInitialized;
    private static final ECChatManager sChatManager = new ECChatManager();
    private static final ECVoIPCallManager sCallManager = new ECVoIPCallManager();
    private static final ECVoIPSetupManager sSetupManager = new ECVoIPSetupManager();
    private static final ECMeetingManager sMeetingManager = new ECMeetingManager();

    /**
     * The context is not used here and onInitialized runs at once, unlike the SDK, which starts
     * its service first.
     */
    public static synchronized void initial(Context context, InitListener listener) {
        sInitialized = true;
        if (listener != null) listener.onInitialized();
    }

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }

    public static void login(ECInitParams params) {
        OnECDeviceConnectListener listener = params.getOnDeviceConnectListener();
        if (listener != null) {
            listener.onConnectState(ECConnectState.CONNECTING, null);
            // Both states arrive at once on the caller's thread; the SDK reports them only after
            // trying its server.
            listener.onConnectState(ECConnectState.CONNECT_FAILED,
                    new ECError(ERROR_NO_SERVER, "ECSDK server not available"));
        }
    }

    public static void logout(OnLogoutListener listener) {
        if (listener != null) listener.onLogout();
    }

    public static ECChatManager getECChatManager() {
        return sChatManager;
    }

    public static ECVoIPCallManager getECVoIPCallManager() {
        return sCallManager;
    }

    public static ECVoIPSetupManager getECVoIPSetupManager() {
        return sSetupManager;
    }

    public static ECMeetingManager getECMeetingManager() {
        return sMeetingManager;
    }
}
