/*
 * Builds the discover screen: a search entry, a banner fed by the presenter, two tabbed list pages
 * in a ViewPager inside a ScrollableLayout, and a pop-up publish menu. onCreate fills the parallel
 * titles and fragments lists before any view exists. onCreateView then inflates and binds the
 * layout, and onViewCreated adds the tabs and connects the pager, so both lists must already be
 * filled. On the first show the presenter is asked for banners and answers through setBanner. All
 * bound clicks go to onViewClicked, where the publish actions run only after UserManager confirms
 * a login.
 */
package com.quavalin.medicine.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseFragment;
import com.quavalin.medicine.presentation.find.DiscoverContract;
import com.quavalin.medicine.presentation.find.DiscoverPresenter;
import com.quavalin.medicine.presentation.find.FindListFragment;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.ui.widget.ScrollableHelper;
import com.quavalin.medicine.ui.widget.ScrollableLayout;
import com.quavalin.medicine.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends MvpBaseFragment<DiscoverContract.Presenter> implements DiscoverContract.View {
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.view_search)
    LinearLayout viewSearch;
    @BindView(R.id.banner)
    BannerPager banner;
    @BindView(R.id.tab_discover)
    TabLayout tabDiscover;
    @BindView(R.id.vp_discover)
    ViewPager vpDiscover;
    @BindView(R.id.scrollable)
    ScrollableLayout scrollable;
    @BindView(R.id.iv_diary)
    ImageView ivDiary;
    @BindView(R.id.discover_menu)
    ImageView discoverMenu;
    @BindView(R.id.menu_tab1)
    LinearLayout menuTab1;
    @BindView(R.id.menu_tab2)
    LinearLayout menuTab2;
    @BindView(R.id.view_menu_bg)
    View viewMenuBg;


    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bindings.
     */
    Unbinder unbinder;

    /**
     * Built once in onCreate and reused for every view this fragment creates; entry i is the page
     * for tab titles.get(i).
     */
    private List<Fragment> fragments;
    List<String> titles;

    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // The order here must match the fragments below, since getPageTitle and getItem read both
        // lists with the same position.
        titles.add("最新");
        titles.add("精华");

        fragments.add(FindListFragment.newInstance(1));
        fragments.add(FindListFragment.newInstance(3));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        // The returned Unbinder is stored so the bindings can be released when the view is
        // destroyed.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onShow(boolean isFirst) {
        super.onShow(isFirst);
        // Requests banners only on the first show and only while the banner is not visible;
        // initBanner makes it visible once data arrives.
        if (isFirst && banner.getVisibility() != View.VISIBLE) getPresenter().getBanners(16);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < titles.size(); i++) {
            tabDiscover.addTab(tabDiscover.newTab().setText(titles.get(i)));
        }
        // The TabLayout's first child is the LinearLayout holding the tab views, so setting
        // dividers on it draws a line between neighbouring tabs.
        LinearLayout linearLayout = (LinearLayout) tabDiscover.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_widht_1));

        // Runs after the tab loop, once titles and fragments are in place.
        initViewPager(vpDiscover);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @NonNull
    @Override
    public DiscoverContract.Presenter createPresenter() {
        return new DiscoverPresenter();
    }

    private void initViewPager(ViewPager viewPager) {
        // Uses the child fragment manager so the pages are nested under this fragment.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        viewPager.setAdapter(mAdapter);
        // Links tab selection and pager position in both directions.
        tabDiscover.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every page must implement ScrollableHelper.ScrollableContainer or this cast
                // throws. The position given is the leftmost visible page. Dragging from page 0
                // toward page 1 reports 0 until the pager settles on 1, so the ScrollableLayout
                // follows page 1 only after that.
                Fragment fragment = mAdapter.getItem(position);
                scrollable.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.view_search, R.id.discover_menu, R.id.menu_tab1, R.id.menu_tab2, R.id.view_menu_bg, R.id.iv_diary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_search:
                AppRouter.showFindSearchActivity(provideContext());
                break;
            case R.id.discover_menu:
                // Toggles the menu, with a visible menuTab1 meaning open: a tap while open closes
                // it, and a tap while closed opens it.
                colseMenu(menuTab1.getVisibility() == View.VISIBLE);
                break;
            case R.id.menu_tab1:
                // The menu closes right away, whether or not the login check ends in onLogged.
                UserManager.getInstance().checkLogin(getContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        AppRouter.showPublishSkincareActivity(getContext());
                    }
                });
                colseMenu(true);
                break;
            case R.id.menu_tab2:
                UserManager.getInstance().checkLogin(getContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        AppRouter.showPublishPostActivity(getContext());
                    }
                });
                colseMenu(true);
                break;
            case R.id.iv_diary:
                UserManager.getInstance().checkLogin(getContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        AppRouter.showPublishSkincareActivity(getContext());
                    }
                });
                colseMenu(true);
                break;
            case R.id.view_menu_bg:
                // Tapping the dimmed background only closes the menu.
                colseMenu(true);
                break;
        }
    }

    /**
     * True hides both menu items and the background; false shows all three.
     */
    private void colseMenu(boolean b) {
        if (b) {
            menuTab1.setVisibility(View.GONE);
            menuTab2.setVisibility(View.GONE);
            viewMenuBg.setVisibility(View.GONE);
        } else {
            viewMenuBg.setVisibility(View.VISIBLE);
            menuTab2.setVisibility(View.VISIBLE);
            menuTab1.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setBanner(List<JumpBean> data) {
        // Called by the presenter with the banner data it loaded.
        initBanner(data, banner);
    }

    public void initBanner(List<JumpBean> data, BannerPager framePager) {
        // Null or empty data hides the banner; otherwise the banner shows the data and gets image
        // and click listeners.
        if (data != null && data.size() > 0) {
            framePager.setVisibility(View.VISIBLE);
            framePager.setData(data);
            framePager.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
                @Override
                public void onItemInstantiate(ImageView imageView, Object data, int position) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Each image URL passes through QiniuAction.centerCropUrl with 200 and 80
                    // before Glide loads it.
                    String imgUrl = QiniuAction.centerCropUrl(((JumpBean) data).getImageURL(), 200, 80);
                    GlideApp.with(imageView.getContext())
                            .load(imgUrl)
                            .placeholder(R.drawable.banner_default)
                            .error(R.drawable.banner_default)
                            .into(imageView);
                }
            });
            framePager.setOnItemClickListener(new BannerPager.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    JumpBean bean = (JumpBean) data;
                    // A tap hands the banner's cmd and param to UISkipAction.goTo, which decides
                    // the screen to open.
                    UISkipAction.goTo(provideContext(), bean.getCmd(), bean.getParam());
                }
            });
        } else {
            framePager.setVisibility(View.GONE);
        }
    }

    private void initO() {
    }


}
