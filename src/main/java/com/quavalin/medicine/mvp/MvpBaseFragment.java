/*
 * Couples a presenter to the fragment's view lifetime and merges ViewPager visibility hints and
 * show/hide changes into onShow and onHide.
 */
package com.quavalin.medicine.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quavalin.medicine.utils.ToastUtil;

/**
 * MVP Fragment 基类：视图创建后创建 presenter 并绑定，视图销毁时解绑并 destroy。
 * 对用户可见时回调 onShow（ViewPager 切换、show/hide），不可见时回调 onHide
 */
public abstract class MvpBaseFragment<P extends MvpPresenter> extends Fragment implements MvpBaseView {

    private P mPresenter;
    /**
     * True only between onViewCreated and onDestroyView; guards visibility callbacks that arrive
     * while no view exists.
     */
    private boolean mViewCreated;

    @NonNull
    public abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made for every view, so a fragment whose view is rebuilt, for example
        // on return from the back stack, gets a fresh one.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        mViewCreated = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the first display: a ViewPager may set the hint before the view exists, and the
        // guard in setUserVisibleHint then skips it.
        if (getUserVisibleHint() && !isHidden()) {
            onShow(mViewCreated);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mViewCreated) {
            if (isVisibleToUser) {
                onShow(mViewCreated);
            } else {
                onHide();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mViewCreated) {
            if (hidden) {
                onHide();
            } else {
                onShow(mViewCreated);
            }
        }
    }

    /**
     * @param isViewCreated 视图已创建：视图创建后的每次显示都为 true
     */
    public void onShow(boolean isViewCreated) {
    }

    public void onHide() {
    }

    /**
     * 给 root 里这些 id 的控件设置同一个点击监听
     */
    protected void bindOnClickLister(View root, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            // Each id must exist in root; for a missing one findViewById returns null and this
            // throws NullPointerException.
            root.findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so hint or hidden changes after this point no longer reach onShow or
        // onHide.
        mViewCreated = false;
        mPresenter.detachView();
        mPresenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public Context provideContext() {
        // getContext returns null while the fragment is not attached.
        return getContext();
    }
}
