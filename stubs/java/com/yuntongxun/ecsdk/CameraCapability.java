// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): one capture size of a camera.
package com.yuntongxun.ecsdk;

public class CameraCapability {
    public int index;
    public int width;
    public int height;
}
