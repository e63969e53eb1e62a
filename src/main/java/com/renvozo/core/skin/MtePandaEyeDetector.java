/*
 * Pairs two native models for dark circles: a detector that sets whether each eye has one, and a
 * classifier that lists their types. detect runs them in that order on the same MTSkinData and
 * calls the classifier only when detection succeeds. Either stage returns false while its model
 * was never given a path.
 */
package com.renvozo.core.skin;

import android.content.Context;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class MtePandaEyeDetector {

    private MteSkinAnalysisDL mPandaEyeDetector = null;
    private MteSkinAnalysisDL mPandaEyeClassifier = null;


    public MtePandaEyeDetector() {

    }

    @Override
    protected void  finalize () throws Throwable {
        super.finalize();
    }

    /**
     * Either path may be null to skip that model. The returned value is the classifier's load
     * result whenever a classifier path is given, otherwise the detector's, and false when both
     * paths are null.
     */
    public boolean loadModel(String pandaDetectorModelPath, String pandaClassifierModelPath, Context context) {

        boolean isLoadDetector = false;

        if (pandaDetectorModelPath != null) {
            if (mPandaEyeDetector == null) {
                mPandaEyeDetector = new MteSkinAnalysisDL(MteSkinAnalysisDL.TaskType.PANDA_EYE_DETECTOR);
            }
            isLoadDetector = mPandaEyeDetector.loadModel(pandaDetectorModelPath, context);
        }

        if (pandaClassifierModelPath != null) {
            if (mPandaEyeClassifier == null && pandaClassifierModelPath != null) {
                mPandaEyeClassifier = new MteSkinAnalysisDL(MteSkinAnalysisDL.TaskType.PANDA_EYE_CLASSIFIER);
            }
            isLoadDetector = mPandaEyeClassifier.loadModel(pandaClassifierModelPath, context);
        }
        return isLoadDetector;
    }

    public boolean detect(final NativeBitmap bitmap, final FaceData faceData,
                          int detectCount, MTSkinData outData) {

        boolean ret = pandaEyeDetect(bitmap, faceData, detectCount, outData);
        if (ret == false) {
            return  false;
        }
        // The classifier's result is returned as is; it reports true even when it leaves the type
        // lists untouched.
        return  pandaEyeClassifier(bitmap, faceData, detectCount, outData);
    }

    public boolean pandaEyeDetect(final NativeBitmap bitmap, final FaceData faceData,
                                  int detectCount, MTSkinData outData) {

        if (mPandaEyeDetector == null) {
            return false;
        }

        return mPandaEyeDetector.pandaEyeDetect(bitmap, faceData, detectCount, outData);
    }

    public boolean pandaEyeClassifier(final NativeBitmap bitmap, final FaceData faceData,
                                      int detectCount, MTSkinData outData) {

        if (mPandaEyeClassifier == null) {
            return false;
        }

        return mPandaEyeClassifier.pandaEyeClassify(bitmap, faceData, detectCount, outData);
    }


}
