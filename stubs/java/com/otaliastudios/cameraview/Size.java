// Stand-in for CameraView 1.x (camera, a device that can't be had here): a size in pixels.
package com.otaliastudios.cameraview;

public class Size {
    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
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
