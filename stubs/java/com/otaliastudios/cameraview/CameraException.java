// Stand-in for CameraView 1.x (camera, a device that can't be had here): a camera failure.
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
    public CameraException(String message) {
        super(message);
    }
}
