/*
 * Wraps one native eye-wrinkle classifier: loadModel must first be called with a non-null path,
 * after which detect writes the per-side wrinkle flags into the caller's MTSkinData.
 */
package com.renvozo.core.skin;

import android.content.Context;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class MteEyeWrinkleDetector {

    private MteSkinAnalysisDL mDLDetector = null;

    public MteEyeWrinkleDetector() {

    }

    public boolean loadModel(String modelPath, Context context) {

        if (modelPath == null) {
            return  false;
        }

        if (mDLDetector == null) {
            mDLDetector = new MteSkinAnalysisDL(MteSkinAnalysisDL.TaskType.EYE_WRINKLE_CLASSIFIER);
        }

        return mDLDetector.loadModel(modelPath, context);
    }

    public boolean detect(final NativeBitmap bitmap, final FaceData faceData,
                          int detectCount, MTSkinData outData) {

        // This is false only before any loadModel call with a non-null path; a failed load still
        // leaves the instance in place, so detection then runs anyway.
        if (mDLDetector == null) {
            return false;
        }
        return mDLDetector.wrinkleDetect(bitmap, faceData, detectCount, outData);
    }
}
