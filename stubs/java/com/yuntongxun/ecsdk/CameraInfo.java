// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): one camera and its capture sizes.
package com.yuntongxun.ecsdk;

public class CameraInfo {
    public int index;
    public CameraCapability[] caps;
}
