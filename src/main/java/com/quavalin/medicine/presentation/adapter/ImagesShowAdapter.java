/*
 * Displays a list of image address strings as thumbnails, each loaded from the address that
 * QiniuAction.centerCropUrl returns for 100 by 100.
 */
package com.quavalin.medicine.presentation.adapter;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.RatioImageView;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

public class ImagesShowAdapter extends CommonAdapter<String> {

    private boolean isAdded;
    private int maxImgCount;

    public ImagesShowAdapter(List<String> data) {
        super(R.layout.item_image_show, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, String item) {
        RatioImageView iv_image = holder.getView(R.id.iv_image);
        iv_image.setOriginalSize(1, 1);

        // Asks for the 100 by 100 version of the address and crops it to fill. It skips the fade
        // so recycled cells swap images at once, and it shows a placeholder while loading.
        GlideApp.with(mContext)
                .load(QiniuAction.centerCropUrl(item,100,100))
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_default_placeholder)
                .into(iv_image);
    }
}
