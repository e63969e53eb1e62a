/*
 * Feeds a grid of picked images and, while there is room for more, one extra add tile at the end.
 * The constructor and setNewData append an empty ImageItem when the count is below maxImgCount and
 * record that in isAdded. convert then draws the last position as the add_pictures icon and each
 * other position from the item's path.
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

public class ConsultationImagesAdapter extends CommonAdapter<ImageItem>{

    /**
     * True when the last entry of mData is the appended add tile rather than a real image.
     */
    private boolean isAdded;
    private int maxImgCount;

    public ConsultationImagesAdapter(List<ImageItem> data, int maxImgCount) {
        super(R.layout.list_item_publish_skincare_image, data);
        this.maxImgCount = maxImgCount;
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
            // The copy keeps the caller's list free of the extra tile; a null list is ignored and
            // the old data stays.
            List<ImageItem> list = new ArrayList<>(data);
            // With a limit of 9, four images become five entries with the tile last; nine images
            // get no tile.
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
        holder.setVisible(R.id.label_view, false);
        RatioImageView iv_image = holder.getView(R.id.iv_image);
        iv_image.setOriginalSize(1, 1);

        // Position and isAdded together pick out the tile, because a full list has a real image in
        // the last slot.
        if (holder.getLayoutPosition() == mData.size()-1 && isAdded) {
            holder.setVisible(R.id.label_view, false);
            Glide.with(mContext).load(R.drawable.add_pictures).into(iv_image);
        } else {
            GlideApp.with(mContext).load(item.path)
                    .placeholder(R.drawable.ic_default_placeholder)
                    .into(iv_image);
        }
    }
}
