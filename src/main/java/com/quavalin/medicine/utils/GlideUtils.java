/*
 * Wraps common load chains on the generated GlideApp. Each call starts from the given context,
 * adds placeholder, error, crop or circle options, and loads into the ImageView.
 */
package com.quavalin.medicine.utils;

import android.content.Context;
import android.widget.ImageView;

import com.quavalin.medicine.R;

/**
 * 常用的 Glide 加载方式
 */
public class GlideUtils {

    public static void loadImgae(Context context, String url, ImageView imageView) {
        // Uses the shared default placeholder for both the loading state and the failure state.
        loadImage(context, url, R.drawable.ic_default_placeholder, imageView);
    }

    public static void loadImage(Context context, String url, int placeholderId, ImageView imageView) {
        // The same drawable is shown while the image loads and again if the load fails.
        GlideApp.with(context).load(url).placeholder(placeholderId).error(placeholderId).into(imageView);
    }

    public static void loadImageError(Context context, String url, int errorId, ImageView imageView) {
        // Only an error drawable is set, so nothing is shown as a placeholder while the image
        // loads.
        GlideApp.with(context).load(url).error(errorId).into(imageView);
    }

    /**
     * 无占位图，model 可以是 url 或资源 id
     */
    public static void loadImgaeNoPlace(Context context, Object model, ImageView imageView) {
        GlideApp.with(context).load(model).into(imageView);
    }

    public static void loadImageCrop(Context context, String url, ImageView imageView) {
        // centerCrop scales the image to fill the view and trims whatever overflows.
        GlideApp.with(context).load(url).placeholder(R.drawable.ic_default_placeholder).centerCrop().into(imageView);
    }

    /**
     * 医生圆形头像
     */
    public static void setDoctorHeader(Context context, String url, ImageView imageView) {
        // circleCrop cuts the image to a circle, and the default avatar covers both loading and
        // failure.
        GlideApp.with(context).load(url)
                .placeholder(R.drawable.doctor_default_avatar)
                .error(R.drawable.doctor_default_avatar)
                .circleCrop()
                .into(imageView);
    }
}
