// Stand-in for the skin-analysis SDK's FaceDetector (vendor face engine that can't be had here): finds
// one face in the middle of any non-empty picture (30% of its width, 40% of its height), up to the
// maximum face count, and measures the picture's mean brightness.
package com.renvozo.core.facedetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class FaceDetector {
    private static final FaceDetector sInstance = new FaceDetector();
    private int mMaxFaceCount = -1;

    public static FaceDetector instance() {
        return sInstance;
    }

    public boolean faceDetect_init(Context context) {
        return true;
    }

    public void faceDetect_setMaxFaceCount(int count) {
        mMaxFaceCount = count;
    }

    public FaceData faceDetect_NativeBitmap(int option, NativeBitmap image) {
        FaceData faceData = new FaceData();
        Bitmap bitmap = image.getImage();
        Rect rect = bitmap == null || mMaxFaceCount == 0 ? null : centreFace(bitmap.getWidth(), bitmap.getHeight());
        if (rect != null) {
            faceData.addFace(rect);
            faceData.setAvgBright(avgBright(bitmap));
        }
        return faceData;
    }

    static Rect centreFace(int width, int height) {
        int w = width * 3 / 10, h = height * 4 / 10;
        if (w == 0 || h == 0) return null;
        return new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    private static int avgBright(Bitmap bitmap) {
        long sum = 0;
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 8) {
            for (int x = 0; x < bitmap.getWidth(); x += 8, n++) {
                int c = bitmap.getPixel(x, y);
                sum += (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            }
        }
        return n == 0 ? 0 : (int) (sum / n);
    }
}
