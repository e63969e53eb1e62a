/*
 * This stub has only plain fields. In the SDK this class fronts its native core, which holds these
 * values.
 */
package com.hyphenate.chat.adapter.message;

/**
 * Stand-in for the Hyphenate IM SDK (see com.hyphenate.chat.EMClient): the inner form of an image
 * body.
 */
public class EMAImageMessageBody extends EMAFileMessageBody {

    private String mThumbnailLocalPath;
    private String mThumbnailRemotePath;
    private String mThumbnailSecretKey;
    private EMADownloadStatus mThumbnailDownloadStatus = EMADownloadStatus.PENDING;
    private int mWidth;
    private int mHeight;

    public EMAImageMessageBody(String localPath, String thumbnailPath) {
        super(localPath);
        mThumbnailLocalPath = thumbnailPath;
    }

    public void setThumbnailLocalPath(String path) {
        mThumbnailLocalPath = path;
    }

    public String getThumbnailRemotePath() {
        return mThumbnailRemotePath;
    }

    public void setThumbnailRemotePath(String path) {
        mThumbnailRemotePath = path;
    }

    public void setThumbnailSecretKey(String key) {
        mThumbnailSecretKey = key;
    }

    public void setThumbnailDownloadStatus(EMADownloadStatus status) {
        mThumbnailDownloadStatus = status;
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
