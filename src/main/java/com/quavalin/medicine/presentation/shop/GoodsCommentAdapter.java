/*
 * Shows chosen photo paths as square thumbnails followed by an add slot, stored as the string form
 * of a drawable id, at the end of the list. Rows before the last get a delete button that removes
 * that entry; the last row opens a multi-photo picker whose result replaces the whole list. Every
 * change calls notifyDataSetChanged, so positions captured at bind time are renewed before the
 * next click.
 */
package com.quavalin.medicine.presentation.shop;

import android.view.View;
import android.widget.ImageView;

import com.ueueo.photopicker.PhotoPicker;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.ShoppingCartItem;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.RatioImageView;
import com.quavalin.medicine.ui.widget.shop.AnimShopButton;
import com.quavalin.medicine.utils.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends CommonAdapter<String> {

    int size = 1;

    private ShoppingCartAdapter.OnAddDelListener listener;

    public GoodsCommentAdapter(List<String> data) {
        super(R.layout.adapter_item_choose_image, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, String item) {
        RatioImageView imageView = (RatioImageView) holder.getView(R.id.iv_imageview);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);

        // A 1:1 ratio keeps each cell square.
        imageView.setOriginalSize(1,1);
        // Captured once per bind; the delete listener relies on it, which holds only because each
        // removal or pick rebinds all rows.
        final int position = holder.getLayoutPosition();
        // Every row first loads its entry as a file; the add slot then loads its drawable over it.
        GlideApp.with(mContext).load(new File(item)).dontAnimate().centerCrop().thumbnail(0.5f)
                .override(200, 200).into(imageView);
        // Only rows before the last are photos: with [a, b, marker], rows 0 and 1 get delete
        // buttons and row 2 is the add slot, and a single-entry list has only the add slot.
        if (position < getData().size() - 1 && getData().size() != 1) {
            GlideApp.with(mContext).load(new File(item)).dontAnimate().centerCrop().thumbnail(0.5f)
                    .override(200, 200).into(imageView);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing by index shifts later entries up by one.
                    getData().remove(position);
                    if(position == 9){
                        getData().add(String.valueOf(R.drawable.add_pictures));
                        size = getData().size();
                    }
                    notifyDataSetChanged();
                }
            });
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
            GlideApp.with(mContext).load(R.drawable.add_pictures).dontAnimate().centerCrop().thumbnail(0.5f)
                    .override(200, 200).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picker opens only from the add slot, where delete is hidden. It allows 9
                    // choices, starts from the current paths without the add marker, and its result
                    // replaces all entries, with the marker added back as the last one.
                    if (iv_delete.getVisibility() == View.GONE){
                        PhotoPicker.multipleChoice(mContext, true, 9,new ArrayList<>(getData().subList(0, getData().size() - 1)),
                                new PhotoPicker.OnMultipleChoiceListener() {
                            @Override
                            public void onMultipleChosed(ArrayList<String> pathList) {

                                getData().clear();
                                getData().addAll(pathList);
                                getData().add(String.valueOf(R.drawable.add_pictures));
                                notifyDataSetChanged();
                            }
                        });

                    }
                }
            });
        }
    }

    public void setOnAddDelListener(ShoppingCartAdapter.OnAddDelListener listener) {
        this.listener = listener;
    }

    /**
     * Add and delete click callbacks, each given the holder, a cart item and its count button,
     * returning a boolean.
     */
    public interface OnAddDelListener {
        boolean onAddClick(CommonViewHolder holder, ShoppingCartItem item, AnimShopButton itemCount);

        boolean onDelClick(CommonViewHolder holder, ShoppingCartItem item, AnimShopButton itemCount);
    }
}
