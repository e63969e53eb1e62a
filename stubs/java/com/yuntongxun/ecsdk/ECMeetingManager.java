// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): meetings; none ever starts.
package com.yuntongxun.ecsdk;

public class ECMeetingManager {
    private OnMeetingListener mListener;

    ECMeetingManager() {
    }

    public void setOnMeetingListener(OnMeetingListener listener) {
        mListener = listener;
    }
}
