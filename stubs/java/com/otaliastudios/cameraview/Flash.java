// Stand-in for CameraView 1.x (camera, a device that can't be had here): flash modes.
package com.otaliastudios.cameraview;

public enum Flash {
    OFF, ON
}
