// Stand-in for CameraView 1.x (camera, a device that can't be had here): gets the preview frames.
package com.otaliastudios.cameraview;

import android.support.annotation.NonNull;

public interface FrameProcessor {
    void process(@NonNull Frame frame);
}
