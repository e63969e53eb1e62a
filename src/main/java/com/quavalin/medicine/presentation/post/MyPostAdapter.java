/*
 * Binds one post to each list row: the read, comment and support counts, the text, the creation
 * time formatted from milliseconds, and the first image if there is one.
 */
package com.quavalin.medicine.presentation.post;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Post;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.TimeUtil;

import java.util.List;

public class MyPostAdapter extends CommonAdapter<Post> {
    public MyPostAdapter(List<Post> data) {
        super(R.layout.list_item_mypost, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Post item) {

        helper.setText(R.id.tv_browse_num, String.valueOf(item.getReadCount()))
                .setText(R.id.tv_comment_num, String.valueOf(item.getCommentCount()))
                .setText(R.id.tv_commend_num, String.valueOf(item.getSupportCount()))
                .setText(R.id.tv_describe, item.getContent())
                .setText(R.id.tv_date, TimeUtil.getYMDHMWithMillisecond(item.getCreateAt()));
        List<String> images = item.getImages();
        ImageView view = helper.getView(R.id.imageView);
        // Visibility is set in both branches because rows are recycled; without the GONE branch, a
        // row reused for a post without images would still show the previous post's picture.
        if (images != null&&images.size()>0) {
            view.setVisibility(View.VISIBLE);
            // Only the first image is shown, and a plain colour drawable fills the view while it
            // loads.
            GlideApp.with(mContext)
                    .load(images.get(0))
                    .placeholder(new ColorDrawable(ContextCompat.getColor(mContext, R.color.colorPictureDefault)))
                    .into(view);
        }else {
            view.setVisibility(View.GONE);
        }
    }

}
