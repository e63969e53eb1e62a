/*
 * Shows the shopping mall page: a skin-test summary with a score ring, recommended goods and a
 * banner, above a goods list fragment that is created again whenever the page is shown. The
 * presenter pushes data in through setTestResult, setChooseData and showShopCartCount, and this
 * class renders it and routes taps to other screens. Two header tabs open a popup, one for sort
 * order and one for efficacy and skin tags. The chosen orderBy, skin and eff are kept in fields,
 * sent to the current list fragment through toSearch, and also seed the next list built in onShow.
 * The presenter callbacks use views that initView looks up.
 */
package com.quavalin.medicine.presentation.shop;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.GoodsChooseLab;
import com.quavalin.medicine.data.model.GoodsChooseOption;
import com.quavalin.medicine.data.model.SkinTestResult;
import com.quavalin.medicine.data.model.SkinTestResultBanner;
import com.quavalin.medicine.data.model.SkinTestResultData;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseFragment;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.ui.widget.ScrollableLayout;
import com.quavalin.medicine.ui.widget.WrapContentLinearLayoutManager;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click and refresh listener, and onClick dispatches on the view id.
 */
public class ShoppingMallFragment extends MvpBaseFragment<ShoppingMallContract.Presenter> implements ShoppingMallContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private LinearLayout layout_header;
    private LinearLayout layout_choose;
    private FrameLayout view_toolbar_search;
    SwipeRefreshLayout refreshView;
    private TextView tvShoppingCartCount;
    private RelativeLayout layout_result_root;
    private LinearLayout layout_noresult;
    private TextView tv_totalCount;
    private LinearLayout viewSearch;
    private TextView tv_status;
    private ImageView iv_toTest;
    private ScrollableLayout scrollableLayout;
    private ColorfulRingProgressView crpv_score;
    private TextView tv_test_result;
    private TextView tv_skin_ageResult;
    private TextView tv_skin_colorValue;
    private TextView tv_skin_colorResult;
    private TextView tv_skin_qualityValue;
    private TextView tv_skin_qualityResult;
    private TextView tv_skin_issueValue;
    private TextView tv_skin_issueResult;
    private ImageView iv_retest;
    private RecyclerView rc_recommend;
    private TextView tv_lines;
    private ImageView iv_shopping_cart;
    private RelativeLayout layout_choose_one;
    private RelativeLayout layout_choose_two;
    private TextView tv_choose_one;
    private AppCompatImageView iv_choose_one;

    public static ShoppingMallFragment newInstance() {
        return new ShoppingMallFragment();
    }

    Unbinder unbinder;


    /**
     * The list fragment currently in fl_container, replaced on every show; toSearch and onRefresh
     * reach the list only through this field.
     */
    GoodsListFragment fragment;
    GoodsRecommendAdapter goodsRecommendAdapter;
    BannerPager banner;

    /**
     * Fills sortList once per instance. A label's position here maps to orderBy as index plus one
     * in the sort popup, so the order of these adds matters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sortList.add("价格由高到低");
        sortList.add("价格由低到高");
        sortList.add("销量优先");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_mall, container, false);
        // ButterKnife fills tvChooseTwo and ivChooseTwo here; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onShow(boolean isShow) {
        super.onShow(isShow);
        // Hiding the page does nothing. Only a show builds a new list, so popup choices reach the
        // new list only through the orderBy, skin and eff fields.
        if (isShow) {
            // Runs each time the page is shown. It swaps in a new GoodsListFragment through the
            // activity's manager, and the current orderBy, skin and eff are passed on at creation.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragment = GoodsListFragment.newInstance(false, orderBy);
            fragment.getArguments().putString("skin", skin);
            fragment.getArguments().putString("eff", eff);
            transaction.replace(R.id.fl_container, fragment);
            transaction.commit();
            // Passed to the layout's scroll helper so the helper follows the list just created
            // rather than the one replaced.
            scrollableLayout.getHelper().setCurrentScrollableContainer(fragment);
            // start and loadData run on every show, so the page data reloads each time it becomes
            // visible.
            getPresenter().start();
            getPresenter().loadData();

        }
    }

    @Override
    public void showContent() {

    }

    /**
     * Shows the numeric score beside the ring.
     */
    private TextView tv_score;

    private void initView(View view) {
        layout_header = (LinearLayout) view.findViewById(R.id.layout_header);
        layout_choose = (LinearLayout) view.findViewById(R.id.layout_choose);
        view_toolbar_search = (FrameLayout) view.findViewById(R.id.view_toolbar_search);
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        tvShoppingCartCount = (TextView) view.findViewById(R.id.tv_shopping_cart_count);
        layout_result_root = (RelativeLayout) view.findViewById(R.id.layout_result_root);
        layout_noresult = (LinearLayout) view.findViewById(R.id.layout_noresult);
        tv_totalCount = (TextView) view.findViewById(R.id.tv_totalCount);
        viewSearch = (LinearLayout) view.findViewById(R.id.view_search);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        iv_toTest = (ImageView) view.findViewById(R.id.iv_toTest);
        scrollableLayout = (ScrollableLayout) view.findViewById(R.id.scrollable);
        crpv_score = (ColorfulRingProgressView) view.findViewById(R.id.crpv_score);
        tv_test_result = (TextView) view.findViewById(R.id.tv_test_result);
        tv_skin_colorValue = (TextView) view.findViewById(R.id.tv_skin_colorValue);
        tv_skin_colorResult = (TextView) view.findViewById(R.id.tv_skin_colorResult);
        tv_skin_ageResult = (TextView) view.findViewById(R.id.tv_skin_ageResult);
        tv_skin_qualityValue = (TextView) view.findViewById(R.id.tv_skin_qualityValue);
        tv_skin_qualityResult = (TextView) view.findViewById(R.id.tv_skin_qualityResult);
        tv_skin_issueValue = (TextView) view.findViewById(R.id.tv_skin_issueValue);
        tv_skin_issueResult = (TextView) view.findViewById(R.id.tv_skin_issueResult);
        iv_retest = (ImageView) view.findViewById(R.id.iv_retest);
        rc_recommend = (RecyclerView) view.findViewById(R.id.rc_recommend);
        tv_lines = (TextView) view.findViewById(R.id.tv_lines);
        banner = (BannerPager) view.findViewById(R.id.banner);
        iv_shopping_cart = (ImageView) view.findViewById(R.id.iv_shopping_cart);
        layout_choose_one = (RelativeLayout) view.findViewById(R.id.layout_choose_one);
        layout_choose_two = (RelativeLayout) view.findViewById(R.id.layout_choose_two);
        tv_choose_one = (TextView) view.findViewById(R.id.tv_choose_one);
        iv_choose_one = (AppCompatImageView) view.findViewById(R.id.iv_choose_one);
        tv_score = (TextView) view.findViewById(R.id.tv_score);

        rc_recommend.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), 3));
        viewSearch.setOnClickListener(this);
        layout_choose_one.setOnClickListener(this);
        layout_choose_two.setOnClickListener(this);
        iv_retest.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        iv_shopping_cart.setOnClickListener(this);


        // The status label is set from the login state when the view is created; setTestResult and
        // logout relabel it later.
        if (UserManager.getInstance().isLogin()) {
            tv_status.setText("我要测肤");
        } else {
            tv_status.setText("去登录");
        }
        refreshView.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        refreshView.setOnRefreshListener(this);

        // One touch listener on both tabs records the tapped tab's position before its click
        // handler runs.
        layout_choose_one.setOnTouchListener(onTouchListener);
        layout_choose_two.setOnTouchListener(onTouchListener);

    }

    @NonNull
    @Override
    public ShoppingMallContract.Presenter createPresenter() {
        return new ShoppingMallPresenter();
    }

    @Override
    public void showShopCartCount(int count) {
        // The badge text itself stores the count. Positive values are shown. Zero or negative
        // values clear the text and hide the badge, and getShopCartCount then reads the empty text
        // back as 0.
        if (count > 0) {
            tvShoppingCartCount.setVisibility(View.VISIBLE);
            tvShoppingCartCount.setText(String.valueOf(count));
        } else {
            tvShoppingCartCount.setText("");
            tvShoppingCartCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getShopCartCount() {
        // Reads the count back from the badge. Empty text returns 0, and text that does not parse
        // as an int leaves count at 0; for example "12" gives 12.
        int count = 0;
        CharSequence text = tvShoppingCartCount.getText();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            count = Integer.parseInt(text.toString());
        } catch (Exception ex) {
        }
        return count;
    }

    @Override
    public void setTestResult(SkinTestResult result) {
        // A null result means the fetch failed. A non-null one clears the error flag, so the
        // status button goes back to opening skin analysis.
        if (result != null) {
            isObtaionTestResultError = false;
            SkinTestResultData skinTestResult = result.getSkinTestResult();
            // With test data, the result panel replaces the no-result panel. Without it, only the
            // status label is refreshed from the login state.
            if (skinTestResult != null) {
                layout_noresult.setVisibility(View.GONE);
                layout_result_root.setVisibility(View.VISIBLE);
                crpv_score.setPercent(skinTestResult.getScore());
                tv_score.setText(String.valueOf(skinTestResult.getScore()));
                // percent is scaled by 100 before formatting, so 0.85 is passed as 85 and a
                // percent sign is appended.
                tv_test_result.setText(StringUtil.formatNumDot(skinTestResult.getPercent() * 100) + "%");
                // Each value line joins a dash, the score and the unit label; for example, a
                // cheeks score of 72 gives the parts "-", "72" and the unit.
                tv_skin_colorValue.setText(StringUtil.joinString("-", String.valueOf(skinTestResult.getCheeksScore()), "分"));
                tv_skin_colorResult.setText(StringUtil.joinString("肤色：", skinTestResult.getGrayValueName()));
                tv_skin_ageResult.setText(StringUtil.joinString("肤龄：", String.valueOf(skinTestResult.getSkinAge())));
                tv_skin_qualityValue.setText(StringUtil.joinString("-", String.valueOf(skinTestResult.gettAreaScore()), "分"));
                tv_skin_qualityResult.setText(StringUtil.joinString("肤质：", skinTestResult.getSkinLevelName()));
                tv_skin_issueValue.setText(StringUtil.joinString("-", String.valueOf(skinTestResult.getBlackHeadsScore()), "分"));
                tv_skin_issueResult.setText(StringUtil.joinString("问题：黑头"));

            } else {
                layout_noresult.setVisibility(View.VISIBLE);
                layout_result_root.setVisibility(View.GONE);
                if (UserManager.getInstance().isLogin()) {
                    tv_status.setText("我要测肤");
                } else {
                    tv_status.setText("去登录");
                }
            }
            // Total count, recommendations and banner are updated for every non-null result, even
            // one without test data.
            tv_totalCount.setText(String.valueOf(result.getTotalCount()));
            // A new adapter is built for each result, and building it also toggles the visibility
            // of the list and its heading.
            rc_recommend.setAdapter(createreCommendAdapter(result.getProgramRecommendList()));
            final List<SkinTestResultBanner> list = result.getBannerList();
            // A missing or empty banner list leaves the banner with its previous data and
            // visibility.
            if (list != null && list.size() > 0) {
                setBanner(list);
            }
        } else {
            // On failure only the result panel is hidden; the no-result panel keeps whatever
            // visibility it had.
            layout_result_root.setVisibility(View.GONE);
            if (UserManager.getInstance().isLogin()) {      // 登录了，获取测肤结果失败，重新加载
                // While this flag is set, a tap on tv_status calls getTestResult instead of
                // opening skin analysis.
                isObtaionTestResultError = true;
                tv_status.setText("重新加载");
            } else {
                tv_status.setText("去登录");
            }
        }
    }

    @Override
    public void setChooseData(GoodsChooseLab lab) {
        // The tag lists are cleared and refilled in place, because the same list objects are read
        // by the popup and passed on by the search bar. A null lab keeps the old tags.
        if (lab != null) {
            efficacyLabs.clear();
            skinLabs.clear();
            efficacyLabs.addAll(lab.getEfficacy());
            skinLabs.addAll(lab.getSkin());
        }

        // The refresh spinner is stopped here whether or not tags arrived, which ends a pull
        // started in onRefresh.
        refreshView.setRefreshing(false);
    }

    @Override
    public void logout() {
        // Returns the result area to its logged-out look. The banner, total count and tag lists
        // keep their current state.
        layout_noresult.setVisibility(View.VISIBLE);
        layout_result_root.setVisibility(View.GONE);
        tv_lines.setVisibility(View.GONE);
        rc_recommend.setVisibility(View.GONE);
        tv_status.setText("去登录");

    }

    private CommonAdapter<DrugGoods> createreCommendAdapter(List<DrugGoods> list) {
        // Null and empty lists both hide the heading and the list; the adapter is still built from
        // the list as given.
        if (list != null && list.size() != 0) {
            tv_lines.setVisibility(View.VISIBLE);
            rc_recommend.setVisibility(View.VISIBLE);
        } else {
            tv_lines.setVisibility(View.GONE);
            rc_recommend.setVisibility(View.GONE);
        }
        goodsRecommendAdapter = new GoodsRecommendAdapter(list);
        goodsRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens goods details only for an item with a non-empty detail URL; other
                // taps are ignored.
                DrugGoods drugGoods = (DrugGoods) adapter.getData().get(position);
                if (drugGoods != null && !TextUtils.isEmpty(drugGoods.getDetailUrl())) {
                    AppRouter.showGoodsDetailsActivity(view.getContext(), drugGoods.getDrugStockId(), drugGoods.getDetailUrl());
                }
            }
        });
        return goodsRecommendAdapter;
    }

    private void setBanner(final List<SkinTestResultBanner> list) {

        // A null list hides the banner. Otherwise image loading reads each page's item by position
        // from this captured list, while clicks use the item the pager supplies.
        if (list != null) {
            banner.setVisibility(View.VISIBLE);
            banner.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
                @Override
                public void onItemInstantiate(ImageView imageView, Object item, int position) {
                    SkinTestResultBanner banner = list.get(position);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (banner != null) {
                        // Glide loads the image and shows the default banner drawable until it
                        // arrives.
                        GlideApp.with(ShoppingMallFragment.this.getContext())
                                .load(banner.getImageURL())
                                .placeholder(R.drawable.banner_default).into(imageView);
                    }
                }
            });

            banner.setOnItemClickListener(new BannerPager.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    SkinTestResultBanner banner = (SkinTestResultBanner) item;
                    if (banner != null) {
                        // The banner's cmd and param go to UISkipAction, which picks the target
                        // screen.
                        UISkipAction.goTo(getActivity(), banner.getCmd(), banner.getParam());
                    }
                }
            });
            banner.setData(list);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Sort labels, in the order that defines orderBy values 1, 2 and 3.
     */
    final List<String> sortList = new ArrayList<>();
    PopupWindow mPopupWindow;
    /**
     * Tag options from setChooseData; the popup shows their names in this order, so saved
     * selection indexes refer to positions here.
     */
    final ArrayList<GoodsChooseOption> efficacyLabs = new ArrayList<>();
    final ArrayList<GoodsChooseOption> skinLabs = new ArrayList<>();
    /**
     * orderBy stays 0 until a sort label is picked, then becomes the label's index plus one. skin
     * and eff hold the first selected tag text of each group, or null.
     */
    private int orderBy = 0;
    private String drugName = "";
    private String skin;
    private String eff;

    /**
     * -1 means no tag selected. Other values restore the selection when the tag popup is reopened.
     */
    private Integer selectEfficacyIndex = -1;
    private Integer selectSkinIndex = -1;
    private boolean isObtaionTestResultError = false;
    /**
     * Label of the current sort choice, passed to the sort adapter; it starts as the default-sort
     * label.
     */
    private String sortStr = "综合排序";
    /**
     * Bound by ButterKnife rather than in initView, so these two views are set only between
     * onCreateView and onDestroyView.
     */
    @BindView(R.id.tv_choose_two)
    TextView tvChooseTwo;
    @BindView(R.id.iv_choose_two)
    AppCompatImageView ivChooseTwo;

    /**
     * Gets a popup from MyPopTools and wires it up on every call. The id of the tapped tab picks
     * between the sort list and the tag panel, and the popup is shown below that tab.
     */
    private void choosePopupwindows(View view) {

        MyPopTools myPopTools = new MyPopTools("");
        int sdkVersionCode = Build.VERSION.SDK_INT;


        mPopupWindow = myPopTools.getPopWindow(R.layout.layout_goods_choose, getActivity(), ViewGroup.LayoutParams.MATCH_PARENT);
        //设置popwindow是否需要获得焦点
        mPopupWindow.setFocusable(true);
        View contentView = mPopupWindow.getContentView();// 建立布局文件中的根布局对象
        // Dismissing the popup by any route clears the selected look of both tabs, whichever one
        // opened it.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_choose_one.setSelected(false);
                iv_choose_one.setSelected(false);
                tvChooseTwo.setSelected(false);
                ivChooseTwo.setSelected(false);
            }
        });
        RecyclerView rcChooseOne = contentView.findViewById(R.id.rc_choose_one);
        final MultiLineChooseLayout efficacy_tags = contentView.findViewById(R.id.efficacy_tags);
        final MultiLineChooseLayout skin_tags = contentView.findViewById(R.id.skin_tags);
        LinearLayout layoutChooseTwo = contentView.findViewById(R.id.layout_choose_two);

        TextView tvReset = contentView.findViewById(R.id.tv_reset);
        TextView tvOk = contentView.findViewById(R.id.tv_ok);

        // The first tab shows the sort list, marked with the current sortStr; any other view shows
        // the two tag groups.
        if (R.id.layout_choose_one == view.getId()) {
            tv_choose_one.setSelected(true);
            iv_choose_one.setSelected(true);
            layoutChooseTwo.setVisibility(View.GONE);
            rcChooseOne.setVisibility(View.VISIBLE);
            rcChooseOne.setLayoutManager(new LinearLayoutManager(getContext()));
            GoodsChooseOneAdapter adapter = new GoodsChooseOneAdapter(sortList, sortStr);
            rcChooseOne.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    tv_choose_one.setText(sortList.get(i));
                    sortStr = sortList.get(i);
                    // Picking the third label (i = 2) gives orderBy 3; 0 is the value before any
                    // pick.
                    orderBy = i + 1;
                    // Searches with the new order and the filters already held in skin and eff,
                    // then closes the popup.
                    toSearch(orderBy, drugName, skin, eff);
                    mPopupWindow.dismiss();

                }
            });
        } else {
            tvChooseTwo.setSelected(true);
            ivChooseTwo.setSelected(true);

            // Tag texts are rebuilt from the current option lists each time, so the stored indexes
            // assume the option order has not changed since they were saved.
            List<String> list1 = getLabs(efficacyLabs);
            List<String> list2 = getLabs(skinLabs);
            efficacy_tags.setList(list1);
            skin_tags.setList(list2);


            if (selectEfficacyIndex != -1) {
                efficacy_tags.setIndexItemSelected(selectEfficacyIndex);
            }
            if (selectSkinIndex != -1) {
                skin_tags.setIndexItemSelected(selectSkinIndex);
            }
            layoutChooseTwo.setVisibility(View.VISIBLE);
            rcChooseOne.setVisibility(View.GONE);
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reset clears only the popup selections and the saved indexes; skin and eff
                    // change, and the list is searched, only when OK is tapped.
                    selectEfficacyIndex = -1;
                    selectSkinIndex = -1;
                    efficacy_tags.cancelAllSelectedItems();
                    skin_tags.cancelAllSelectedItems();
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectEfficacyIndex = -1;
                    selectSkinIndex = -1;
                    // The indexes are saved so the next popup can preselect the same tags.
                    selectEfficacyIndex = efficacy_tags.getSelectedIndex();
                    selectSkinIndex = skin_tags.getSelectedIndex();
                    String[] efficacytags = efficacy_tags.getAllItemSelectedTextWithStringArray();
                    String[] skinTags = skin_tags.getAllItemSelectedTextWithStringArray();

                    // Only the first selected tag of each group is used; a group with nothing
                    // selected sends null, for example skin = null.
                    if (skinTags != null && skinTags.length > 0) {
                        skin = skinTags[0];

                    } else {
                        skin = null;
                    }
                    if (efficacytags != null && efficacytags.length > 0) {
                        eff = efficacytags[0];
                    } else {
                        eff = null;
                    }
                    toSearch(orderBy, drugName, skin, eff);
                    mPopupWindow.dismiss();
                }
            });


        }

        // Anchored below the tapped tab, after onClick has scrolled the layout by chooseRawHeight.
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Maps options to their names in order, so a tag's position in the popup equals its index in
     * the option list.
     */
    private List<String> getLabs(List<GoodsChooseOption> efficacyLabs) {
        List<String> list = new ArrayList<>();
        for (GoodsChooseOption option : efficacyLabs) {
            list.add(option.getName());
        }
        return list;
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // rawY minus y is the tapped view's top on screen. Subtracting the toolbar height, the
            // status bar height and 2 px gives the scroll distance that lifts the tab to just
            // under the toolbar; for example, 900 − 150 − 60 − 2 = 688.
            chooseRawHeight = event.getRawY() - event.getY() - view_toolbar_search.getHeight() - ScreenUtil.getStatusBarHeight(getActivity()) - 2;
            // Returning false leaves the event unconsumed, so the click listener still runs and
            // uses the value just computed.
            return false;
        }
    };

    /**
     * Written by the touch listener when a tab is touched and read in onClick; it is 0 until the
     * first touch.
     */
    private float chooseRawHeight = 0;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_search:
                // The search bar opens the goods list screen with the current tag option lists.
                AppRouter.showGoodsListActivity(getContext(), efficacyLabs, skinLabs);
                break;
            case R.id.tv_status:     // 未测肤、登录错误跳转
                if (UserManager.getInstance().isLogin()) {
                    if (isObtaionTestResultError) {         //登录了获取测肤结果报错，那么执行加载测肤结果
                        getPresenter().getTestResult();
                    } else {
                        AppRouter.showSkinAnalysisActivity(getContext(), true);
                    }

                } else {
                    AppRouter.showLoginActivity(getContext());
                }

                break;
            case R.id.iv_retest:
                AppRouter.showSkinAnalysisActivity(getContext(), true);
                break;
            case R.id.iv_shopping_cart:
                AppRouter.showShoppingCartActivity(getContext());
                break;

            case R.id.layout_choose_one:
                // Scrolls by the offset the touch listener recorded, then opens the popup below
                // the tab at its new position.
                scrollableLayout.scrollBy(scrollableLayout.getScrollX(), (int) chooseRawHeight);
                choosePopupwindows(layout_choose_one);
                break;
            case R.id.layout_choose_two:
                scrollableLayout.scrollBy(scrollableLayout.getScrollX(), (int) chooseRawHeight);
                choosePopupwindows(layout_choose_two);
                break;
        }
    }

    /**
     * Does nothing until onShow has created a list fragment; after that it passes the conditions
     * straight to that fragment.
     */
    private void toSearch(int orderBy, String drugName, String skin, String eff) {
        if (fragment != null) {
            fragment.setChooseCondition(orderBy, drugName, skin, eff);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads page data and the list together; the spinner is stopped later in setChooseData.
        getPresenter().loadData();
        if (fragment != null) {
            fragment.onRefresh();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the two ButterKnife-bound tab views; the fields set in initView keep
        // their references.
        unbinder.unbind();
    }
}
