/*
 * Feeds an image picker grid in which each chosen image shows a delete icon and, below the limit,
 * a final add tile. As in ConsultationImagesAdapter, construction and setNewData append an empty
 * ImageItem when fewer than maxImgCount images are present and set isAdded. convert draws that
 * last slot as add_pictures with its delete icon hidden, and the other slots from each item's
 * path.
 */
package com.quavalin.medicine.presentation.adapter;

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

public class ImagesChooseAdapter extends CommonAdapter<ImageItem> {

    private boolean isAdded;
    private int maxImgCount;

    public ImagesChooseAdapter(List<ImageItem> data, int maxImgCount) {
        super(R.layout.list_item_image_choose, data);
        this.maxImgCount = maxImgCount;
        // With a maxImgCount of 0 or less, no tile is ever added, because no size is below it.
        if(mData.size() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        }else {
            isAdded = false;
        }
    }

    @Override
    public void setNewData(@Nullable List<ImageItem> data) {
        if (data != null) {
            // Copying first means the caller's list never gains the empty tile item.
            List<ImageItem> list = new ArrayList<>(data);
            if (list.size() < maxImgCount) {
                list.add(new ImageItem());
                isAdded = true;
            } else {
                isAdded = false;
            }
            super.setNewData(list);
        }
    }

    @Override
    protected void convert(CommonViewHolder holder, ImageItem item) {
        RatioImageView iv_image = holder.getView(R.id.iv_image);
        iv_image.setOriginalSize(1, 1);
        if (holder.getLayoutPosition() == mData.size()-1 && isAdded) {  // 最后一个，显示加号图片
            // The tile has no image to remove, so its delete icon is hidden.
            holder.setVisible(R.id.iv_delete_image, false);
            Glide.with(mContext).load(R.drawable.add_pictures).into(iv_image);
        } else {
            holder.setVisible(R.id.iv_delete_image, true);
            GlideApp.with(mContext).load(item.path)
                    .placeholder(R.drawable.ic_default_placeholder)
                    .into(iv_image);
        }
        // Registered on every row; on the tile the icon is hidden, so only image rows show a
        // tappable delete icon.
        holder.addOnClickListener(R.id.iv_delete_image);
    }
}
