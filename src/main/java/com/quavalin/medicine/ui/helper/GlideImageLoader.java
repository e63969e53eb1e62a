/*
 * Adapts Glide to ImagePicker's ImageLoader: displayImage loads a local file path into the view at
 * the requested size, center-cropped.
 */
package com.quavalin.medicine.ui.helper;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The image loader handed to ImagePicker: shows picked image files through Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is read as a local file; override decodes at width by height instead of full
        // size before centerCrop fills the view.
        Glide.with(activity).load(new File(path)).apply(new RequestOptions().override(width, height).centerCrop())
                .into(imageView);
    }
}
