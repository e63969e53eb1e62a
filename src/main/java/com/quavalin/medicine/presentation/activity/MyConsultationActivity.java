/*
 * Shows the user's consultations in five swipeable tabs, each a MyConsultationFragment built with
 * a different set of flags. newIntent stores the starting tab in the "type" extra. onCreate reads
 * it back and jumps to that tab once the pager and indicator are wired together. Selecting a tab
 * calls its fragment's onResume again. For the last two tabs it also stores the current time
 * through SPCacheUtil, and the last tab reports an event as well.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.presentation.fragment.MyConsultationFragment;
import com.quavalin.medicine.ui.helper.BaseFragmentPagerAdapter;
import com.quavalin.medicine.ui.widget.ViewPagerIndicator;

import java.util.Date;

@LoginAction.ForceLogin
public class MyConsultationActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpager_indicator)
    ViewPagerIndicator viewpagerIndicator;

    /**
     * pageIndex should be 0 to 4 to match a tab. onCreate reads it back with 0 as the default, so
     * an intent without the extra opens the first tab.
     */
    public static Intent newIntent(Context context, int pageIndex) {
        Intent intent = new Intent(context, MyConsultationActivity.class);
        intent.putExtra("type", pageIndex);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consultation);
        ButterKnife.bind(this);
        setTitle("我的咨询");
        // Read before the adapter is built but applied only at the end, after the indicator is
        // attached to the pager.
        int pageIndex = getIntent().getIntExtra("type", 0);
        this.viewpager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow getItem's positions: all, awaiting payment, awaiting reply,
                // replied, awaiting medicine purchase.
                switch (position) {
                    case 0:
                        return "全部";
                    case 1:
                        return "待付款";
                    case 2:
                        return "待回复";
                    case 3:
                        return "已回复";
                    case 4:
                        return "待购药";
                    default:
                        return super.getPageTitle(position);
                }
            }

            @Override
            public Fragment getItem(int position) {
                // The six flags are passed to newFragment in order, and null leaves a flag unset.
                // Tab 0 and any out-of-range position therefore get all six unset.
                switch (position) {
                    case 0:
                        return MyConsultationFragment.newFragment(null, null, null, null, null, null);
                    case 1:
                        return MyConsultationFragment.newFragment(false, null, false, false, null, null);
                    case 2:
                        return MyConsultationFragment.newFragment(true, false, false, false, null, null);
                    case 3:
                        return MyConsultationFragment.newFragment(true, true, false, false, null, null);
                    case 4:
                        // Same first four flags as tab 3, with false and true in the last two
                        // slots.
                        return MyConsultationFragment.newFragment(true, true, false, false, false, true);
                    default:
                        return MyConsultationFragment.newFragment(null, null, null, null, null, null);
                }
            }

            @Override
            public int getCount() {
                // Must stay equal to the number of cases above. A larger count would add tabs
                // served by the default branches with no title from this switch.
                return 5;
            }
        });
        this.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PagerAdapter adapter = MyConsultationActivity.this.viewpager.getAdapter();
                if (adapter instanceof BaseFragmentPagerAdapter) {
                    // Swiping between pages does not by itself call onResume on fragments that
                    // already exist, so it is called here on each selection.
                    Fragment fragment = ((BaseFragmentPagerAdapter) adapter).getFragment(position);
                    if (fragment != null) {
                        fragment.onResume();
                    }
                    if (position == 3) {
                        // Stores whole seconds since the epoch as an int. For example, a getTime()
                        // of 1,700,000,000,123 ms becomes 1,700,000,000.
                        SPCacheUtil.putRefreshConsultationTime((int) (new Date().getTime() / 1000));
                    }
                    if (position == 4) {
                        SPCacheUtil.putRefreshConsultationMedicineTime((int) (new Date().getTime() / 1000));
                        // Only tab 4 reports an event; tab 3 just stores its time.
                        UmengAction.onEvent("23603");
                    }
                }
            }
        });
        this.viewpagerIndicator.setViewPager(this.viewpager);
        // Called after setViewPager, so the indicator already has a pager when it moves to the
        // starting tab.
        this.viewpagerIndicator.setCurrentTab(pageIndex, false);
    }
}
