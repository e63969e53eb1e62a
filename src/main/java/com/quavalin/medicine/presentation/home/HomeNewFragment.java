/*
 * Shows the home screen: a paged article list, with header views above it that are filled as data
 * arrives, plus a search entry and an unpaid-order tip bar. onViewCreated finds the views and
 * calls the presenter's start, which passes the article adapter back through setAdapter. Every
 * header method adds its view to that adapter, so setAdapter has to run before any of them.
 * setHomeV4Data and setHomeModuleData inflate a header and route each module by its type string to
 * the banner, shortcut or doctor setup. setHomeActivityDrug adds a horizontal drug row.
 * showUnpaidOrderCount reads the cached app config and the stored close time to decide whether the
 * tip bar appears.
 */
package com.quavalin.medicine.presentation.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.HomeActivityDrug;
import com.quavalin.medicine.data.model.HomePageBean;
import com.quavalin.medicine.data.model.HomePageItemContent;
import com.quavalin.medicine.data.model.HomeV3Module;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.consult.MineConsultActivity;
import com.quavalin.medicine.presentation.points.PointsLotteryActivity;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.ui.widget.LoadMoreView;
import com.quavalin.medicine.utils.DisplayUtil;

import java.util.List;
import java.util.Map;

/**
 * Acts as both the presenter's view and the click listener for the search box; onClick tells
 * clicks apart by view id.
 */
public class HomeNewFragment extends BaseListFragment<HomeNewContract.Presenter> implements HomeNewContract.View,View.OnClickListener {

    /**
     * The unpaid-order tip bar; only showUnpaidOrderCount and the close button change its
     * visibility.
     */
    private RelativeLayout rlPaymentTip;

    private TextView tvPaymentTip;
    private ImageView ivUp;
    /**
     * Holds the first adapter passed to setAdapter; the header methods call addHeaderView on it
     * and need it to be non-null.
     */
    private BaseQuickAdapter adapter;
    /**
     * Shortcut list inside the latest V4 header; setHomeV4Data assigns it before initShortcut uses
     * it.
     */
    RecyclerView rc_top;
    HomePageItemAdapter homePageItemAdapter;
    private RelativeLayout layout_message;
    /**
     * Last word from setSearchContent, passed to the search screen on tap; it stays null until the
     * presenter delivers one.
     */
    private String searchContent;
    private TextView tv_search;

    //正常的构造构造函数
    public HomeNewFragment() {

    }

    //生成一个新的frgmentment
    public static HomeNewFragment newInstance() {
        HomeNewFragment fragment = new HomeNewFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 19 and above, the placeholder's height is set to the system status bar height; on
        // older versions it keeps its layout height.
        View stateBar = view.findViewById(R.id.state_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            stateBar.getLayoutParams().height = DisplayUtil.getStateBarHeight(getContext());
            stateBar.requestLayout();
        }
        ivUp = (ImageView) view.findViewById(R.id.iv_up);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        view.findViewById(R.id.view_search).setOnClickListener(this);
        layout_message= (RelativeLayout) view.findViewById(R.id.layout_message);
        // 取消焦点到recycleView
        loadErrorView.setFocusableInTouchMode(true);
        loadErrorView.requestFocus();
        initPayHintView(view);
        // Runs after initPayHintView so that rlPaymentTip and tvPaymentTip exist before any
        // unpaid-count event reaches showUnpaidOrderCount.
        getPresenter().start();

        //点击向上 recycleview定位到顶部第一个位置
        ivUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps without animation to adapter position 0, which is the first header once
                // headers have been added.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(0,0);
            }
        });
        layout_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Wires the tip bar. Tapping the text opens the consultation list with argument 1 when the
     * user is logged in and records an analytics event. Otherwise it runs the login check and
     * opens the same screen only if a non-null token comes back, with no event on that path.
     */
    private void initPayHintView(View view) {
        rlPaymentTip = (RelativeLayout) view.findViewById(R.id.rl_payment_tip);
        tvPaymentTip = (TextView) view.findViewById(R.id.tv_payment_tip);
        tvPaymentTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    startActivity(MineConsultActivity.newIntent(getActivity(), 1));
                    UmengAction.onEvent("18045");
                } else {
                    LoginAction.checkLoginStatus(getActivity())
                            .subscribe(new SimpleSubscriber<Token>() {
                                @Override
                                public void onNext(Token token) {
                                    if (token != null) {
                                        startActivity(MineConsultActivity.newIntent(getActivity(), 1));
                                    }
                                }
                            });
                }
            }
        });
        view.findViewById(R.id.iv_payment_tip_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored time lets showUnpaidOrderCount keep the bar hidden for 24 hours after
                // it is closed.
                SPCacheUtil.putPaymentTipCloseTime(System.currentTimeMillis());
                rlPaymentTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reloads each time the fragment becomes visible; the presenter's completion flags skip header
     * loads that already succeeded, but the article list is requested again.
     */
    @Override
    public void onShow(boolean show) {
        if (show) {
            loadData(false);
        }
    }

    /**
     * Only the first adapter is kept and later calls are ignored; bindToRecyclerView is used when
     * the list has no adapter yet, otherwise the existing one is replaced.
     */
    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        if (this.adapter == null) {
            this.adapter = adapter;
            if (recyclerView.getAdapter() == null) {
                adapter.bindToRecyclerView(recyclerView);
            } else {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * The footer count check means the load-more footer is added only on the first call; its retry
     * button calls loadMoreData.
     */
    @Override
    public void showContent(boolean refresh) {
        super.showContent(refresh);
        if (refresh) {
            contentView.setVisibility(View.VISIBLE);
        }

        if (adapter.getFooterLayoutCount() == 0) {
            loadMoreView = new LoadMoreView(getActivity());
            loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.load_more_height)));
            loadMoreView.setOnLoadMoreRetryListener(new LoadMoreView.OnLoadMoreRetryListener() {
                @Override
                public void onLoadMoreRetry(View view) {
                    loadMoreData();
                }
            });
            adapter.addFooterView(loadMoreView);
        }
    }

    /**
     * Ignores the message and the refresh flag and shows the same error view for every failure.
     */
    @Override
    public void showError(String text, boolean pullToRefresh) {
        loadErrorView.showError();
    }

    @NonNull
    @Override
    public HomeNewContract.Presenter createPresenter() {
        return new HomeNewPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_search:
                AppRouter.showIllnessInfoActivity(getActivity(),searchContent,0);
                break;
        }
    }

    @Override
    public void toPoint(String scanCodeUrl) {
        getContext().startActivity(PointsLotteryActivity.newIntent(getContext(),scanCodeUrl));
    }

    /**
     * Keeps a reference to the list and adds a 1-pixel divider in the divider colour between its
     * rows.
     */
    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        this.recyclerView=recyclerView;
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.divider))
                .thickness(1)
                .create());
    }
    /**
     * Gives the current rc_top its divider and a new HomePageItemAdapter over shortcutList; item
     * clicks read the item's jump and check that its command is non-empty.
     */
    public void initShortcut(List<HomePageItemContent> shortcutList){
        rc_top.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.colorDivider))
                .thickness(1)
                .create());
        homePageItemAdapter=new HomePageItemAdapter(shortcutList);
        rc_top.setAdapter(homePageItemAdapter);
        homePageItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomePageItemContent item = (HomePageItemContent)adapter.getItem(position);
                JumpBean jump = item.getJump();
                if (jump!=null&&!TextUtils.isEmpty(jump.getCmd())){
                    //todo 登录判断待完善
                }
            }
        });

    }
    public void initDoctors(List<HomePageItemContent> doctorsList){

    }
    /**
     * Shows the pager and hands it the items. Each page image is loaded with Glide, with a
     * placeholder, and stretched with FIT_XY. A click needs the item's jump to be non-null,
     * because its cmd and param go straight to UISkipAction.goTo.
     */
    public void initBanner(List<HomePageItemContent> bannerList, BannerPager bannerPager){
        bannerPager.setVisibility(View.VISIBLE);
        bannerPager.setData(bannerList);//传递data数据
        //效果布局显示
        bannerPager.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
            @Override
            public void onItemInstantiate(ImageView imageView, Object bean, int position) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                HomePageItemContent itemB=(HomePageItemContent)bean;
                Glide.with(imageView.getContext())
                        .load(itemB.getImageURL())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_default_placeholder))
                        .into(imageView);
            }
        });

        bannerPager.setOnItemClickListener(new BannerPager.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object bean, int position) {
                HomePageItemContent itemB=(HomePageItemContent)bean;
                UISkipAction.goTo(getActivity(),itemB.getJump().getCmd(),itemB.getJump().getParam());
            }
        });
    }

    /**
     * Builds a new top header on every call. Each module is routed by its type, and unknown types
     * are skipped. The header is inserted at header index 0, so it sits above headers that were
     * appended earlier: if the drug row arrived first it moves from index 0 to 1.
     */
    @Override
    public void setHomeV4Data(List<HomePageBean> homePageBeanList) {
        //添加顶部 快捷方式
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_content_top, recyclerView, false);
        rc_top=(RecyclerView)topView.findViewById(R.id.rc_top);
        rc_top.setLayoutManager(new LinearLayoutManager(getActivity()));
        //显示标题的View
        TextView tv_title=(TextView)topView.findViewById(R.id.tv_home_doctor_title);
        TextView tv_desc=(TextView)topView.findViewById(R.id.tv_home_doctor_subTitle);

        BannerPager bannerPager=(BannerPager) topView.findViewById(R.id.banner_home);

        List<HomePageItemContent> doctorsList;
        for (HomePageBean homePageBean : homePageBeanList) {
            switch (homePageBean.getType()){
                case "shortcut":
                    //顶部的快捷信息
                    List<HomePageItemContent> shortcutList = homePageBean.getContent();
                    initShortcut(shortcutList);
                    break;
                case "banner":
                    List<HomePageItemContent> bannerList = homePageBean.getContent();
                    //效果布局显示
                    initBanner(bannerList,bannerPager);
                    break;
                case "famousdoctorlist":
                    // Without a title object, both title views keep their layout text.
                    if (homePageBean.getTitle()!=null){
                        tv_title.setText(homePageBean.getTitle().getText());

                        tv_desc.setText(homePageBean.getTitle().getSub());
                    }
                    doctorsList = homePageBean.getContent();
                    initDoctors(doctorsList);
                    break;
            }
        }
        adapter.addHeaderView(topView,0);
    }

    /**
     * Shows the word as the search hint and keeps it for the search screen.
     */
    @Override
    public void setSearchContent(String searchWord) {
        tv_search.setText(searchWord);
        searchContent=searchWord;
    }

    /**
     * Builds the V3 top header; of the module types, only "banner" is acted on. Like
     * setHomeV4Data, it inserts the header at index 0.
     */
    @Override
    public void setHomeModuleData(List<HomeV3Module> homeV3Module) {
        //添加头部
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_content_top, recyclerView, false);
        //添加头部内容
        LinearLayout layout_one=(LinearLayout) topView.findViewById(R.id.layout_one);
        LinearLayout layout_two=(LinearLayout) topView.findViewById(R.id.layout_two);

        BannerPager bannerPager=(BannerPager) topView.findViewById(R.id.banner_home);
        for (HomeV3Module homeV3Module1 : homeV3Module) {
            switch (homeV3Module1.getType()){
                case "banner":
                    initBanner(homeV3Module1,bannerPager);
                    break;
            }
        }

        layout_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layout_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        adapter.addHeaderView(topView,0);
    }
    /**
     * Overload for V3 modules: the pager items are HomeV3Module.ContentBean, and each page image
     * is loaded the same way as in the V4 banner.
     */
    private void initBanner( HomeV3Module item,BannerPager bannerPager){
        bannerPager.setVisibility(View.VISIBLE);
        bannerPager.setData(item.getContent());//传递data数据
        //效果布局显示 slide样式
        bannerPager.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
            @Override
            public void onItemInstantiate(ImageView imageView, Object bean, int position) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                HomeV3Module.ContentBean itemBean=(HomeV3Module.ContentBean)bean;
                Glide.with(imageView.getContext())
                        .load(itemBean.getImageURL())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_default_placeholder))
                        .into(imageView);
            }
        });
        //Banner点击后事件处理
        bannerPager.setOnItemClickListener(new BannerPager.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object bean, int position) {
                HomeV3Module.ContentBean itemBean=(HomeV3Module.ContentBean)bean;
                //TODO 待完成
            }
        });
    }

    /**
     * Adds a horizontal drug row whose items open goods details with their stock id and detail
     * URL. addHeaderView without an index appends it after the headers that already exist.
     */
    @Override
    public void setHomeActivityDrug(HomeActivityDrug homeActivityDrug) {
        //添加头部
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_activity_drug, recyclerView, false);
        //添加头部内容
        RecyclerView rv_home_activity_drug = (RecyclerView) topView.findViewById(R.id.rv_home_activity_drug);
        rv_home_activity_drug.setFocusableInTouchMode(false);
        rv_home_activity_drug.requestFocus();
        rv_home_activity_drug.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        rv_home_activity_drug.setAdapter(new CommonAdapter<HomeActivityDrug.DrugsBean>(R.layout.item_home_seckill, homeActivityDrug.getDrugs()) {
            @Override
            protected void convert(CommonViewHolder holder, HomeActivityDrug.DrugsBean drugsBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRouter.showGoodsDetailsActivity(v.getContext(),drugsBean.getDrugStockId(),drugsBean.getDetailUrl());
                    }
                });
            }
        });
        adapter.addHeaderView(topView);
    }

    /**
     * Hides the bar when the count is 0 or less, when there is no cached config, or when the show
     * flag is missing. It shows the bar only when the flag is "1" and alert text exists, after
     * replacing "%d" with the count (3 turns "%d unpaid" into "3 unpaid"). Any other flag value
     * leaves the visibility as it was.
     */
    @Override
    public void showUnpaidOrderCount(int unPayCount) {
        Map appConfig = SPCacheUtil.getAppConfig();
        if (unPayCount <= 0 || appConfig == null || appConfig.get("homepageIsShowUnpayAlert") == null) {
            rlPaymentTip.setVisibility(View.GONE);
        } else {
            String isShowUnpayAlert = (String) appConfig.get("homepageIsShowUnpayAlert");
            if (isShowUnpayAlert != null && isShowUnpayAlert.equals("1")) {
                String alertText = (String) appConfig.get("homepageUnpayAlertText");
                if (alertText == null) {
                    rlPaymentTip.setVisibility(View.GONE);
                    return;
                }
                alertText = alertText.replace("%d", unPayCount + "");
                tvPaymentTip.setText(alertText);
                long paymentTipCloseTime = SPCacheUtil.getPaymentTipCloseTime();
                long tmpTime = System.currentTimeMillis();
                // Elapsed seconds since the bar was closed; 86400 seconds (24 hours) or more shows
                // it again. A close 2 hours ago gives 7200, so the bar stays as it is.
                long dif = (tmpTime - paymentTipCloseTime) / 1000;
                // A stored time of 0 means the bar has never been closed, so it is shown straight
                // away.
                if (paymentTipCloseTime == 0) {
                    rlPaymentTip.setVisibility(View.VISIBLE);
                } else if (dif >= 24 * 3600) {
                    rlPaymentTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
