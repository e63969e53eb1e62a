/*
 * Hosts the find screen, which has a two-page ViewPager of FindListFragment lists driven by a row
 * of tab views, a floating action menu whose buttons open publish screens after a login check, and
 * a drop-down panel of question labels used to filter the lists. The panel and its shadow share
 * the isAnimRunning flag set by the fade animations, so open and close requests are ignored while
 * a fade runs. Opening the panel loads the labels once, caches them in allLabels and builds one
 * tag view per label. Taps edit tempSelectedLabels, and only confirming copies them into
 * selectedLabels and posts a FindListFilterEvent on RxBus.
 */
package com.quavalin.medicine.presentation.find;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.nex3z.flowlayout.FlowLayout;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseSuperFragment;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.PublishSkincareTag;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.ui.helper.BaseFragmentAdapter;
import com.quavalin.medicine.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 找皮肤页面
 */
public class FindFragment extends BaseSuperFragment implements View.OnClickListener {
    private Toolbar toolbar;
    private LinearLayout viewSearch;
    private LinearLayout tabFind;
    private ViewPager vpFind;
    /**
     * Drop-down filter panel. Its visibility is what toggleMenu and closeMenu test to decide
     * whether it is open.
     */
    private View llProblemFilter;
    private FloatingActionMenu menuFind;

    private FloatingActionButton fab1;
    private FloatingActionButton fab2;
    private ImageView iv_diary;

    private FlowLayout flowProblemFilter;
    private TextView tvFilterReset;
    private TextView tvFilterConfirm;

    /**
     * Selection last confirmed and posted to the lists. It is the starting state each time the
     * panel opens.
     */
    private List<PublishSkincareTag.LabelsBean> selectedLabels = new ArrayList<>();
    /**
     * Labels fetched from the server. Empty means not yet loaded, which makes requestAllLabel
     * fetch again.
     */
    private List<PublishSkincareTag.LabelsBean> allLabels = new ArrayList<>();
    /**
     * Working selection edited by tag taps while the panel is open. It is discarded unless the
     * confirm button copies it into selectedLabels.
     */
    private List<PublishSkincareTag.LabelsBean> tempSelectedLabels = new ArrayList<>();
    private View shadowView;

    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mFadeInAnim;
    private Animation mFadeOutAnim;
    /**
     * True from the start to the end of a shadow fade. The open, close and tab handlers check it
     * before starting another panel animation.
     */
    private boolean isAnimRunning;
    /**
     * Pending label request, kept so onDestroyView can cancel it.
     */
    private Subscription subscribe;

    public static FindFragment newInstance() {
        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Binds the views, prepares the 200 ms slide and fade animations for the filter panel, wires
     * the click handlers and sets up the pager. It is called once from onViewCreated.
     */
    private void initView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        viewSearch = (LinearLayout) view.findViewById(R.id.view_search);
        tabFind = (LinearLayout) view.findViewById(R.id.tab_find);
        vpFind = (ViewPager) view.findViewById(R.id.vp_find);
        llProblemFilter = view.findViewById(R.id.ll_problem_filter);
        menuFind = (FloatingActionMenu) view.findViewById(R.id.menu_find);
        fab1 = (FloatingActionButton) view.findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) view.findViewById(R.id.fab2);
        flowProblemFilter = (FlowLayout) view.findViewById(R.id.flow_problem_filter);
        tvFilterReset = (TextView) view.findViewById(R.id.tv_filter_reset);
        tvFilterConfirm = (TextView) view.findViewById(R.id.tv_filter_confirm);
        shadowView = view.findViewById(R.id.shadow_view);
        iv_diary = (ImageView) view.findViewById(R.id.iv_diary);

        menuFind.setClosedOnTouchOutside(true);
        mTopInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_top_in);
        mTopInAnim.setDuration(200);

        mTopOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_top_out);
        mTopOutAnim.setDuration(200);

        mFadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mFadeInAnim.setDuration(200);
        // The fade-in shows the shadow before animating it and marks the panel busy until the fade
        // ends.
        mFadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                shadowView.setVisibility(View.VISIBLE);
                isAnimRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        mFadeOutAnim.setDuration(200);
        // The fade-out hides the shadow only when it finishes, so the shadow stays visible while
        // it fades.
        mFadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shadowView.setVisibility(View.GONE);
                isAnimRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Toggling the floating menu either way calls closeMenu, which dismisses an open filter
        // panel.
        menuFind.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                closeMenu();
            }
        });
        createCustomAnimation();
        // The fragment's onClick handles the diary icon, the search bar, both filter buttons, the
        // shadow and both floating buttons.
        bindOnClickLister(view, this, R.id.iv_diary, R.id.view_search, R.id.tv_filter_reset, R.id.tv_filter_confirm, R.id.shadow_view);
        bindOnClickLister(this, fab1, fab2);
        initViewPager(vpFind);
    }

    /**
     * Attaches the two list pages and keeps the tab highlight in step with swipes. Each tab
     * switches to its page, and the last tab toggles the filter panel when its page is already
     * showing.
     */
    private void initViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateSelectedTab(position);
            }
        });
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager());
        // Pages are built with 1 and 3. The second one is the page whose tab opens the filter
        // panel.
        adapter.setFragmentPages(FindListFragment.newInstance(1), FindListFragment.newInstance(3));
        // With two pages the limit is 1, so neither list is destroyed when swiping between them.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);
        updateSelectedTab(0);
        // Tab i maps to page i, so the tab row's children must be in page order.
        for (int i = 0; i < tabFind.getChildCount(); i++) {
            final int finalI = i;
            tabFind.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the tab of the page already shown toggles the filter only when that
                    // page is the last one. With two pages, that is tab 1 while page 1 is current.
                    // Any other tap selects the tapped page.
                    if (viewPager.getCurrentItem() == finalI && finalI == viewPager.getAdapter().getCount() - 1) {
                        toggleMenu();
                    } else {
                        viewPager.setCurrentItem(finalI);
                        // Switching pages closes an open filter panel, unless a fade is running.
                        if (llProblemFilter.getVisibility() == View.VISIBLE && !isAnimRunning) {
                            llProblemFilter.startAnimation(mTopOutAnim);
                            llProblemFilter.setVisibility(View.GONE);
                            shadowView.startAnimation(mFadeOutAnim);
                        }
                    }
                }
            });
        }
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Colours the tab at position with colorPrimary and every other TextView tab black. With no
     * attached context, all tabs are black. Children that are not TextViews are left unchanged.
     */
    private void updateSelectedTab(int position) {
        for (int i = 0; i < tabFind.getChildCount(); i++) {
            int color = Color.BLACK;
            if (i == position && getContext() != null) {
                color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
            }
            if (tabFind.getChildAt(i) instanceof TextView) {
                ((TextView) tabFind.getChildAt(i)).setTextColor(color);
            } else if (tabFind.getChildAt(i) instanceof RelativeLayout) {

            }
        }
    }

    /**
     * Opens or closes the filter panel. Requests that arrive while a shadow fade runs are dropped.
     */
    private void toggleMenu() {
        if (llProblemFilter.getVisibility() == View.VISIBLE) {
            if (!isAnimRunning) {
                llProblemFilter.startAnimation(mTopOutAnim);
                llProblemFilter.setVisibility(View.GONE);
                shadowView.startAnimation(mFadeOutAnim);
            }
        } else {
            if (!isAnimRunning) {
                // Labels are requested and the tag views are built or refreshed before the panel
                // shows, which resets any unconfirmed picks to selectedLabels.
                requestAllLabel();
                llProblemFilter.setVisibility(View.VISIBLE);
                llProblemFilter.startAnimation(mTopInAnim);
                shadowView.startAnimation(mFadeInAnim);
            }
        }
    }

    /**
     * Closes the panel if it is open and no fade is running. Unlike toggleMenu it never opens the
     * panel, so confirm, the shadow and the menu listener can call it whatever the current state.
     */
    private void closeMenu() {
        if (llProblemFilter.getVisibility() == View.VISIBLE) {
            if (!isAnimRunning) {
                llProblemFilter.startAnimation(mTopOutAnim);
                llProblemFilter.setVisibility(View.GONE);
                shadowView.startAnimation(mFadeOutAnim);
                shadowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the floating menu's icon animation. The icon shrinks to 20% over 50 ms, its image
     * is swapped, and then it grows back over 150 ms.
     */
    private void createCustomAnimation() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menuFind.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menuFind.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menuFind.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menuFind.getMenuIconView(), "scaleY", 0.2f, 1.0f);
        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);
        scaleInX.setDuration(150);
        scaleInY.setDuration(150);
        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The image is picked from isOpened at the start of the grow phase. The icon shows
                // close while the menu is open and the publish icon otherwise.
                menuFind.getMenuIconView().setImageResource(menuFind.isOpened()
                        ? R.drawable.ic_close : R.drawable.ic_find_publish);
            }
        });
        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) chains the grow pair behind the shrink pair, giving 200 ms in total.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // The overshoot with tension 2 makes the icon briefly pass full size as it grows back.
        set.setInterpolator(new OvershootInterpolator(2));
        menuFind.setIconToggleAnimatorSet(set);
    }


    /**
     * Routes clicks. The diary icon and both floating buttons go through checkLogin, whose
     * callback opens a publish screen only once the user is logged in.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_diary:
                UserManager.getInstance().checkLogin(getContext(), new UserManager.CallBack() {

                    @Override
                    public void onLogged() {
                        AppRouter.showPublishSkincareActivity(getContext());
                    }
                });
                break;
            case R.id.view_search:
                startActivity(new Intent(getContext(), FindSearchActivity.class));
                break;
            case R.id.fab1:
                UserManager.getInstance().checkLogin(getContext(), new UserManager.CallBack() {

                    @Override
                    public void onLogged() {
                        AppRouter.showPublishSkincareActivity(getContext());
                    }
                });
                // The menu closes at once without animation, whether or not the login check
                // succeeds.
                menuFind.close(false);
                break;
            case R.id.fab2:
                UserManager.getInstance().checkLogin(getContext(), new UserManager.CallBack() {

                    @Override
                    public void onLogged() {
                        AppRouter.showPublishPostActivity(getContext());
                    }
                });
                menuFind.close(false);
                break;
            // Clears both the confirmed and the working selection and refreshes the tags. It posts
            // no event, so the lists keep their filter until confirm is pressed.
            case R.id.tv_filter_reset:
                selectedLabels.clear();
                tempSelectedLabels.clear();
                updateSelectedLabels();
                break;
            // Confirm commits the working selection, broadcasts it to the lists through RxBus and
            // closes the panel.
            case R.id.tv_filter_confirm:
                selectedLabels.clear();
                selectedLabels.addAll(tempSelectedLabels);
                RxBus.getDefault().post(new FindListFilterEvent(selectedLabels));
                closeMenu();
                break;
            // Tapping the shadow behind the panel dismisses the panel.
            case R.id.shadow_view:
                closeMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the floating menu without animation when the fragment is hidden. menuFind is null
     * until initView has run.
     */
    @Override
    public void onHide() {
        super.onHide();
        if (menuFind != null) {
            menuFind.close(false);
        }
    }

    /**
     * Restarts the working selection from labelsBeen, the confirmed picks. It then refreshes the
     * existing tag views, or builds them the first time. A null argument does nothing.
     */
    private void resetFilter(List<PublishSkincareTag.LabelsBean> allLabels, List<PublishSkincareTag.LabelsBean> labelsBeen) {
        if (allLabels == null || labelsBeen == null) return;
        tempSelectedLabels.clear();
        tempSelectedLabels.addAll(labelsBeen);
        // Tags are built only once. Later openings reuse them and just update their selected
        // state.
        if (flowProblemFilter.getChildCount() > 0) {
            updateSelectedLabels();
        } else {
            for (int i = 0; i < allLabels.size(); i++) {
                final PublishSkincareTag.LabelsBean labelsBean = allLabels.get(i);
                // The return ends the whole method, so neither this label nor any after it gets a
                // tag. For labels [A, 未知, B], only A is shown.
                if (labelsBean.getName().equals("未知")) {
                    return;
                }
                TextView tagView = new TextView(getContext());
                tagView.setTextColor(0xffffffff);
                tagView.setTag(labelsBean);
                // Each tag is 26 dp tall with 10 dp side padding. It carries its LabelsBean as the
                // view tag, which updateSelectedLabels reads.
                tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getContext(), 26)));
                tagView.setGravity(Gravity.CENTER);
                tagView.setBackgroundResource(R.drawable.bg_tag_publish_skincare);
                tagView.setPadding(DensityUtil.dp2px(getContext(), 10), 0, DensityUtil.dp2px(getContext(), 10), 0);
                tagView.setText(labelsBean.getName());
                if (labelsBeen.contains(labelsBean)) {
                    tagView.setSelected(true);
                } else {
                    tagView.setSelected(false);
                }
                //切换标签选中状态
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tempSelectedLabels.contains(labelsBean)) {
                            tempSelectedLabels.remove(labelsBean);
                        } else {
                            tempSelectedLabels.add(labelsBean);
                        }
                        updateSelectedLabels();
                    }
                });
                flowProblemFilter.addView(tagView);
            }
        }
    }

    /**
     * Marks each tag selected when its LabelsBean is in tempSelectedLabels. The match uses
     * contains, so it depends on how LabelsBean defines equality.
     */
    public void updateSelectedLabels() {
        for (int i = 0; i < flowProblemFilter.getChildCount(); i++) {
            View childAt = flowProblemFilter.getChildAt(i);
            if (tempSelectedLabels.contains(childAt.getTag())) {
                childAt.setSelected(true);
            } else {
                childAt.setSelected(false);
            }
        }
    }


    /**
     * Fetches question labels with argument 2 only while allLabels is empty, then hands them to
     * resetFilter. An empty result leaves the cache empty, so the next opening fetches again.
     */
    private void requestAllLabel() {
        if (allLabels.size() == 0) {
            subscribe = DataManager.getInstance().getPublishSkincareTag(2)
                    .compose(SchedulersCompat.<PublishSkincareTag>applyIoSchedulers())
                    .subscribe(new ProgressSubscriber<PublishSkincareTag>(getContext()) {
                        @Override
                        public void onNext(PublishSkincareTag publishSkincareTag) {
                            // The server list replaces the cache, and the tag views are built from
                            // it on this first load.
                            allLabels = publishSkincareTag.getQuestionLabels();
                            resetFilter(allLabels, selectedLabels);
                        }
                    });
        } else {
            resetFilter(allLabels, selectedLabels);
        }
    }

    /**
     * Cancels a label request still in flight, so its callback does not build tags into a
     * torn-down view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }
}
