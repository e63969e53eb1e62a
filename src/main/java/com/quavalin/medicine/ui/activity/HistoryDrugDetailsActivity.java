/*
 * Past-medication screen that only inflates the history_drug_details layout when created.
 */
package com.quavalin.medicine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.quavalin.medicine.R;

/**
 * 既往用药
 */
public class HistoryDrugDetailsActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_drug_details);
	}
}
