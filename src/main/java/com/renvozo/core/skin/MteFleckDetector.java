/*
 * Wraps one native fleck classifier: loadModel lazily creates and loads it, and detect fills the
 * fleck area percentage, rectangles and types of the caller's MTSkinData.
 */
package com.renvozo.core.skin;

import android.content.Context;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class MteFleckDetector {

    private MteSkinAnalysisDL mFleckClassifier = null;

    public MteFleckDetector() {

    }

    public boolean loadModel(String modelPath, Context context) {

        // A null path returns false before any native instance is created, so detect keeps
        // returning false.
        if (modelPath == null) {
            return  false;
        }

        if (mFleckClassifier == null) {
            mFleckClassifier = new MteSkinAnalysisDL(MteSkinAnalysisDL.TaskType.SKIN_FLECK_CLASSIFIER);
        }

        return mFleckClassifier.loadModel(modelPath, context);
    }

    public boolean detect(final NativeBitmap bitmap, final FaceData faceData,
                          int detectCount, MTSkinData outData) {

        if (mFleckClassifier == null) {
            return false;
        }
        return mFleckClassifier.fleckClassify(bitmap, faceData, detectCount, outData);
    }
}
