/*
 * A two-tab message screen in which a ViewPager holds the user-notice page at index 0 and the
 * system-notice page at index 1. onCreateView finds the tab and underline views, then initFragment
 * builds both child fragments and attaches them through a pager adapter. Tapping a tab moves the
 * pager to that tab's index. The page-change listener then shows the underline for the selected
 * page and hides the other one. The list order set in initFragment is the index mapping that
 * onClick and onPageSelected both depend on.
 */
package com.quavalin.medicine.ui.fragmentnew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.fragment.jPush.PushSystemtInfoFragment;
import com.quavalin.medicine.ui.fragment.jPush.UserPushFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息页面
 */

public class MessageFragment extends Fragment implements View.OnClickListener{

    private ViewPager mViewPager;
    private View tagSysMessage;
    private View tabUserMessage;

    private View lineSysMessage;
    private View lineUserMessage;

    private MyFragmentPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){

        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        View iContentView = inflater.inflate(R.layout.fragment_messages, null);
        mViewPager = (ViewPager) iContentView.findViewById(R.id.my_message_view_pager);
        tabUserMessage = iContentView.findViewById(R.id.user_message);
        tabUserMessage.setOnClickListener(this);
        tagSysMessage  = iContentView.findViewById(R.id.system_message);
        tagSysMessage.setOnClickListener(this);

        lineSysMessage = iContentView.findViewById(R.id.line_system_message);
        lineUserMessage = iContentView.findViewById(R.id.line_user_message);

        initFragment();
        return iContentView;
    }

    /**
     * Each onCreateView call builds a new pair of pages through initFragment.
     */
    private PushSystemtInfoFragment systemFragment;
    private UserPushFragment userFragment;
    private List<Fragment> fragmentList;
    private  void initFragment(){

        systemFragment = PushSystemtInfoFragment.newInstance("", "");
        userFragment = UserPushFragment.newInstance("", "");

        fragmentList = new ArrayList<Fragment>();
        // The add order makes user notices page 0 and system notices page 1, matching the checks
        // in onClick and onPageSelected.
        fragmentList.add(userFragment);
        fragmentList.add(systemFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);

        mViewPager.setAdapter(adapter);

        MyOnPageChangeListener listener = new MyOnPageChangeListener(fragmentList);

        mViewPager.setOnPageChangeListener(listener);

        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.user_message:
                // The index check stops a tap on the current tab from re-selecting the page it is
                // already on.
                if(mViewPager.getCurrentItem() != 0 ){
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.system_message:
                if(mViewPager.getCurrentItem() != 1 ){
                    mViewPager.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Serves pages straight from the given list, so getCount and getItem follow that list's size
     * and order.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void finishUpdate(ViewGroup viewGroup) {
            super.finishUpdate(viewGroup);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private List<Fragment> fragments;
        public MyOnPageChangeListener(List<Fragment> list) {
            this.fragments = list;
        }

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Any position other than 0 is treated as the system tab, which is correct for the
         * two-page list built in initFragment.
         */
        public void onPageSelected(int position) {
            if (position == 0) {
                lineUserMessage.setVisibility(View.VISIBLE);
                lineSysMessage.setVisibility(View.INVISIBLE);
            } else {
                lineUserMessage.setVisibility(View.INVISIBLE);
                lineSysMessage.setVisibility(View.VISIBLE);
            }
        }
    }
}
