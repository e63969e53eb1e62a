/*
 * Base activity that sets up an immersive status bar whenever its content is set. It also offers
 * helpers that attach one click listener to several views found by id.
 */
package com.quavalin.medicine.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.quavalin.medicine.R;

/**
 * Activity 基类：沉浸式状态栏
 */
public class BaseSuperActivity extends AppCompatActivity {

    protected ImmersionBar mImmersionBar;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs on every content change, so each setContentView builds the bar again; subclasses
        // override initImmersionBar to style it differently.
        mImmersionBar = ImmersionBar.with(this);
        initImmersionBar(mImmersionBar);
    }

    /**
     * 布局里有 state_bar 时用它占住状态栏的位置，子类可改写
     */
    protected void initImmersionBar(ImmersionBar immersionBar) {
        // By default, layouts without a state_bar view leave the bar unconfigured.
        if (findViewById(R.id.state_bar) != null) {
            immersionBar.statusBarView(R.id.state_bar)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    /**
     * 给界面上这些 id 的控件设置同一个点击监听
     */
    protected void bindOnClickLister(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            // Every id must exist in the current layout; for a missing one findViewById returns
            // null and the call throws.
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * 给 root 里这些 id 的控件设置同一个点击监听
     */
    protected void bindOnClickLister(View root, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            root.findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        // Null if content was never set, so the bar is released only when one was built.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }
}
