/*
 * Declares the lottery page contract: the presenter finds a lottery address, and the view opens it
 * through loadUrl.
 */
package com.quavalin.medicine.presentation.points;

import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

/**
 * 积分抽奖
 */
public interface PointsLotteryContract {
    interface View extends MvpBaseView {
        void loadUrl(String url);
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * 没有抽奖地址时从签到数据里取
         */
        void loadLuckUrl();
    }
}
