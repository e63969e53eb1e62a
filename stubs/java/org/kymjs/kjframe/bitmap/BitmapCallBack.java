package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;

/**
 * Stand-in for the unserved library KJFrameForAndroid (org.kymjs.kjframe): hears how a KJBitmap
 * load ended.
 */
public abstract class BitmapCallBack {

    public void onSuccess(Bitmap bitmap) {
    }

    public void onFailure(Exception e) {
    }
}
