// Stand-in for CameraView 1.x (camera, a device that can't be had here): camera events; each does nothing
// unless overridden.
package com.otaliastudios.cameraview;

import android.support.annotation.NonNull;

import java.io.File;

public abstract class CameraListener {
    public void onCameraOpened(CameraOptions options) {
    }

    public void onPictureTaken(byte[] jpeg) {
    }

    public void onCameraError(@NonNull CameraException exception) {
    }

    public void onVideoTaken(File video) {
    }
}
