package com.quavalin.medicine.ui.helper;

import android.widget.ImageView;

import java.util.List;

/**
 * A tap on one of a row's images: the tapped view, all image views of the row, their image urls
 * and the tapped index.
 */
public interface OnImageOpenListener {
    void onImageOpen(ImageView imageView, List<ImageView> imageViews, List<String> images, int position);
}
