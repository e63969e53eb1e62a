/*
 * Declares the view and presenter contracts for the daily detail screen: the presenter loads one
 * record by id and drives the view through loading, data or error callbacks.
 */
package com.quavalin.medicine.presentation.daily;

import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface DailyDetailContract {

    interface View extends MvpBaseView {
        void showLoading();

        void setData(DailyDetail dailyDetail);

        void showError(String error);
    }

    interface Presenter extends MvpPresenter<DailyDetailContract.View> {
        void loadData(long id);
    }
}
