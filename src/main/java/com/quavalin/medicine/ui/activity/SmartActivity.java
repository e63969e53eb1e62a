/*
 * Hosts the smart navigation screen: onCreate inflates activity_smart and replaces the smart_ll
 * container with a SmartNavigationFragment created by newInstance(false).
 */
package com.quavalin.medicine.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.fragment.SmartNavigationFragment;

public class SmartActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart);
        initView();
    }

    private void initView() {
        FragmentManager fm =getSupportFragmentManager();
        FragmentTransaction transation = fm.beginTransaction();
        SmartNavigationFragment fragment = SmartNavigationFragment.newInstance(false);
        // Runs on every onCreate, including recreation after a restore, so any fragment restored
        // into smart_ll is swapped for a fresh one.
        transation.replace(R.id.smart_ll, fragment).commit();
    }
}
