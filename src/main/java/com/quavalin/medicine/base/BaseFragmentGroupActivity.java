/*
 * Activity shell that hosts one fragment under the view_state_bar layout, a titled toolbar and a
 * one-pixel divider, all built in code. Subclasses supply the title and the fragment. onCreate
 * stacks the views in a vertical LinearLayout, sets up the toolbar with back navigation, and
 * places the fragment into that same container. The fragment's view is therefore added beneath the
 * divider.
 */
package com.quavalin.medicine.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

/**
 * 单独包含一个Fragment的Activity基类
 * Description:引入工具栏
 */
public abstract class BaseFragmentGroupActivity extends BaseSuperActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置ContentView
        LinearLayout contentView = new LinearLayout(this);
        // This id is what the fragment transaction below targets.
        contentView.setId(R.id.content_view);
        contentView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrounding));
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(LayoutInflater.from(this).inflate(R.layout.view_state_bar, contentView, false));
        contentView.addView(LayoutInflater.from(this).inflate(R.layout.view_toolbar_title, contentView, false));
        View divider=new View(this);
        divider.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDividerActionBar));
        // The height of 1 is in pixels, not dp.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
        contentView.addView(divider);
        setContentView(contentView);
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title(getToolbarTitle())
                .canBack(true).build();

        // Only added on first creation; after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_view, getFragment()).commit();
        }

    }

    /**
     * Read once in onCreate, after the toolbar views are inflated.
     */
    public abstract String getToolbarTitle();

    /**
     * Called only when there is no saved state, so it can return a new instance each time.
     */
    public abstract Fragment getFragment();

}
