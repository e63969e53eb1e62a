// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): video call camera and views. No
// camera is opened by it, so it lists none.
package com.yuntongxun.ecsdk;

import android.view.SurfaceView;

public class ECVoIPSetupManager {
    public enum Rotate {
        ROTATE_AUTO
    }

    ECVoIPSetupManager() {
    }

    public void setVideoView(SurfaceView remoteView, SurfaceView localView) {
    }

    public CameraInfo[] getCameraInfos() {
        return new CameraInfo[0];
    }

    public void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean force) {
    }
}
