/*
 * Binds each Article to a home-page list row: it loads a resized cover image, fills in the title,
 * read count and description, and opens the article's URL in a web view on tap. The first data row
 * gets its own look, with a flag, a divider, a top margin and no top padding. Rows are recycled,
 * so each bind sets both the first-row values and the ordinary-row values.
 */
package com.quavalin.medicine.presentation.home;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.Article;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

/**
 * 首页文章列表
 *
 */

public class HomeArticleListAdapter extends CommonAdapter<Article> {

    public HomeArticleListAdapter(List<Article> data) {
        super(R.layout.list_item_home_article, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Article item) {
        ImageView imageView = helper.getView(R.id.iv_image_article);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The header count is subtracted so the first data row is 0 even when headers sit above
        // it. With one header, adapter position 1 becomes 0.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        boolean isFirst = position == 0;
        helper.setVisible(R.id.layout_home_article_flag, isFirst);
        helper.setVisible(R.id.divider_home_article, isFirst);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        int padding = DensityUtil.dp2px(mContext, 10);
        // Both branches set the margin and the padding, because a recycled view may still carry
        // the other row style.
        if (isFirst) {
            params.topMargin = DensityUtil.dp2px(mContext, 10);
            helper.itemView.setPadding(padding, 0, padding, padding);
        } else {
            params.topMargin = 0;
            helper.itemView.setPadding(padding, padding, padding, padding);
        }
        // The layout params were changed in place, so a relayout is requested for the new top
        // margin to take effect.
        helper.itemView.requestLayout();
        GlideApp.with(imageView.getContext())
                .load(QiniuAction.scaleUrl(item.getCover(), 0, 123))
                .placeholder(R.drawable.ic_default_placeholder)
                .into(imageView);
        helper.setText(R.id.tv_title_article, item.getTitle())
                .setText(R.id.tv_read_count, String.valueOf(item.getClicks()))
                .setText(R.id.tv_description_article, item.getDescription());
        // A null or empty description hides its view instead of leaving an empty text line in the
        // row.
        helper.setVisible(R.id.tv_description_article, !TextUtils.isEmpty(item.getDescription()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showWebviewActivity(mContext, item.getTitle(), item.getUrl(), true);
            }
        });


    }

}
