/*
 * Declares the view and presenter contract: the view shows MineDateBean content and handles
 * logout, and the presenter loads that content.
 */
package com.quavalin.medicine.presentation.mine;

import com.quavalin.medicine.data.model.MineDateBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface YouShopContract {
    interface View extends MvpBaseView {
        void setContent(MineDateBean data);

        void loginOut();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadContent();
    }
}
