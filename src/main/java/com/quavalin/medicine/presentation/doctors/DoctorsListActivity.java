/*
 * Shows a filterable list of doctors. onCreate reads the launch type from the intent and picks a
 * request path and banner position. For types 4 and 5 it hides the filter bar and embeds a
 * DoctorsFragment at once; for other types it first asks the presenter for banners and filter
 * conditions. setCondition fills the price and job-title lists and only then creates the fragment,
 * so toSearch does nothing before that. The sort and type bars open a popup whose choices set
 * orderBy, doctorLevelName and jobTitleId, and toSearch pushes these into the fragment.
 */
package com.quavalin.medicine.presentation.doctors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.model.DoctorChooseConditionBean;
import com.quavalin.medicine.data.model.DoctorJobTitleBean;
import com.quavalin.medicine.data.model.DoctorpriceBean;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.ui.widget.ScrollableLayout;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorsListActivity extends MvpBaseActivity<DoctorsContract.Presenter> implements DoctorsContract.View {

    @BindView(R.id.state_bar)
    View stateBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.banner_doctor)
    BannerPager bannerDoctor;
    @BindView(R.id.tv_choose_sort)
    TextView tvChooseSort;
    @BindView(R.id.iv_choose_sort)
    AppCompatImageView ivChooseSort;
    @BindView(R.id.layout_choose_sort)
    RelativeLayout layoutChooseSort;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.iv_choose_type)
    AppCompatImageView ivChooseType;
    @BindView(R.id.layout_choose_type)
    RelativeLayout layoutChooseType;
    private int popTopHeight = 0;
    /**
     * Scroll distance worked out by onTouchListener on touch-down of a filter bar, then read by
     * onViewClicked; it stays 0 until a bar is touched.
     */
    private float chooseRawHeight = 0;
    /**
     * Popup height in pixels, set only in the filtering branch of onCreate.
     */
    private float height = 0;
    @BindView(R.id.layout_choose)
    LinearLayout layoutChoose;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.scrollable)
    ScrollableLayout scrollable;

    PopupWindow mPopupWindow;
    /**
     * Starts as the first entry of sortList, which matches the initial orderBy of 1.
     */
    String sortName = "综合排序";
    ChooseAdapter adapter;
    DoctorsFragment fragment;
    /**
     * Launch type. Types 1, 2, 5 and 6 choose a path and banner position, 4 is a search, and any
     * other value leaves path null.
     */
    int type = 1;
    int orderBy = 1;
    private long diseaseId = 0;
    /**
     * Position sent to getBanners; it stays 5 unless the launch type changes it.
     */
    private int bannerPosition = 5;
    private List<String> priceList = new ArrayList<>();
    private List<String> sortList;
    List<DoctorpriceBean> priceBeans;
    List<DoctorJobTitleBean> jobTitleBeans;
    /**
     * Kept parallel to jobTitleList: setCondition appends a title's id and name in the same loop
     * step, so one index addresses both.
     */
    private List<Long> jobIdList = new ArrayList<>();
    private List<String> jobTitleList = new ArrayList<>();
    /**
     * -1 means no price tag has been applied; otherwise it is an index into priceList, used to
     * re-select the tag when the popup opens again.
     */
    private int priceIndex = -1;
    /**
     * -1 means no job title is chosen; otherwise it is an index into jobTitleList and jobIdList.
     */
    private int jobTitleIndex = -1;
    /**
     * 0 when no job title is applied, otherwise the id from jobIdList at jobTitleIndex.
     */
    private long jobTitleId;
    private String titleName;
    private String path;  //判断网络请求路径
    private String doctorLevelName;  //查询条件名称
    private String pickedLevelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors_list);
        ButterKnife.bind(this);
        // A missing extra gives 0, which falls to the default branch and leaves path null and
        // bannerPosition at 5.
        type = getIntent().getIntExtra("type", 0x00);
        titleName = getIntent().getStringExtra("titleName");
        switch (type) {
            case 1:
                bannerPosition = 3;
                path = "queryFamousDoctor";
                break;
            case 2:
                bannerPosition = 9;
                path = "queryDiscountDoctor";
                break;
            case 4:
                // For search launches the "cmd" extra becomes the level name that is passed to the
                // fragment.
                doctorLevelName = getIntent().getStringExtra("cmd");
                path = "search";
                break;
            case 5:
                // The key must match the one written in newIntent, spelling included.
                diseaseId = getIntent().getLongExtra("dieaseId", 0);
                bannerPosition = 3;
                path = "queryFamousDoctor";
                break;
            case 6:
                bannerPosition = -1;
                path = "queryStarDoctor";
                break;
            default:
                break;
        }
        new ToolbarHelper(this).title(titleName).canBack(true).build();
        if (type == 5) {//当为病症进入的时候没有筛选条件
            layoutChoose.setVisibility(View.GONE);
            // Starts the bus subscription so that banner events can still reach this screen.
            getPresenter().start();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // titleName fills the level-name argument here, while type 4 passes doctorLevelName in
            // that place.
            fragment = DoctorsFragment.newInstance(path, type, diseaseId, orderBy, titleName, jobTitleId);
            transaction.replace(R.id.fl_container, fragment);
            transaction.commit();
            // Tells ScrollableLayout which child takes over scrolling once the header is scrolled
            // away.
            scrollable.getHelper().setCurrentScrollableContainer(fragment);

        } else if (type == 4) {
            layoutChoose.setVisibility(View.GONE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment = DoctorsFragment.newInstance(path, type, diseaseId, orderBy, doctorLevelName, jobTitleId);
            transaction.replace(R.id.fl_container, fragment);
            transaction.commit();
            scrollable.getHelper().setCurrentScrollableContainer(fragment);
        } else {
            // Example at density 3 with a 1920 px screen and a 72 px status bar: 1920 - 72 - 285 =
            // 1563 px of popup height.
            height = ScreenUtil.getScreenHeight(this) - ScreenUtil.getStatusBarHeight(this) - ScreenUtil.dip2px(this, 95);
            // Touch runs before the click, so chooseRawHeight is fresh when onViewClicked reads
            // it.
            layoutChooseSort.setOnTouchListener(onTouchListener);
            layoutChooseType.setOnTouchListener(onTouchListener);
            sortList = new ArrayList<>();
            sortList.add("综合排序");
            sortList.add("咨询人次");
            sortList.add("响应时间");
            sortList.add("好评数");
            // The adapter is built only in this branch; choosePopupwindows needs it when the sort
            // bar is tapped.
            adapter = new ChooseAdapter(sortList);
            getPresenter().start();
            // bannerPosition here is 3, 9, -1 or 5, depending on the launch type.
            if (1 != bannerPosition)
                getPresenter().getBanners(bannerPosition);
            // No list fragment exists until setCondition runs with the result of this request.
            getPresenter().getDoctorChooseCondition();//获取条件
        }
    }

    /**
     * Builds the launch intent. doctorLevelName travels under "cmd", and every key must match the
     * reads in onCreate.
     */
    public static Intent newIntent(Context context, String name, int type, String doctorLevelName, long diseaseId) {
        Intent intent = new Intent(context, DoctorsListActivity.class);
        intent.putExtra("cmd", doctorLevelName);
        intent.putExtra("titleName", name);
        intent.putExtra("type", type);
        intent.putExtra("dieaseId", diseaseId);
        return intent;
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // rawY - getY gives the bar's top on screen; 48 dp, the status bar and 2 px are taken
            // off. Example at density 3: a top of 880, minus 144, minus 72, minus 2, gives 662.
            chooseRawHeight = event.getRawY() - event.getY() - ScreenUtil.dip2px(DoctorsListActivity.this, 48) - ScreenUtil.getStatusBarHeight(DoctorsListActivity.this) - 2;
            // Returning false leaves the event unconsumed, so the click still reaches
            // onViewClicked.
            return false;
        }
    };


    @OnClick({R.id.layout_choose_sort, R.id.layout_choose_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_choose_sort:
                // Scrolls by the distance measured at touch time; the horizontal argument passes
                // the current scrollX as the x delta.
                scrollable.scrollBy(scrollable.getScrollX(), (int) chooseRawHeight);  //滚动搜索栏到顶部
                ivChooseSort.setSelected(true);
                tvChooseSort.setSelected(true);
                choosePopupwindows(layoutChooseSort);
                break;
            case R.id.layout_choose_type:
                scrollable.scrollBy(scrollable.getScrollX(), (int) chooseRawHeight);  //滚动搜索栏到顶部
                tvChooseType.setSelected(true);
                ivChooseType.setSelected(true);
                choosePopupwindows(layoutChooseType);
                break;
        }
    }


    private void choosePopupwindows(final View view) {
        // A new popup is built on every open, so listeners and tag lists are set up again each
        // time.
        mPopupWindow = new MyPopTools("").getPopWindow(R.layout.layout_doctor_choose_new_pop, this, (int) height);
        mPopupWindow.setFocusable(true);
        mPopupWindow.getContentView();
        // Clears the highlight on both bars, whichever one opened the popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivChooseSort.setSelected(false);
                tvChooseSort.setSelected(false);
                tvChooseType.setSelected(false);
                ivChooseType.setSelected(false);

            }
        });
        View contentView = mPopupWindow.getContentView();
        final RecyclerView sortview = (RecyclerView) contentView.findViewById(R.id.tv_sort_choose);
        final LinearLayout typeLayout = (LinearLayout) contentView.findViewById(R.id.layout_type);
        sortview.addItemDecoration(new RecyclerViewItemDecoration.Builder(DoctorsListActivity.this).color(ContextCompat.getColor(DoctorsListActivity.this, R.color.colorDivider))
                .thickness(1).create());
        sortview.setAdapter(adapter);
        sortview.setLayoutManager(new LinearLayoutManager(this));
        final MultiLineChooseLayout price_tags = (MultiLineChooseLayout) contentView.findViewById(R.id.mc_price);
        final MultiLineChooseLayout doctor_tags = (MultiLineChooseLayout) contentView.findViewById(R.id.mc_doctor);
        TextView ok_btn = (TextView) contentView.findViewById(R.id.tv_ok);

        // The sort bar shows only the sort list; the type bar shows only the two tag groups with
        // the OK button.
        if (R.id.layout_choose_sort == view.getId()) {
            typeLayout.setVisibility(View.GONE);
            sortview.setVisibility(View.VISIBLE);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    sortName = sortList.get(position);
                    tvChooseSort.setText(sortName);
                    //综合排序：默认，值为1
                    //咨询人次：值为2
                    //响应时间：值为3
                    //好评数：值为4
                    orderBy = position + 1;
                    // The new order is applied at once, with no OK step, and the current filters
                    // are kept.
                    toSearch();
                    mPopupWindow.dismiss();
                }
            });
        } else {
            sortview.setVisibility(View.GONE);
            typeLayout.setVisibility(View.VISIBLE);
            //医生级别 单选
            price_tags.setList(priceList);
            // Seeded from the applied level name, so a first tap on that same tag clears the
            // selection.
            pickedLevelName = doctorLevelName;
            price_tags.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
                @Override
                public void onItemClick(int pos, String name) {
                    // Tapping the already chosen price tag clears the chips and empties the picked
                    // name.
                    if (pickedLevelName != null && pickedLevelName.equals(name)) {
                        price_tags.cancelAllSelectedItems();
                        pickedLevelName = "";
                    } else {
                        pickedLevelName = name;
                    }
                }
            });
            //医生职称 单选
            doctor_tags.setList(jobTitleList);
            doctor_tags.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
                @Override
                public void onItemClick(int pos, String name) {
                    // Tapping the chosen title again clears the chips and resets the index to -1.
                    // The OK button later replaces this with the layout's own selected index.
                    if (jobTitleIndex == pos) {
                        doctor_tags.cancelAllSelectedItems();
                        jobTitleIndex = -1;
                    } else {
                        jobTitleIndex = pos;
                    }
                }
            });
            //单选多选回显
            if (jobTitleIndex >= 0 && jobTitleList != null) {
                doctor_tags.setIndexItemSelected(jobTitleIndex);
            }
            if (priceIndex >= 0 && priceList != null) {
                price_tags.setIndexItemSelected(priceIndex);
            }

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values are copied only when the index lies inside its list. Otherwise the
                    // name is emptied and the id returns to 0.
                    priceIndex = price_tags.getSelectedIndex();
                    if (priceIndex >= 0 && priceIndex < priceList.size()) {
                        doctorLevelName = priceList.get(priceIndex);
                    } else {
                        doctorLevelName = "";
                    }
                    jobTitleIndex = doctor_tags.getSelectedIndex();
                    if (jobTitleIndex >= 0 && jobTitleIndex < jobIdList.size()) {
                        jobTitleId = jobIdList.get(jobTitleIndex);
                    } else {
                        jobTitleId = 0;
                    }
                    // orderBy is not changed here, so the last chosen sort order goes to the
                    // fragment together with the filters.
                    toSearch();
                    mPopupWindow.dismiss();
                }
            });
        }

        // The popup drops down from the bar that was tapped, which onViewClicked has just scrolled
        // upward.
        mPopupWindow.showAsDropDown(view);
    }

    @NonNull
    @Override
    public DoctorsContract.Presenter createPresenter() {
        return new DoctorsPresenter();
    }

    @Override
    public void setBanner(List<JumpBean> banners) {
        // Called both for the requested banners and for bus events; each call replaces the banner
        // data.
        initBanner(banners, bannerDoctor);
    }

    @Override
    public void setCondition(DoctorChooseConditionBean conditioBean) {
        if (conditioBean != null) {
            jobTitleBeans = conditioBean.getJobTitles();
            // Both lists are appended to; the loops below do not clear them first.
            priceBeans = conditioBean.getDoctorPrice();
            if (jobTitleBeans != null && jobTitleBeans.size() > 0) {
                for (DoctorJobTitleBean jobTitleBean : jobTitleBeans) {
                    jobTitleList.add(jobTitleBean.getName());
                    // Name and id are added in the same step, which keeps the two lists aligned by
                    // index.
                    jobIdList.add(jobTitleBean.getId());
                }
            }
            if (priceBeans != null && priceBeans.size() > 0) {
                for (DoctorpriceBean priceBean : priceBeans) {
                    priceList.add(priceBean.getName());

                }
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first load uses orderBy 1, jobTitleId 0 and the current doctorLevelName, which is
        // null for launch types other than 4.
        fragment = DoctorsFragment.newInstance(path, type, diseaseId, orderBy, doctorLevelName, jobTitleId);
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
        scrollable.getHelper().setCurrentScrollableContainer(fragment);
    }

    //根据筛选条件进入查询
    public void toSearch() {
        // Before setCondition creates the fragment there is nothing to update, and the call does
        // nothing.
        if (fragment != null) {
            fragment.setSearchCondition(path, type, diseaseId, orderBy, doctorLevelName, jobTitleId);
        }
    }

    public void initBanner(List<JumpBean> banners, BannerPager banner) {
        // A null or empty list hides the banner.
        if (banners != null && banners.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setData(banners);
            banner.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
                @Override
                public void onItemInstantiate(ImageView iv, Object data, int pos) {
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    String url = ((JumpBean) data).getImageURL();
                    // The image URL is passed through centerCropUrl with 200 and 80 before Glide
                    // loads it; the default drawable covers loading and errors.
                    url = QiniuAction.centerCropUrl(url, 200, 80);
                    GlideApp.with(iv.getContext()).load(url).placeholder(R.drawable.banner_default).error(R.drawable.banner_default).into(iv);
                }

            });
            banner.setOnItemClickListener(new BannerPager.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    JumpBean bean = (JumpBean) data;
                    // A tap forwards the banner's cmd and param to UISkipAction for navigation.
                    UISkipAction.goTo(provideContext(), bean.getCmd(), bean.getParam());
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Sort-option list for the popup; each row is highlighted against orderBy.
     */
    class ChooseAdapter extends CommonAdapter<String> {

        public ChooseAdapter(List<String> data) {
            super(R.layout.item_doctor_query_sort, data);
        }

        @Override
        protected void convert(CommonViewHolder holder, String item) {
            TextView tvText = (TextView) holder.getView(R.id.tv_text);
            tvText.setText(item);
            // Example: with orderBy 3, only the row at layout position 2 is shown as selected.
            if (orderBy == holder.getLayoutPosition() + 1) {
                tvText.setSelected(true);
            } else {
                tvText.setSelected(false);
            }
        }
    }
}
