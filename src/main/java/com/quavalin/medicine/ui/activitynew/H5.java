/*
 * Copies the H5_TITLE and URL extras into the title and url extras of the same intent, before
 * WebviewActivity's onCreate runs.
 */
package com.quavalin.medicine.ui.activitynew;

import android.content.Intent;
import android.os.Bundle;

import com.quavalin.medicine.presentation.activity.WebviewActivity;

/**
 * 网页：标题 H5_TITLE，地址 URL，由 WebviewActivity 显示
 */
public class H5 extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("title", intent.getStringExtra("H5_TITLE"));
        intent.putExtra("url", intent.getStringExtra("URL"));
        // The superclass runs last, so the rewritten extras are already in the intent when it
        // runs.
        super.onCreate(savedInstanceState);
    }
}
