/*
 * Hosts the skin test record list. It sets up a toolbar with a back button, then places a
 * SkinTestRecordFragment in the fl_container layout. On a fresh start it adds a new fragment;
 * after recreation it looks up the one the fragment manager restored.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class SkinTestRecordActivity extends AppCompatActivity {

    SkinTestRecordFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_test_record);
        new ToolbarHelper(this)
            .toolbar(R.id.toolbar)
            .titleView(R.id.toolbar_title)
            .title("测肤记录")
            .canBack(true)
            .build();

        // On restore the fragment manager has already re-added the fragment, so adding it here
        // again would stack two list fragments in the container.
        if (savedInstanceState != null) {
            fragment = (SkinTestRecordFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = SkinTestRecordFragment.newInstance();
        transaction.add(R.id.fl_container, fragment);
        transaction.commit();
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SkinTestRecordActivity.class);
        return intent;
    }
}
