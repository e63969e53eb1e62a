/*
 * Activity whose only shown behaviour is creating a SkinProblemTestPresenter for the MVP base
 * class.
 */
package com.quavalin.medicine.presentation.skin;

import android.support.annotation.NonNull;

import com.quavalin.medicine.mvp.MvpBaseActivity;

public class SkinProblemTestActivity extends MvpBaseActivity<SkinProblemTestContract.Presenter>
        implements SkinProblemTestContract.View {

    @NonNull
    @Override
    public SkinProblemTestContract.Presenter createPresenter() {
        return new SkinProblemTestPresenter();
    }
}
