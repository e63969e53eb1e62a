/*
 * Abstract activity base that runs create and then initView from onCreate after the framework
 * setup, and handles clicks with an empty method that subclasses override.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		create(savedInstanceState);
		initView();
	}

	protected abstract void create(Bundle savedInstanceState);
	protected abstract void initView();

	@Override
	public void onClick(View v) {

	}

}
