// Stand-in for the Alibaba Cloud feedback SDK (feedback service, can't be had here): result callback.
package com.alibaba.sdk.android.feedback.util;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String message);

    void onProgress(int progress);
}
