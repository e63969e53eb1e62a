/*
 * Wraps one native deep-learning model per instance, chosen by TaskType. The constructor creates
 * the native object, loadModel loads the model into it, and the detect or classify methods pass
 * native bitmap and face handles and write the returned values into a caller-supplied MTSkinData.
 * The handle lives as long as the Java object and is released in finalize. The constructor is
 * protected, so the detector wrappers in this package create it, one instance per task.
 */
package com.renvozo.core.skin;

import android.content.Context;
import android.graphics.RectF;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.core.MteApplication;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NDebug;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;

public class MteSkinAnalysisDL {

    static {
        ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "mttypes");
        ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "MTSkin");
        ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "mtskinanalysis");
    }

    /**
     * The ordinal is what reaches native code, both on creation and on model load, so reordering
     * these constants changes which task the native side sets up.
     */
    public enum TaskType {
        PANDA_EYE_DETECTOR,
        PANDA_EYE_CLASSIFIER,
        SKIN_FLECK_CLASSIFIER,
        EYE_WRINKLE_CLASSIFIER,
        CROWS_FEED_CLASSIFIER,
    }



    /**
     * Native handle from nativeCreate, passed as the first argument of every native call and freed
     * in finalize.
     */
    private final long nativeInstance;

    private TaskType mClassifierType = null;

    protected MteSkinAnalysisDL (TaskType type) {
        mClassifierType = type;

        // A null type falls back to the panda-eye classifier rather than failing.
        if (mClassifierType == null) {
            mClassifierType = TaskType.PANDA_EYE_CLASSIFIER;
        }

        nativeInstance = nativeCreate(mClassifierType.ordinal());
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        nativeFinalize(nativeInstance);
    }

    protected boolean loadModel(String modelPath, Context context) {
        long startTime = System.currentTimeMillis();
        // Passes the task ordinal again alongside the path, then logs the path, the outcome and
        // the elapsed milliseconds.
        boolean ret = nativeLoadModel(nativeInstance, modelPath, mClassifierType.ordinal(), context);
        NDebug.d(NDebug.TAG, "MteSkinAnalysisDL loadModel " + modelPath + "  result: " + ret + "    use " +  (System.currentTimeMillis() - startTime));
        return ret;
    }


    protected boolean pandaEyeDetect(final NativeBitmap rawBitmap, final FaceData faceData, int detectCount,
                                     MTSkinData skinData) {

        // Both inputs are dereferenced before any check, so rawBitmap and faceData must be
        // non-null; the native array is read as the left flag at index 0 and the right flag at
        // index 1.
        boolean[] result = nativePandaDetect(nativeInstance, rawBitmap.nativeInstance(), faceData.nativeInstance(), detectCount);

        if (result == null || skinData == null) {
            return false;
        }

        skinData.hasBlackEyeLeft = result[0];
        skinData.hasBlackEyeRight = result[1];
        return true;
    }

    protected boolean crowsFeedDetect(final NativeBitmap rawBitmap, final FaceData faceData, int detectCount,
                                     MTSkinData skinData) {

        // Uses the same native detect call and left/right layout as pandaEyeDetect; only the
        // MTSkinData fields receiving the two flags differ.
        boolean[] result = nativePandaDetect(nativeInstance, rawBitmap.nativeInstance(), faceData.nativeInstance(), detectCount);

        if (result == null || skinData == null) {
            return false;
        }

        skinData.hasCrowFeedLeft = result[0];
        skinData.hasCrowFeedRight = result[1];
        return true;
    }

    protected boolean wrinkleDetect(final NativeBitmap rawBitmap, final FaceData faceData, int detectCount,
                                     MTSkinData skinData) {

        // Same call and layout again, this time written to the wrinkle flags.
        boolean[] result = nativePandaDetect(nativeInstance, rawBitmap.nativeInstance(), faceData.nativeInstance(), detectCount);

        if (result == null || skinData == null) {
            return false;
        }

        skinData.hasWrinkleLeft = result[0];
        skinData.hasWrinkleRight = result[1];
        return true;
    }


    /**
     * Reports true in every path, including invalid input or a result that is not six scores, in
     * which case the type lists stay as they were.
     */
    protected boolean pandaEyeClassify(final NativeBitmap rawBitmap, final FaceData faceData, int detectCount,
                                       MTSkinData skinData) {
        long startTime = System.currentTimeMillis();

        if (rawBitmap == null || rawBitmap.isRecycled() || faceData == null) {
            NDebug.d(NDebug.TAG, "MteSkinAnalysisDL pandaEyeClassify detect use " + (System.currentTimeMillis() - startTime));
            return true;
        }
        detectCount = Math.max(0, Math.min(detectCount, faceData.getFaceCount()));

        float[] result = nativePandaClassify(nativeInstance, rawBitmap.nativeInstance(), faceData.nativeInstance(), detectCount);

        // The array holds three scores for the left eye at indices 0 to 2 and three for the right
        // eye at 3 to 5, in PANDAEYE_TYPE order.
        if (result == null || result.length != 6) {
            NDebug.d(NDebug.TAG, "MteSkinAnalysisDL pandaEyeClassify detect use " + (System.currentTimeMillis() - startTime));
            return true;
        }

        // New lists replace any left from an earlier call, so results never accumulate.
        skinData.leftBlackEyeType = new ArrayList<>();
        skinData.rightBlackEyeType = new ArrayList<>();

        float maxLeft = Math.max(result[0], result[1]);
        maxLeft = Math.max(maxLeft, result[2]);

        float maxRight = Math.max(result[3], result[4]);
        maxRight = Math.max(maxRight, result[5]);

        // A type is added when its score exceeds 0.5 or equals the eye's maximum: left scores 0.3,
        // 0.4, 0.2 add only eye_shadow, while 0.6, 0.7, 0.1 add eye_bloodVessel and eye_shadow,
        // and tied maximums add every tied type.
        if (result[0] > 0.5 || result[0] == maxLeft) {  //得分最高的类型总会加入，避免结果为空
            skinData.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(0));
        }
        if (result[1] > 0.5 || result[1] == maxLeft) {
            skinData.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(1));
        }
        if (result[2] > 0.5 || result[2] == maxLeft) {
            skinData.leftBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(2));
        }

        if (result[3] > 0.5 || result[3] == maxRight) {
            skinData.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(0));
        }
        if (result[4] > 0.5 || result[4] == maxRight) {
            skinData.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(1));
        }
        if (result[5] > 0.5 || result[5] == maxRight) {
            skinData.rightBlackEyeType.add(MTSkinData.PANDAEYE_TYPE.create(2));
        }

        NDebug.d(NDebug.TAG, "MteSkinAnalysisDL pandaEyeClassify detect use " + (System.currentTimeMillis() - startTime));
        return true;
    }

    /**
     * Returns true even when the inputs are missing or no flecks come back, leaving the fleck
     * fields untouched in that case.
     */
    protected boolean fleckClassify(final NativeBitmap rawBitmap, final FaceData faceData, int detectCount,
                                    MTSkinData skinData) {
        long startTime = System.currentTimeMillis();

        if (rawBitmap == null || rawBitmap.isRecycled() || faceData == null) {
            NDebug.d(NDebug.TAG, "MteSkinAnalysis fleckClassify detect use " + (System.currentTimeMillis() - startTime));
            return true;
        }
        detectCount = Math.max(0, Math.min(detectCount, faceData.getFaceCount()));

        float[] result = nativeFleckClassify(nativeInstance, rawBitmap.nativeInstance(), faceData.nativeInstance(),
                                             detectCount);
        // Each fleck takes five values after the leading area percentage, four RectF coordinates
        // and a type code; a length of 11 gives 2 flecks read from indices 1 to 10.
        int rectFCount = result == null ? 0 : result.length / 5;

        if (rectFCount > 0) {
            skinData.fleckAreaPercent = result[0];
            skinData.fleckRects = new ArrayList<>();
            skinData.fleckTypes = new ArrayList<>();
        }
        for (int i = 0; i < rectFCount; i++) {
            RectF rectF = new RectF(result[5 * i + 1], result[5 * i + 2], result[5 * i + 3], result[5 * i + 4]);
            skinData.fleckRects.add(rectF);

            // Rounds a non-negative float code to the nearest int, so 2.6 becomes 3 (fleck_Acne)
            // and 0.4 becomes 0, which create turns into fleck_healthy.
            int nType = (int)(result[5 * i + 5] + 0.5f);
            skinData.fleckTypes.add(MTSkinData.FLECK_TYPE.create(nType));
        }

        NDebug.d(NDebug.TAG, "MteSkinAnalysis fleckClassify detect use " + (System.currentTimeMillis() - startTime));

        return true;
    }



    private native static long nativeCreate(int type);

    private native static void nativeFinalize(final long nativeInstance);

    private native static boolean nativeLoadModel(final long nativeInstance, String modelPath, int type, Context context);


    private native static float[] nativePandaClassify(final long nativeInstance, final long rawBitmap,
                                                      final long faceData, int detectCount);

    private native static boolean[] nativePandaDetect(final long nativeInstance, final long rawBitmap,
                                                 final long faceData, int detectCount);


    private native static float[] nativeFleckClassify(final long nativeInstance, final long rawBitmap,
                                                      final long faceData, int detectCount);
}
