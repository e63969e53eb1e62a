/*
 * Turns a bitmap into Base64 JPEG text for upload and into a circular drawable for display.
 */
package com.quavalin.medicine.photo.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 上传图片用的编码，圆形头像
 */
public class ImageUtil {

    /**
     * JPEG 压缩后 Base64 编码，作为 photoStream 上传
     */
    public static String Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 80, lower than the 90 FileUtils uses for saved files.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        // Base64.DEFAULT wraps its output with line breaks, so the returned text contains
        // newlines.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public static Drawable toRoundBitmap(Bitmap bitmap, Resources res) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(res, bitmap);
        // Circular mode crops to a centred circle whose diameter is the bitmap's shorter side.
        drawable.setCircular(true);
        return drawable;
    }
}
