// Stand-in for CameraView 1.x (camera, a device that can't be had here): one preview frame.
package com.otaliastudios.cameraview;

public class Frame {
    private final byte[] mData;
    private final Size mSize;
    private final int mRotation;

    public Frame(byte[] data, Size size, int rotation) {
        mData = data;
        mSize = size;
        mRotation = rotation;
    }

    public byte[] getData() {
        return mData;
    }

    public Size getSize() {
        return mSize;
    }

    public int getRotation() {
        return mRotation;
    }
}
