/*
 * Gives each activity a presenter that lives from onCreate to onDestroy, plus a hook that fires
 * once when the window first gains focus.
 */
package com.quavalin.medicine.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quavalin.medicine.base.BaseRxSuperActivity;
import com.quavalin.medicine.utils.ToastUtil;

/**
 * MVP 界面基类：onCreate 时创建 presenter 并绑定本界面，销毁时解绑并 destroy；start 由子类调用
 */
public abstract class MvpBaseActivity<P extends MvpPresenter> extends BaseRxSuperActivity implements MvpBaseView {

    private P mPresenter;
    private boolean isFirstFocus = true;

    @NonNull
    public abstract P createPresenter();

    /**
     * Null before onCreate has run.
     */
    public P getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so base-class setup is done before the presenter sees this
        // view.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detach comes before destroy and before super.onDestroy, so the presenter drops the view
        // while the activity is still alive.
        mPresenter.detachView();
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isFirstFocus makes this fire once per instance; later focus changes are ignored.
        if (hasFocus && isFirstFocus) {
            isFirstFocus = false;
            onWindowFocusFirstObtain();
        }
    }

    /**
     * 界面第一次获得焦点（布局已完成）
     */
    protected void onWindowFocusFirstObtain() {
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public Context provideContext() {
        return this;
    }
}
