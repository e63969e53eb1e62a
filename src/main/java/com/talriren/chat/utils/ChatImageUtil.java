/*
 * Works out how large an image should appear in a chat message. getImageWidthHeight reads a file's
 * pixel size without decoding the bitmap, and swaps width and height when the EXIF orientation
 * says the photo is turned 90 or 270 degrees. resetImageViewSize then fits that size between
 * maximum and minimum bounds through getImageScaleSize and writes the result into the ImageView's
 * layout params. The default bounds are computed from dp once and then cached in static fields.
 */
package com.talriren.chat.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.media.ExifInterface;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;

/**
 * @des 消息管理的图片工具类
 */

public class ChatImageUtil {

    //消息中图片的合适的大小,单位为pix
    private static int imageMaxSize = -1;
    //消息中图片的最小大小,单位为pix
    private static int imageMinSize = -1;

    /**
     * 在图片加载之前调用可返回图片的宽高（width， height）.
     */
    public static int[] getImageWidthHeight(String imageFilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the header is read: decodeFile returns null and fills
        // only outWidth and outHeight, leaving them at -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true;    // 设置了此属性一定要记得将值设置为false
        BitmapFactory.decodeFile(imageFilePath, options);
        int degree = readPictureDegree(imageFilePath);
        // 0 and 180 keep the stored orientation, while 90 and 270 swap it; e.g. a 4000x3000 file
        // tagged ROTATE_90 is reported as 3000x4000.
        if (degree == 0 || degree == 180) {
            return new int[]{options.outWidth, options.outHeight};
        } else {
            return new int[]{options.outHeight, options.outWidth};
        }
    }

    /**
     * 读取照片的旋转角度
     *
     * @param path：照片路径
     * @return：角度
     */
    public static int readPictureDegree(String path) {
        // Any other orientation value, a missing tag, or an IOException while opening the file
        // gives 0.
        int degree = 0;
        try {
            ExifInterface exifInterface;
            exifInterface = new ExifInterface(path);

            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }


    /**
     * 重新设置ImageView的显示大小
     *
     * @param imageWidth 图片实际宽度
     * @param imageHeight 图片实际高度
     */
    public static void resetImageViewSize(ImageView imageView, int imageWidth, int imageHeight) {
        Context context = imageView.getContext();
        // -1 marks a cached bound as not yet computed. The check against 50 catches it and fills
        // the bound from dp the first time a context is available.
        if (imageMaxSize < 50) {
            imageMaxSize = DensityUtil.dp2px(context, 160);
        }
        if (imageMinSize < 50) {
            imageMinSize = DensityUtil.dp2px(context, 56);
        }
        // The bounds are square: the same maximum (160 dp) and minimum (56 dp) serve for both
        // width and height.
        resetImageViewSize(imageView, imageWidth, imageHeight, imageMaxSize, imageMaxSize, imageMinSize, imageMinSize);
    }


    public static void resetImageViewSize(ImageView imageView, int imageWidth, int imageHeight, int imageViewMaxWidth,
                                          int imageViewMaxHeight, int imageViewMinWidth, int imageViewMinHeight) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // With no layout params, or with a zero or negative image size, the view is left
        // unchanged; the size check also keeps getImageScaleSize from dividing by zero.
        if (params == null)
            return;
        if (imageWidth <= 0 || imageHeight <= 0)
            return;
        int[] scaleSize = getImageScaleSize(imageWidth, imageHeight, imageViewMaxWidth, imageViewMaxHeight,
                imageViewMinWidth, imageViewMinHeight);
        params.width = scaleSize[0];
        params.height = scaleSize[1];
        // requestLayout makes the new width and height take effect on the next layout pass.
        imageView.requestLayout();
    }


    /**
     * 计算图片显示大小
     *
     * @param imageActualWidth 图片实际宽度
     * @param imageActualHeight 图片实际高度
     * @param imageViewMaxWidth 展示的图片最大宽度
     * @param imageViewMaxHeight 展示的图片最大高度
     * @param imageViewMinWidth 展示的图片最小宽度
     * @param imageViewMinHeight 展示的图片最小高度
     */
    public static int[] getImageScaleSize(int imageActualWidth, int imageActualHeight, int imageViewMaxWidth, int imageViewMaxHeight,
                                          int imageViewMinWidth, int imageViewMinHeight) {
        int result[] = new int[2];
        // The side whose ratio to its bound is larger decides the scaling. For 800x400 against
        // 480x480 the ratios are 1.67 and 0.83, so width leads.
        if ((float) imageActualWidth / imageViewMaxWidth > (float) imageActualHeight / imageViewMaxHeight) {
            if (imageActualWidth >= imageViewMaxWidth) {
                result[0] = imageViewMaxWidth;
                // Height is scaled by the same factor using integer division: 800x400 becomes
                // 480x240.
                result[1] = imageActualHeight * imageViewMaxWidth / imageActualWidth;
            } else {
                result[0] = imageActualWidth;
                result[1] = imageActualHeight;
            }
            // The minimum test uses the original height. With bounds 480 and 168, a 1000x100 image
            // first becomes 480x48; the height is then raised to 168 and the width to 1000*168/100
            // = 1680, which is capped to 480, giving 480x168.
            if (imageActualHeight < imageViewMinHeight) {
                result[1] = imageViewMinHeight;
                int newWidth = imageActualWidth * imageViewMinHeight / imageActualHeight;
                if (newWidth > imageViewMaxWidth) {
                    result[0] = imageViewMaxWidth;
                } else {
                    result[0] = newWidth;
                }
            }
        } else {
            // The mirror case: height leads here, and the width is raised to the minimum when the
            // original is too narrow.
            if (imageActualHeight >= imageViewMaxHeight) {
                result[1] = imageViewMaxHeight;
                result[0] = imageActualWidth * imageViewMaxHeight / imageActualHeight;
            } else {
                result[1] = imageActualHeight;
                result[0] = imageActualWidth;
            }
            if (imageActualWidth < imageViewMinWidth) {
                result[0] = imageViewMinWidth;
                int newHeight = imageActualHeight * imageViewMinWidth / imageActualWidth;
                if (newHeight > imageViewMaxHeight) {
                    result[1] = imageViewMaxHeight;
                } else {
                    result[1] = newHeight;
                }
            }
        }
        return result;
    }
}
