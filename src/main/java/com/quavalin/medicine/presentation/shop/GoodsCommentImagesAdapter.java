/*
 * Shows picked comment images in a grid with an extra "add" tile at the end while there is still
 * room. The constructor and setNewData each append an empty ImageItem as that tile when the list
 * holds fewer than maxImgCount items, and they record this in isAdded. convert then uses isAdded
 * to draw the last position as the add button.
 */
package com.quavalin.medicine.presentation.shop;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.RatioImageView;
import com.quavalin.medicine.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布图片适配器
 */
public class GoodsCommentImagesAdapter extends CommonAdapter<ImageItem> {

    /**
     * True when the last entry of mData is the empty ImageItem added as the add tile, so convert
     * must not load it as a real image.
     */
    private boolean isAdded;
    private int maxImgCount;

    public GoodsCommentImagesAdapter(List<ImageItem> data, int maxImgCount) {
        super(R.layout.list_item_publish_skincare_image, data);
        this.maxImgCount = maxImgCount;
        // With maxImgCount 3, two images become three entries with the last being the add tile,
        // while three images get no tile.
        if (mData.size() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
    }

    @Override
    public void setNewData(@Nullable List<ImageItem> data) {
        if (data != null) {
            // The tile goes into a new list, so the caller's list keeps only real images. A null
            // argument is ignored, and the current data and isAdded stay as they were.
            List<ImageItem> newData = new ArrayList<>(data);
            if (newData.size() < maxImgCount) {
                newData.add(new ImageItem());
                isAdded = true;
            } else {
                isAdded = false;
            }
            super.setNewData(newData);
        }
    }

    @Override
    protected void convert(CommonViewHolder holder, ImageItem item) {
        // Reset on every bind because recycled holders may have shown the label earlier.
        holder.setVisible(R.id.label_view, false);
        final RatioImageView ivImage = (RatioImageView) holder.getView(R.id.iv_image);
        ivImage.setOriginalSize(1, 1);
        // Only the last position counts as the add tile, and only if one was appended; otherwise
        // every item, the last included, loads its path.
        if (holder.getLayoutPosition() == mData.size() - 1 && isAdded) {
            holder.setVisible(R.id.label_view, false);
            Glide.with(mContext).load(R.drawable.add_pictures).into(ivImage);
        } else {
            GlideApp.with(mContext)
                    .load(item.path)
                    .placeholder(R.drawable.ic_default_placeholder)
                    .into(ivImage);
        }
    }

}
