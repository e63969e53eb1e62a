/*
 * Shows the ordered list of skin questionnaires and makes the user take them in sequence. onCreate
 * reads the selfTest and isTest extras and builds the adapter, then asks the presenter for the
 * list. The presenter calls setData, which swaps in the new items and counts the finished ones
 * into testNum. Each row and its click handler compare their position with testNum, so rows up to
 * and including the first unfinished one open the question screen, while later rows show a lock
 * and a toast. An EventSkinTestSuccess on the bus resets testNum and reloads, and the report
 * button appears only once every item is finished.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DeviceAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.data.model.SkinIssueBean;
import com.quavalin.medicine.eventbus.EventSkinTestSuccess;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SkinIssueTestListActivity extends MvpBaseActivity<SkinIssueTestListContract.Presenter>
        implements SkinIssueTestListContract.View {


    @BindView(R.id.tv_myskin)
    TextView tvMyskin;
    /**
     * Initial backing list handed to the adapter before any data arrives.
     */
    private List<SkinIssueBean> issueBeans = new ArrayList<>();
    BaseQuickAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Number of leading items already answered, counted by toSeeStatus; it is also the highest
     * unlocked row position. Example: rows 0 and 1 answered gives 2, so rows 0 to 2 open and row 3
     * is locked.
     */
    private int testNum = 0;
    /**
     * Passed on to the question and report screens; it is 1 when the launching intent carries no
     * extra.
     */
    private int selfTest = 1;
    private boolean isTest;
    /**
     * Held so onDestroy can stop listening for test-finished events.
     */
    private Subscription skinTestSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_issue_test_list);
        ButterKnife.bind(this);

        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("肤质测试问卷")
                .canBack(true)
                .build();

        initView();
        // These keys must match the ones newIntent writes, or the defaults of 1 and false are
        // used.
        selfTest = getIntent().getIntExtra("selfTest", 1);
        isTest = getIntent().getBooleanExtra("isTest", false);
        // The adapter must exist before the presenter can deliver data, since setData calls it
        // directly.
        adapter = createAdapter(issueBeans);
        adapter.bindToRecyclerView(recyclerView);
        getPresenter().start();
        // Requests the list with a member id of 1; testNum is still 0 here, which toSeeStatus
        // depends on.
        getPresenter().getData(1);

        // Delivered on the main thread because the handler changes testNum and triggers a reload
        // that updates views.
        skinTestSubscription = RxBus.getDefault().toObservable(EventSkinTestSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventSkinTestSuccess>() {

                    @Override
                    public void onNext(EventSkinTestSuccess o) {
                        // Reset before reloading, since toSeeStatus only adds to testNum and would
                        // otherwise count finished items twice.
                        testNum = 0;
                        getPresenter().getData(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public static Intent newIntent(Context context, int selfTest, boolean isTest) {
        Intent intent = new Intent(context, SkinIssueTestListActivity.class);
        intent.putExtra("selfTest", selfTest);
        intent.putExtra("isTest", isTest);
        return intent;
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        // A transparent 15dp divider, drawn before the first row and after the last as well, acts
        // as spacing.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.transparent))
                .lastLineVisible(true)
                .firstLineVisible(true)
                .thickness(ScreenUtil.dip2px(this, 15))
                .create());
    }

    protected BaseQuickAdapter createAdapter(List<SkinIssueBean> data) {

        BaseQuickAdapter<SkinIssueBean, CommonViewHolder> adapter = new CommonAdapter<SkinIssueBean>(R.layout
                .item_skin_issue_test, data) {

            @Override
            protected void convert(final CommonViewHolder helper, final SkinIssueBean item) {

                RelativeLayout layoutRoot = helper.getView(R.id.layout_root);
                ImageView imgArrow = helper.getView(R.id.iv_arrow);
                helper.setText(R.id.tv_isuue_name, item.getTestTitle()).setText(R.id
                        .tv_isuue_hint, item.getTitle());
                // A self-test id of 0 marks an unanswered item, and its result name is hidden.
                if (0L == item.getSkinSelfTestId()) {
                    helper.setVisible(R.id.tv_isuue_name, false);
                } else {
                    helper.setVisible(R.id.tv_isuue_name, true);
                }
                // Items up to the first unfinished one are unlocked
                int id;
                // Compares against the live testNum each time a row binds, so rows rebound after a
                // reload show the new progress.
                if (testNum >= helper.getLayoutPosition()) {
                    layoutRoot.setBackground(getResources().getDrawable(R.drawable.skin_issue_item));
                    id = R.drawable.skin_issue_arrow;
                } else {
                    layoutRoot.setBackground(getResources().getDrawable(R.drawable.skin_issue_item_close));
                    id = R.drawable.skin_lock;
                }


                GlideApp.with(mContext).load(item.getLogoUrl())
                        .placeholder(R.drawable.ic_default_placeholder)
                        .into((ImageView) helper.getView(R.id.iv_icon));
                GlideApp.with(mContext).load(id)
                        .placeholder(R.drawable.skin_issue_arrow)
                        .into((ImageView) helper.getView(R.id.iv_arrow));


                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isTest) {
                            Map<String, String> map = new HashMap<>();
                            map.put("itemName", item.getTitle());
                            map.put("deviceId", String.valueOf(DeviceAction.getDeviceId()));
                            MobclickAgent.onEvent(provideContext(), "test_skin_answertest_item", map);
                        }
                        // Checked again at click time, because testNum may have changed after this
                        // row was bound.
                        if (testNum >= helper.getLayoutPosition()) {
                            toPublishComment(SkinIssueTestListActivity.this.adapter.getData(),
                                    helper.getLayoutPosition());
                        } else {
                            ToastUtil.showToast("没有解锁，请按照顺序依次做题");
                        }
                    }
                };


                helper.itemView.setOnClickListener(onClickListener);
            }
        };
        return adapter;
    }

    private void toPublishComment(List<SkinIssueBean> datas, int position) {
        // The cast needs the adapter's list to be an ArrayList at run time; otherwise it throws
        // ClassCastException.
        AppRouter.showSkinIssueTestActivity(this, (ArrayList<SkinIssueBean>) datas, selfTest, position, isTest);

    }

    @Override
    public void setData(List<SkinIssueBean> data) {
        // A null list is ignored and leaves the current rows and testNum unchanged.
        if (data != null) {
            adapter.setNewData(data);
            // Runs after setNewData, so the count uses the same list the rows display.
            toSeeStatus(data);
        }
    }


    /**
     * 判断问卷做题的状态
     */
    public void toSeeStatus(List<SkinIssueBean> data) {
        // Counts from the front and stops at the first unanswered item, so answered items after it
        // are not counted. Example: ids [5, 0, 7] add 1.
        for (SkinIssueBean skinIssueBean : data) {
            if (0L == skinIssueBean.getSkinSelfTestId()) {
                break;
            }
            testNum++;
        }
        // The report button shows only when every item is answered; an empty list also passes,
        // because 0 equals a size of 0.
        if (testNum == data.size()) {
            tvMyskin.setEnabled(true);
            tvMyskin.setVisibility(View.VISIBLE);
            tvMyskin.setBackground(getResources().getDrawable(R.drawable.skin_result_click));
        } else {
            tvMyskin.setEnabled(false);
            tvMyskin.setVisibility(View.GONE);
            tvMyskin.setBackground(getResources().getDrawable(R.drawable.skin_result_unclick));
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops bus events from reaching a destroyed
        // activity.
        if (skinTestSubscription != null && !skinTestSubscription.isUnsubscribed()) {
            skinTestSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @NonNull
    @Override
    public SkinIssueTestListContract.Presenter createPresenter() {
        return new SkinIssueTestListPresenter();
    }


    @OnClick(R.id.tv_myskin)
    public void onViewClicked() {
        // Logs a statistics event, then opens the report for the same selfTest value.
        StatisticsAction.statistics(12);
        AppRouter.showSkinTestReportActivity(provideContext(), selfTest);


    }
}
