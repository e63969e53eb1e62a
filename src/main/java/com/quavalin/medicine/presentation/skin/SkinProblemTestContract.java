/*
 * Declares empty view and presenter interfaces that only inherit the base MVP contracts.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface SkinProblemTestContract {

    interface View extends MvpBaseView {

    }

    interface Presenter extends MvpPresenter<View> {

    }
}
