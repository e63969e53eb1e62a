/*
 * Binds one news article into a row: title, description and an image that Glide loads into
 * iv_health with a placeholder. The context given at construction is the one Glide uses.
 */
package com.quavalin.medicine.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.ArticleResponse;

/**
 * 资讯信息
 */
public class HotNewsHolder extends BaseHolder<ArticleResponse.Key> {
    private ImageView iv_health;            // 图片
    private TextView tv_hot_title;          // 标题
    private TextView tv_hot_content;        // 内容
    private Context mContext;

    public HotNewsHolder(Context context) {
        this.mContext = context;
    }

    @Override
    public int getLayout() {
        return R.layout.item_hotnews_new;
    }

    @Override
    public void initView(View view) {
        iv_health = view.findViewById(R.id.iv_health);
        tv_hot_title = view.findViewById(R.id.tv_hot_title);
        tv_hot_content = view.findViewById(R.id.tv_hot_content);
    }

    @Override
    public void setData(ArticleResponse.Key data, int size, int position) {
        // There is no null check here, unlike HealthInfoHolder, so the item must be non-null.
        tv_hot_title.setText(data.title);
        tv_hot_content.setText(data.description);
        loadeImage(data.icon);
    }

    // 设置图片
    private void loadeImage(String url){
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.friends_sends_pictures_no)
                .into(iv_health);
    }
}
