/*
 * Binds one health article to a list row: its image, loaded by Glide with a placeholder, plus its
 * label, title and creation time. A null item leaves the row's views as they were after any
 * previous bind.
 */
package com.quavalin.medicine.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.ArticleResponse;

/**
 * 健康资讯holder
 */
public class HealthInfoHolder extends BaseHolder<ArticleResponse.Key> {
    private ImageView iv_health;        // 资讯文章图片
    private TextView tv_health_mark;     // 资讯文章类型标签
    private TextView tv_health_title;    // 资讯文章标题
    private TextView tv_time;
    /**
     * The Activity is the context Glide uses, so image loads follow that Activity's lifecycle.
     */
    private Activity mContext;

    public HealthInfoHolder(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getLayout() {
        return R.layout.item_health_news;
    }

    @Override
    public void initView(View view) {
        iv_health = view.findViewById(R.id.iv_health);
        tv_health_mark = view.findViewById(R.id.tv_health_mark);
        tv_health_title = view.findViewById(R.id.tv_health_title);
        tv_time = view.findViewById(R.id.tv_time);
    }

    @Override
    public void setData(ArticleResponse.Key data, int size, int position) {
        if (data!=null) {
            loadImage(data.icon);
            tv_health_mark.setText(data.label);
            tv_health_title.setText(data.title);
            tv_time.setText(data.createTime);
        }
    }

    // 加载图片
    private void loadImage(String url) {
        // The placeholder shows in iv_health until the article image is loaded.
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.friends_sends_pictures_no)
                .into(iv_health);
    }

}
