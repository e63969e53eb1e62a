/*
 * Defines the sign-in screen contract. The presenter's loadData fetches the record, and the view's
 * setters receive day counts, reward rules, signed-in timestamps and the lottery address.
 */
package com.quavalin.medicine.presentation.points;

import com.quavalin.medicine.data.model.PointsSignInData;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

/**
 * sign in
 * 签到
 */
public interface PointsSignInContract {

    interface View extends MvpBaseView {
        void setDayCount(int continuousDay, int totalSignInDay);

        void setSignRule(List<PointsSignInData.SignRuleBean> signRule);

        void setSignInTimeMillis(List<Long> timeMillis);

        void setLuckUrl(String luckUrl);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData();
    }

}
