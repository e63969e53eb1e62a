// Stand-in for the skin-analysis SDK's MteSkinDetector (vendor segmentation engine that can't be had
// here): marks the whole face crop as skin, a white mask of the crop's size.
package com.renvozo.core.segment;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.renvozo.core.types.NativeBitmap;

public class MteSkinDetector {

    public MteSkinDetector(String modelPath) {
    }

    public boolean detect(NativeBitmap face, NativeBitmap outMask) {
        if (face == null || face.getImage() == null) return false;
        Bitmap mask = Bitmap.createBitmap(face.getImage().getWidth(), face.getImage().getHeight(), Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.WHITE);
        outMask.setImage(mask);
        return true;
    }
}
