package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAImageMessageBody;

import java.io.File;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): an image message's body.
 */
public class EMImageMessageBody extends EMFileMessageBody {

    private String mThumbnailUrl;
    private int mWidth;
    private int mHeight;

    public EMImageMessageBody(File imageFile) {
        super(imageFile.getPath());
    }

    /**
     * This copies the values once; the SDK's body wraps body instead, so it sees later changes.
     */
    public EMImageMessageBody(EMAImageMessageBody body) {
        super(body.getLocalPath());
        mThumbnailUrl = body.getThumbnailRemotePath();
        mWidth = body.getWidth();
        mHeight = body.getHeight();
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
