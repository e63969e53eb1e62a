// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): video calls. The device never
// connects, so no call comes in and there is none to accept.
package com.yuntongxun.ecsdk;

public class ECVoIPCallManager {
    public enum CallType {
        VIDEO
    }

    public enum ECCallState {
        ECCALL_PROCEEDING, ECCALL_ALERTING, ECCALL_ANSWERED, ECCALL_FAILED, ECCALL_RELEASED
    }

    public static class VoIPCall {
        public ECCallState callState;
    }

    public interface OnVoIPListener {
        void onCallEvents(VoIPCall call);

        void onSwitchCallMediaTypeRequest(String callId, CallType callType);

        void onSwitchCallMediaTypeResponse(String callId, CallType callType);

        void onVideoRatioChanged(VideoRatio videoRatio);

        void onDtmfReceived(String callId, char dtmf);
    }

    private OnVoIPListener mListener;

    ECVoIPCallManager() {
    }

    public void setOnVoIPCallListener(OnVoIPListener listener) {
        mListener = listener;
    }

    public void acceptCall(String callId) {
    }
}
