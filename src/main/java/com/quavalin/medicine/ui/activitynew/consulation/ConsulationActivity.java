/*
 * Consultation screen built on the base class's view–presenter pattern. initPresenter supplies a
 * ConsulationPresent bound to this activity as its IConsulationView, and init passes the Intent
 * that started the activity to that presenter through priseIntent, so reading the intent's extras
 * is left to the presenter.
 */
package com.quavalin.medicine.ui.activitynew.consulation;

import android.view.View;

import com.quavalin.medicine.base.BasePresenterActivity;

public class ConsulationActivity extends BasePresenterActivity<IConsulationBusiness>implements IConsulationView {
    @Override
    public IConsulationBusiness initPresenter() {
        return new ConsulationPresent(this);
    }

    @Override
    public void init() {
        mBasePresenter.priseIntent(getIntent());
    }

    @Override
    public void initView() {

    }

    @Override
    public void fillFromNet() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int setRootView() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadStart() {

    }

    @Override
    public void loadComplete() {

    }
}
