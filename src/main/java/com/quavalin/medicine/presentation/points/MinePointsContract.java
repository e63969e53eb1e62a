/*
 * Declares empty view and presenter roles for the points screen, so both carry only the base MVP
 * methods.
 */
package com.quavalin.medicine.presentation.points;

import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

/**
 * mine points
 * 我的积分
 */
public interface MinePointsContract {

    interface View extends MvpBaseView {

    }

    interface Presenter extends MvpPresenter<View> {

    }

}
