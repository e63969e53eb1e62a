// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): an image message body.
package com.yuntongxun.ecsdk.im;

public class ECImageMessageBody extends ECFileMessageBody {
    private String mThumbnailFileUrl;

    public String getThumbnailFileUrl() {
        return mThumbnailFileUrl;
    }
}
