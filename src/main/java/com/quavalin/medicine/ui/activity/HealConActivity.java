/*
 * Shows health topics as swipeable tabs. A network request fetches a list of keyword titles, and
 * when the reply arrives the handler turns each title into a HealthPage, hands the pages to a
 * ViewPager adapter and binds the tab strip to that pager. initData must create mList and
 * mPageHolder before the reply comes, because the handler clears the first and setTitle appends to
 * the second. An empty or missing title list shows a no-data message instead of the pager, and a
 * failed request shows the no-network text; in both cases the progress view is hidden.
 */
package com.quavalin.medicine.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.cache.JsonCache;
import com.quavalin.medicine.common.bean.HelthTitleRequest;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.photo.util.Res;
import com.quavalin.medicine.resultbean.HealthResponse;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.page.healthpage.HealthPage;
import com.quavalin.medicine.ui.view.PagerSlidingTabStrip;
import com.quavalin.medicine.ui.view.material.MDProgressView;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：主界面－健康的Activity
 */
public class HealConActivity extends BaseActivity implements JsonCache {
    /**
     * 模块内容
     */
    private List<String> mList;
    /**
     * One HealthPage per title, in the same order as mList, so the adapter can read index i from
     * both lists.
     */
    private List<HealthPage> mPageHolder;

    private int length = -1;//屏幕适配

    private ImageView back_iv;
    private ViewPager health_view_pager;
    private MDProgressView mPb;
    private PagerSlidingTabStrip tabs;
    private TextView tv_no_net;
    private TextView firstTv;

    private Handler mHandler = new BaseHandler() {
        @Override
        protected void handleMyMessage(Message msg) {
            if (msg.obj instanceof HealthResponse) {

                HealthResponse mResponse = (HealthResponse) msg.obj;
                mList.clear();

                // The response list becomes mList itself, so the tab titles are read straight from
                // the reply; it may be null, which the next check covers.
                mList = mResponse.data;
                if (mList != null && mList.size() > 0) {
                    // setTitle must run before fillViewPager so mPageHolder already holds every
                    // page when the new adapter first reports its count.
                    setTitle();
                    health_view_pager.setVisibility(View.VISIBLE);
                    mPb.setVisibility(View.INVISIBLE);
                    fillViewPager();
                } else {
                    tv_no_net.setVisibility(View.VISIBLE);
                    mPb.setVisibility(View.INVISIBLE);
                    tv_no_net.setText("暂无数据");
                }
            }
        }

        @Override
        protected void failure(Message msg) {
            tv_no_net.setVisibility(View.VISIBLE);
            mPb.setVisibility(View.INVISIBLE);
        }
    };
    private static int mCurrent = 0;

    private MyVPAdapter mAdapter;

    @Override
    protected void init() {
        super.init();

        Res.init(this);
        length = ComonUtils.getDesity(this) * 10;
    }

    protected void fillViewPager() {
        // Only the first call builds the adapter and binds the tab strip; later calls leave the
        // existing adapter in place.
        if (mAdapter == null) {
            mAdapter = new MyVPAdapter();
            health_view_pager.setAdapter(mAdapter);
            tabs.setViewPager(health_view_pager);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Adapter over the pre-built pages: instantiateItem attaches the view of the HealthPage at
     * that position, and destroyItem only detaches it from the pager.
     */
    public class MyVPAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up in mList by the same index, which lines up because setTitle
            // built one page per title in list order.
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mPageHolder.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            HealthPage myHolder = mPageHolder.get(position);
            View view = myHolder.getPage();
            ((ViewPager) container).addView(view);
            return view;
        }
    }


    @Override
    protected void initListener() {
        back_iv.setOnClickListener(this);
    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_health;
    }

    private void setTitle() {

        // Appends rather than replaces, so pages from an earlier call stay in mPageHolder.
        for (int i = 0; i < mList.size(); i++) {
            HealthPage page = new HealthPage(this, mList.get(i));
            mPageHolder.add(page);
        }
    }

    @Override
    protected void fillDataFromNet() {
        String url = "http://api.medapp.example/YCYL/app/article/loadKeyWords";
        // No request object is passed; the reply is parsed as HealthResponse and delivered to
        // mHandler.
        NetHelper<HelthTitleRequest, HealthResponse> netHelper = new NetHelper<>(mHandler, null, url, this, HealthResponse.class);
        netHelper.sendHttp();
    }

    @Override
    protected void initData() {
        // Created here so the handler's clear call and setTitle's add have lists to work on.
        mList = new ArrayList<>();
        mPageHolder = new ArrayList<>();
    }

    @Override
    protected void initView() {
        health_view_pager = (ViewPager) findViewById(R.id.health_view_pager);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        tv_no_net = ((TextView) findViewById(R.id.tv_no_net));
        mPb = (MDProgressView) findViewById(R.id.pb);
        tabs = ((PagerSlidingTabStrip) findViewById(R.id.tabs));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any reply still queued so the handler does not update the views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
    }
}
