package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the unserved library NineGridImageView (com.jaeger): hears a tap on one image of the
 * grid, with its index in the list.
 */
public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
