/*
 * Declares how the mall list screen and its presenter talk to each other: the presenter fetches
 * banners for a position and the filter labels, and hands them back through setBanner and
 * setMallCondition.
 */
package com.quavalin.medicine.presentation.mall;

import com.quavalin.medicine.data.model.GoodsChooseLab;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface MallListContract {
    interface View extends MvpBaseView {

        void setBanner(List<JumpBean> bannerUrls);

        void setMallCondition(GoodsChooseLab tags);
    }

    interface Presenter extends MvpPresenter<View> {
        void getBanners(int bannerPosition);

        void queryMallCondition();
    }
}
