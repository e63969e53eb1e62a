/*
 * Shows the user's profile page and routes taps on it to other screens. ButterKnife binds the
 * views in onCreateView, and onViewCreated attaches three item grids and sets up an embedded web
 * view. When the fragment is shown with its view in place, the presenter is started and asked for
 * content. The presenter calls back setContent, which fills the header, counters, grids, banner
 * and web page, and stores the user info in a field. The click handlers read that field later.
 * Most navigation first passes through the user manager's login check and runs in its onLogged
 * callback.
 */
package com.quavalin.medicine.presentation.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.model.MineDateBean;
import com.quavalin.medicine.data.model.MineItemBean;
import com.quavalin.medicine.data.model.UserInfoBean;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseFragment;
import com.quavalin.medicine.presentation.activity.MyDoctorActivity;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.ui.widget.WrapContentNocanScroll;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class MineFragment extends MvpBaseFragment<MineContract.Presenter> implements MineContract.View {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_ticket_num)
    TextView tvTicketNum;
    @BindView(R.id.layout_ticket)
    RelativeLayout layoutTicket;
    @BindView(R.id.tv_points_num)
    TextView tvPointsNum;
    @BindView(R.id.layout_points)
    RelativeLayout layoutPoints;
    @BindView(R.id.tv_keep_num)
    TextView tvKeepNum;
    @BindView(R.id.layout_keep)
    RelativeLayout layoutKeep;
    @BindView(R.id.rc_order)
    RecyclerView rcOrder;
    @BindView(R.id.rc_one)
    RecyclerView rcOne;
    @BindView(R.id.rc_two)
    RecyclerView rcTwo;
    @BindView(R.id.layout_banner)
    LinearLayout layoutBanner;
    @BindView(R.id.banner)
    BannerPager banner;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Created with no data in onViewCreated; setContent supplies their lists.
     */
    private MineAdapter adapterOne;
    private MineAdapter adapterTwo;
    private MineAdapter adapterOrder;

    /**
     * Null until setContent first runs, and replaced on every call. Click callbacks read it when
     * they fire, so they see the latest value, not the one current at the tap.
     */
    UserInfoBean userInfo;
    /**
     * Once each page finishes loading, a script hides the first element with class footer. Any
     * navigation the page starts is opened in the app's web activity instead. Returning true keeps
     * the embedded view on its current page.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        public void onPageFinished(WebView view, String url) {

            view.loadUrl("javascript:(function() { " +
                    "document.getElementsByClassName('footer')[0].style.display='none'; " +
                    "})()");

            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppRouter.showYouWebActivity(getActivity(), null, url, true);
            return true;
        }
    };

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must happen here, before onViewCreated and setContent touch the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcOrder.setLayoutManager(new WrapContentNocanScroll(getActivity(), 2));
        rcOne.setLayoutManager(new WrapContentNocanScroll(getActivity(), 4));
        rcTwo.setLayoutManager(new WrapContentNocanScroll(getActivity(), 4));
        // The adapters start empty. Their item types come from setContent, and the click listeners
        // below cast items to MineItemBean.
        adapterOrder = new MineAdapter(R.layout.item_mine_order, null);
        adapterOne = new MineAdapter(R.layout.item_mine, null);
        adapterTwo = new MineAdapter(R.layout.item_mine, null);
        rcOrder.setAdapter(adapterOrder);
        rcOne.setAdapter(adapterOne);
        rcTwo.setAdapter(adapterTwo);
        // Settings and clients are set up before setContent loads any URL into the web view.
        initWebView();
        // All three grids use the same routing. The tapped item is passed to toIntent, which
        // chooses the destination from its title.
        adapterOrder.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineItemBean itemBean = (MineItemBean) adapter.getItem(position);
                toIntent(itemBean);
            }
        });

        adapterOne.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineItemBean itemBean = (MineItemBean) adapter.getItem(position);
                toIntent(itemBean);
            }
        });

        adapterTwo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineItemBean itemBean = (MineItemBean) adapter.getItem(position);
                toIntent(itemBean);
            }
        });
    }

    @Override
    public void onShow(boolean isViewCreated) {
        // The presenter is only called once the view exists, since its callbacks write into bound
        // views. Because this runs on every show, the content reloads each time the fragment
        // becomes visible.
        if (isViewCreated) {
            getPresenter().start();
            getPresenter().loadContent();
        }
    }

    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the footer-hiding script injected in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // A marker is appended to the existing user agent rather than replacing it, so pages can
        // tell the app apart while keeping the default agent details.
        webSettings.setUserAgentString(StringUtil.joinString(webSettings.getUserAgentString(), " ", "pifubao_android"));
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields. They are bound again in the next onCreateView.
        unbinder.unbind();
    }

    @NonNull
    @Override
    public MineContract.Presenter createPresenter() {
        return new MinePresenter();
    }

    /**
     * A single handler serves all six views and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_status, R.id.iv_sign, R.id.layout_ticket, R.id.layout_points, R.id.layout_keep, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_status:
                AppRouter.showLoginActivity(getActivity());
                break;
            case R.id.iv_sign:
                // The sign-in icon does nothing until setContent has supplied user info carrying a
                // sign-in URL. Only then is the login check started.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getSignInUrl())) {
                    UserManager.getInstance().checkLogin(getActivity(), new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            AppRouter.showYouWebActivity(getActivity(), null, userInfo.getSignInUrl());
                        }
                    });
                }
                break;
            case R.id.layout_ticket:
                UserManager.getInstance().checkLogin(getActivity(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        // userInfo is checked inside the callback because the callback reads the
                        // field when it runs.
                        if (userInfo != null) {
                            AppRouter.showYouWebActivity(getActivity(), null, userInfo.getCouponClickUrl());
                        }
                    }
                });
                break;
            case R.id.layout_points:
                UserManager.getInstance().checkLogin(getActivity(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        if (userInfo != null) {
                            AppRouter.showYouWebActivity(getActivity(), null, userInfo.getPointsClickUrl());
                        }
                    }
                });
                break;
            case R.id.layout_keep:
                AppRouter.showFollowSkincareActivity(getActivity());
                break;
            case R.id.iv_setting:
                // The analytics event is sent before the settings screen opens.
                UmengAction.onEvent("18050");
                AppRouter.showSettingActivity(getActivity());
                break;
        }

    }

    @Override
    public void setContent(MineDateBean data) {
        // A null result is ignored, so the screen keeps whatever it showed before.
        if (data != null) {
            webView.loadUrl(data.getRecommend());
            List<MineItemBean> banners = data.getBanner();
            // setNewData replaces each grid's list outright rather than appending to it.
            adapterOrder.setNewData(data.getMyOrders());
            adapterOne.setNewData(data.getHealthRecords());
            adapterTwo.setNewData(data.getMemberServices());

            // Stored before the login test, so the counters below and later clicks use this
            // response's user info.
            userInfo = data.getUserInfo();
            // When the response reports a logged-in user (isLogin equal to 1), the phone, level,
            // status text and circle-cropped avatar are filled from userInfo. Otherwise the name
            // and level are hidden and the status text switches to the login prompt.
            if (1 == data.getIsLogin()) {
                tvName.setText(userInfo.getPhone());
                tvLevel.setText(userInfo.getLeval());
                tvName.setVisibility(View.VISIBLE);
                tvLevel.setVisibility(View.VISIBLE);
                tvStatus.setText("已登录");
                GlideApp.with(getActivity()).load(userInfo.getAvatar()).placeholder(R.drawable.patient_default_icon).circleCrop().into(ivHeader);
            } else {
                tvName.setVisibility(View.GONE);
                tvLevel.setVisibility(View.GONE);
                tvStatus.setText("登录/注册");
            }
            // The counters are updated only when user info is present; otherwise they keep their
            // previous text.
            if (userInfo != null) {
                tvTicketNum.setText(String.valueOf(userInfo.getCouponNum()));
                tvPointsNum.setText(String.valueOf(userInfo.getPoints()));
                tvKeepNum.setText(String.valueOf(userInfo.getMyfavorite()));
            }
            // The banner row is shown only for a non-empty list. Its image and click listeners are
            // registered again on every setContent call.
            if (banners != null && banners.size() > 0) {
                layoutBanner.setVisibility(View.VISIBLE);
                banner.setData(banners);
                banner.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
                    @Override
                    public void onItemInstantiate(ImageView imageView, Object data, int position) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The image URL is rewritten for a 200 by 48 centre crop before loading,
                        // and FIT_XY stretches the result to fill the page.
                        String imageUrl = QiniuAction.centerCropUrl(((MineItemBean) data).getImgUrl(), 200, 48);
                        GlideApp.with(imageView.getContext())
                                .load(imageUrl)
                                .placeholder(R.drawable.ic_default_placeholder)
                                .into(imageView);
                    }
                });
                banner.setOnItemClickListener(new BannerPager.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        MineItemBean productListBean = (MineItemBean) data;
                        // A banner item with no click URL is ignored.
                        if (productListBean != null && !TextUtils.isEmpty(productListBean.getClickUrl())) {
                            AppRouter.showYouWebActivity(getActivity(), null, productListBean.getClickUrl(), true);
                        }
                    }
                });
            } else {
                layoutBanner.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Only the header texts and the three counters are reset, with each counter set to 0.
     * userInfo, the grids, the banner and the web page keep their content until the next
     * setContent.
     */
    @Override
    public void loginOut() {
        tvName.setVisibility(View.GONE);
        tvLevel.setVisibility(View.GONE);
        tvStatus.setText("登录/注册");
        tvTicketNum.setText("0");
        tvPointsNum.setText("0");
        tvKeepNum.setText("0");
    }

    /**
     * Routes by keyword found in the item title. The checks run in order and the first match wins,
     * so a title containing both the second and fourth keywords goes to the doctor screen. The
     * title must be non-null because contains is called on it. A title with no keyword falls back
     * to the item's click URL, and an empty URL means nothing happens. Every destination opens
     * only inside the login check's onLogged callback.
     */
    private void toIntent(final MineItemBean itemBean) {
        if (itemBean != null) {
            if (itemBean.getTitle().contains("咨询订单")) {
                UserManager.getInstance().checkLogin(getActivity(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        AppRouter.showMineConsultActivity(getActivity(), 0);
                        UmengAction.onEvent("18044");
                    }
                });
            } else if (itemBean.getTitle().contains("医生")) {
                UserManager.getInstance().checkLogin(getActivity(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        startActivity(new Intent(getActivity(), MyDoctorActivity.class));
                        UmengAction.onEvent("18047");
                    }
                });

            } else if (itemBean.getTitle().contains("测肤")) {
                UserManager.getInstance().checkLogin(getActivity(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        StatisticsAction.statistics(15);
                        AppRouter.showSkinAnalysisResultHistory(getContext());
                    }
                });
            } else if (itemBean.getTitle().contains("咨询人")) {
                UserManager.getInstance().checkLogin(getActivity(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        AppRouter.showPatientActivity(getActivity(), null, 0);
                        UmengAction.onEvent("18048");
                    }
                });
            } else if (itemBean.getTitle().contains("日记")) {
                UserManager.getInstance().checkLogin(getActivity(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        // The skincare screen gets 0L and the mobile number of the user the
                        // manager currently holds.
                        AppRouter.showMineSkincareActivity(getActivity(), 0L, UserManager.getInstance().getUser().getMobile());
                    }
                });

            } else if (itemBean.getTitle().contains("公开")) {
                UserManager.getInstance().checkLogin(getActivity(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        AppRouter.showPublicConsultationActivity(getActivity());
                    }
                });
            } else if (!TextUtils.isEmpty(itemBean.getClickUrl())) {
                // itemBean is final so the callback can read it. The click URL is checked again
                // when the callback runs, after login.
                UserManager.getInstance().checkLogin(getActivity(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        if (!TextUtils.isEmpty(itemBean.getClickUrl())) {
                            if (itemBean.getTitle().contains("收货")
                                    || itemBean.getTitle().contains("")) {
                                AppRouter.showYouWebActivity(getActivity(), null, itemBean.getClickUrl(), true);
                            } else {
                                AppRouter.showYouWebActivity(getActivity(), null, itemBean.getClickUrl(), false);
                            }
                        }
                    }
                });
            }
        }


    }
}
