/*
 * Collects toolbar settings through chained setters that each return this; build() then applies
 * them in one pass and returns a ToolbarHolder carrying the found Toolbar and title TextView.
 * build() makes the Toolbar the support action bar and sends the title either to the custom title
 * view or to the action bar. It then wires the navigation icon and the back click. Read the views
 * from the returned holder, because build() fills the holder's fields and leaves this helper's own
 * toolbar and titleView unset.
 */
package com.quavalin.medicine.ui.helper;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;

/**
 * Sets up the activity's Toolbar as its action bar. The views are looked up at build(), so it runs
 * after setContentView. Ids default to R.id.toolbar and R.id.toolbar_title (view_toolbar_title).
 */
public class ToolbarHelper {

    private final AppCompatActivity mActivity;
    private int mToolbarId = R.id.toolbar;
    private int mTitleViewId = R.id.toolbar_title;
    private CharSequence mTitle;
    private boolean mCanBack;
    private Drawable mNavigationIcon;
    /**
     * Zero means no resource icon was given; a Drawable passed to the other navigationIcon
     * overload takes precedence over this.
     */
    private int mNavigationIconRes;
    public Toolbar toolbar;
    public TextView titleView;

    public ToolbarHelper(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    public ToolbarHelper toolbar(int toolbarId) {
        this.mToolbarId = toolbarId;
        return this;
    }

    public ToolbarHelper titleView(int titleViewId) {
        this.mTitleViewId = titleViewId;
        return this;
    }

    public ToolbarHelper title(CharSequence title) {
        this.mTitle = title;
        return this;
    }

    public ToolbarHelper canBack(boolean canBack) {
        this.mCanBack = canBack;
        return this;
    }

    public ToolbarHelper navigationIcon(int resId) {
        this.mNavigationIconRes = resId;
        return this;
    }

    public ToolbarHelper navigationIcon(Drawable drawable) {
        this.mNavigationIcon = drawable;
        return this;
    }

    public ToolbarHolder build() {
        ToolbarHolder holder = new ToolbarHolder(mActivity);
        holder.toolbar = (Toolbar) mActivity.findViewById(mToolbarId);
        holder.titleView = (TextView) mActivity.findViewById(mTitleViewId);
        // The Toolbar has to be the support action bar before getSupportActionBar() below can
        // return an ActionBar for it.
        mActivity.setSupportActionBar(holder.toolbar);
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (holder.titleView != null) {
            // 标题显示在自定义的 titleView 中
            actionBar.setDisplayShowTitleEnabled(false);
            if (mTitle != null) {
                holder.titleView.setText(mTitle);
            }
        } else if (mTitle != null) {
            actionBar.setTitle(mTitle);
        }
        actionBar.setDisplayHomeAsUpEnabled(mCanBack);
        if (mNavigationIcon != null) {
            holder.toolbar.setNavigationIcon(mNavigationIcon);
        } else if (mNavigationIconRes != 0) {
            holder.toolbar.setNavigationIcon(mNavigationIconRes);
        }
        // A navigation click reaches the activity's onBackPressed only when canBack is true; with
        // canBack false, any icon set above is shown but gets no listener here.
        if (mCanBack) {
            holder.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.onBackPressed();
                }
            });
        }
        return holder;
    }

    /**
     * build() 的结果，也可当作 ToolbarHelper 来持有
     */
    public static class ToolbarHolder extends ToolbarHelper {
        ToolbarHolder(AppCompatActivity activity) {
            super(activity);
        }
    }
}
