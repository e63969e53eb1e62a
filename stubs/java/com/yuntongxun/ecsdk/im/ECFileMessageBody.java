// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): a file message body.
package com.yuntongxun.ecsdk.im;

import com.yuntongxun.ecsdk.ECMessageBody;

public class ECFileMessageBody extends ECMessageBody {
    private String mFileName;
    private String mFileExt;
    private String mLocalUrl;
    private String mRemoteUrl;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setFileExt(String fileExt) {
        mFileExt = fileExt;
    }

    public void setLocalUrl(String localUrl) {
        mLocalUrl = localUrl;
    }

    public String getRemoteUrl() {
        return mRemoteUrl;
    }
}
