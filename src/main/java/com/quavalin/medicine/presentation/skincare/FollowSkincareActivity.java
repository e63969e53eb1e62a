/*
 * Shows a list of followed records by building its layout in code and placing a FindListFragment
 * in it. The vertical root gets the id content_view and holds a status bar view, the toolbar and a
 * one-pixel divider.
 */
package com.quavalin.medicine.presentation.skincare;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseSuperActivity;
import com.quavalin.medicine.presentation.find.FindListFragment;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class FollowSkincareActivity extends BaseSuperActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(this);
        // The fragment transaction targets this id, so the fragment's view is added to this layout
        // after the divider.
        linearLayout.setId(R.id.content_view);
        linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrounding));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(LayoutInflater.from(this).inflate(R.layout.view_state_bar, linearLayout, false));
        linearLayout.addView(LayoutInflater.from(this).inflate(R.layout.view_toolbar_title, linearLayout, false));


        View lineView = new View(this);
        lineView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDividerActionBar));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineView.setLayoutParams(params);
        linearLayout.addView(lineView);
        setContentView(linearLayout);

        // Runs after setContentView so that R.id.toolbar can be found among the built views.
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("关注的档案").canBack(true).build();
        // The replace runs on every onCreate, so after recreation a restored fragment is swapped
        // for a new one. The value 2 is passed to FindListFragment unchanged.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view,
                FindListFragment.newInstance(2)).commit();
    }


}
