/*
 * Glide transformation that circle-crops bitmaps. The fixed ID feeds both the disk cache key and
 * hashCode, and equals accepts any instance, so Glide treats all instances as one transformation
 * in its caches.
 */
package com.quavalin.medicine.ui.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops the image to a centered circle.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Used as the cache identity of this transformation; changing it makes earlier cached results
     * unreachable.
     */
    private static final String ID = "com.quavalin.medicine.ui.helper.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Scales to cover outWidth by outHeight and keeps the centered circle.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET comes from Glide's Key interface, so the key bytes stay the same across runs.
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, matching hashCode, which depends only on ID.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
