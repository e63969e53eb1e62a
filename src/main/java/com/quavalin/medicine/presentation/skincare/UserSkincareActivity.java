/*
 * Hosts the user's skincare archive screen. The layout is built in code as a vertical LinearLayout
 * holding the state bar, the toolbar and a 1px divider. That root gets the content_view id, and
 * UserSkincareFragment is put into it below those views. The discovery id passed to newIntent is
 * read back from the intent and handed to the fragment.
 */
package com.quavalin.medicine.presentation.skincare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseSuperActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

/**
 * desc: 用户档案
 */

public class UserSkincareActivity extends BaseSuperActivity {

    /**
     * Extra key that carries the discovery id from newIntent to onCreate.
     */
    private static final String K_DISCOVERY_ID = "discovery_id";

    /**
     * Building the intent here keeps the extra key private and the id typed as long.
     */
    public static Intent newIntent(Context context, long discoveryId) {
        Intent intent = new Intent(context, UserSkincareActivity.class);
        intent.putExtra(K_DISCOVERY_ID, discoveryId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout llRoot = new LinearLayout(this);

        // The root itself is the fragment container, so the fragment's view is added after the
        // state bar, toolbar and divider already in it.
        llRoot.setId(R.id.content_view);
        {
            llRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrounding));
            llRoot.setOrientation(LinearLayout.VERTICAL);
            {
                llRoot.addView(LayoutInflater.from(this).inflate(R.layout.view_state_bar, llRoot, false));
                llRoot.addView(LayoutInflater.from(this).inflate(R.layout.view_toolbar_title, llRoot, false));

                View dividerView = new View(this);
                dividerView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDividerActionBar));
                dividerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                llRoot.addView(dividerView);
            }
        }

        setContentView(llRoot);

        // Runs after setContentView so the toolbar and title view inflated above can be found by
        // their ids.
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("护肤档案")
                .canBack(true)
                .build();

        // If the extra is missing, the id defaults to 0.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, UserSkincareFragment.newInstance(
                getIntent().getLongExtra(K_DISCOVERY_ID, 0), false)).commit();
    }

}
