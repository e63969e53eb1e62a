/*
 * BaseViewHolder for the quick adapters, adding loadImage, which loads a URL into one of the row's
 * ImageViews through Glide and returns the holder for chaining.
 */
package com.quavalin.medicine.ui.helper;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Row holder of CommonAdapter and CommonMultiItemAdapter.
 */
public class CommonViewHolder extends BaseViewHolder {

    public CommonViewHolder(View view) {
        super(view);
    }

    public CommonViewHolder loadImage(int viewId, String url) {
        ImageView imageView = getView(viewId);
        // Glide is tied to the image view's context, so the request follows that context's
        // lifecycle.
        Glide.with(imageView.getContext()).load(url).into(imageView);
        return this;
    }
}
