// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): sending IM messages. The device
// never connects, so every message is marked FAILED and reported so.
package com.yuntongxun.ecsdk;

public class ECChatManager {
    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int totalByte, int progressByte);
    }

    public interface OnDownloadMessageListener {
        void onDownloadMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int totalByte, int progressByte);
    }

    ECChatManager() {
    }

    public void sendMessage(ECMessage message, OnSendMessageListener listener) {
        message.setMsgStatus(ECMessage.MessageStatus.FAILED);
        if (listener != null) {
            listener.onSendMessageComplete(new ECError(ECDevice.ERROR_NO_SERVER, "not connected"), message);
        }
    }
}
