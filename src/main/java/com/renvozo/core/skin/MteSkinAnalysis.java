/*
 * Runs the non-model skin checks through a native library: skin tone classification, oily-area
 * detection and blackhead detection. Each check clamps the face count and converts the native
 * arrays into an MTSkinData. skinAnalysis chains the three into one result, copying only the
 * fields each step produced, so a skipped or empty step leaves zeros and nulls. Each call writes
 * its elapsed time to the debug log.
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

public class MteSkinAnalysis {

    static {
        // Runs when the class is first used and needs the application instance to already hold a
        // context; the three native libraries load through ReLinker before any native method here
        // can be called.
        ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "mttypes");
        ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "MTSkin");
        ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "mtskinanalysis");
    }

    private static final int SKIN_DETECT_TYPE_FLECK = 0;
    private static final int SKIN_DETECT_TYPE_SHINY = 1;
    private static final int SKIN_DETECT_TYPE_BLACKHEADS = 2;
    private static final int SKIN_DETECT_TYPE_NEVUS = 2;

    protected static boolean init(Context context) {
        return nativeInit(context);
    }

    /**
     * Returns null only when the raw bitmap is missing or recycled or faceData is null; the face
     * bitmap, rectangle-face bitmap and rectangle face data are optional and only gate the skin
     * tone step.
     */
    public static MTSkinData skinAnalysis(final NativeBitmap rawBitmap, final NativeBitmap faceBitmap, final NativeBitmap rectFaceBitmap,
                                          final FaceData faceData, final FaceData rectFaceData, int detectCount) {
        long startTime = System.currentTimeMillis();
        if (rawBitmap == null || rawBitmap.isRecycled() || faceData == null) {
            NDebug.d(NDebug.TAG, "MteSkinAnalysis skinAnalysis use " + (System.currentTimeMillis() - startTime));
            return null;
        }
        // Clamps the face count to the range from zero to the number of detected faces; for
        // example, 5 with 2 faces becomes 2, and -1 becomes 0.
        detectCount = Math.max(0, Math.min(detectCount, faceData.getFaceCount()));

        MTSkinData data = new MTSkinData();
        MTSkinData skinClassifyData = null;

        if (faceBitmap != null && !faceBitmap.isRecycled() && rectFaceBitmap != null && !rectFaceBitmap.isRecycled() && rectFaceData != null) {
            skinClassifyData = skinClassify(faceBitmap, rectFaceBitmap, rectFaceData, detectCount);
        }

        // Without the classification inputs, skinLevel and grayValue stay at 0.
        if (skinClassifyData != null) {
            data.skinLevel = skinClassifyData.skinLevel;
            data.grayValue = skinClassifyData.grayValue;
        }

        // Each detector returns null when it finds no rectangles, which leaves the matching
        // percentage at 0 and the list null.
        MTSkinData shinyData = shinyDetect(rawBitmap, faceData, detectCount);
        if (shinyData != null) {
            data.shinyAreaPercent = shinyData.shinyAreaPercent;
            data.shinyRects = shinyData.shinyRects;
        }

        MTSkinData blackHeadsData = blackHeadsDetect(rawBitmap, faceData, detectCount);
        if (blackHeadsData != null) {
            data.blackRects = blackHeadsData.blackRects;
            data.blackHeadsAreaPercent = blackHeadsData.blackHeadsAreaPercent;
        }

        NDebug.d(NDebug.TAG, "MteSkinAnalysis skinAnalysis use " + (System.currentTimeMillis() - startTime));

        return data;
    }


    /**
     * 肤色分类接口
     */
    public static MTSkinData skinClassify(final NativeBitmap faceBitmap, final NativeBitmap rectFaceBitmap, final FaceData rectFaceData, int detectCount) {
        long startTime = System.currentTimeMillis();
        if (faceBitmap == null || faceBitmap.isRecycled() || rectFaceBitmap == null || rectFaceBitmap.isRecycled() || rectFaceData == null) {
            return null;
        }
        detectCount = Math.max(0, Math.min(detectCount, rectFaceData.getFaceCount()));

        // The native call returns an int array that is read as skin level at index 0 and gray
        // value at index 1.
        int[] resultArr = nativeAnalysis(faceBitmap.nativeInstance(), rectFaceBitmap.nativeInstance(), rectFaceData.nativeInstance(), detectCount);
        MTSkinData resultData = new MTSkinData();
        resultData.skinLevel = resultArr[0];
        resultData.grayValue = resultArr[1];
        NDebug.d(NDebug.TAG, "MteSkinAnalysis skinClassify use " + (System.currentTimeMillis() - startTime));
        return resultData;
    }

    /**
     * 检测脸上油光区
     */
    public static MTSkinData shinyDetect(final NativeBitmap rawBitmap, final FaceData faceData, int detectCount) {

        long startTime = System.currentTimeMillis();
        if (rawBitmap == null || rawBitmap.isRecycled() || faceData == null) {
            NDebug.d(NDebug.TAG, "MteSkinAnalysis shinyDetect use " + (System.currentTimeMillis() - startTime));
            return null;
        }
        detectCount = Math.max(0, Math.min(detectCount, faceData.getFaceCount()));

        // The native array starts with the area percentage, followed by four coordinates per
        // rectangle in the left, top, right, bottom order RectF takes.
        float[] result = nativeBadSkinDetect(rawBitmap.nativeInstance(), faceData.nativeInstance(), detectCount, SKIN_DETECT_TYPE_SHINY);
        // The rectangle count is the length divided by four with the remainder dropped: a length
        // of 9 gives 2 rectangles read from indices 1 to 8, and a null array or one shorter than 4
        // gives none and a null result.
        int rectFCount = result == null ? 0 : result.length / 4;

        MTSkinData skinData = null;
        if (rectFCount > 0) {
            skinData = new MTSkinData();
            skinData.shinyAreaPercent = result[0];
            skinData.shinyRects = new ArrayList<>();
        }

        for (int i = 0; i < rectFCount; i++) {
            RectF rectF = new RectF(result[4 * i + 1], result[4 * i + 2], result[4 * i + 3], result[4 * i + 4]);
            skinData.shinyRects.add(rectF);
        }

        NDebug.d(NDebug.TAG, "MteSkinAnalysis shinyDetect use " + (System.currentTimeMillis() - startTime));
        return skinData;
    }

    /**
     * 检测脸上黑头区
     */
    public static MTSkinData blackHeadsDetect(final NativeBitmap rawBitmap, final FaceData faceData, int detectCount) {
        long startTime = System.currentTimeMillis();
        if (rawBitmap == null || rawBitmap.isRecycled() || faceData == null) {
            NDebug.d(NDebug.TAG, "MteSkinAnalysis blackheads detect use " + (System.currentTimeMillis() - startTime));
            return null;
        }
        detectCount = Math.max(0, Math.min(detectCount, faceData.getFaceCount()));

        // Uses the same layout as the oily-area result, requested with the blackhead type code.
        float[] result = nativeBadSkinDetect(rawBitmap.nativeInstance(), faceData.nativeInstance(), detectCount, SKIN_DETECT_TYPE_BLACKHEADS);
        int rectFCount = result == null ? 0 : result.length / 4;
        // The count from length/4 is halved here, so a length of 17 gives 4, then 2 rectangles,
        // read from indices 1 to 8 only.
        rectFCount /= 2;
        MTSkinData skinData = null;
        if (rectFCount > 0) {
            skinData = new MTSkinData();
            skinData.blackHeadsAreaPercent = result[0];
            skinData.blackRects = new ArrayList<>();
        }

        for (int i = 0; i < rectFCount; i++) {
            RectF rectF = new RectF(result[4 * i + 1], result[4 * i + 2], result[4 * i + 3], result[4 * i + 4]);
            skinData.blackRects.add(rectF);
        }

        NDebug.d(NDebug.TAG, "MteSkinAnalysis blackheads detect use " + (System.currentTimeMillis() - startTime));
        return skinData;
    }

    /**
     * Reached only through init, which the config class exposes publicly.
     */
    private static native boolean nativeInit(Context context);


    /**
     * Takes native handles rather than Java objects, so callers pass nativeInstance() values after
     * checking that the bitmaps are not recycled.
     */
    private native static int[] nativeAnalysis(final long faceBitmap, final long rectFaceBitmap,
                                               final long rectFaceData, int detectCount);

    /**
     * SKIN_DETECT_TYPE_FLECK = 0;
     * SKIN_DETECT_TYPE_SHINY = 1;
     * SKIN_DETECT_TYPE_NEVUS = 2;
     */
    private native static float[] nativeBadSkinDetect(final long rawBitmap, final long faceData,
                                                      int detectCount, int type);
}
