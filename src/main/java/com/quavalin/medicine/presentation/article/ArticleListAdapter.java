/*
 * Binds Article items to one of two row layouts in a multi-item list adapter. The constructor maps
 * view type 1 to a layout with a doctor section and view type 0 to a plain layout. convert fills
 * the doctor section only for type 1 rows. It then fills the date, title, read count, description
 * and a cropped cover image for every row.
 */
package com.quavalin.medicine.presentation.article;

import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.Article;
import com.quavalin.medicine.ui.helper.CommonMultiItemAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideUtils;
import com.quavalin.medicine.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文章列表 adapter
 */

public class ArticleListAdapter extends CommonMultiItemAdapter<Article> {

    public ArticleListAdapter(List<Article> data) {
        super(data);
        // 1: 顶部带医生信息的样式, 0: 普通样式
        addItemType(1, R.layout.list_item_article_top);
        addItemType(0, R.layout.list_item_article);
    }

    @Override
    protected void convert(CommonViewHolder helper, Article item) {
        // The view type decides which layout the holder inflated, so only type 1 rows have doctor
        // views to fill.
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_doctor_name, StringUtil.joinString(item.getDoctorName(), " ", item.getDoctorName()))
                    .setText(R.id.tv_doctor_desc, item.getAbstractStr());
            // The figure URL is passed through QiniuAction.centerCropUrl with a 40 by 40 size
            // before it is loaded into the doctor header view.
            String doctorUrl = QiniuAction.centerCropUrl(item.getFigureUrl(), 40, 40);
            GlideUtils.setDoctorHeader(mContext, doctorUrl, (ImageView) helper.getView(R.id.iv_doctor_header));
        }
        // A new formatter is built on each bind. createTime goes to new Date as milliseconds since
        // the epoch and prints as year-month-day in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
        helper.setText(R.id.tv_time, sdf.format(new Date(item.getCreateTime())))
                .setText(R.id.tv_title_article, item.getTitle())
                .setText(R.id.tv_read_count, String.valueOf(item.getClicks()))
                .setText(R.id.tv_description_article, item.getDescription());
        // The cover is requested through the same crop helper at 200 by 84.
        String coverUrl = QiniuAction.centerCropUrl(item.getCover(), 200, 84);
        GlideUtils.loadImgaeNoPlace(mContext, coverUrl, (ImageView) helper.getView(R.id.iv_image_article));
    }
}
