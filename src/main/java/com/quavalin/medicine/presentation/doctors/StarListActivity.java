/*
 * Hosts the star interview list: onCreate sets the layout, builds the toolbar with a title and a
 * back button, and places a new StarListFragment into fl_container.
 */
package com.quavalin.medicine.presentation.doctors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class StarListActivity extends AppCompatActivity {

    StarListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_list);
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("明星专访")
                .canBack(true)
                .build();
        // replace swaps out whatever sits in fl_container, so each onCreate, including after
        // recreation, shows a fresh fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = StarListFragment.newInstance();
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
    }

    /**
     * 获取跳转intent
     */
    public static Intent newIntent(Context context) {
        // The intent carries no extras; the screen needs no arguments.
        return new Intent(context, StarListActivity.class);
    }


}
