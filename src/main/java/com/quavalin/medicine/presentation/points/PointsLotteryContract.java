package com.quavalin.medicine.presentation.points;

import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

/**
 * Neither interface adds methods to the MVP base contracts.
 */
public interface PointsLotteryContract {
    interface View extends MvpBaseView {

    }

    interface Presenter extends MvpPresenter<View> {

    }
}
