/*
 * Serves pages from a fragment array and optional title array set by callers. getItemPosition
 * matches fragments by identity, so a fragment missing from a newly set array reports
 * POSITION_NONE. A notifyDataSetChanged then drops its page and asks getItem again.
 */
package com.quavalin.medicine.ui.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager adapter over a fixed array of fragments with optional titles. After setFragmentPages and
 * notifyDataSetChanged the pages are rebuilt from the new fragments.
 */
public class BaseFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty so getCount is 0 before setFragmentPages is called.
     */
    private Fragment[] mFragments = new Fragment[0];
    private String[] mTitles;

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentPages(Fragment... fragments) {
        this.mFragments = fragments;
    }

    public void setPageTitles(String... titles) {
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < mFragments.length; i++) {
            // Identity match: a fragment still present in the current array reports its index
            // there, even if it moved.
            if (mFragments[i] == object) {
                return i;
            }
        }
        // Tells the pager the fragment is gone, so its page is removed and recreated from getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles give null, e.g. three fragments with two titles leaves the third page
        // untitled.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
