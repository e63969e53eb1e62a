/*
 * Contract between the store web screen and its presenter: the presenter reports login and logout
 * to the view and adds no methods of its own.
 */
package com.quavalin.medicine.presentation.mine;

import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface YouWebViewContract {
    interface View extends MvpBaseView {
        void loginSuccess(Token token);
        void loginOut();
    }

    interface Presenter extends MvpPresenter<View> {

    }
}
