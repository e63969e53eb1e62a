/*
 * Hosts the account safety fragment on a plain screen whose back icon closes it. initData swaps
 * PersonalInfoSafetyFragment into the fr_container frame, and no network data is loaded.
 */
package com.quavalin.medicine.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.fragment.advisoryfragment.PersonalInfoSafetyFragment;

public class PasswordChangeActivity extends com.quavalin.medicine.ui.base.BaseActivity {
	private ImageView back_iv;
	private FrameLayout fr_container;

	/**
	 * Only the back icon is wired up in initListener, so it is the only id this handler acts on.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		}
	}

	@Override
	protected void initListener() {
		back_iv.setOnClickListener(this);
	}

	@Override
	protected int setRootLayout() {
		return R.layout.activity_password_change;
	}

	@Override
	protected void fillDataFromNet() {

	}

	@Override
	protected void initData() {
		// Created with two empty arguments. Replace removes any fragment already in the container
		// before adding this one, so repeated calls never stack fragments.
		Fragment SafeFragment = PersonalInfoSafetyFragment.newInstance("", "");
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.fr_container, SafeFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void initView() {
		back_iv = (ImageView) findViewById(R.id.back_iv);
		fr_container = (FrameLayout) findViewById(R.id.fr_container);
	}
}
