// Stand-in for the Alibaba Cloud feedback SDK (feedback service, can't be had here): the feedback
// server can't be reached, so the unread count reports an error and the feedback screen says it is
// not available.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.util.IWxCallback;

public class FeedbackAPI {
    private static String sAppKey;

    public static void initAnnoy(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static void getFeedbackUnreadCount(Context context, String userId, IWxCallback callback) {
        if (callback != null) {
            callback.onError(-1, sAppKey == null ? "not initialised" : "feedback server not available");
        }
    }

    public static void openFeedbackActivity(Context context) {
        Toast.makeText(context, "意见反馈暂不可用", Toast.LENGTH_SHORT).show();
    }
}
