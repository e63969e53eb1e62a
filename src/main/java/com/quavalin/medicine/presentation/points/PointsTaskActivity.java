/*
 * Hosts the daily-task list by building its layout in code. A vertical LinearLayout holds the
 * status-bar view, the toolbar view and a one-pixel divider. PointsTaskFragment is then placed
 * into that same layout.
 */
package com.quavalin.medicine.presentation.points;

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
 * 今日任务
 */
public class PointsTaskActivity extends BaseSuperActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout linearLayout = new LinearLayout(this);
		// The fragment transaction below targets this id, so it must be set on the container
		// first.
		linearLayout.setId(R.id.content_view);
		linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrounding));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Passing the parent with attachToRoot false gives the inflated view LinearLayout params,
		// while addView does the attaching.
		linearLayout.addView(LayoutInflater.from(this).inflate(R.layout.view_state_bar, linearLayout, false));
		linearLayout.addView(LayoutInflater.from(this).inflate(R.layout.view_toolbar_title, linearLayout, false));
		View divider = new View(this);
		divider.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDividerActionBar));
		// The height of 1 is in raw pixels, because LayoutParams takes pixel sizes.
		divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		linearLayout.addView(divider);
		setContentView(linearLayout);
		// Runs after setContentView, because the ids it is given exist only in the installed
		// layout.
		new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("今日任务").canBack(true).build();
		// The fragment's view goes into content_view as a child after the bars already added.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_view, PointsTaskFragment.newInstance())
				.commit();
	}

}
