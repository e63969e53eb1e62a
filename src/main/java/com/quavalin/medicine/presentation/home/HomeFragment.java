/*
 * Builds the home screen as a stack of sections in layoutTop, over a pager of article lists inside
 * a ScrollableLayout. onShow starts one load: four presenter requests go out together, and their
 * answers come back through setHomeContent, setSearchContent, setArticleTag and setHomeMessage.
 * setHomeContent walks the server's section list in order and adds one inflated block per known
 * type to layoutTop. An empty layoutTop, together with the mLoading flag, is what lets onShow know
 * that content still has to be fetched. The error view and reload button restart that cycle, and
 * onResume refreshes the unread-message badge.
 */
package com.quavalin.medicine.presentation.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.ArticleTagBean;
import com.quavalin.medicine.data.model.HomePageBean;
import com.quavalin.medicine.data.model.HomePageItemContent;
import com.quavalin.medicine.data.model.HomePageItemTitle;
import com.quavalin.medicine.data.model.HomePageMoreBean;
import com.quavalin.medicine.data.model.JumpParam;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseFragment;
import com.quavalin.medicine.presentation.article.ArticleListFragment;
import com.quavalin.medicine.presentation.points.PointsLotteryActivity;
import com.quavalin.medicine.ui.helper.BaseFragmentAdapter;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.ui.widget.ScrollableHelper;
import com.quavalin.medicine.ui.widget.ScrollableLayout;
import com.quavalin.medicine.ui.widget.WrapContentNocanScroll;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.VerticalSwitchTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MVP view for the home page: createPresenter supplies the presenter, and every HomeContract.View
 * callback below only fills or toggles views that ButterKnife bound in onCreateView.
 */
public class HomeFragment extends MvpBaseFragment<HomeContract.Presenter> implements HomeContract.View {
    /**
     * Made visible by loadError; while it is visible, onShow will not reload, so the reload button
     * must hide it first.
     */
    @BindView(R.id.error_view)
    LinearLayout errorView;
    @BindView(R.id.reload_view)
    SuperButton reloadView;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.view_search)
    LinearLayout viewSearch;
    @BindView(R.id.tab_article)
    TabLayout tabArticle;
    @BindView(R.id.vp_article)
    ViewPager vpArticle;
    /**
     * Outer scroll container; its helper must be told which article page fragment is current, and
     * that is done both on page scroll and in setArticleTag.
     */
    @BindView(R.id.scrollable)
    ScrollableLayout scrollable;
    /**
     * Holds every home section block; a child count of zero is how onShow decides content has not
     * been loaded yet.
     */
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.tv_payment_tip)
    TextView tvPaymentTip;
    @BindView(R.id.iv_payment_tip_close_btn)
    ImageView ivPaymentTipCloseBtn;
    @BindView(R.id.rl_payment_tip)
    RelativeLayout rlPaymentTip;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_up)
    ImageView layoutUp;
    @BindView(R.id.layout_lottery)
    RelativeLayout layoutLottery;
    @BindView(R.id.layout_message)
    RelativeLayout layoutMessage;
    @BindView(R.id.tv_message)
    ImageView tvMessage;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    /**
     * Toolbar search bar whose background the scroll listener switches between transparent and
     * white.
     */
    @BindView(R.id.view_toolbar_search)
    RelativeLayout layout_search;
    /**
     * First three shortcut entries, kept in fields so the click listeners set in initShortcut can
     * read them later; they stay null when the list is shorter.
     */
    HomePageItemContent contentOne;
    HomePageItemContent contentTwo;
    HomePageItemContent contentThree;

    /**
     * Saved in onCreateView; the fill and init methods inflate with it, so they only work after
     * the view has been created.
     */
    LayoutInflater layoutInflater;
    /**
     * When this animation ends, its listener hides layoutLottery.
     */
    private Animation mRightOutAnim;
    /**
     * Last search hint from the presenter, passed to the search screen when the search bar is
     * tapped; null until the hint arrives.
     */
    private String searchContent;
    /**
     * Created lazily in setArticleTag, which may run before or after the view exists;
     * onViewCreated attaches it if it already exists.
     */
    BaseFragmentAdapter mFragmentAdapter;
    private List<ArticleTagBean> mSelectedLabels;
    private int tabHeight = 0;
    /**
     * Scroll offset in pixels (200dp converted by DensityUtil) up to which the toolbar stays
     * transparent over the top banner.
     */
    private int firstBanner;
    // 首页内容请求未回来之前，再显示不重复加载
    private boolean mLoading;
    /**
     * Cancelled in onDestroy when set.
     */
    CountDownTimer countDownTimer;

    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before any @BindView field is touched in onViewCreated.
        unbinder = ButterKnife.bind(this, root);
        layoutInflater = inflater;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstBanner = DensityUtil.dp2px(getActivity(), 200);
        mRightOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out);
        mRightOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutLottery.setVisibility(View.GONE);
            }

        });
        // On every page scroll, the fragment at that position becomes the scroll container, so
        // each page fragment must implement ScrollableHelper.ScrollableContainer or the cast
        // throws.
        vpArticle.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Fragment item = mFragmentAdapter.getItem(position);
                scrollable.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) item);
            }
        });

        // Covers the case where setArticleTag built the adapter before this view existed. A limit
        // of count-1 keeps every page alive: five tags give a limit of 4; with one tag, ViewPager
        // raises the 0 to its minimum of 1.
        if (vpArticle.getAdapter() == null && null != mFragmentAdapter) {
            vpArticle.setAdapter(mFragmentAdapter);
            vpArticle.setOffscreenPageLimit(mFragmentAdapter.getCount() - 1);
        }
        // Tab labels come from the adapter's page titles set in setArticleTag.
        tabArticle.setupWithViewPager(vpArticle);

        scrollable.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public boolean canScroll() {
                return true;
            }

            @Override
            public void onScroll(int currentY, int maxY) {
                // The back-to-top button appears only past one screen height: on a 1920px screen,
                // currentY 2000 shows it and currentY 1500 hides it.
                if (currentY - ScreenUtil.getScreenHeight(HomeFragment.this.provideContext()) > 0) {
                    layoutLottery.getVisibility();
                    layoutUp.setVisibility(View.VISIBLE);
                } else {
                    layoutUp.setVisibility(View.GONE);
                }
                // With firstBanner at 600px, currentY 600 keeps the bar transparent and 601 turns
                // it white.
                if (currentY <= firstBanner) {
                    layout_search.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    layout_search.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    /**
     * Loads only when a refresh is asked for, no load is in flight, layoutTop is still empty and
     * the error view is hidden. The four requests run together, and mLoading is cleared only by
     * setHomeContent or loadError.
     */
    @Override
    public void onShow(boolean isRefresh) {
        if (isRefresh && !mLoading && layoutTop.getChildCount() == 0 && errorView.getVisibility() != View.VISIBLE) {
            mLoading = true;
            getPresenter().start();
            getPresenter().loadSearchWord();
            getPresenter().loadContent();
            getPresenter().queryAllTagInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume so the badge follows login state and messages read
        // elsewhere.
        if (UserManager.getInstance().isLogin()) {
            setMessageNum();
        } else {
            tvMessageNum.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public HomeContract.Presenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Opens the points lottery screen with the URL the presenter supplies.
     */
    @Override
    public void toPoint(String url) {
        getContext().startActivity(PointsLotteryActivity.newIntent(getContext(),url));
    }

    /**
     * Appends one block per recognised section type to layoutTop, in server order, so the screen
     * order follows the list; unknown types are skipped. A banner at index 0 uses the big layout
     * with a height ratio of 0.547, and later banners use 0.4.
     */
    @Override
    public void setHomeContent(List<HomePageBean> list) {
        // Cleared first, so an empty or null list leaves layoutTop empty and the next onShow(true)
        // fetches again.
        mLoading = false;
        if (list != null && list.size() > 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                final HomePageBean item = list.get(i);
                switch (item.getType()) {
                    case "shortcut":
                        initShortcut(item.getContent());
                        // Only a shortcut section triggers the ticker request; the reply reaches
                        // setHomeMessage, which inserts the ticker at index 2, right after the
                        // first two blocks.
                        queneMessage(null, R.layout.layout_home_message_item, "");
                        break;
                    case "banner":
                        if (i == 0) {
                            initBanner(item.getContent(), R.layout.layout_home_top_bigbanner, 200, 0.547);
                        } else {
                            initBanner(item.getContent(), R.layout.layout_home_top_banner, 200, 0.4);
                        }
                        break;
                    case "famousdoctorlist":
                        initDoctors(item);
                        break;
                    case "doctorsCache02":
                        fillIndexData(item, R.layout.layout_home_top_doctor, R.layout.item_home_doctor_small, 3, "doctorsCache02", false);
                        break;
                    case "doctorviedo":
                        fillIndexData(item, R.layout.layout_home_star_item, R.layout.item_home_star, 2, "doctorviedo", false);
                        break;
                    case "discountdruglist":
                        fillEvent(item, R.layout.layout_home_top_seckill, R.layout.item_home_seckill, "discountdruglist");
                        break;
                    case "newdruglist":
                        fillIndexData(item, R.layout.layout_home_top_item, R.layout.item_home_drug, 2, "newdruglist", false);
                        break;
                    case "discountdoctorlist":
                        fillIndexData(item, R.layout.layout_home_top_doctor, R.layout.item_home_doctor_spec, 3, "discountdoctorlist", false);
                        break;
                    case "importeddruglist":
                        fillIndexData(item, R.layout.layout_home_top_item, R.layout.item_home_drug, 2, "importeddruglist", false);
                        break;
                    case "recommenddruglist":
                        fillIndexData(item, R.layout.layout_home_top_item, R.layout.item_home_drug, 3, "recommenddruglist", false);
                        break;
                }
            }
        }
    }

    /**
     * Null content adds nothing. Two or fewer doctors fill one two-column block of big cards. More
     * doctors are split: with five, the first two go to a titled big-card block with its divider
     * hidden, and the other three go to a three-column small-card block.
     */
    public void initDoctors(HomePageBean item) {
        List<HomePageItemContent> content = item.getContent();
        if (content == null) {
            return;
        }
        if (content.size() <= 2) {
            //两个及以下大卡片
            fillIndexData(item, R.layout.layout_home_top_doctor, R.layout.item_home_doctor_big, 2, "famousdoctorlist", false);
        } else {
            //大卡片+小卡片
            HomePageBean item1 = new HomePageBean();
            item1.setMore(item.getMore());
            item1.setTitle(item.getTitle());
            // subList returns views backed by the original list, so both halves read from the
            // server's list rather than from copies.
            item1.setContent(content.subList(0, 2));

            HomePageBean item2 = new HomePageBean();
            // No title or more is set, so fillIndexData leaves this block's title and more button
            // unconfigured.
            item2.setContent(content.subList(2, content.size()));

            //大卡片
            fillIndexData(item1, R.layout.layout_home_top_doctor, R.layout.item_home_doctor_big, 2, "famousdoctorlist", true);
            //小卡片---没有更多
            fillIndexData(item2, R.layout.layout_home_top_doctor_sub, R.layout.item_home_doctor_big_small, 3, "famousdoctorlist", false);
        }
    }

    /**
     * Horizontal list block whose title is always set, with an empty text when missing; each item
     * click opens goods details with the item's stock id and detail URL.
     */
    public void fillEvent(HomePageBean bean, int layout, int itemLayout, final String type) {
        View view = layoutInflater.inflate(layout, null);
        layoutTop.addView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        RecyclerView rcData = (RecyclerView) view.findViewById(R.id.rc_data);
        HomePageItemTitle title = bean.getTitle();
        tvTitle.setText(title != null ? title.getText() : "");
        final HomeDoctorAdapter homeDoctorAdapter = new HomeDoctorAdapter(itemLayout, bean.getContent(), type);

        rcData.setAdapter(homeDoctorAdapter);
        rcData.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
        // Fixed size and disabled nested scrolling keep this inner list from taking part in the
        // outer layout's nested scroll handling.
        rcData.setHasFixedSize(true);
        rcData.setNestedScrollingEnabled(false);
        homeDoctorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                HomePageItemContent item = (HomePageItemContent) baseQuickAdapter.getItem(i);
                if (item != null) {
                    AppRouter.showGoodsDetailsActivity(view.getContext(), item.getDrugStockId(), item.getDetailUrl());
                }
            }
        });
    }

    /**
     * Adds one section block to layoutTop. Title text and the more button are wired only when the
     * bean has more data. doctorsCache02 and doctorviedo use horizontal lists, doctorviedo adding
     * 5dp item spacing; all other types use WrapContentNocanScroll with spacCount. Clicks route by
     * type.
     */
    public void fillIndexData(HomePageBean bean, int layout, int itemLayout, int spacCount, String type, boolean ishideLine) {
        View view = layoutInflater.inflate(layout, null);
        layoutTop.addView(view);
        // Without more data the title view keeps whatever the layout defines, as happens for the
        // split small-card doctor block.
        if (bean.getMore() != null) {
            RelativeLayout layoutMore = (RelativeLayout) view.findViewById(R.id.layout_more);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            HomePageItemTitle title = bean.getTitle();
            tvTitle.setText(title != null ? title.getText() : "");
            setMoreSkip(layoutMore, tvTitle.getText().toString(), bean.getMore(), type);
        }
        RecyclerView rcData = (RecyclerView) view.findViewById(R.id.rc_data);
        rcData.setHasFixedSize(true);
        rcData.setNestedScrollingEnabled(false);

        final HomeDoctorAdapter homeDoctorAdapter = new HomeDoctorAdapter(itemLayout, bean.getContent(), type);
        rcData.setAdapter(homeDoctorAdapter);
        // True only for the big-card half of a split doctor list, which sits directly above the
        // small-card half.
        if (ishideLine && type == "famousdoctorlist") {
            View line = view.findViewById(R.id.line);
            line.setVisibility(View.GONE);
        }
        if (type == "doctorsCache02") {
            rcData.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
        } else if (type == "doctorviedo") {
            rcData.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
            StringUtil.addItemDecoration(getActivity(), rcData, ScreenUtil.dip2px(getActivity(), 5), 0);
        } else {
            rcData.setLayoutManager(new WrapContentNocanScroll(provideContext(), spacCount));
        }
        homeDoctorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                HomePageItemContent item = (HomePageItemContent) baseQuickAdapter.getItem(i);
                if (item != null) {
                    // Doctor types open the doctor home page by id, doctorviedo opens the detail
                    // URL in a web view titled with the item title, and drug types open goods
                    // details with stock id and URL.
                    switch (type) {
                        case "famousdoctorlist":
                            //首页热门名医item
                            UmengAction.onEvent("2018112305");
                            AppRouter.showDoctorHomeActivity(getActivity(), null, item.getId());
                            break;
                        case "doctorsCache02":
                            AppRouter.showDoctorHomeActivity(getActivity(), null, item.getId());
                            break;
                        case "doctorviedo":
                            AppRouter.showTbsWebviewActivity(getActivity(), item.getTitle(), item.getDetailUrl());
                            break;
                        case "discountdruglist":
                            AppRouter.showGoodsDetailsActivity(view.getContext(), item.getDrugStockId(), item.getDetailUrl());
                            break;
                        case "newdruglist":
                            AppRouter.showGoodsDetailsActivity(view.getContext(), item.getDrugStockId(), item.getDetailUrl());
                            break;
                        case "discountdoctorlist":
                            AppRouter.showDoctorHomeActivity(getActivity(), null, item.getId());
                            break;
                        case "importeddruglist":
                            AppRouter.showGoodsDetailsActivity(view.getContext(), item.getDrugStockId(), item.getDetailUrl());
                            break;
                        case "recommenddruglist":
                            AppRouter.showGoodsDetailsActivity(view.getContext(), item.getDrugStockId(), item.getDetailUrl());
                            break;
                    }
                }
            }
        });
    }

    /**
     * The more button for doctorviedo opens the list URL in a web view. For other types it takes
     * the jump's param object, or a new one when it is null, overwrites its title and URL with the
     * section's, and routes through UISkipAction with the jump's command.
     */
    private void setMoreSkip(RelativeLayout layoutMore, final String title, final HomePageMoreBean more, final String type) {
        layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (more != null) {
                    if (type == "doctorviedo") {
                        AppRouter.showTbsWebviewActivity(getActivity(), title, more.getListURL());
                    } else {
                        JumpParam param = more.getJump().getParam();
                        if (param == null) {
                            param = new JumpParam();
                        }
                        // This writes into the param held by the bean, so a later tap reuses the
                        // same object with the same title and URL.
                        param.setTitle(title);
                        param.setUrl(more.getListURL());
                        UISkipAction.goTo(getActivity(), more.getJump().getCmd(), param);
                    }
                }
            }
        });
    }

    /**
     * Fills up to three shortcut slots; slots beyond the list length keep the layout's own
     * content. The first slot hides either subtitle view when its text is empty. The first two
     * slots require login before jumping, while the third jumps directly.
     */
    public void initShortcut(List<HomePageItemContent> list) {
        View view = layoutInflater.inflate(R.layout.item_home_top_header, null);
        // An empty or null list adds nothing to layoutTop, so no shortcut block appears.
        if (list == null || list.size() == 0) {
            return;
        }
        layoutTop.addView(view);
        final LinearLayout layoutOne = (LinearLayout) view.findViewById(R.id.layout_one);
        RelativeLayout layoutTwo = (RelativeLayout) view.findViewById(R.id.layout_two);
        RelativeLayout layoutThree = (RelativeLayout) view.findViewById(R.id.layout_three);
        TextView tvTitleOne = (TextView) view.findViewById(R.id.tv_title_one);
        TextView tvTitleTwo = (TextView) view.findViewById(R.id.tv_title_two);
        TextView tvTitleThree = (TextView) view.findViewById(R.id.tv_title_three);
        TextView tvDescOne = (TextView) view.findViewById(R.id.tv_desc_one);
        TextView tvDescTwo = (TextView) view.findViewById(R.id.tv_desc_two);
        TextView tvDescThree = (TextView) view.findViewById(R.id.tv_desc_three);
        TextView tvFast = (TextView) view.findViewById(R.id.tv_fast);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        ImageView ivImageOne = (ImageView) view.findViewById(R.id.iv_image_one);
        ImageView ivImageTwo = (ImageView) view.findViewById(R.id.iv_image_two);
        ImageView ivImageThree = (ImageView) view.findViewById(R.id.iv_image_three);

        if (list != null) {
            int size = list.size();
            if (size > 0) {
                // Stored in a field so the click listener below reads the entry when tapped.
                contentOne = list.get(0);
                tvTitleOne.setText(contentOne.getTitle());
                tvDescOne.setText(contentOne.getDesc());
                GlideApp.with(provideContext()).load(contentOne.getImageURL()).into(ivImageOne);
                if (TextUtils.isEmpty(contentOne.getSubtitle1())) {
                    tvFast.setVisibility(View.GONE);
                } else {
                    tvFast.setText(contentOne.getSubtitle1());
                }
                if (TextUtils.isEmpty(contentOne.getSubtitle2())) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setText(contentOne.getSubtitle2());
                }
            }
            if (size > 1) {
                contentTwo = list.get(1);
                tvTitleTwo.setText(contentTwo.getTitle());
                tvDescTwo.setText(contentTwo.getDesc());
                GlideApp.with(provideContext()).load(contentTwo.getImageURL()).into(ivImageTwo);
            }
            if (size > 2) {
                contentThree = list.get(2);
                tvTitleThree.setText(contentThree.getTitle());
                tvDescThree.setText(contentThree.getDesc());
                GlideApp.with(provideContext()).load(contentThree.getImageURL()).into(ivImageThree);
            }
        }
        // checkLogin runs onLogged once the user is logged in; the jump then uses the entry's
        // command with its title written into the param.
        layoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before asking for login, so an empty first slot does nothing, while the
                // second slot checks only after the login step.
                if (contentOne == null) return;
                UserManager.getInstance().checkLogin(getContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        JumpParam param = contentOne.getJump().getParam();
                        if (param == null) {
                            param = new JumpParam();
                        }
                        param.setTitle(contentOne.getTitle());
                        UmengAction.onEvent("2018112301");
                        UISkipAction.goTo(getActivity(), contentOne.getJump().getCmd(), param);
                    }
                });

            }
        });
        layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.getInstance().checkLogin(getContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        if (contentTwo == null) return;
                        JumpParam param = contentTwo.getJump().getParam();
                        if (param == null) {
                            param = new JumpParam();
                        }
                        param.setTitle(contentTwo.getTitle());
                        UmengAction.onEvent("2018112302");
                        UISkipAction.goTo(getActivity(), contentTwo.getJump().getCmd(), param);
                    }
                });

            }
        });

        // The third shortcut jumps without any login check.
        layoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentThree == null) return;
                JumpParam param = contentThree.getJump().getParam();
                if (param == null) {
                    param = new JumpParam();
                }
                param.setTitle(contentThree.getTitle());
                UmengAction.onEvent("2018112303");
                UISkipAction.goTo(getActivity(), contentThree.getJump().getCmd(), param);
            }
        });
    }

    /**
     * Only triggers the presenter's ticker query; the result comes back through setHomeMessage.
     */
    private void queneMessage(HomePageBean bean, int layout, String url) {
        getPresenter().queryHomeMessage();
    }

    /**
     * An empty or null list adds nothing. Each banner image URL is rewritten by
     * QiniuAction.centerCropUrl to width by width*pading, then loaded by Glide with a placeholder.
     * A click logs an analytics event, marks the jump param as "activityShare", and routes only
     * when the command is non-empty.
     */
    public void initBanner(List<HomePageItemContent> list, final int layout, final int width, final double pading) {
        View view = layoutInflater.inflate(layout, null);
        if (list == null || list.size() == 0) {
            return;
        }
        layoutTop.addView(view);
        BannerPager bannerHome = (BannerPager) view.findViewById(R.id.banner_home);
        bannerHome.setVisibility(View.VISIBLE);
        bannerHome.setData(list);
        bannerHome.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
            @Override
            public void onItemInstantiate(ImageView imageView, Object model, int position) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String url = ((HomePageItemContent) model).getImageURL();
                // Height is truncated by the int cast: 200 * 0.547 = 109.4 gives 109, and 200 *
                // 0.4 gives 80.
                url = QiniuAction.centerCropUrl(url, width, (int) (width * pading));
                GlideApp.with(imageView.getContext()).load(url).placeholder(R.drawable.ic_default_placeholder).into(imageView);
            }
        });
        bannerHome.setOnItemClickListener(new BannerPager.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                HomePageItemContent item = (HomePageItemContent) model;
                if (layout == R.layout.layout_home_top_bigbanner) {
                    UmengAction.onEvent("2018112304");
                }
                // The event map carries the jump command, plus the URL only when the param has a
                // non-empty one.
                Map<String, String> map = new HashMap<>();
                if (item.getJump() != null) {
                    map.put("cmd", item.getJump().getCmd());
                    if (item.getJump().getParam() != null) {

                        if (!TextUtils.isEmpty(item.getJump().getParam().getUrl())) {
                            map.put("url", item.getJump().getParam().getUrl());
                        }
                    }
                }
                MobclickAgent.onEvent(getActivity(), "bannerClick", map);
                if (item.getJump() != null) {
                    if (item.getJump().getParam() != null) {
                        // Mutates the param held by the banner item before it is passed on.
                        item.getJump().getParam().setType("activityShare");
                    }
                    if (!TextUtils.isEmpty(item.getJump().getCmd())) {
                        UISkipAction.goTo(getActivity(), item.getJump().getCmd(), item.getJump().getParam());
                    }
                }
            }
        });
    }

    @Override
    public void setSearchContent(String string) {
        // Shown as the search bar hint and kept for the search screen launch in onViewClicked.
        tvSearch.setText(string);
        searchContent = string;
    }

    /**
     * Null is ignored. One ArticleListFragment and title is built per tag. The first call creates
     * the adapter and attaches it if the pager exists. Later calls swap pages, notify, and after
     * 200ms move the tab indicator back to the current item. Tab margins are then reset to 12dp.
     */
    @Override
    public void setArticleTag(List<ArticleTagBean> mSelectedLabels) {

        if (mSelectedLabels != null) {
            this.mSelectedLabels = mSelectedLabels;

            Fragment[] mFragments = new Fragment[mSelectedLabels.size()];
            String[] mTitles = new String[mSelectedLabels.size()];
            for (int i = 0; i < mSelectedLabels.size(); i++) {
                ArticleTagBean item = mSelectedLabels.get(i);
                mFragments[i] = ArticleListFragment.newInstance(item.getId());
                mTitles[i] = item.getName();
            }
            if (mFragmentAdapter == null) {
                mFragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager());
                mFragmentAdapter.setFragmentPages(mFragments);
                mFragmentAdapter.setPageTitles(mTitles);
                if (vpArticle != null) {
                    vpArticle.setAdapter(mFragmentAdapter);
                }
            } else {
                mFragmentAdapter.setFragmentPages(mFragments);
                mFragmentAdapter.setPageTitles(mTitles);
                mFragmentAdapter.notifyDataSetChanged();
                tabArticle.postDelayed(new Runnable() {
                    public void run() {
                        tabArticle.setScrollPosition(vpArticle.getCurrentItem(), 0.1f, true);
                    }
                }, 200);

            }
            // Skipped for an empty tag list, where there is no current page. The current fragment
            // is registered now because onPageScrolled fires only once the pager actually scrolls.
            if (vpArticle != null && mSelectedLabels.size() > 0) {
                vpArticle.setOffscreenPageLimit(mFragmentAdapter.getCount() - 1);
                Fragment fragment = mFragmentAdapter.getItem(vpArticle.getCurrentItem());
                scrollable.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
            }
            if (tabArticle != null) {
                reduceMarginsInTabs(tabArticle, ScreenUtil.dip2px(getActivity(), 12f));
            }
        }
    }

    /**
     * The tab layout's first child holds the tab views. Each tab's left and right margin is set to
     * marginOffset rather than reduced by it, then a relayout is requested; if that child is not a
     * ViewGroup, nothing changes.
     */
    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < ((ViewGroup) tabStrip).getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = marginOffset;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = marginOffset;
                }
            }

            tabLayout.requestLayout();
        }
    }

    /**
     * Inserted at index 2, not appended. This places the ticker after the first two sections.
     * If layoutTop holds fewer than two children, the ticker is appended at the end instead.
     */
    @Override
    public void setHomeMessage(List<String> list) {
        // Every call inserts a new ticker view; with a null list the view is added but given no
        // text.
        View tag = layoutInflater.inflate(R.layout.layout_home_message_item, null);
        layoutTop.addView(tag, Math.min(2, layoutTop.getChildCount()));
        VerticalSwitchTextView tvQueneMessage = (VerticalSwitchTextView) tag.findViewById(R.id.tv_queneMessage);
        if (tvQueneMessage != null && list != null) {
            tvQueneMessage.setTextContent(list);
        }
    }

    /**
     * Shows the unpaid-order tip only when num > 0, the cached config flag equals "1" and alert
     * text exists; every "%d" in the text becomes num. The tip appears if it was never closed
     * (stored close time 0) or was closed at least 86400 seconds ago. Closed 10 hours ago gives
     * 36000 seconds, so visibility stays as it was.
     */
    @Override
    public void showUnpaidOrderCount(int num) {
        Map appConfig = SPCacheUtil.getAppConfig();
        if (num > 0 && appConfig != null && appConfig.get("homepageIsShowUnpayAlert") != null) {
            String homepageIsShowUnpayAlert = (String) appConfig.get("homepageIsShowUnpayAlert");
            if (homepageIsShowUnpayAlert != null && homepageIsShowUnpayAlert.equals("1")) {
                String homepageUnpayAlertText = (String) appConfig.get("homepageUnpayAlertText");
                if (homepageUnpayAlertText == null) {
                    rlPaymentTip.setVisibility(View.GONE);
                    return;
                }
                String text = homepageUnpayAlertText.replace("%d", num + "");
                tvPaymentTip.setText(text);

                long theTime = SPCacheUtil.getPaymentTipCloseTime();
                long newTime = System.currentTimeMillis();
                long diffTime = (newTime - theTime) / 1000;
                if (theTime == 0) {
                    rlPaymentTip.setVisibility(View.VISIBLE);
                } else {
                    if (diffTime >= 24 * 60 * 60) {
                        rlPaymentTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            rlPaymentTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUnReadCount(Integer count) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife unbinding clears the bound view fields, so callbacks arriving after this
        // cannot reach those views.
        unbinder.unbind();
    }

    /**
     * iv_up scrolls to the top, search opens with the last hint, and the lottery and call buttons
     * run presenter requests only after the login check succeeds.
     */
    @OnClick({R.id.iv_up, R.id.view_search, R.id.layout_lottery, R.id.reload_view, R.id.layout_message, R.id.iv_call_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_up:
                scrollable.scrollTo(0, 0);
                break;
            case R.id.view_search:
                AppRouter.showIllnessInfoActivity(getActivity(), searchContent, 0);
                break;
            case R.id.layout_lottery:
                UserManager.getInstance().checkLogin(getContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        getPresenter().loadSignData();
                    }
                });
                break;
            case R.id.reload_view:
                // Must come before onShow(true), whose guard refuses to load while the error view
                // is visible.
                errorView.setVisibility(View.GONE);
                onShow(true);
                break;
            case R.id.layout_message:
                AppRouter.showMessageActivity(getContext());
                break;
            case R.id.iv_call_me:
                UserManager.getInstance().checkLogin(getContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        getPresenter().ConversationInfo();
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer keeps running after the view is gone, so it is stopped here with the fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void setMessageNum() {
        // Unread count comes from the chat client; the badge shows only for a logged-in user with
        // at least one unread message.
        int num = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (UserManager.getInstance().isLogin() && num > 0) {
            tvMessageNum.setText(String.valueOf(num));
            tvMessageNum.setVisibility(View.VISIBLE);
        } else {
            tvMessageNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearMessageNum() {
        // Resets the text to 0 as well, so a stale number is not shown if the badge is made
        // visible elsewhere.
        tvMessageNum.setText(String.valueOf(0));
        tvMessageNum.setVisibility(View.GONE);
    }

    @Override
    public void loadError() {
        // Clearing the flag lets the reload button's onShow(true) start a new load.
        mLoading = false;
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the package name, the launcher activity class and the count in a Bundle to a launcher
     * content provider's "change_badge" method; any exception is printed and swallowed, so
     * unsupported launchers leave the badge unchanged.
     */
    public void setBadgeHuaweiNum(int num) {
        try {
            Bundle bunlde = new Bundle();
            bunlde.putString("package", "com.quavalin.medicine");
            bunlde.putString("class", "com.quavalin.medicine.presentation.activity.SplashActivity");
            bunlde.putInt("badgenumber", num);
            getActivity().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
