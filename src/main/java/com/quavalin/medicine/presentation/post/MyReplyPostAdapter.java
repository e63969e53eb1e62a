/*
 * Binds one of the user's reply comments to each row: the content of the article replied to, the
 * reply text and time, the reply author's avatar and the article's first image.
 */
package com.quavalin.medicine.presentation.post;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.TimeUtil;

import java.util.List;

public class MyReplyPostAdapter extends CommonAdapter<QAComment> {

    public MyReplyPostAdapter(List<QAComment> data) {
        super(R.layout.adapter_my_reply, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, QAComment item) {

        // Every item must carry an article, because it is dereferenced here and below without a
        // check.
        ArticleInfo article = item.getArticle();
        helper.setText(R.id.tv_author_content, String.valueOf(article.getContent()))
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, TimeUtil.getYMDHMWithMillisecond(item.getPublishTime()));

        ImageView headIcon = helper.getView(R.id.iv_qa_info_head);
        ImageView contentIcon = helper.getView(R.id.iv_icon);
        if (item.getAuthor() != null) {
            GlideApp.with(mContext)
                    .load(item.getAuthor().getFigureURL())
                    .dontAnimate()
                    .placeholder(R.drawable.qa_head)
                    .into(headIcon);
        } else {
            // Clearing first cancels any load still pending for this recycled view, so that load
            // cannot overwrite the default head image set next.
            GlideApp.with(mContext).clear(headIcon);
            headIcon.setImageResource(R.drawable.qa_head);
        }
        // The first image is loaded with the default image as its placeholder; rows without images
        // get the plain colour drawable as their placeholder instead.
        if (article.getImages() != null && article.getImages().size() > 0) {
            GlideApp.with(mContext)
                    .load(article.getImages().get(0))
                    .dontAnimate()
                    .placeholder(R.drawable.default_image)
                    .into(contentIcon);
        } else {
            GlideApp.with(mContext)
                    .load("")
                    .placeholder(new ColorDrawable(ContextCompat.getColor(mContext, R.color.colorPictureDefault)))
                    .into(contentIcon);
        }

    }

}
