/*
 * Pairs a view that shows a list of JumpBean banners with a presenter that loads banners for a
 * given sort value.
 */
package com.quavalin.medicine.presentation.find;

import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface DiscoverContract {
    interface View extends MvpBaseView {
        void setBanner(List<JumpBean> beans);
    }

    interface Presenter extends MvpPresenter<View> {
        void getBanners(int sort);
    }
}
