package com.hyphenate;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): result of a login or of sending one message.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
