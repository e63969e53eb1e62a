/*
 * Keeps a position-to-fragment map updated by the pager's create and destroy calls, so callers can
 * reach the live fragment of a page without knowing its tag. The abstract getItem is still left to
 * subclasses.
 */
package com.quavalin.medicine.ui.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentPagerAdapter that remembers the fragment shown at each position, see getFragment.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Only positions currently instantiated by the pager are present.
     */
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment already held by the FragmentManager, so the map
        // also fills after recreation.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass detaches it, so getFragment returns null for that position
        // from here on.
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Null while the page at position has not been created.
     */
    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }
}
