/*
 * Gives one page per sub-disease fragment, titled with the matching SpecialDiseaseBean's name. The
 * two lists must line up index for index, and both are used as passed in, not copied.
 */
package com.quavalin.medicine.presentation.doctor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavalin.medicine.data.model.SpecialDiseaseBean;

import java.util.List;

/**
 * 每个子病种一页医生列表，页标题是病种名
 */
public class DoctorsByCategoryPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<SpecialDiseaseBean> mGroups;

    public DoctorsByCategoryPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<SpecialDiseaseBean> groups) {
        super(fm);
        this.mFragments = fragments;
        this.mGroups = groups;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from mFragments, so a shorter groups list throws here for the extra
        // pages.
        return mGroups.get(position).getName();
    }
}
