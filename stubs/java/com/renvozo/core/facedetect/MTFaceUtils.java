// Stand-in for the skin-analysis SDK's MTFaceUtils (vendor face engine that can't be had here): crops a
// face, and reports a blink for every tracked face, the stand-in tracker having no eyes to watch.
package com.renvozo.core.facedetect;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

public class MTFaceUtils {

    /**
     * Crops face index to a picture whose longer side is size, and puts the face into outFace in the
     * crop's coordinates.
     */
    public static NativeBitmap cropFaceImage(NativeBitmap image, FaceData face, FaceData outFace, int index, int size) {
        Rect rect = face.getFaceRectList().get(index);
        Bitmap crop = Bitmap.createBitmap(image.getImage(), rect.left, rect.top, rect.width(), rect.height());
        float scale = (float) size / Math.max(rect.width(), rect.height());
        int w = Math.max(1, Math.round(rect.width() * scale)), h = Math.max(1, Math.round(rect.height() * scale));
        NativeBitmap out = NativeBitmap.createBitmap();
        out.setImage(Bitmap.createScaledBitmap(crop, w, h, true));
        outFace.addFace(new Rect(0, 0, w, h));
        outFace.setAvgBright(face.getAvgBright());
        return out;
    }

    public static boolean isLeftEyeBlink(FaceData faceData, int index) {
        return index < faceData.getFaceCount();
    }

    public static boolean isRightEyeBlink(FaceData faceData, int index) {
        return index < faceData.getFaceCount();
    }
}
