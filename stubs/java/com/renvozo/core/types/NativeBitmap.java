// Stand-in for the skin-analysis SDK's NativeBitmap (vendor SDK that can't be had here): the picture is
// kept as an android Bitmap; nativeInstance() is a plain handle that the stand-in native library ignores.
package com.renvozo.core.types;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicLong;

public class NativeBitmap {
    private static final AtomicLong sNextHandle = new AtomicLong(1);
    private final long mHandle = sNextHandle.getAndIncrement();
    private Bitmap mImage;

    public static NativeBitmap createBitmap() {
        return new NativeBitmap();
    }

    public static NativeBitmap createBitmap(Bitmap bitmap) {
        NativeBitmap nativeBitmap = new NativeBitmap();
        nativeBitmap.mImage = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        return nativeBitmap;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap image) {
        mImage = image;
    }

    public boolean isRecycled() {
        return mImage != null && mImage.isRecycled();
    }

    public void recycle() {
        if (mImage != null) {
            mImage.recycle();
        }
    }

    public long nativeInstance() {
        return mHandle;
    }
}
