/*
 * Builds the home screen: an auto-scrolling ad banner with dot indicators, a reminder strip for
 * unpaid consultations, and a stack of modules rebuilt from server config, where a paged
 * department grid, two-card activity modules and emergency consult entries are added to homeLayout
 * in config order. onCreateView binds views, precomputes dot sizes, creates HomePresenter and asks
 * it for ads and home config. The presenter answers through the HomeView callbacks, which fill the
 * views and call notifyDataSetChanged on the two pager adapters. A scheduled task on a background
 * thread advances currentItem and posts to a Handler that moves the pager, while user drags pause
 * it through the volatile isAdAnimationStop flag. onResume restarts that task and onStop shuts it
 * down.
 */
package com.quavalin.medicine.presentation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.GridLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.AdConfig;
import com.quavalin.medicine.data.model.HomeConfig;
import com.quavalin.medicine.data.model.QuickConsultationStatus;
import com.quavalin.medicine.eventbus.EventConsultationCountChanged;
import com.quavalin.medicine.presentation.activity.BannerDoctorActivity;
import com.quavalin.medicine.presentation.activity.CreateConsultationActivity;
import com.quavalin.medicine.presentation.activity.DoctorDetailActivity;
import com.quavalin.medicine.presentation.activity.MyConsultationActivity;
import com.quavalin.medicine.presentation.activity.MyDoctorActivity;
import com.quavalin.medicine.presentation.presenter.HomePresenter;
import com.quavalin.medicine.presentation.view.HomeView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the presenter's view and as the click listener for the four shortcut views and the
 * payment tip; the inner adapters and pager listeners read and write its fields directly.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView, OnClickListener {
    @BindView(R.id.iv_payment_tip_close_btn)
    ImageView ivPaymentTipCloseBtn;
    @BindView(R.id.tv_payment_tip)
    TextView tvPaymentTip;
    @BindView(R.id.rl_payment_tip)
    RelativeLayout rlPaymentTip;

    @BindView(R.id.home_layout)
    LinearLayout homeLayout;//模块

    @BindView(R.id.vp)
    ViewPager adViewPager;//广告
    @BindView(R.id.dot_layout)
    LinearLayout dotLayout;
    @BindView(R.id.banner_default)
    ImageView bannerDefault;
    /**
     * Kept index-aligned with adList by fillAdData, because AdApter.instantiateItem takes the
     * image at the same position as the ad it opens.
     */
    private List<ImageView> bannerViews;// 存放ImageView
    private List<View> bannerDotList;

    /**
     * Department module root, inflated once in onCreateView and re-added to homeLayout on each
     * config refresh that contains a department entry.
     */
    View homeDeptView;

    @BindView(R.id.my_doctor)
    View myDoctor;
    @BindView(R.id.skin_care)
    View skinCare;
    @BindView(R.id.special_doctor)
    View specialDoctor;
    @BindView(R.id.star_doctor)
    View starDoctor;


    /**
     * Activity modules currently in homeLayout, kept so getHomeConfigSuccess can remove them
     * before rebuilding.
     */
    List<View> homeActivityViewList = new ArrayList<>();


    @BindView(R.id.bt_back)
    public View btBack;

    /**
     * Banner page index, written by the scroll task on the executor thread and by the page
     * listener on the UI thread; volatile makes each side's writes visible to the other.
     * fillAdData also uses it to pick the focused dot.
     */
    private volatile int currentItem = 0;
    private List<AdConfig> adList = new ArrayList<>();
    private AdApter adApter = new AdApter();
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment; the scroll task only sends an empty message and this side
     * applies currentItem to the pager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // adViewPager is set only once ButterKnife binds it in onCreateView, so a message
            // handled before that is ignored.
            if (adViewPager != null) {
                adViewPager.setCurrentItem(currentItem);
            }
        }
    };

    int adSpace;//dot之间的space
    int adDotFocusedSize;//选中的dot大小
    int adDotNormalSize;//没选中的dot大小
    /**
     * Shared by every banner dot; switching a dot between focused and normal swaps which of these
     * two instances it holds.
     */
    LinearLayout.LayoutParams adDotFocusedlayoutParams;
    LinearLayout.LayoutParams adDotNormallayoutParams;

    /**
     * Set while the user drags the banner and cleared when scrolling goes idle; ScrollTask skips
     * its tick while it is set.
     */
    volatile boolean isAdAnimationStop = false;
    /**
     * Replaced on each startAdAnimation call and shut down in onStop.
     */
    private ScheduledExecutorService scheduledExecutorService;

    //科室
    private DepartmentAdapter deptAdapter = new DepartmentAdapter();
    DeptViewHolder deptViewHolder = null;
    /**
     * Reusable page grids for the department pager; index i holds page i, and the list only grows.
     */
    private List<GridLayout> deptLayoutList;
    /**
     * Every department item placed in the grids; its size drives DepartmentAdapter.getCount.
     */
    private List<LinearLayout> deptLayoutItemList;

    private List<View> deptDotList;
    /**
     * Page whose dot is drawn focused when fillDeptData rebuilds the dots; updated by
     * DeptPageChangeListener.
     */
    private int currentDeptPageIndex = 0;

    int deptSpace;//dot之间的space
    int deptDotFocusedSize;//选中的dot大小
    int deptDotNormalSize;//没选中的dot大小
    LinearLayout.LayoutParams deptDotFocusedlayoutParams;
    LinearLayout.LayoutParams deptDotNormallayoutParams;

    List<View> homeEmergencyViewList = new ArrayList<>();
    EmergencyViewHolder emergencyViewHolder = null;
    /**
     * Emergency config most recently passed to fillEmergencyData; checkQuickAskResp reads its
     * attributes, so it has to be set before that callback arrives.
     */
    HomeConfig emergencyData;
    LayoutInflater mLayoutInflater = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isOnCreate = true;
        View contentView = inflater.inflate(R.layout.fragment_home, null);
        mLayoutInflater = inflater;
        // The department root and its holder exist before initDept runs, which attaches the
        // adapter and listener to its pager.
        homeDeptView = mLayoutInflater.inflate(R.layout.home_department, null);
        deptViewHolder = new DeptViewHolder(homeDeptView);

        // Binding has to precede every use of the @BindView fields below.
        ButterKnife.bind(HomeFragment.this, contentView);

        setTitle("皮肤宝");
        btBack.setVisibility(View.INVISIBLE);

        // Dot sizes and spacing are read once here; the focused and normal params differ only in
        // size and share the same left and right margin.
        adSpace = ScreenUtil.getValueFromDimens(getActivity(), R.dimen.ad_dot_space);
        adDotFocusedSize = ScreenUtil.getValueFromDimens(getActivity(), R.dimen.ad_dot_size_focused);
        adDotNormalSize = ScreenUtil.getValueFromDimens(getActivity(), R.dimen.ad_dot_size_normal);
        adDotFocusedlayoutParams = new LinearLayout.LayoutParams(adDotFocusedSize, adDotFocusedSize);
        adDotFocusedlayoutParams.setMargins(adSpace, 0, adSpace, 0);
        adDotNormallayoutParams = new LinearLayout.LayoutParams(adDotNormalSize, adDotNormalSize);
        adDotNormallayoutParams.setMargins(adSpace, 0, adSpace, 0);


        deptSpace = ScreenUtil.getValueFromDimens(getActivity(), R.dimen.dept_dot_space);
        deptDotFocusedSize = ScreenUtil.getValueFromDimens(getActivity(), R.dimen.dept_dot_size_focused);
        deptDotNormalSize = ScreenUtil.getValueFromDimens(getActivity(), R.dimen.dept_dot_size_normal);
        deptDotFocusedlayoutParams = new LinearLayout.LayoutParams(deptDotFocusedSize, deptDotFocusedSize);
        deptDotFocusedlayoutParams.setMargins(deptSpace, 0, deptSpace, 0);
        deptDotNormallayoutParams = new LinearLayout.LayoutParams(deptDotNormalSize, deptDotNormalSize);
        deptDotNormallayoutParams.setMargins(deptSpace, 0, deptSpace, 0);

        // The unpaid-count request and the event subscription happen only for a logged-in user;
        // addSubscription hands the subscription to the presenter.
        presenter = new HomePresenter(this);
        if (LoginAction.isLogin()) {
            presenter.getConsultationCount();
            presenter.addSubscription(RxBus.getDefault().toObservable(EventConsultationCountChanged.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EventConsultationCountChanged>() {
                        @Override
                        public void call(EventConsultationCountChanged consultationCount) {
                            // Only a positive count reaches showPaymentTip. A zero count hides
                            // the tip.
                            if (consultationCount.unPay > 0) {
                                showPaymentTip(consultationCount.unPay);
                            } else {
                                rlPaymentTip.setVisibility(View.GONE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An error is only logged; by RxJava rules this subscription then
                            // receives no further count events.
                            Log.e("Loging", throwable.getMessage());
                        }
                    }));
        }
        // The result callbacks work on the lists and adapters that initAd and initDept create.
        presenter.getAds();
        presenter.getHomeConfig(false);
        initAd();
        initDept();

        myDoctor.setOnClickListener(this);
        skinCare.setOnClickListener(this);
        specialDoctor.setOnClickListener(this);
        starDoctor.setOnClickListener(this);
        ivPaymentTipCloseBtn.setOnClickListener(this);
        rlPaymentTip.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-scroll each time the fragment resumes; startAdAnimation does nothing while
        // there are no ads.
        startAdAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the periodic ticks while the fragment is stopped; onResume schedules a fresh
        // executor.
        if (scheduledExecutorService != null) {
            //结束线程.
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * Resets the banner lists and attaches the adapter and page listener once; later refreshes
     * only refill the lists.
     */
    private void initAd() {
        adList = new ArrayList<>();
        bannerViews = new ArrayList<>();
        bannerDotList = new ArrayList<>();
        adViewPager.setAdapter(adApter);
        adViewPager.addOnPageChangeListener(new AdPageChangeListener());
    }

    private void initDept() {
        deptDotList = new ArrayList<>();
        deptLayoutItemList = new ArrayList<>();

        deptViewHolder.departmentVp.setAdapter(deptAdapter);
        deptViewHolder.departmentVp.addOnPageChangeListener(new DeptPageChangeListener());

        // Two grids are created up front and reused across refreshes. fillDeptData adds more
        // when a config needs more pages of 8 entries.
        deptLayoutList = new ArrayList<>(2);
        GridLayout deptLayout1 = (GridLayout) mLayoutInflater.inflate(R.layout.adapter_home_department, null);
        deptLayoutList.add(deptLayout1);
        GridLayout deptLayout2 = (GridLayout) mLayoutInflater.inflate(R.layout.adapter_home_department, null);
        deptLayoutList.add(deptLayout2);
    }


    /**
     * Shows the unpaid reminder only when the cached app config has homepageIsShowUnpayAlert equal
     * to "1" and a homepageUnpayAlertText, and the tip was not closed within the last day. Every
     * %d in the text becomes the count, so "%d unpaid" with count 3 reads "3 unpaid".
     */
    private void showPaymentTip(int count) {
        Map<String, String> paymentConfig = SPCacheUtil.getAppConfig();
        if (paymentConfig == null || paymentConfig.get("homepageIsShowUnpayAlert") == null) {
            rlPaymentTip.setVisibility(View.GONE);
            return;
        }
        String show = paymentConfig.get("homepageIsShowUnpayAlert");
        if (show != null && show.equals("1")) {
            String tipStr = paymentConfig.get("homepageUnpayAlertText");
            if (tipStr == null) {
                rlPaymentTip.setVisibility(View.GONE);
                return;
            }
            tipStr = tipStr.replace("%d", "" + count);
            tvPaymentTip.setText(tipStr);
            // onClick stores the close time in milliseconds; the gap is turned into seconds and
            // compared with one day, 86400 seconds. Closed 90000 s ago shows again; closed 3600 s
            // ago stays hidden.
            long lastCloseTime = SPCacheUtil.getPaymentTipCloseTime();
            long nowTime = System.currentTimeMillis();
            long spaceTime = nowTime - lastCloseTime;
            spaceTime = spaceTime / 1000;
            long showTime = 1 * 24 * 3600;
            if (lastCloseTime == 0) {
                //代表没取消过显示
                rlPaymentTip.setVisibility(View.VISIBLE);
            } else {
                if (spaceTime >= showTime) {
                    //超时了需要再展示出来
                    rlPaymentTip.setVisibility(View.VISIBLE);
                } else {
                    rlPaymentTip.setVisibility(View.GONE);
                }
            }
        } else {
            rlPaymentTip.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one activity module, appends it to homeLayout and fills its two cards from
     * config.contents entries 0 and 1, so the list needs at least two entries. Each card gets a
     * name, an abstract, a background image loaded at half the screen width and an optional badge,
     * and opens a doctor detail screen on click.
     */
    private void fillActivityData(final HomeConfig config) {
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());

        View homeActivityView = mLayoutInflater.inflate(R.layout.home_activity_layout, null);
        final ActivityDoctorViewHolder viewHolder = new ActivityDoctorViewHolder(homeActivityView);
        homeActivityViewList.add(homeActivityView);
        homeLayout.addView(homeActivityView);


        final HomeConfig.ContentsBean bean1 = config.contents.get(0);

        final HomeConfig.ContentsBean bean2 = config.contents.get(1);

        viewHolder.homeActivityLabel.setText(config.title);

        Glide.with(HomeFragment.this)
                .load(config.iconURL).dontAnimate().placeholder(R.drawable.home_free_clinic).into(viewHolder.homeActivityIcon);


        ImageView activityHead = (ImageView) viewHolder.activityItem1.findViewById(R.id.activity_bg);
        ImageView activityEnable = (ImageView) viewHolder.activityItem1.findViewById(R.id.activity_enable);
        TextView activityName = (TextView) viewHolder.activityItem1.findViewById(R.id.activity_name);
        TextView activityDesc = (TextView) viewHolder.activityItem1.findViewById(R.id.activity_desc);
        activityName.setText(bean1.name);
        activityDesc.setText(bean1.abstractX);
        activityHead.setImageResource(R.drawable.doctor_backgroud);
        // Without a big image URL the card keeps the local background drawable set just above.
        if (bean1.bigImageUrl != null && !"".equals(bean1.bigImageUrl)) {
            String scaledUrl = QiniuAction.scaleUrl(bean1.bigImageUrl, screenWidth / 2, null, 0);
            Glide.with(HomeFragment.this)
                    .load(scaledUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.doctor_backgroud).into(activityHead);
        }
        // The badge shows only for a free entry whose activityInfo has a non-empty homeFlagURL; in
        // every other case it is hidden.
        if (bean1.activityInfo != null && bean1.isFree()) {
            String homeFlagURL = bean1.activityInfo.get("homeFlagURL");
            if (homeFlagURL != null && !homeFlagURL.equals("")) {
                activityEnable.setVisibility(View.VISIBLE);
                Glide.with(HomeFragment.this).load(homeFlagURL).dontAnimate().into(activityEnable);
            } else {
                activityEnable.setVisibility(View.GONE);
            }
        } else {
            activityEnable.setVisibility(View.GONE);
        }

        viewHolder.activityItem1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int doctId = bean1.id;
                Intent intent;
                // With the cached flag for "DoctorDetail" set, the detail screen in this package
                // is opened; otherwise the one in the react.view package.
                if (SPCacheUtil.getRNCrash("DoctorDetail")) {
                    intent = DoctorDetailActivity.newIntent(getActivity(), doctId);
                } else {
                    intent = com.quavalin.medicine.react.view.DoctorDetailActivity.newIntent(getActivity(), doctId);
                }
                startActivity(intent);
            }
        });
        // The second card reuses the badge and text locals, now pointing into activityItem2.
        ImageView activityHead2 = (ImageView) viewHolder.activityItem2.findViewById(R.id.activity_bg);
        activityEnable = (ImageView) viewHolder.activityItem2.findViewById(R.id.activity_enable);
        activityName = (TextView) viewHolder.activityItem2.findViewById(R.id.activity_name);
        activityDesc = (TextView) viewHolder.activityItem2.findViewById(R.id.activity_desc);
        activityName.setText(bean2.name);
        activityDesc.setText(bean2.abstractX);
        activityHead2.setImageResource(R.drawable.doctor_backgroud);
        if (bean2.bigImageUrl != null && !"".equals(bean2.bigImageUrl)) {
            String scaledUrl = QiniuAction.scaleUrl(bean2.bigImageUrl, screenWidth / 2, null, 0);
            Glide.with(HomeFragment.this)
                    .load(scaledUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.doctor_backgroud).into(activityHead2);
        }
        if (bean2.activityInfo != null && bean2.isFree()) {
            String homeFlagURL = bean2.activityInfo.get("homeFlagURL");
            if (homeFlagURL != null && !homeFlagURL.equals("")) {
                activityEnable.setVisibility(View.VISIBLE);
                Glide.with(HomeFragment.this).load(homeFlagURL).dontAnimate().into(activityEnable);
            } else {
                activityEnable.setVisibility(View.GONE);
            }
        } else {
            activityEnable.setVisibility(View.GONE);
        }

        viewHolder.activityItem2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int doctId = bean2.id;
                Intent intent;
                if (SPCacheUtil.getRNCrash("DoctorDetail")) {
                    intent = DoctorDetailActivity.newIntent(getActivity(), doctId);
                } else {
                    intent = com.quavalin.medicine.react.view.DoctorDetailActivity.newIntent(getActivity(), doctId);
                }
                startActivity(intent);

                // Unlike the first card, this click also logs an analytics event with the config
                // id and the doctor id joined by an underscore.
                UmengAction.onEvent("18007", config.id + "_" + doctId);
            }
        });

        viewHolder.moreLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full doctor list for this module, passing its content type, id, title
                // and notice.
                Intent intent = BannerDoctorActivity.newActivityIntent(getActivity(), config.contentType, config.id, config.title, config.notice);
                startActivity(intent);
                UmengAction.onEvent("18008", config.id);
            }
        });
    }

    // 填充广告数据
    private void fillAdData() {
        // Old dots and images are dropped first so repeated refreshes do not stack them.
        dotLayout.removeAllViews();
        bannerDotList.clear();
        bannerViews.clear();
        // A null or empty list shows the bundled default banner and leaves the pager with no
        // pages.
        if (adList == null || adList.size() == 0) {
            bannerDefault.setVisibility(View.VISIBLE);
            bannerDefault.setImageResource(R.drawable.banner_default);
        } else {
            bannerDefault.setVisibility(View.INVISIBLE);
            for (int i = 0; i < adList.size(); i++) {

                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ScaleType.CENTER_CROP);
                String url = QiniuAction.scaleUrl(adList.get(i).imageURL, null, 180);
                Glide.with(HomeFragment.this).load(url).dontAnimate().placeholder(R.drawable.banner_default).into(imageView);
                bannerViews.add(imageView);

                View dotView = new View(getActivity());
                // The dot matching currentItem starts focused, so after a refresh the indicator
                // matches the index the scroll task advances from.
                if (i == currentItem) {
                    dotView.setLayoutParams(adDotFocusedlayoutParams);
                    dotView.setBackgroundResource(R.drawable.dot_ad_focused);
                } else {
                    dotView.setLayoutParams(adDotNormallayoutParams);
                    dotView.setBackgroundResource(R.drawable.dot_ad_normal);
                }
                dotLayout.addView(dotView);
                dotView.setVisibility(View.VISIBLE);
                bannerDotList.add(dotView);
            }
        }
        // Makes the pager query getCount and pages again now that bannerViews matches adList.
        adApter.notifyDataSetChanged();
    }

    /**
     * Fills the department pager from one config: items go eight per page into reused grids, with
     * one dot per page. The page count is the ceiling of size over 8, so 10 entries give 2 pages
     * and 0 entries give none.
     */
    private void fillDeptData(final HomeConfig departmentConfig) {
        homeLayout.addView(homeDeptView);
        deptLayoutItemList.clear();
        deptViewHolder.departmentDotLayout.removeAllViews();
        deptDotList.clear();
        deptViewHolder.depSelectLabel.setText(departmentConfig.title);
        Glide.with(getActivity())
                .load(QiniuAction.scaleUrl(departmentConfig.iconURL, 20, 20)).dontAnimate().placeholder(R.drawable.department_selected).into(deptViewHolder.depSelectIcon);
        int deptSize = departmentConfig.contents.size();
        int pageCount = 0;
        if ((deptSize % 8) == 0) {
            pageCount = deptSize / 8;
        } else {
            pageCount = (deptSize / 8) + 1;
        }
        // Grows the grid pool so every page has a grid; grids beyond pageCount are left as they
        // are.
        while (deptLayoutList.size() < pageCount) {
            deptLayoutList.add((GridLayout) mLayoutInflater.inflate(R.layout.adapter_home_department, null));
        }
        for (int i = 0; i < pageCount; i++) {
            GridLayout gridLayout = deptLayoutList.get(i);
            gridLayout.removeAllViews();
        }
        for (int i = 0; i < pageCount; i++) {
            View dotView = new View(getActivity());
            if (i == currentDeptPageIndex) {
                dotView.setLayoutParams(deptDotFocusedlayoutParams);
                dotView.setBackgroundResource(R.drawable.dot_dept_focused);
            } else {
                dotView.setLayoutParams(deptDotNormallayoutParams);
                dotView.setBackgroundResource(R.drawable.dot_dept_normal);
            }
            deptViewHolder.departmentDotLayout.addView(dotView);
            dotView.setVisibility(View.VISIBLE);
            deptDotList.add(dotView);
        }
        // 每页最多8个科室, temp记录下一页开始的位置
        int j = 0, temp = 0;
        // j is reset to 0 at each page break so the break check passes on entry, then it takes
        // temp, the next unplaced index. With 10 entries, page 0 places indices 0 to 7 and breaks
        // at j 8 with temp 8, and page 1 places 8 and 9 before the loop ends at j 10.
        for (int i = 0; i < pageCount; i++) {
            GridLayout gridLayout = deptLayoutList.get(i);
            for (; j < deptSize; j++) {
                if (j != 0 && (j % 8) == 0) {
                    temp = j;
                    j = 0;
                    break;
                }
                j = temp;
                final HomeConfig.ContentsBean bean = departmentConfig.contents.get(j);
                LinearLayout itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.home_department_item, null);

                itemLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = BannerDoctorActivity.newIntent(getActivity(), bean);
                        startActivity(intent);

                        UmengAction.onEvent("18009", bean.id);
                    }
                });

                // Each item is sized to a quarter of the screen width.
                int width = ScreenUtil.getScreenWidth(getActivity());
                LayoutParams itemParam = new LayoutParams(new ViewGroup.LayoutParams(width / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemLayout.setLayoutParams(itemParam);

                ImageView itemIcon = (ImageView) itemLayout.findViewById(R.id.department_icon);
                Glide.with(HomeFragment.this)
                        .load(QiniuAction.scaleUrl(bean.iconURL, 46, 46)).dontAnimate().placeholder(R.drawable.department_default_icon).into(itemIcon);
                TextView itemText = (TextView) itemLayout.findViewById(R.id.department_text);
                itemText.setText(bean.title);

                gridLayout.addView(itemLayout); /*添加每一个条目*/
                deptLayoutItemList.add(itemLayout);
                temp++;
            }
        }
        // The adapter derives its page count from deptLayoutItemList, which now holds every item
        // placed above.
        deptAdapter.notifyDataSetChanged();
    }

    
    /**
     * Inflates an emergency module, appends it to homeLayout and stores the config for
     * checkQuickAskResp. attribute1 to attribute3 replace the label, sub-label and button text
     * only when present.
     */
    public void fillEmergencyData(HomeConfig emergencyData1) {
        this.emergencyData = emergencyData1;
        final View homeEmergencyView = mLayoutInflater.inflate(R.layout.home_emergency, null);
        emergencyViewHolder = new EmergencyViewHolder(homeEmergencyView);
        homeEmergencyViewList.add(homeEmergencyView);
        homeLayout.addView(homeEmergencyView);
        final HomeConfig emergencyData = emergencyData1;
        if (emergencyData.attribute != null) {
            if (emergencyData.attribute.get("attribute1") != null) {
                emergencyViewHolder.emergencyLabel.setText(emergencyData.attribute.get("attribute1"));
            }
            if (emergencyData.attribute.get("attribute2") != null) {
                emergencyViewHolder.emergencySubLabel.setText(emergencyData.attribute.get("attribute2"));
            }
            if (emergencyData.attribute.get("attribute3") != null) {
                emergencyViewHolder.tvEmergencyAskBtn.setText(emergencyData.attribute.get("attribute3"));
            }

        }
        emergencyViewHolder.tvEmergencyAskBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemId must hold a decimal integer or parseInt throws NumberFormatException.
                // attribute4 becomes the title, and attribute6 and attribute7 are passed only when
                // attribute5 is "1"; otherwise both are empty strings.
                String itemId = emergencyData.attribute.get("itemId");
                int id = Integer.parseInt(itemId);
                String title = emergencyData.attribute.get("attribute4");

                String flag = emergencyData.attribute.get("attribute5");
                String doctorDesc = "";
                String doctorDescUrl = "";
                if (flag != null && flag.equals("1")) {
                    doctorDesc = emergencyData.attribute.get("attribute6");
                    doctorDescUrl = emergencyData.attribute.get("attribute7");
                }
                startActivity(CreateConsultationActivity.newEmergencyIntent(getActivity(), id, title, doctorDesc, doctorDescUrl));

                UmengAction.onEvent("18101");//急救
            }
        });
    }

    boolean isOnCreate = false;


    /**
     * Shuts down any earlier executor before creating a new one, so at most one is kept. The first
     * advance comes 1 second after scheduling, then one every 4 seconds.
     */
    private void startAdAnimation() {
        if (adList != null && adList.size() > 0) {
            if (scheduledExecutorService != null) {
                scheduledExecutorService.shutdown();
            }
            scheduledExecutorService = Executors
                    .newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 4,
                    TimeUnit.SECONDS);
        }
    }

    @Override
    public void checkQuickAskResp(QuickConsultationStatus status) {
        // When quick consult is unavailable, the server alert's title, message and cancel label
        // are shown in a dialog; otherwise it opens the same emergency consultation screen as the
        // button in fillEmergencyData.
        if (!status.isAvailable()) {
            ((BaseActivity) getActivity()).showDialog(status.getAlert().get("title"), status.getAlert().get("message"), status.getAlert().get("cancelButtonTitle"), null, null, null);
        } else {
            String itemId = emergencyData.attribute.get("itemId");
            int id = Integer.parseInt(itemId);
            String title = emergencyData.attribute.get("attribute4");
            String flag = emergencyData.attribute.get("attribute5");
            String doctorDesc = "";
            String doctorDescUrl = "";
            if (flag != null && flag.equals("1")) {
                doctorDesc = emergencyData.attribute.get("attribute6");
                doctorDescUrl = emergencyData.attribute.get("attribute7");
            }
            startActivity(CreateConsultationActivity.newEmergencyIntent(getActivity(), id, title, doctorDesc, doctorDescUrl));
        }
    }

    @Override
    public void getAdsSuccess(List<AdConfig> ads) {
        // A null result keeps the current banner. Otherwise the old list is cleared and replaced,
        // the views are rebuilt and auto-scroll restarts.
        if (ads != null) {
            if (adList != null) {
                adList.clear();
                adList = ads;
            }
            fillAdData();
            startAdAnimation();
        }
    }

    /**
     * A failed ad request leaves the current banner unchanged.
     */
    @Override
    public void getAdsError() {
    }

    @Override
    public void getHomeConfigSuccess(List<HomeConfig> homeConfigs) {
        // Removes the activity and emergency views and the department view added by the last
        // refresh, then adds modules in list order: type 2 department, 3 activity, 4 emergency.
        // Other types add nothing.
        if (homeConfigs != null) {
            for (View vView : homeActivityViewList) {
                homeLayout.removeView(vView);
            }
            for (View ve : homeEmergencyViewList) {
                homeLayout.removeView(ve);
            }
            homeActivityViewList.clear();
            homeLayout.removeView(homeDeptView);
            for (int i = 0; i < homeConfigs.size(); i++) {
                if (homeConfigs.get(i).contentType == 2) {
                    fillDeptData(homeConfigs.get(i));
                } else if (homeConfigs.get(i).contentType == 3) {
                    fillActivityData(homeConfigs.get(i));
                } else if (homeConfigs.get(i).contentType == 4) {
                    fillEmergencyData(homeConfigs.get(i));
                }
            }
        }
    }

    /**
     * 急救控件
     */
    static class EmergencyViewHolder {
        @BindView(R.id.emergency_icon)
        ImageView emergencyIcon;
        @BindView(R.id.emergency_label)
        TextView emergencyLabel;
        @BindView(R.id.emergency_sub_label)
        TextView emergencySubLabel;  
        @BindView(R.id.emergency_label_layout)
        LinearLayout emergencyLabelLayout;
        @BindView(R.id.tv_emergency_ask_btn)
        TextView tvEmergencyAskBtn;

        EmergencyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /***
     * 活动专家模块的
     */
    static class ActivityDoctorViewHolder {
        @BindView(R.id.home_activity_icon)
        ImageView homeActivityIcon;
        @BindView(R.id.home_activity_label)
        TextView homeActivityLabel;
        @BindView(R.id.more_label)
        RelativeLayout moreLabel;
        @BindView(R.id.activity_layout)
        LinearLayout activityLayout;
        @BindView(R.id.activity_item1)
        View activityItem1;
        @BindView(R.id.activity_item2)
        View activityItem2;

        /**
         * Binding in the constructor makes the fields usable as soon as the holder exists.
         */
        ActivityDoctorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holds the department module's header, pager and dot row; built once in onCreateView around
     * homeDeptView.
     */
    static class DeptViewHolder {
        @BindView(R.id.dep_select_icon)
        ImageView depSelectIcon;
        @BindView(R.id.dep_select_label)
        TextView depSelectLabel;
        @BindView(R.id.department_vp)
        ViewPager departmentVp;
        @BindView(R.id.department_dot_layout)
        LinearLayout departmentDotLayout;

        DeptViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Runs on the executor thread. Each tick advances currentItem modulo the banner count, so with
     * 3 banners index 2 goes to 0, and posts to handler, because the pager must be moved on the UI
     * thread.
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (adViewPager) {
                if (!isAdAnimationStop) {
                    currentItem = (currentItem + 1) % bannerViews.size();
                    handler.obtainMessage().sendToTarget();
                }
            }
        }
    }

    /**
     * A failed config request keeps the modules from the last successful refresh.
     */
    @Override
    public void getHomeConfigError() {

    }

    /**
     * Pages come from bannerViews by position while getCount reads adList, so the two lists have
     * to stay the same length, as fillAdData keeps them.
     */
    private class AdApter extends PagerAdapter {

        @Override
        public int getCount() {
            return adList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = bannerViews.get(position);
            ((ViewPager) container).addView(iv);
            final AdConfig adConfig = adList.get(position);
            // The listener is attached again on each instantiation, bound to the ad at this
            // position, and routes through UISkipAction with that ad's cmd and param.
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UISkipAction.goTo(getActivity(), adConfig.cmd, adConfig.param);

                    UmengAction.onEvent("18002", adConfig.id);
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so an identity check is enough.
            return view == object;
        }
    }

    /**
     * oldPosition tracks the dot drawn focused, so each selection restyles only two dots.
     */
    private class AdPageChangeListener implements ViewPager.OnPageChangeListener {
        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            // Auto-scroll pauses while dragging and resumes once idle; settling changes nothing.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:// 停止滑动
                    isAdAnimationStop = false;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:// 开始滑动
                    isAdAnimationStop = true;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Writing currentItem makes auto-scroll continue from the page the user chose.
            currentItem = position;

            View oldDot = bannerDotList.get(oldPosition);
            oldDot.setLayoutParams(adDotNormallayoutParams);
            oldDot.setBackgroundResource(R.drawable.dot_ad_normal);

            View newDot = bannerDotList.get(position);
            newDot.setLayoutParams(adDotFocusedlayoutParams);
            newDot.setBackgroundResource(R.drawable.dot_ad_focused);

            oldPosition = position;
        }
    }

    /**
     * Swaps the department dots the same way the ad listener does, and records the page so
     * fillDeptData focuses the right dot on the next refresh.
     */
    private class DeptPageChangeListener implements ViewPager.OnPageChangeListener {
        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            currentDeptPageIndex = position;

            View oldDot = deptDotList.get(oldPosition);
            oldDot.setLayoutParams(deptDotNormallayoutParams);
            oldDot.setBackgroundResource(R.drawable.dot_dept_normal);

            View newDot = deptDotList.get(position);
            newDot.setLayoutParams(deptDotFocusedlayoutParams);
            newDot.setBackgroundResource(R.drawable.dot_dept_focused);

            oldPosition = position;
        }
    }


    /**
     * The page count is items over 8 rounded up, computed as in fillDeptData; 17 items give 3
     * pages.
     */
    private class DepartmentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int deptSize = deptLayoutItemList.size();
            int pageCount = 0;
            if ((deptSize % 8) == 0) {
                pageCount = deptSize / 8;
            } else {
                pageCount = (deptSize / 8) + 1;
            }
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the prebuilt grids, so position must stay below deptLayoutList's size.
            GridLayout deptLayout = deptLayoutList.get(position);
            ((ViewPager) container).addView(deptLayout);
            return deptLayout;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Dispatches by view identity among the four shortcuts and the payment tip; only the shortcuts
     * log analytics events.
     */
    @Override
    public void onClick(View v) {

        if (v == myDoctor) {
            startActivity(new Intent(getActivity(), MyDoctorActivity.class));

            UmengAction.onEvent("18003");
        } else if (v == skinCare) {
            Intent intent = MyConsultationActivity.newIntent(getActivity(), 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            UmengAction.onEvent("18004");
        } else if (v == specialDoctor) {
            Intent intent = BannerDoctorActivity.newIntent(getActivity(), 1000, 1000, "特需专家", "");
            startActivity(intent);

            UmengAction.onEvent("18005");
        } else if (v == starDoctor) {
            Intent intent = BannerDoctorActivity.newIntent(getActivity(), 1000, 10001, "明星医生", "");
            startActivity(intent);

            UmengAction.onEvent("18006");
        } else if (v == ivPaymentTipCloseBtn) {
            // The stored close time makes showPaymentTip hide the tip for the next 86400 seconds.
            long nowTime = System.currentTimeMillis();
            SPCacheUtil.putPaymentTipCloseTime(nowTime);
            rlPaymentTip.setVisibility(View.GONE);
        } else if (v == rlPaymentTip) {
            // Tapping the tip opens the consultation list with argument 1, where the skin care
            // shortcut passes 0.
            startActivity(MyConsultationActivity.newIntent(getActivity(), 1));
        }
    }
}
