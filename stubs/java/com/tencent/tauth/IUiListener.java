// Stand-in for the QQ open SDK (QQ sign-in and share, can't be had here): result listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
