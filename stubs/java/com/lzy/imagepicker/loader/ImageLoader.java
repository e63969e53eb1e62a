package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Stand-in for the unserved library ImagePicker (com.lzy.imagepicker): how the picker's screens show
 * an image file in an ImageView. The app hands its own implementation to ImagePicker.
 */
public interface ImageLoader extends Serializable {

    /** Shows the image file at path in imageView, scaled for about width by height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
