/*
 * Builds the explore screen: a toolbar with a message icon and unread badge, a horizontal strip of
 * disease labels, and a ViewPager holding one PostListFragment per label. The badge starts from
 * cached counts, then follows RxBus events for QA messages and logout, and is cleared when the
 * icon is tapped. Labels are fetched through DataManager in loadLabels, which runs from c(true)
 * while the pager has no adapter and from the error view's reload button. On success, the label
 * adapter is created and setupViewPager links the strip to the pager. onDestroyView releases the
 * three subscriptions the fragment holds.
 */
package com.quavalin.medicine.presentation.explore;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseSuperFragment;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.PublicDiseaseLab;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.eventbus.EventQAMessage;
import com.quavalin.medicine.presentation.post.PostListFragment;
import com.quavalin.medicine.presentation.post.PublishPostActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.BaseFragmentAdapter;
import com.quavalin.medicine.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ExploreFragment extends BaseSuperFragment {


    private Toolbar toolbar;
    private ViewPager viewPager;
    private RecyclerView labRecyclerView;
    /**
     * Null until the first successful label load and replaced on each later one; setupViewPager
     * reads its data.
     */
    private LabelAdapter labAdapter;
    private ImageView publishButton;
    private View errorView;

    /**
     * Badge views taken from the toolbar message item's action view; updateBadge shows at most one
     * of them.
     */
    private TextView badgeNumber;
    private View badgeDot;
    private Subscription qaMessageSubscription;
    private Subscription logoutSubscription;
    private Subscription labelSubscription;

    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_explore, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar and error view used below are assigned only by initViews, so it must run
        // first.
        initViews(view);
        // On KitKat and later the state_bar placeholder is sized to the height reported by
        // DisplayUtil.getStateBarHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View stateBar = view.findViewById(R.id.state_bar);
            stateBar.getLayoutParams().height = DisplayUtil.getStateBarHeight(getContext());
            stateBar.requestLayout();
        }
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.inflateMenu(R.menu.explore);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_message);
        View actionView = item.getActionView();
        badgeDot = actionView.findViewById(R.id.badge_dot);
        badgeNumber = (TextView) actionView.findViewById(R.id.badge_number);
        // The initial badge comes from cached values: the unread count, plus a dot when the cached
        // dot count is above zero.
        updateBadge(SPCacheUtil.getQAMessageUnReadCount(), SPCacheUtil.getQAMessageDotCount() > 0);
        // Events are observed on the main thread because updateBadge changes views.
        qaMessageSubscription = RxBus.getDefault().toObservable(EventQAMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleQaMessage((EventQAMessage) o);
                    }

                    public void handleQaMessage(EventQAMessage qaMessage) {
                        int counts = qaMessage.getCount();
                        boolean hasUnread = qaMessage.isShowDot();
                        updateBadge(counts, hasUnread);
                    }
                });
        // A logout event clears both badge views.
        logoutSubscription = RxBus.getDefault().toObservable(EventLogoutSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleLogout((EventLogoutSuccess) o);
                    }

                    public void handleLogout(EventLogoutSuccess event) {
                        updateBadge(0, false);
                    }
                });
        actionView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The badge is reset locally before navigating, without waiting for a new QA
                // message event.
                updateBadge(0, false);
                AppRouter.e(getContext());
            }
        });
    }

    @Override
    public void c(boolean visible) {
        super.c(visible);
        if (visible) {
            if (viewPager.getAdapter() == null) {
                loadLabels();
            }
        }
    }

    /**
     * 根据标签数据初始化ViewPager
     */
    private void setupViewPager() {
        // Titles and fragments are built in label order, so pager page i and strip item i name the
        // same label; both listeners below rely on this.
        List<PublicDiseaseLab> labels = labAdapter.getData();
        ArrayList<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (PublicDiseaseLab label : labels) {
            titles.add(label.getName());
            fragments.add(PostListFragment.newInstance(label.getName()));
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager());
        adapter.a(titles);
        adapter.a(fragments);
        // Keeps every other page alive: with 5 labels the limit is 4, so all five fragments are
        // retained while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);
        // Tapping a label jumps the pager to that position without animation.
        labAdapter.setOnSelectedListener(new LabelAdapter.OnSelectedListener() {
            @Override
            public void onLabelSelected(int position, String labelName) {
                viewPager.setCurrentItem(position, false);
            }
        });
        // A swipe selects the page's label in the strip by name and scrolls the strip to it.
        // setSelectedLabel also calls the listener above, which sets the pager to the position it
        // is already on.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                labAdapter.setSelectedLabel(((PublicDiseaseLab) labAdapter.getData().get(position)).getName());
                labRecyclerView.smoothScrollToPosition(position);
            }
        });
        // Runs after the listener is set, so the pager also moves to the page of the label with
        // this name. If no label has that name, no item is highlighted and the pager stays where
        // it is.
        labAdapter.setSelectedLabel("最新");
    }

    private void initViews(View contentView) {
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_explore);
        labRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_lab);
        errorView = contentView.findViewById(R.id.error_view);
        publishButton = (ImageView) contentView.findViewById(R.id.iv_post);
        errorView.findViewById(R.id.reload_view).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                loadLabels();
            }
        });
        contentView.findViewById(R.id.view_search)
                .setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        AppRouter.q(getContext());
                    }
                });
        publishButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Logged-in users record two statistics events and open PublishPostActivity;
                // others are sent to the login screen.
                if (UserManager.getInstance().isLogin()) {
                    UmengAction.onEvent("266071903");
                    StatisticsAction.statistics(7);
                    startActivity(new Intent(getContext(), PublishPostActivity.class));
                } else {
                    AppRouter.showLoginActivity(getContext());
                }
            }
        });
        // The error view starts hidden and appears only after a failed label load.
        errorView.setVisibility(View.GONE);
    }

    /**
     * A positive count shows the number and hides the dot. A zero count shows the dot only when
     * hasUnRead is true. When not logged in, both are hidden. For example, (3, false) shows "3"
     * and (0, true) shows just the dot.
     */
    private void updateBadge(int counts, boolean hasUnRead) {
        if (LoginAction.isLogin()) {
            if (counts > 0) {
                badgeDot.setVisibility(View.GONE);
                badgeNumber.setVisibility(View.VISIBLE);
                badgeNumber.setText(String.valueOf(counts));
            } else {
                badgeNumber.setVisibility(View.GONE);
                if (hasUnRead) {
                    badgeNumber.setVisibility(View.GONE);
                    badgeDot.setVisibility(View.VISIBLE);
                } else {
                    badgeDot.setVisibility(View.GONE);
                }
            }
        } else {
            badgeNumber.setVisibility(View.GONE);
            badgeDot.setVisibility(View.GONE);
        }
    }

    private void loadLabels() {
        // Hiding the error view first clears a previous failure before retrying.
        errorView.setVisibility(View.GONE);
        labelSubscription = DataManager.getInstance().getPublicDiseaseLab()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        bindLabels((List<PublicDiseaseLab>) o);
                    }

                    // Each success sets a horizontal layout manager and a new LabelAdapter;
                    // labAdapter must be assigned before setupViewPager reads its data.
                    public void bindLabels(List<PublicDiseaseLab> labs) {
                        labRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        labAdapter = new LabelAdapter(labs);
                        labRecyclerView.setAdapter(labAdapter);
                        setupViewPager();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load shows the error view, whose reload button calls loadLabels
                        // again.
                        errorView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each subscription is released only if it was created and is still active, so callbacks
        // stop touching views once they are destroyed.
        if (qaMessageSubscription != null && !qaMessageSubscription.isUnsubscribed()) {
            qaMessageSubscription.unsubscribe();
        }
        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
        if (labelSubscription != null && !labelSubscription.isUnsubscribed()) {
            labelSubscription.unsubscribe();
        }
    }
}
