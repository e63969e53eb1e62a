/*
 * Gives one page per area's hospital-list fragment, titled with the matching HospitalInfoGroup's
 * area name. Both lists are used as passed in and must line up index for index.
 */
package com.quavalin.medicine.presentation.doctor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavalin.medicine.data.model.HospitalInfoGroup;

import java.util.List;

/**
 * 每个地区一页医院列表，页标题是地区名
 */
public class HospitalPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<HospitalInfoGroup> mGroups;

    public HospitalPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<HospitalInfoGroup> groups) {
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
        return mGroups.get(position).getAreaName();
    }
}
