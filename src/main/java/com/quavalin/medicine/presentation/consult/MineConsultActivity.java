/*
 * Hosts the order list as five tabs in a ViewPager tied to a TabLayout, each tab a
 * MineConsultFragment built for one status code. The tab shown first comes from the intent extra
 * that newIntent sets. Selecting the fourth or fifth tab stores the current time in seconds in
 * preferences. Comment events from the bus are forwarded to the fragment on screen until the
 * activity is destroyed.
 */
package com.quavalin.medicine.presentation.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseSuperActivity;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.eventbus.ReceiveCommentEvent;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.BaseFragmentAdapter;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 功  能：我的订单页面
 */

public class MineConsultActivity extends BaseSuperActivity {
    /**
     * Intent key for the tab index to open; onCreate reads it with 0 as the default.
     */
    private static final String K_EXTRA_CURRENT_ITEM = "current_item";

    /**
     * Bus subscription for comment events; released in onDestroy.
     */
    private Subscription mCommentSubscription;

    public static Intent newIntent(Context mContext, int currentItem) {
        Intent i = new Intent(mContext, MineConsultActivity.class);
        i.putExtra(K_EXTRA_CURRENT_ITEM, currentItem);
        return i;
    }

    @Override
    protected void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_consult);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title)
                .title("我的订单")
                .canBack(true)
                .build();
        TabLayout tabMineConsult = (TabLayout) findViewById(R.id.tab_mine_consult);
        final ViewPager vpMineConsult = (ViewPager) findViewById(R.id.vp_mine_consult);
        final BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.setPageTitles(new String[]{"全部","待付款","待处理","待购药",  "已处理"});
        // Status codes do not follow tab order: tab 3 ("awaiting drug purchase") gets status 4 and
        // tab 4 ("handled") gets status 3.
        fragmentAdapter.setFragmentPages(new Fragment[]{
                MineConsultFragment.newInstance(0),
                MineConsultFragment.newInstance(1),
                MineConsultFragment.newInstance(2),
                MineConsultFragment.newInstance(4),
                MineConsultFragment.newInstance(3)
        });
        vpMineConsult.setAdapter(fragmentAdapter);
        // A limit of count minus one, here 4, keeps every page's fragment created instead of
        // tearing it down when it goes off screen.
        vpMineConsult.setOffscreenPageLimit(fragmentAdapter.getCount() - 1);
        // Set without animation before setupWithViewPager, so the requested tab is already
        // selected when the tabs are first drawn.
        vpMineConsult.setCurrentItem(getIntent().getIntExtra(K_EXTRA_CURRENT_ITEM, 0), false);
        tabMineConsult.setupWithViewPager(vpMineConsult);
        vpMineConsult.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stores seconds since the epoch as an int, e.g. 12,345 ms becomes 12 s.
                if (position == 3) {
                    SPCacheUtil.putRefreshConsultationTime((int) (new Date().getTime() / 1000));
                }
                if (position == 4) {
                    SPCacheUtil.putRefreshConsultationMedicineTime((int) (new Date().getTime() / 1000));
                    UmengAction.onEvent("23603");
                }
            }

        });
        // Events are delivered on the main thread because the handler updates fragment views.
        mCommentSubscription = RxBus.getDefault().toObservable(ReceiveCommentEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ReceiveCommentEvent>() {
                    @Override
                    public void onNext(ReceiveCommentEvent receiveCommentEvent) {
                        if (receiveCommentEvent != null) {
                            // The cast holds because every page passed to the adapter is a
                            // MineConsultFragment.
                            MineConsultFragment item = (MineConsultFragment) fragmentAdapter.getItem(vpMineConsult.getCurrentItem());
                            if (item != null) {
                                item.update(receiveCommentEvent);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before super so the bus stops calling into a destroyed activity.
        if (mCommentSubscription != null) {
            mCommentSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
