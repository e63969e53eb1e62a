/*
 * Presenter for the splash view that adds nothing beyond the AbsLoadDataPresenter constructor.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.presentation.view.SplashView;

public class SplashPresenter extends AbsLoadDataPresenter<SplashView> {

    public SplashPresenter(SplashView view) {
        super(view);
    }
}
