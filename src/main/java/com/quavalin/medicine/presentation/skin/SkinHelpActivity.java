/*
 * Shows the fixed skin-test help layout under a toolbar with a title and back navigation;
 * newIntent builds the explicit intent that starts it.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class SkinHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_help);

        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .title("测肤帮助")
                .canBack(true)
                .build();
    }

    /**
     * Takes no extras, so the screen always shows the same content.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SkinHelpActivity.class);
    }
}
