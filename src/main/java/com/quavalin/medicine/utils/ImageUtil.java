/*
 * Converts drawables and views into new ARGB_8888 bitmaps and scales bitmaps, including a sampled
 * decode of resources that reduces memory use. Widths and heights are clamped to at least 1
 * because Bitmap.createBitmap rejects a zero size.
 */
package com.quavalin.medicine.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 图片转换与缩放
 */
public class ImageUtil {

    /**
     * 画到一张新的 Bitmap 上，回收它不影响原 Drawable
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables without a size, such as plain colours, report an intrinsic size of -1, so they
        // become a 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap, or the drawable draws wherever its earlier bounds place
        // it.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 按目标尺寸采样读取资源图片，再缩放到 width x height
     */
    public static Bitmap ratio(Resources res, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sample = 1;
        // The sample is doubled while the halved size still covers the target. For a 1000x800
        // image and a 200x200 target, sample 2 passes (500x400), sample 4 passes (250x200) and
        // sample 8 fails (125 < 200), so the 250x200 decode is scaled to 200x200.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return zoomBitmap(BitmapFactory.decodeResource(res, resId, options), width, height);
    }

    /**
     * 把已布局的 View 画成 Bitmap
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 通过绘图缓存取 View 的图像
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        boolean enabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        // The cache bitmap is copied because destroyDrawingCache below frees it; if no cache was
        // built, the view is drawn directly instead.
        Bitmap bitmap = cache != null ? Bitmap.createBitmap(cache) : getViewBitmap(view);
        view.destroyDrawingCache();
        // Restores the caller's earlier drawing-cache setting.
        view.setDrawingCacheEnabled(enabled);
        return bitmap;
    }
}
