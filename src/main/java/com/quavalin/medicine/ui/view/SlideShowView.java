/*
 * Banner carousel filled from BannerBean.BannerInfo items: the constructor installs the per-page
 * callback, and startPlay() passes the list to BannerPager.setData(), which builds the pages, the
 * dots and auto-scrolling.
 */
package com.quavalin.medicine.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.pictureload.PictureLoadHelper;
import com.quavalin.medicine.resultbean.BannerBean;
import com.quavalin.medicine.ui.widget.BannerPager;

import java.util.List;

/**
 * 首页广告轮播：BannerPager 上按 BannerInfo 的图片地址加载
 */
public class SlideShowView extends BannerPager {

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageSelectedListener(new OnItemInstantiateListener() {
            @Override
            public void onItemInstantiate(ImageView imageView, Object data, int position) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each data item is cast to BannerInfo, so the list must contain only that type;
                // R.drawable.banner1 is passed for both drawable arguments.
                PictureLoadHelper.getInstance().loadURL(getContext(), imageView,
                        ((BannerBean.BannerInfo) data).imageURL, R.drawable.banner1, R.drawable.banner1);
            }
        });
    }

    public void startPlay(List<BannerBean.BannerInfo> infos) {
        setData(infos);
    }
}
