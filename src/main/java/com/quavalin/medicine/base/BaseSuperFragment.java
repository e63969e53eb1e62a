/*
 * Base fragment that sends two ways of being hidden into one onHide hook: a false visible hint
 * once the view exists, and a hide through the fragment manager. No matching show hook is called
 * here.
 */
package com.quavalin.medicine.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 基类：对用户不可见时（ViewPager 切走、hide）回调 onHide
 */
public class BaseSuperFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check skips the visible hint that a pager adapter can set before the view is
        // created.
        if (!isVisibleToUser && getView() != null) {
            onHide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
        }
    }

    /**
     * Empty by default; subclasses override it.
     */
    public void onHide() {
    }

    /**
     * 给 root 里这些 id 的控件设置同一个点击监听
     */
    protected void bindOnClickLister(View root, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            root.findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * 给这些控件设置同一个点击监听
     */
    protected void bindOnClickLister(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
