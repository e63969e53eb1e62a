package com.hyphenate.chat.adapter.message;

/**
 * Stand-in for the Hyphenate IM SDK (see com.hyphenate.chat.EMClient): the inner form of a file
 * body, which the app fills when it imports history.
 */
public class EMAFileMessageBody {

    public enum EMADownloadStatus {
        DOWNLOADING, SUCCESSED, FAILED, PENDING
    }

    private final String mLocalPath;
    private EMADownloadStatus mDownloadStatus = EMADownloadStatus.PENDING;

    EMAFileMessageBody(String localPath) {
        mLocalPath = localPath;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setDownloadStatus(EMADownloadStatus status) {
        mDownloadStatus = status;
    }
}
