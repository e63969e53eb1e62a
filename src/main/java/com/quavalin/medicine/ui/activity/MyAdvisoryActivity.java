/*
 * Shows the patient's consultation orders as five fragment pages in a ViewPager, with tab labels
 * and underline views that share the pages' index order. At startup getAllData requests every
 * consultation for the current user. The handler copies each returned record into an Advisory list
 * that getData exposes, then builds the pages. Pages are reloaded from several places: RxBus
 * payment and review events, the static isAlreadyApprise flag on resume, request code 100 in
 * onActivityResult, and a successful order cancellation.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.common.bean.Advisory;
import com.quavalin.medicine.common.bean.CancleOrder;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.common.bean.webservice.MyAdvisoryRequest;
import com.quavalin.medicine.common.bean.webservice.MyAdvisoryResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.fragment.advisoryfragment.AdvisoryBaseFragment;
import com.quavalin.medicine.ui.fragment.advisoryfragment.AllAdvisoryFragment;
import com.quavalin.medicine.ui.fragment.advisoryfragment.AlreadyAppraiseFragment;
import com.quavalin.medicine.ui.fragment.advisoryfragment.NOPayFragment;
import com.quavalin.medicine.ui.fragment.advisoryfragment.NoAppraiseFragment;
import com.quavalin.medicine.ui.fragment.advisoryfragment.NoDisposeFragment;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import kjDataBase.KJDB;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的咨询
 */
@SuppressLint("ResourceAsColor")
public class MyAdvisoryActivity extends BaseActivity {

    /**
     * Nothing in this class sets it to true; onResume refreshes two pages when it is true, and
     * both onResume and onDestroy reset it to false.
     */
    public static boolean isAlreadyApprise = false;
    public static String GET_IS_APPRISE = "get_is_apprise";
    private RelativeLayout rel_title;

    public static final String address = "http://api.skinclinic.example/YCYL/app/consultation/myConsultation";

    /**
     * Order matches fragmentList and lines, so index i selects page i; adding a tab needs entries
     * in all three.
     */
    private int[] textViewId = {R.id.all_advisory_tv, R.id.no_pay_tv,
            R.id.no_dispose_tv, R.id.no_appraise_tv, R.id.already_appraise_tv};
    /**
     * Fixed at five underline views, one per tab; onPageSelected walks the whole array.
     */
    private View[] lines = new View[5];
    private TextView[] textViews = new TextView[textViewId.length];
    private ImageView iv_back;
    private ViewPager mViewPager;
    private MyFragmentPagerAdapter adapter;
    private AllAdvisoryFragment allAdvisoryFragment;
    private NoDisposeFragment noDisposeFragment;
    private NOPayFragment noPayFragment;
    private NoAppraiseFragment noAppraiseFragment;
    private AlreadyAppraiseFragment alreadyAppraiseFragment;
    private int width;
    private int rawX = 0;
    private List<Fragment> fragmentList;
    private int page;
    private KJDB kjdb;
    private List<Advisory> mList;
    private View mPb;
    private Subscription mBusSubscription;

    /**
     * Serves both the list request and the cancel request, since both NetHelpers post their
     * results here.
     */
    private Handler mHandler = new BaseHandler() {

        @Override
        protected void handleMyMessage(Message msg) {
            // The MyAdvisoryResponse test comes first, so a response of that type always takes
            // this branch even if it is also a BaseResponse.
            if (msg.obj instanceof MyAdvisoryResponse) {
                // 处理HTTP返回Json数据
                save2Local(msg);
                // The progress bar shown in initData is hidden on success and on both failure
                // paths.
                mPb.setVisibility(View.INVISIBLE);
                inintFragment();
            } else if (msg.obj instanceof BaseResponse) {
                ToastUtils.show("订单取消成功");
                // A BaseResponse here comes from cancleOrder; refresh reloads the all and no-pay
                // pages.
                refresh();
            }
        }

        // Appends one Advisory per returned record, copying twelve fields. The list is created
        // once and never cleared here, so a second response adds to the earlier entries.
        private void save2Local(Message msg) {
            MyAdvisoryResponse response = (MyAdvisoryResponse) msg.obj;
            List<MyAdvisoryResponse.AdvisoryDetails> lists = response.getList();
            if (mList == null) {
                mList = new ArrayList<Advisory>();
            }
            Advisory advisory;
            for (MyAdvisoryResponse.AdvisoryDetails aDetails : lists) {
                advisory = new Advisory();
                advisory.setOrderId(aDetails.getOrderId());
                advisory.setComplaint(aDetails.getComplaint());
                advisory.setWay(aDetails.getWay());
                advisory.setTimeMsg(aDetails.getTimeMsg());
                advisory.setConsultStatus(aDetails.getConsultStatus());
                advisory.setConsultStatusMsg(aDetails.getConsultStatusMsg());
                advisory.setPrice(aDetails.getPrice());
                advisory.setOrderNo(aDetails.getOrderNo());
                advisory.setServiceid(aDetails.getServiceid());
                advisory.setBuystatus(aDetails.getBuystatus());
                advisory.setDoctorid(aDetails.getDoctorid());
                advisory.setRefund_status(aDetails.getRefund_status());
                mList.add(advisory);
            }
        }

        @Override
        protected void failure(Message msg) {
            mPb.setVisibility(View.INVISIBLE);
            ToastUtils.show("请求失败，请稍后重试");
        }

        @Override
        protected void connectFailure() {
            mPb.setVisibility(View.INVISIBLE);
            ToastUtils.show("网络连接失败，请检查网络");
        }
    };


    @Override
    protected void onResume() {
        LogUtils.print("AdvisoryActivity onResume------------");
        super.onResume();
        LogUtils.print("myadvis-----------------" + isAlreadyApprise);
        // The flag is consumed once: only the first resume after it is set refreshes, because it
        // is reset right after.
        if (isAlreadyApprise) {
            // 刷新未评价的Fragment页面
            noAppraiseFragment.refreshList();
            allAdvisoryFragment.refreshList();
        }
        isAlreadyApprise = false;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        int size = textViews.length;
        for (int i = 0; i < size; i++) {
            textViews[i].setOnClickListener(this);
        }

        // Listens on the shared RxBus for string events. "paysuccess" refreshes two pages,
        // "apprisedoctor" also refreshes the reviewed page, and other events are ignored. The
        // subscription is released in onDestroy.
        mBusSubscription = RxBus.getDefault().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if ("paysuccess".equals(event)) {
                    noAppraiseFragment.refreshList();
                    allAdvisoryFragment.refreshList();
                } else if ("apprisedoctor".equals(event)) {
                    LogUtils.print("=====================================评价=============================");
                    noAppraiseFragment.refreshList();
                    allAdvisoryFragment.refreshList();
                    alreadyAppraiseFragment.refreshList();


                }

            }
        });
    }

    @Override
    protected int setRootLayout() {
        return R.layout.my_advisory;
    }

    @Override
    protected void fillDataFromNet() {
        getAllData();
    }

    @Override
    protected void initData() {
        // Shows the progress bar until the list request succeeds or fails.
        mPb.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.my_advisory_view_pager);
        iv_back = (ImageView) findViewById(R.id.back_iv);
        rel_title = (RelativeLayout) findViewById(R.id.rel_title);
        int size = textViewId.length;
        for (int i = 0; i < size; i++) {
            textViews[i] = (TextView) findViewById(textViewId[i]);
        }
        lines[0] = findViewById(R.id.line_0);
        lines[1] = findViewById(R.id.line_1);
        lines[2] = findViewById(R.id.line_2);
        lines[3] = findViewById(R.id.line_3);
        lines[4] = findViewById(R.id.line_4);
        // Uses page from init, so init must run first; a page outside 0 to 4 would overrun the
        // five-element array.
        lines[page].setVisibility(View.VISIBLE);
        mPb = findViewById(R.id.pb);
    }

    @Override
    protected void init() {
        super.init();
        kjdb = KJDB.create(this);
        Intent intent = getIntent();
        // Starting tab index from the caller, default 0; inintFragment also uses it to choose the
        // first page shown.
        page = intent.getIntExtra("page", 0);

    }

    private void getAllData() {
        MyAdvisoryRequest request = new MyAdvisoryRequest();
        // The request is scoped to the current user's uuid from the application object.
        request.setPatientId(mApplication.getUuid());
        request.setConsultStatus("");
        NetHelper<MyAdvisoryRequest, MyAdvisoryResponse> helper = new NetHelper<MyAdvisoryRequest, MyAdvisoryResponse>(
                mHandler, request, address, MyAdvisoryActivity.this,
                MyAdvisoryResponse.class);
        helper.sendHttp();
    }

    private void inintFragment() {
        // 初始化viewPager
        if (fragmentList != null
                && getSupportFragmentManager().getFragments() != null) {
            try {
                for (int i = 1; i < getSupportFragmentManager().getFragments()
                        .size(); i++) {
                    fragmentList.set(i - 1, getSupportFragmentManager()
                            .getFragments().get(i));
                }
            } catch (Exception e) {
            }

        } else {
            // First build: five fresh pages, added in the same order as textViewId.
            allAdvisoryFragment = AllAdvisoryFragment.newInstance("", "");
            noPayFragment = NOPayFragment.newInstance("", "");
            noDisposeFragment = NoDisposeFragment.newInstance("", "");
            noAppraiseFragment = NoAppraiseFragment.newInstance("", "");
            alreadyAppraiseFragment = AlreadyAppraiseFragment.newInstance("", "");
            fragmentList = new ArrayList<Fragment>();
            fragmentList.add(allAdvisoryFragment);
            fragmentList.add(noPayFragment);
            fragmentList.add(noDisposeFragment);
            fragmentList.add(noAppraiseFragment);
            fragmentList.add(alreadyAppraiseFragment);

        }
        // A new adapter and listener are attached on every successful list response, then the
        // pager jumps to the requested page.
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        mViewPager.setAdapter(adapter);
        MyOnPageChangeListener listener = new MyOnPageChangeListener(
                fragmentList);
        mViewPager.setOnPageChangeListener(listener);
        mViewPager.setCurrentItem(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlreadyApprise = false;
        if (mBusSubscription != null) {
            mBusSubscription.unsubscribe();
        }
        // Drops pending handler messages so a late network result does not reach views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }


    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      List<Fragment> list) {

            super(fm);
            // Keeps the caller's list reference, so pages are served straight from the shared
            // fragmentList.
            this.fragments = list;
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
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private List<Fragment> fragments;

        public MyOnPageChangeListener(List<Fragment> list) {
            this.fragments = list;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onPageSelected(int position) {
            // position就是我们当前选择的页面
            for (int i = 0; i < lines.length; i++) {
                // Only the underline at position stays visible; for position 2, lines[2] shows and
                // the other four are hidden.
                if (i == position) {
                    lines[i].setVisibility(View.VISIBLE);
                } else {
                    lines[i].setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Null until the first list response arrives, then the accumulated Advisory records.
     */
    public List<Advisory> getData() {
        return mList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
        // Runs after the switch even for the back button; a tab label id at index i moves the
        // pager to page i.
        int size = textViews.length;
        for (int i = 0; i < size; i++) {
            if (textViewId[i] == v.getId()) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    // 取消咨询订单
    public void cancleOrder(final CancleOrder cancleOrder) {
        // Asks for confirmation first. Only the positive button sends the cancel request, whose
        // BaseResponse reaches mHandler and triggers the toast and refresh.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否取消订单").setMessage("您是否要取消该订单");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消订单网络请求
                NetHelper<CancleOrder, BaseResponse> mNetHelper = new NetHelper<CancleOrder, BaseResponse>(
                        mHandler, cancleOrder, "http://api.skinclinic.example/YCYL/app/consultation/cancelOrder",
                        MyAdvisoryActivity.this, BaseResponse.class);
                mNetHelper.sendHttp();
            }
        });
        // The negative listener is empty; AlertDialog buttons dismiss the dialog on their own.
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    public void refresh() {
        // Both pages are used through the AdvisoryBaseFragment type, which offers refreshList;
        // only the all and no-pay pages are reloaded.
        AdvisoryBaseFragment mNoPayfragment = noPayFragment;
        AdvisoryBaseFragment mAllAdvisoryFragment = allAdvisoryFragment;
        mAllAdvisoryFragment.refreshList();
        mNoPayfragment.refreshList();
    }

    /**
     * 与Activity交互获取数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.print("activity获得返回值====================");
        // resultCode is ignored. A result counts only when it carries data and the request code is
        // 100, which reloads the noAppraise and all pages.
        if (data != null) {
            LogUtils.print("activity获得返回值====================");
            switch (requestCode) {
                case 100:
                    noAppraiseFragment.refreshList();
                    allAdvisoryFragment.refreshList();
                    break;
            }
        }
    }
}
