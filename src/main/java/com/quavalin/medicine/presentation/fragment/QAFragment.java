/*
 * Hosts the skin-care circle home screen: a tab strip over a pager with one list page per
 * category, a publish button, and a message badge. onCreateView binds the views, creates the
 * presenter and asks it for categories. loadCategorySuccess then builds the pager from that list
 * and links the tabs to it. The badge is drawn from cached counts at start and on resume. It is
 * drawn again whenever an EventQAMessage arrives on RxBus, through a subscription that lives from
 * onCreateView until onDestroyView.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.QACategory;
import com.quavalin.medicine.eventbus.EventQAMessage;
import com.quavalin.medicine.presentation.activity.QAMessageActivity;
import com.quavalin.medicine.presentation.activity.QAPublishActivity;
import com.quavalin.medicine.presentation.presenter.QAPresenter;
import com.quavalin.medicine.presentation.view.QAView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.BaseFragmentPagerAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 类描述：<美肤圈首页界面><br>
 */
public class QAFragment extends BaseFragment<QAPresenter> implements QAView {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.iv_notification_icon)
    ImageView ivNotificationIcon;
    @BindView(R.id.tv_notification_new)
    TextView tvNotificationNew;
    @BindView(R.id.tv_notification_new_dot)
    TextView tvNotificationNewDot;
    @BindView(R.id.notification_layout)
    RelativeLayout notificationLayout;
    @BindView(R.id.tab_qa)
    TabLayout tabQa;
    /**
     * Null until loadCategorySuccess stores the presenter's list. The pager adapter and the page
     * listener read it by position.
     */
    private List<QACategory> categories;
    /**
     * Kept so onDestroyView can stop badge updates once the views they write to are going away.
     */
    private Subscription qaMessageSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_qa, null);
        ButterKnife.bind(this, contentView);
        // The shared title bar is reused here: back is hidden, and the notification area is shown.
        btBack.setVisibility(View.GONE);
        setTitle("美肤圈");
        notificationLayout.setVisibility(View.VISIBLE);
        ivNotificationIcon.setVisibility(View.VISIBLE);
        presenter = new QAPresenter(this);
        presenter.loadCategory();

        // The badge starts from cached values. A cached dot count above zero becomes the flag for
        // the dot form.
        int unReadCount = SPCacheUtil.getQAMessageUnReadCount();
        int readDot = SPCacheUtil.getQAMessageDotCount();
        showQAMessageNew(unReadCount, readDot > 0);

        // Events are observed on the main thread because the handler changes view visibility.
        qaMessageSubscription = RxBus.getDefault().toObservable(EventQAMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EventQAMessage>() {
            @Override
            public void call(EventQAMessage eventQAMessage) {
                int count = eventQAMessage.getCount();
                boolean isShowDot = eventQAMessage.isShowDot();
                showQAMessageNew(count, isShowDot);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        return contentView;
    }

    /**
     * Picks one of three badge states. When logged out, both views are hidden. When count is above
     * zero, the number is shown and the dot is hidden. Otherwise the number is hidden and the dot
     * follows isShowDot. For example, count 3 with isShowDot true shows "3", while count 0 with
     * isShowDot true shows only the dot.
     */
    private void showQAMessageNew(int count, boolean isShowDot) {
        if (LoginAction.isLogin()) {
            if (count > 0) {
                tvNotificationNewDot.setVisibility(View.GONE);
                tvNotificationNew.setVisibility(View.VISIBLE);
                tvNotificationNew.setText(count + "");
            } else {
                tvNotificationNew.setVisibility(View.GONE);

                if (isShowDot) {
                    tvNotificationNew.setVisibility(View.GONE);
                    tvNotificationNewDot.setVisibility(View.VISIBLE);
                } else {
                    tvNotificationNewDot.setVisibility(View.GONE);
                }
            }
        } else {
            tvNotificationNew.setVisibility(View.GONE);
            tvNotificationNewDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!LoginAction.isLogin()) {
            tvNotificationNew.setVisibility(View.GONE);
        } else {
            int count = SPCacheUtil.getQAMessageUnReadCount();
            if (count > 0) {
                tvNotificationNew.setText(count + "");
                tvNotificationNew.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the views are released stops late events from reaching badge views
        // that are no longer in use.
        if (qaMessageSubscription != null) {
            qaMessageSubscription.unsubscribe();
            qaMessageSubscription = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.iv_publish)
    protected void onPublishClick(View view) {
        Intent intent = new Intent(getActivity(), QAPublishActivity.class);
        getActivity().startActivity(intent);
        UmengAction.onEvent("24010");
    }

    @Override
    public void loadCategorySuccess(List<QACategory> qaCategories) {
        this.categories = qaCategories;
        viewpager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page i is a QAListFragment made from category i's name and id. For example,
                // three categories give pages 0 to 2, and each tab is titled with its category
                // name.
                return QAListFragment.newFragment(categories.get(position).getName(), categories.get(position).getId());
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Calls onResume by hand on the fragment the adapter returns for the selected
                // page. The null check skips a position for which no fragment comes back.
                PagerAdapter pagerAdapter = viewpager.getAdapter();
                if (pagerAdapter instanceof BaseFragmentPagerAdapter) {
                    Fragment fragment = ((BaseFragmentPagerAdapter) pagerAdapter).getFragment(position);
                    if (fragment != null) {
                        fragment.onResume();
                    }
                }
                // Reports event "24002" with the selected category's name attached.
                UmengAction.onEvent("24002", categories.get(position).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This must come after setAdapter, because the tabs are created from the adapter's page
        // titles.
        tabQa.setupWithViewPager(viewpager);
    }

    @OnClick({R.id.iv_publish, R.id.notification_layout})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.notification_layout:
                Intent intent = new Intent(getActivity(), QAMessageActivity.class);
                getActivity().startActivity(intent);
                UmengAction.onEvent("24001");
                break;
        }
    }
}
