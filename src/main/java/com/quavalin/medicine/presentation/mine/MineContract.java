/*
 * Pairs the personal-center view, which shows a MineDateBean and exposes loginOut, with a
 * presenter that exposes loadContent.
 */
package com.quavalin.medicine.presentation.mine;

import com.quavalin.medicine.data.model.MineDateBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface MineContract {
    interface View extends MvpBaseView {
        void setContent(MineDateBean data);

        void loginOut();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadContent();

    }
}
