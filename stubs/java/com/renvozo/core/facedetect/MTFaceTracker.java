// Stand-in for the skin-analysis SDK's MTFaceTracker (vendor face engine that can't be had here): tracks
// the same centred face as FaceDetector in each preview frame (a maximum face count of 0 finds none).
package com.renvozo.core.facedetect;

import android.content.Context;
import android.graphics.Rect;

import com.renvozo.core.types.FaceData;

public class MTFaceTracker {
    private static final MTFaceTracker sInstance = new MTFaceTracker();
    private int mMaxFaceCount = -1;

    public static MTFaceTracker instance() {
        return sInstance;
    }

    public boolean faceDetect_init(Context context) {
        return true;
    }

    public void faceDetect_setMaxFaceCount(int count) {
        mMaxFaceCount = count;
    }

    public void faceDetect_StopTracking() {
    }

    public void faceDetect_detect(byte[] data, int width, int height, int format, int stride, int orientation,
                                  FaceData out) {
        if (data == null || data.length == 0 || mMaxFaceCount == 0) return;
        Rect rect = FaceDetector.centreFace(width, height);
        if (rect != null) out.addFace(rect);
    }
}
