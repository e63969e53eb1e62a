// Stand-in for CameraView 1.x (camera, a device that can't be had here): what the opened camera offers.
package com.otaliastudios.cameraview;

public class CameraOptions {
}
