package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the unserved library NineGridImageView (com.jaeger): makes the grid's image views
 * and shows an item in one.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
