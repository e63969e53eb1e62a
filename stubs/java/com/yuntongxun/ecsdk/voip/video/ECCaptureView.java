// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): the view that shows the local
// camera in a video call; no camera is opened, so it stays blank.
package com.yuntongxun.ecsdk.voip.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ECCaptureView extends SurfaceView {
    public ECCaptureView(Context context) {
        super(context);
    }

    public ECCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // switches between front and back camera; no camera is opened here, so there is nothing to switch
    public void switchCamera() {
    }
}
