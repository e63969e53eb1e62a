/*
 * Serves pager pages from a fixed list of fragments, one page per entry in list order.
 */
package com.quavalin.medicine.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页各 tab 的 Fragment 页
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mFragments;

	public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when its manager holds no fragment for that
		// position yet, so later edits to the list may not show.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
