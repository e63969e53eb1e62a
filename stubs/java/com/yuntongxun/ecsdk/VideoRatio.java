// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): the size of a video stream.
package com.yuntongxun.ecsdk;

public class VideoRatio {
    private final int mWidth;
    private final int mHeight;

    public VideoRatio(int width, int height) {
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
