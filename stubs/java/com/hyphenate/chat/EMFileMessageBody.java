package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): the body of a message that carries a file, with
 * its local path and its remote url.
 */
public abstract class EMFileMessageBody extends EMMessageBody {

    private String mLocalUrl;
    private String mRemoteUrl;
    private String mSecret;
    private String mFileName;
    private long mFileLength;

    EMFileMessageBody(String localUrl) {
        mLocalUrl = localUrl;
    }

    public String getLocalUrl() {
        return mLocalUrl;
    }

    public void setLocalUrl(String localUrl) {
        mLocalUrl = localUrl;
    }

    public String getRemoteUrl() {
        return mRemoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        mRemoteUrl = remoteUrl;
    }

    public void setSecret(String secret) {
        mSecret = secret;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setFileLength(long fileLength) {
        mFileLength = fileLength;
    }

    @Override
    public String toString() {
        return "file:" + (mRemoteUrl != null ? mRemoteUrl : mLocalUrl);
    }
}
