/*
 * Opens the user agreement page in WebviewActivity.
 */
package com.quavalin.medicine.ui.activity;

import android.os.Bundle;

import com.quavalin.medicine.pref.C;
import com.quavalin.medicine.presentation.activity.WebviewActivity;

/**
 * 用户协议，由 WebviewActivity 显示
 */
public class AgreementActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras go onto the launching intent before super.onCreate so the base activity reads
        // this title and URL.
        getIntent().putExtra("title", "用户协议");
        getIntent().putExtra("url", C.USER_PROTOCOL);
        super.onCreate(savedInstanceState);
    }
}
