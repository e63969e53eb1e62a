/*
 * Shows a product list screen whose data source depends on an integer type taken from the
 * launching intent: types 1 to 3 pick a fixed query path and banner position, 4 runs a keyword
 * search and 5 lists one doctor's drugs. onCreate works out the path and banner position, then
 * either adds a MallListFragment at once or, for type 3, asks the presenter for filter labels and
 * adds the fragment when setMallCondition answers. Only type 3 keeps the sort and filter bar. Its
 * popups write order, skin and efficacy into this class and push them to the fragment through
 * toSearch. Banners arrive through setBanner for every type except 4 and 5.
 */
package com.quavalin.medicine.presentation.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.model.GoodsChooseLab;
import com.quavalin.medicine.data.model.GoodsChooseOption;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.shop.GoodsChooseOneAdapter;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.ui.widget.ScrollableLayout;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View half of MallListContract, with the presenter supplied by createPresenter.
 */
public class MallListActivity extends MvpBaseActivity<MallListContract.Presenter> implements MallListContract.View {
    @BindView(R.id.banner)
    BannerPager banner;
    @BindView(R.id.tv_choose_one)
    TextView tvChooseOne;
    @BindView(R.id.iv_choose_one)
    AppCompatImageView ivChooseOne;
    @BindView(R.id.layout_choose_one)
    RelativeLayout layoutChooseOne;
    @BindView(R.id.tv_choose_two)
    TextView tvChooseTwo;
    @BindView(R.id.iv_choose_two)
    AppCompatImageView ivChooseTwo;
    @BindView(R.id.layout_choose_two)
    RelativeLayout layoutChooseTwo;
    @BindView(R.id.layout_choose)
    LinearLayout layoutChoose;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.scrollable)
    ScrollableLayout scrollable;
    /**
     * Built in onCreate; onTouchListener reads its toolbar height to work out chooseRawHeight.
     */
    ToolbarHelper.ToolbarHolder toolbarHolder;
    String titleName;
    /**
     * For types 5 and 4, DOCTORDRUGS and SEARCH are handed to the fragment in place of a query
     * path.
     */
    public static final String DOCTORDRUGS = "doctorDrugs";
    public static final String SEARCH = "search";
    /**
     * Stays 0 when the intent has no "type" extra; 0 reaches only the default branches, so path
     * stays null.
     */
    int type = 0;
    /**
     * Set per type in onCreate. Types other than 1 to 3 fall back to 3 before getBanners runs.
     */
    private int bannerPosition = 5;
    /**
     * Label of the current sort, handed to GoodsChooseOneAdapter as the marked entry; it starts as
     * a label that is not one of sortList's three entries and becomes the tapped entry afterwards.
     */
    private String sortStr = "综合排序";
    private List<String> sortList = new ArrayList<>();
    /**
     * -1 means nothing is selected; the Integer is compared with equals, so the check is by value.
     */
    private Integer selectEfficacyIndex = -1;
    private Integer selectSkinIndex = -1;
    PopupWindow mPopupWindow;
    /**
     * Filled by setMallCondition; getLabs keeps their order, so an index here matches an index in
     * the popup's tag layouts.
     */
    final ArrayList<GoodsChooseOption> efficacyLabs = new ArrayList<>();
    final ArrayList<GoodsChooseOption> skinLabs = new ArrayList<>();
    private String path;
    /**
     * 0 until a sort is chosen, then 1 to 3 (the sortList index plus one).
     */
    private int order;
    private String keyValue;
    private String drugName;
    private String skin;
    private String efficacy;
    private long doctorId;
    /**
     * Null until a fragment is added; for type 3 that waits for setMallCondition, which is why
     * toSearch checks for null.
     */
    MallListFragment fragment;
    /**
     * Written on every touch of a tab by onTouchListener and read right after by onViewClicked as
     * the scroll distance.
     */
    private float chooseRawHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_list);
        ButterKnife.bind(this);
        // Exactly three entries; the tapped index plus one becomes order.
        sortList.add("价格由高到低");
        sortList.add("价格由低到高");
        sortList.add("销量优先");
        titleName = getIntent().getStringExtra("titleName");
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                bannerPosition = 5;
                path = "queryNewDrugList";
                break;
            case 2:
                bannerPosition = 6;
                path = "queryRecommendDrugList";
                break;
            case 3:
                bannerPosition = 7;
                path = "queryImportedDrugList";
                break;
            case 4:
                // The "cmd" extra becomes the search keyword that the fragment stores under "key".
                keyValue = getIntent().getStringExtra("cmd");
                path = MallListActivity.SEARCH;
                break;
            case 5:
                // 0 when the extra is absent.
                doctorId = getIntent().getLongExtra("doctorId", 0);
                path = MallListActivity.DOCTORDRUGS;
                break;
            default:
                break;
        }
        toolbarHolder = new ToolbarHelper(this).title(titleName).canBack(true).build();
        if (type < 1 || type > 3) bannerPosition = 3;
        // Decides when the list fragment is added; the first switch has already fixed path and
        // bannerPosition.
        switch (type) {
            case 4:
            case 5:
                layoutChoose.setVisibility(View.GONE);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // order is still 0 here, so the fragment starts with orderBy 0.
                fragment = MallListFragment.newInstance(true, path, order, keyValue, doctorId);
                fragmentTransaction.replace(R.id.fl_container, fragment);
                fragmentTransaction.commit();
                // Lets the ScrollableLayout ask the fragment for its scrollable view when it
                // coordinates scrolling.
                scrollable.getHelper().setCurrentScrollableContainer(fragment);
                // search and doctor lists have no filter bar and no banner
                return;
            case 3:
                // Type 3 keeps the filter bar visible and postpones the fragment until
                // setMallCondition delivers the labels.
                getPresenter().queryMallCondition();
                break;
            default:
                // Covers types 1, 2 and any unknown type, including 0.
                layoutChoose.setVisibility(View.GONE);
                FragmentTransaction fragmentTrans = getSupportFragmentManager().beginTransaction();
                fragment = MallListFragment.newInstance(true, path, order, keyValue, doctorId);
                fragmentTrans.replace(R.id.fl_container, fragment);
                fragmentTrans.commit();
                scrollable.getHelper().setCurrentScrollableContainer(fragment);
                break;
        }
        // The touch listeners return false, so each touch still becomes a click; chooseRawHeight
        // is therefore fresh when onViewClicked reads it.
        layoutChooseOne.setOnTouchListener(onTouchListener);
        layoutChooseTwo.setOnTouchListener(onTouchListener);
        getPresenter().start();
        getPresenter().getBanners(bannerPosition);
    }

    @NonNull
    @Override
    public MallListContract.Presenter createPresenter() {
        return new MallListPresenter();
    }

    /**
     * All four extras are written whatever fromInt is; onCreate reads "cmd" only for type 4 and
     * "doctorId" only for type 5.
     */
    public static Intent newIntent(Context context, String title, long doctorId, int fromInt,String key) {
        Intent intent = new Intent(context, MallListActivity.class);
        intent.putExtra("cmd", key);
        intent.putExtra("titleName", title);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("type", fromInt);
        return intent;
    }

    @Override
    public void setBanner(List<JumpBean> bannerUrls) {
        initBanner(bannerUrls, banner);
    }

    @Override
    public void setMallCondition(GoodsChooseLab tags) {
        // With null tags both label lists keep their old contents (empty on the first call), but
        // the fragment is still added, so the list loads with no filter options.
        if (tags != null) {
            efficacyLabs.clear();
            skinLabs.clear();
            // Clearing first means a repeated answer replaces the labels instead of appending a
            // second copy.
            efficacyLabs.addAll(tags.getEfficacy());
            skinLabs.addAll(tags.getSkin());
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A second call swaps in a new fragment and repoints the field; the new fragment gets the
        // order current at that moment.
        fragment = MallListFragment.newInstance(true, path, order, keyValue, doctorId);
        fragmentTransaction.replace(R.id.fl_container, fragment);
        fragmentTransaction.commit();
        scrollable.getHelper().setCurrentScrollableContainer(fragment);
    }

    public void initBanner(List<JumpBean> bannerUrls, BannerPager banner) {
        // A null or empty list hides the banner and skips all listener setup.
        if (bannerUrls == null || bannerUrls.size() <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        banner.setData(bannerUrls);
        banner.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
            @Override
            public void onItemInstantiate(ImageView firstImageView, Object object, int position) {
                // FIT_XY stretches each image to the page bounds, ignoring aspect ratio.
                firstImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                JumpBean mallBanner = (JumpBean) object;
                // Glide shows the placeholder until the image URL has loaded into the page.
                Glide.with(firstImageView.getContext())
                        .load(mallBanner.getImageURL())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_default_placeholder))
                        .into(firstImageView);
            }
        });
        banner.setOnItemClickListener(new BannerPager.OnItemClickListener() {
            @Override
            public void onItemClick(View firstImageView, Object object, int position) {
                JumpBean mallBanner = (JumpBean) object;
                // Navigation is routed by the banner's cmd and param through UISkipAction.
                UISkipAction.goTo(provideContext(), mallBanner.getCmd(), mallBanner.getParam());
            }
        });
    }

    @OnClick({R.id.layout_choose_one, R.id.layout_choose_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_choose_one:
                // Scrolls the layout by chooseRawHeight so the tab bar rises under the toolbar
                // before the popup is anchored beneath it.
                scrollable.scrollBy(scrollable.getScrollX(), (int) chooseRawHeight);
                choosePopupwindows(layoutChooseOne);
                break;
            case R.id.layout_choose_two:
                scrollable.scrollBy(scrollable.getScrollX(), (int) chooseRawHeight);
                choosePopupwindows(layoutChooseTwo);
                break;
        }
    }

    /**
     * 排序/筛选弹窗
     */
    private void choosePopupwindows(View view) {
        MyPopTools popTools = new MyPopTools("");
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Each opening builds a new full-width popup and overwrites mPopupWindow; the listeners
        // below dismiss whatever the field holds when they fire.
        mPopupWindow = popTools.getPopWindow(R.layout.layout_goods_choose, this, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.getContentView();
        // Clears the selected state of both tabs, whichever tab opened the popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvChooseOne.setSelected(false);
                tvChooseTwo.setSelected(false);
                ivChooseOne.setSelected(false);
                ivChooseTwo.setSelected(false);
            }
        });
        View contentView = mPopupWindow.getContentView();
        RecyclerView chooseOneList = (RecyclerView) contentView.findViewById(R.id.rc_choose_one);
        final MultiLineChooseLayout efficacy_tags = (MultiLineChooseLayout) contentView.findViewById(R.id.efficacy_tags);
        final MultiLineChooseLayout skin_tags = (MultiLineChooseLayout) contentView.findViewById(R.id.skin_tags);
        LinearLayout layoutChooseTwoPanel = (LinearLayout) contentView.findViewById(R.id.layout_choose_two);
        TextView resetView = (TextView) contentView.findViewById(R.id.tv_reset);
        TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);

        // One popup layout serves both tabs: the sort list or the filter panel is shown, depending
        // on the anchor's id.
        if (R.id.layout_choose_one == view.getId()) {//商品排序
            tvChooseOne.setSelected(true);
            ivChooseOne.setSelected(true);
            layoutChooseTwoPanel.setVisibility(View.GONE);
            chooseOneList.setVisibility(View.VISIBLE);
            chooseOneList.setLayoutManager(new LinearLayoutManager(MallListActivity.this));
            GoodsChooseOneAdapter chooseOneAdapter = new GoodsChooseOneAdapter(sortList, sortStr);
            chooseOneList.setAdapter(chooseOneAdapter);
            chooseOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    tvChooseOne.setText(sortList.get(position));
                    sortStr = sortList.get(position);
                    // For example, tapping the third entry (index 2) gives order 3.
                    order = position + 1;
                    // The new order reaches the fragment before the popup closes.
                    toSearch();
                    mPopupWindow.dismiss();
                }
            });
        } else { //商品选项
            tvChooseTwo.setSelected(true);
            ivChooseTwo.setSelected(true);
            // The tag lists are rebuilt from the current labels on every opening.
            efficacy_tags.setList(getLabs(efficacyLabs));
            skin_tags.setList(getLabs(skinLabs));
            // Restores the selection saved by the last OK press.
            if (!selectEfficacyIndex.equals(-1)) efficacy_tags.setIndexItemSelected(selectEfficacyIndex);
            if (!selectSkinIndex.equals(-1)) skin_tags.setIndexItemSelected(selectSkinIndex);
            layoutChooseTwoPanel.setVisibility(View.VISIBLE);
            chooseOneList.setVisibility(View.GONE);
            resetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset clears the selection only; skin and efficacy keep their values and no
                    // search runs until OK.
                    selectEfficacyIndex = -1;
                    selectSkinIndex = -1;
                    efficacy_tags.cancelAllSelectedItems();
                    skin_tags.cancelAllSelectedItems();
                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectEfficacyIndex = -1;
                    selectSkinIndex = -1;
                    // The indices are kept so the next opening can show the same selection again.
                    selectEfficacyIndex = efficacy_tags.getSelectedIndex();
                    selectSkinIndex = skin_tags.getSelectedIndex();
                    // Only the first selected text of each group is used; a group with nothing
                    // selected sets its field to null, which drops that filter.
                    String[] strings = efficacy_tags.getAllItemSelectedTextWithStringArray();
                    String[] strings2 = skin_tags.getAllItemSelectedTextWithStringArray();
                    if (strings2 != null && strings2.length > 0) {
                        skin = strings2[0];
                    } else {
                        skin = null;
                    }
                    if (strings != null && strings.length > 0) {
                        efficacy = strings[0];
                    } else {
                        efficacy = null;
                    }
                    toSearch();
                    mPopupWindow.dismiss();
                }
            });
        }
        // The popup opens just below the tapped tab.
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Maps each option to its name in the same order; an empty list gives an empty list.
     */
    private List<String> getLabs(List<GoodsChooseOption> labs) {
        List<String> strings = new ArrayList<>();
        for (GoodsChooseOption option : labs) {
            strings.add(option.getName());
        }
        return strings;
    }

    private void toSearch() {
        // Does nothing while no fragment exists, for example for type 3 before the labels arrive.
        if (fragment != null) {
            fragment.setChooseCondition(path, order, drugName, skin, efficacy);
        }
    }

    /**
     * 动态获取的popWindow的高度
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // rawY minus y is the tab's top edge on screen; for example, a top of 600 px with a
            // 150 px toolbar and a 60 px status bar gives 600 - 150 - 60 - 2 = 388 px to scroll.
            chooseRawHeight = motionEvent.getRawY() - motionEvent.getY() -
                    toolbarHolder.toolbar.getHeight() -
                    ScreenUtil.getStatusBarHeight(provideContext()) - 2.0F;
            // Returning false leaves the event unconsumed, so click handling still runs.
            return false;
        }
    };
}
