/*
 * Shows the images picked for a skincare diary post and, while fewer than maxImgCount are present,
 * appends one empty ImageItem as an add-picture slot. The constructor and setNewData both decide
 * whether that slot exists and record the decision in isAdded. convert reads isAdded to draw the
 * add-picture drawable in the last position instead of loading a photo.
 */
package com.quavalin.medicine.presentation.skincare;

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

public class PublishSkincareImagesAdapter extends CommonAdapter<ImageItem> {

    /**
     * True when the last list entry is the extra add slot rather than a picked image.
     */
    private boolean isAdded;
    private int maxImgCount;

    public PublishSkincareImagesAdapter(List<ImageItem> data, int maxImgCount) {
        super(R.layout.list_item_publish_skincare_image, data);
        this.maxImgCount = maxImgCount;
        // 如果数据个数不足 maxImgCount， 就手动添加一个空数据作为添加按钮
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
            // Copying means the extra slot never lands in the caller's list. With maxImgCount 9
            // and 3 images the adapter shows 4 cells; with 9 images it shows no slot.
            data = new ArrayList<>(data);
            // 如果数据个数不足 maxImgCount， 就手动添加一个空数据作为添加按钮
            if (data.size() < maxImgCount) {
                data.add(new ImageItem());
                isAdded = true;
            } else {
                isAdded = false;
            }
            super.setNewData(data);
        }
    }

    @Override
    protected void convert(CommonViewHolder holder, ImageItem item) {
        if (holder.getLayoutPosition() == 0) {
            holder.setVisible(R.id.label_view, true);
        } else {
            holder.setVisible(R.id.label_view, false);
        }

        RatioImageView imageView = (RatioImageView) holder.getView(R.id.iv_image);
        imageView.setOriginalSize(1, 1);

        // 如果position 是最后一个且 isAdded为true， 就表示需要展示一张 填充图片
        if (holder.getLayoutPosition() == mData.size() - 1 && isAdded) {
            holder.setVisible(R.id.label_view, false);
            Glide.with(mContext)
                    .load(R.drawable.add_pictures)
                    .into(imageView);
        } else {
            GlideApp.with(mContext)
                    .load(item.path)
                    .placeholder(R.drawable.ic_default_placeholder)
                    .into(imageView);
        }
    }
}
