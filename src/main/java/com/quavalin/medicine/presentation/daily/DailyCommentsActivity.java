/*
 * Hosts DailyCommentsFragment for one daily id beneath a status bar, toolbar and divider built in
 * code. newIntent stores the id under K_BUNDLE_DAILY_ID, and onCreate reads it back, with 0 as the
 * fallback, and passes it to the fragment.
 */
package com.quavalin.medicine.presentation.daily;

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

public class DailyCommentsActivity extends BaseSuperActivity {

    /**
     * newIntent writes this key and onCreate reads it; the fragment keeps its own constant with
     * the same text for its arguments bundle.
     */
    private static final String K_BUNDLE_DAILY_ID = "daily_Id";

    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, DailyCommentsActivity.class);
        intent.putExtra(K_BUNDLE_DAILY_ID, id);
        return intent;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root gets the content_view id so the fragment transaction below can use it as its
        // container.
        LinearLayout contentView = new LinearLayout(this);
        contentView.setId(R.id.content_view);
        contentView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrounding));
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(LayoutInflater.from(this).inflate(R.layout.view_state_bar, contentView, false));
        contentView.addView(LayoutInflater.from(this).inflate(R.layout.view_toolbar_title, contentView, false));
        View divider = new View(this);
        divider.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDivider));
        // A full-width view 1 pixel high acts as the divider under the toolbar.
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        contentView.addView(divider);
        setContentView(contentView);
        new ToolbarHelper(this).canBack(true).title("\u8bc4\u8bba\u8be6\u60c5").build();
        // replace swaps only fragments in the container, so the status bar, toolbar and divider
        // stay and the fragment's view is added after them in the vertical layout.
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.content_view, DailyCommentsFragment.newInstance(getIntent().getLongExtra(K_BUNDLE_DAILY_ID, 0)))
                                   .commit();
    }
}
