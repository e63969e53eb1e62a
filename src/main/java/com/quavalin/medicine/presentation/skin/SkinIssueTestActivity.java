/*
 * Runs a multi-part skin self-test questionnaire. Each SkinIssueBean in the intent's list is one
 * paper, which the presenter loads by id. The paper's questions are shown one at a time with
 * selectable options. Tapping an option stores its id and score on the question and submits it
 * through the presenter. The presenter's callbacks setData, submitData and getDataSuccess then
 * drive paging, the summed score and the result panel. The shared fields optionsIndex (question
 * within the paper), index (paper within the list), isUp and isFinish decide what updateContent
 * and the Up/Down buttons show.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.SkinIssueBean;
import com.quavalin.medicine.data.model.SkinIssueOption;
import com.quavalin.medicine.data.model.SkinIssuePaper;
import com.quavalin.medicine.data.model.SkinIssueQuestion;
import com.quavalin.medicine.data.model.SkinTestOptionResult;
import com.quavalin.medicine.data.model.SkinTestReportClassify;
import com.quavalin.medicine.data.model.SkinTestReportClassifyItem;
import com.quavalin.medicine.eventbus.EventSkinAgainTest;
import com.quavalin.medicine.eventbus.EventSkinTestSuccess;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.OverLayCardLayoutManager;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.SkinValueView;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SkinIssueTestActivity extends MvpBaseActivity<SkinIssueTestContract.Presenter> implements SkinIssueTestContract.View {

    SkinIssueQuestion skinIssueQuestion;
    /**
     * Option most recently tapped; resetdate unselects it, so a tap must have set it before the
     * presenter calls resetdate.
     */
    SkinIssueOption option;
    List<SkinTestReportClassifyItem> testResultList;
    List<SkinTestOptionResult> optionsResultList;

    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_pager)
    RelativeLayout layoutPager;
    @BindView(R.id.layout_progress)
    RelativeLayout layoutProgress;
    @BindView(R.id.iv_progress_icon)
    ImageView ivProgressIcon;
    @BindView(R.id.tv_progress_hint)
    TextView tvProgressHint;
    @BindView(R.id.tv_result_tips)
    TextView tvResultTips;
    @BindView(R.id.layout_result)
    RelativeLayout layoutResult;
    @BindView(R.id.layout_result_value)
    RelativeLayout layoutResultValue;
    @BindView(R.id.tv_result_content)
    TextView tvResultContent;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.tv_down)
    TextView tvDown;

    ToolbarHelper.ToolbarHolder toolbarHolder;

    private List<SkinIssueQuestion> issueBeans = new ArrayList<>();
    /**
     * Zero-based position of the shown question within issueBeans; callers change it before
     * animTo, because the animation start renders issueBeans.get(optionsIndex).
     */
    private int optionsIndex = 0;
    /**
     * Question count of the current paper, set in setData; updateContent shows it as the
     * denominator and upStatus compares it to topIndex to detect the last question.
     */
    private int size = 0;
    private float score = 0.0f;
    /**
     * Sum of every question's score in the paper, recomputed from issueBeans each time rather than
     * accumulated, so a changed answer replaces its old score.
     */
    private float scoreAll = 0.0f;
    /**
     * Only getDataSuccess sets this to true; until then both the toolbar back arrow and the back
     * key open the warning dialog instead of closing.
     */
    private boolean isCanExit = false;
    private int selfTest = 1;
    private int index = 0;
    private SkinIssueBean bean;
    ArrayList<SkinIssueBean> list;
    private Subscription againTestSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_issue_test);
        ButterKnife.bind(this);

        // These keys match the ones written by newIntent; selfTest is passed on to the result
        // request and to the report screen.
        list = getIntent().getParcelableArrayListExtra("list");
        selfTest = getIntent().getIntExtra("selfTest", 1);
        index = getIntent().getIntExtra("index", 0);
        isTest = getIntent().getBooleanExtra("isTest", false);

        // The index extra picks the starting paper, e.g. index 2 starts at the third paper, and
        // upStatus then keeps tvUp visible even on its first question.
        if (list != null) {
            bean = list.get(index);
        }

        // The title comes from bean, so the list extra must be present at this point.
        toolbarHolder = new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title(bean.getTitle())
                .canBack(true)
                .build();

        // Same rule as onKeyDown: leave directly only once isCanExit is set, otherwise ask first.
        toolbarHolder.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCanExit) {
                    finish();
                } else {
                    showWarning();
                }
            }
        });


        initView();
        // This replaces the OverLayCardLayoutManager installed inside initView, so the options are
        // laid out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        optionAdapter = new SkinTestOptionAdapter(optionsNew);
        recyclerView.setAdapter(optionAdapter);
        getPresenter().start();

        loadData(bean);

        // Restart request: clearing isUp, isFinish and isCanExit makes the next setData open
        // question 0 and makes submitData treat answers as a first pass again.
        againTestSubscription = RxBus.getDefault().toObservable(EventSkinAgainTest.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventSkinAgainTest>() {
                    @Override
                    public void onNext(EventSkinAgainTest skinAgainTest) {
                        index = 0;
                        isFinish = false;
                        isUp = false;
                        isCanExit = false;
                        layoutResult.setVisibility(View.GONE);
                        bean = list.get(index);
                        loadData(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Ends the bus subscription so restart events stop reaching this activity once it is
        // destroyed.
        if (againTestSubscription != null) {
            againTestSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Builds the launch intent; each key must match the one read back in onCreate.
     */
    public static Intent newIntent(Context context, ArrayList<SkinIssueBean> titles, int selfTest, int index, boolean isTest) {
        Intent intent = new Intent(context, SkinIssueTestActivity.class);
        intent.putParcelableArrayListExtra("list", titles);
        intent.putExtra("selfTest", selfTest);
        intent.putExtra("index", index);
        intent.putExtra("isTest", isTest);
        return intent;
    }

    /**
     * Renders one question, e.g. topIndex 3 in a paper of size 10 shows "3/10  title". The adapter
     * data and click listener are replaced on every call, so the listener always works on this
     * question and its options.
     */
    public void updateContent(SkinIssueQuestion skinIssueBean) {
        skinIssueQuestion = skinIssueBean;
        tvQuestion.setText(StringUtil.joinString(String.valueOf(skinIssueBean.getTopIndex()), "/", String.valueOf(size), "  ", skinIssueBean.getTitle()));
        optionsNew = skinIssueBean.getSkinSelfTestQuestionOptionList();
        optionAdapter.setNewData(optionsNew);
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes optionsNew, which was just reassigned to this question's
                // options.
                option = optionsNew.get(position);

                //如果原来的索引和新的索引不一致，先将原来的选中答案置为未选
                if (skinIssueBean.getSelectOptionId() != option.getId() && skinIssueBean.getSelectOptionId() > 0) {
                    for (SkinIssueOption item : optionsNew) {
                        if (skinIssueBean.getSelectOptionId() == item.getId()) {
                            item.setSelected(false);
                        }
                    }
                }

                // The selected flag lives on the option objects, so returning to this question
                // later shows the same choice.
                option.setSelected(true);
                optionAdapter.notifyDataSetChanged();

                // The score and selection are written onto the question so that getAllScore and
                // showTestResult can later sum the whole paper; the presenter's reply continues in
                // submitData.
                optionId = option.getId();
                score = option.getScore();
                skinIssueBean.setScore(score);
                skinIssueBean.setSelectOptionId(option.getId());
                skinIssueBean.setSelectIndex(option.getTopIndex());
                toPublishComment(skinSelfTestPaperId, skinIssueBean.getId(), optionId, score);
            }
        });
        upStatus(optionsIndex, skinIssueBean);

        // After the paper's last answer (isFinish), or on arriving from the next paper (isUp), the
        // hint and result panel are kept up to date on every question.
        if (isUp || isFinish) {
            progressValue();
            showTestResult(true);
        }
    }

    @Override
    public void setData(SkinIssuePaper paper) {

        // 问题列表
        issueBeans = paper.getSkinSelfTestQuestionList();
        //标准结果
        testResultList = paper.getSkinSelfTestStandard();
        // 做选择后的结果
        optionsResultList = paper.getSkinSelfTestQuestionResultList();
        // formatData must run before updateContent so that restored answers appear selected and
        // their scores are already in place for the sums.
        formatData();
        // 当前处于第几题，从上一项目返回时定位到最后一题
        if (isUp) {
            // isUp means the user pressed Up on the first question of the next paper, so this
            // paper opens at its last question.
            optionsIndex = issueBeans.size() - 1;
        } else {
            optionsIndex = 0;
        }
        // With an empty or null question list nothing is rendered and size keeps its previous
        // value.
        if (issueBeans != null && issueBeans.size() > 0) {
            size = issueBeans.size();
            updateContent(issueBeans.get(optionsIndex));
        }
    }

    /**
     * Restores earlier answers. For each saved result it finds the question with the same id, then
     * the option with the same option id, and marks that option selected while copying its id and
     * score onto the question. Results that match no question or option are ignored, and the
     * breaks stop at the first match.
     */
    private void formatData() {
        //标记出做过的题目
        if (optionsResultList != null) {
            int resultSize = optionsResultList.size();
            int issueSize = issueBeans.size();

            for (int resultIndex = 0; resultIndex < resultSize; resultIndex++) {
                SkinTestOptionResult result = optionsResultList.get(resultIndex);
                //找到result 对应的 issue
                for (int issueIndex = 0; issueIndex < issueSize; issueIndex++) {
                    if (result.getSkinSelfTestQuestionId() == issueBeans.get(issueIndex).getId()) {
                        SkinIssueQuestion item = issueBeans.get(issueIndex);

                        List<SkinIssueOption> options = item.getSkinSelfTestQuestionOptionList();
                        int optionSize = options.size();
                        for (int i = 0; i < optionSize; i++) {
                            if (result.getSkinSelfTestQuestionOptionId() == options.get(i).getId()) {
                                options.get(i).setSelected(true);
                                item.setSelectOptionId(options.get(i).getId());
                                item.setScore(options.get(i).getScore());
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    //加载单个项目的数据
    private void loadData(SkinIssueBean bean) {
        skinIssueQuestion = null;
        layoutProgress.setVisibility(View.GONE);
        scoreAll = 0.0f;
        // This paper id is sent with every later answer submission and result request.
        skinSelfTestPaperId = bean.getId();
        toolbarHolder.titleView.setText(bean.getTitle());
        getPresenter().getData(skinSelfTestPaperId);
    }

    @Override
    @NonNull
    public SkinIssueTestContract.Presenter createPresenter() {
        return new SkinIssueTestPresenter();
    }

    private void initView() {
        // Reassigns the same view that ButterKnife bound from R.id.recycler_view.
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new OverLayCardLayoutManager(this));

        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //设置分割线
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.transparent)).
                lastLineVisible(true).firstLineVisible(true).thickness(0).create());

    }

    private void toPublishComment(long skinSelfTestPaperId, long id, long optionId, float score) {
        getPresenter().submitQuestionData(skinSelfTestPaperId, id, optionId, score);
    }

    /**
     * Presenter callback after an answer is stored. There are three cases: the last question sums
     * the paper and requests the result; an earlier question on a finished paper (the user went
     * back and changed an answer) moves on and requests the result again with the new total;
     * otherwise it just moves to the next question.
     */
    @Override
    public void submitData(float score) {
        progressValue();
        // 题目为最后一道，跳转展示结果
        if (optionsIndex == size - 1) {
            getAllScore();
            isFinish = true;
            //显示检测结果
            getPresenter().getQuestionTestData(skinSelfTestPaperId, scoreAll, selfTest);

        } else {
            // 非最后一项题目，显示下一项
            if (isFinish) { //逆序回答问题
                getAllScore();
                isFinish = true;
                optionsIndex++;
                animTo(layoutPager, false);
                getPresenter().getQuestionTestData(skinSelfTestPaperId, scoreAll, selfTest);
            } else {
                optionsIndex++;
                isFinish = false;
                animTo(layoutPager, false);
            }
        }
        // Once a paper is finished, the result panel is rebuilt with the fresh total after every
        // answer.
        if (isUp || isFinish) {
            showTestResult(true);
        }
    }

    //获取总分
    private void getAllScore() {
        // Questions without an answer add whatever score they currently hold, which is 0 unless
        // formatData or a tap set it.
        scoreAll = 0.0f;
        for (SkinIssueQuestion issueItem : issueBeans) {
            scoreAll = scoreAll + issueItem.getScore();
        }
    }

    //显示额外的文字
    private void progressValue() {

        // The hint panel is hidden when there is no current question or it has no after-text.
        if (skinIssueQuestion == null || TextUtils.isEmpty(skinIssueQuestion.getAfterTxt())) {
            layoutProgress.setVisibility(View.GONE);
        } else {
            layoutProgress.setVisibility(View.VISIBLE);
            Glide.with(this).load(skinIssueQuestion.getAfterIcoUrl()).into(ivProgressIcon);
            String afterLigthTxt = skinIssueQuestion.getAfterLightTxt();
            String value = skinIssueQuestion.getAfterTxt();
            if(!TextUtils.isEmpty(afterLigthTxt)){
                SpannableString sp = new SpannableString(value);
                // Only the first occurrence is coloured. Text not found at all (-1) stays plain.
                // Example: in "abcXYZ" with "XYZ", start 3 and end 6.
                int start = value.indexOf(afterLigthTxt);
                int end = start + afterLigthTxt.length();
                if (start >= 0) {
                    ForegroundColorSpan what = new ForegroundColorSpan(Color.parseColor("#7fbefd"));
                    sp.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvProgressHint.setText(sp);
            }else{
                tvProgressHint.setText(value);
            }
        }
    }

    /**
     * Slides the page out over 500 ms: back moves it to the right (+1.0 of its width) and forward
     * to the left (-1.0). The new question is rendered at animation start. If recyclerView is null
     * it returns early, and then no content update happens either.
     */
    private void animTo(RelativeLayout layout, boolean back) {
        if (recyclerView == null) {
            return;
        }
        // 翻页动画
        TranslateAnimation trans;
        trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, back ? 1.0f : -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );

        trans.setDuration(500);
        trans.setInterpolator(new DecelerateInterpolator());

        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The guard keeps an empty question list from causing an out-of-range get.
                if (issueBeans.size() > 0)
                    updateContent(issueBeans.get(optionsIndex));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layout.startAnimation(trans);
    }

    /**
     * Presenter callback after the result request; from here on the activity may close without the
     * warning, and Down is labelled with the next paper's title when one exists.
     */
    @Override
    public void getDataSuccess() {
        isCanExit = true;
        tvDown.setVisibility(View.VISIBLE);
        if (index + 1 < list.size()) {
            tvDown.setText(list.get(index + 1).getTitle());
        }
        RxBus.getDefault().post(new EventSkinTestSuccess());
    }

    //结果显示
    private void showTestResult(boolean visibility) {
        if (visibility) {
            layoutResultValue.removeAllViews();
            layoutResult.setVisibility(View.VISIBLE);

            scoreAll = 0.0f;
            for (SkinIssueQuestion issueItem : issueBeans) {
                scoreAll = scoreAll + issueItem.getScore();
            }
            Logger.i("总分数之和" + scoreAll);
            // 图表构建数据
            SkinTestReportClassify themeC = new SkinTestReportClassify();
            themeC.setSkinSelfTestStandardList(testResultList);
            themeC.setItemScore(scoreAll);
            themeC.setTitle(bean.getTitle());

            //显示View
            SkinValueView view = new SkinValueView(this, themeC, 100, 100 / 3, themeC.getItemScore());
            float value = themeC.getItemScore();
            //如果总分为0，显示最小值
            if (0 == value) {
                List<SkinTestReportClassifyItem> items = themeC.getSkinSelfTestStandardList();
                if (items != null && items.size() > 0) {
                    value = items.get(0).getMinScore();
                }
            }
            String testName = StringUtil.joinString(themeC.getTitle(), " (", formatValue(value), ")");
            layoutResultValue.addView(view);
            tvResultTips.setText(testName);

            for (SkinTestReportClassifyItem item : testResultList) {
                if (item.getMaxScore() >= scoreAll && item.getMinScore() <= scoreAll) {
                    tvResultContent.setText(item.getResult());
                    break;
                }
            }
        } else {
            layoutResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetdate() {
        // Needs option to have been set by a tap, otherwise this throws a NullPointerException.
        option.setSelected(false);
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key (returns true) until the test may be exited.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isCanExit) {
            showWarning();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    PFBAlertDialog mConfirmDialog;

    /**
     * The dialog is built once and reused; the positive button only dismisses it and the negative
     * button closes the activity.
     */
    private void showWarning() {
        if (mConfirmDialog == null) {
            mConfirmDialog = new PFBAlertDialog(this);
            mConfirmDialog.setTitle("温馨提示");
            mConfirmDialog.setMessage("当前测试还没有完成，返回后将不保存数据");
            //消息居中
            mConfirmDialog.setMessageGravity(Gravity.CENTER);
            mConfirmDialog.setPositiveButton("继续答题", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConfirmDialog.dismiss();
                }
            });
            mConfirmDialog.setNegativeButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mConfirmDialog.show();
    }

    /**
     * isUp marks arrival from the following paper, and isFinish marks that this paper's result has
     * been requested, so later answers re-request it.
     */
    boolean isUp = false;
    boolean isFinish = false;
    //更新选项
    List<SkinIssueOption> optionsNew = new ArrayList<>();
    SkinTestOptionAdapter optionAdapter = null;
    private long optionId;
    private long skinSelfTestPaperId;
    private long questionId;
    boolean isTest;

    @OnClick({R.id.tv_up, R.id.tv_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_up:
                toUp();
                break;
            case R.id.tv_down:
                toDown();
                break;
        }
    }

    // 点击上一题
    private void toUp() {
        Logger.i(optionsIndex + "----up" + (size - 1) + "====" + index);
        optionsIndex--;
        if (optionsIndex >= 0) {
            isUp = false;
            animTo(layoutPager, true);
        } else {
            if (index != 0) {
                index--;
                isUp = true;
                bean = list.get(index);
                loadData(bean);
                isFinish = true;
            }
        }
    }

    // 点击下一题
    private void toDown() {
        if (skinIssueQuestion != null && skinIssueQuestion.getSelectOptionId() == 0) {
            ToastUtil.showToast("请选择答案后在进入下一题！");
            return;
        }
        if (optionsIndex < size - 1) {
            optionsIndex++;
            animTo(layoutPager, false);
        } else {
            //下个问题
            if (index == list.size() - 1) {
                AppRouter.showSkinTestReportActivity(provideContext(), selfTest);
            } else {
                index++;
                optionsIndex = 0;
                isFinish = false;
                isUp = false;
                bean = list.get(index);
                if (isTest) {
                    Map<String, String> map = new HashMap<>();
                    map.put("itemName", bean.getTitle());
                    MobclickAgent.onEvent(provideContext(), "test_skin_answertest_item", map);
                }
                loadData(bean);
                layoutResult.setVisibility(View.GONE);
            }
        }
    }

    //上下的状态
    private void upStatus(int index, SkinIssueQuestion skinIssueBean) {

        if (1 == skinIssueBean.getTopIndex() && this.index == 0) {
            tvUp.setVisibility(View.GONE);
        } else {
            tvUp.setVisibility(View.VISIBLE);
        }

        // Down is shown only when the question has been answered.
        if (0 == skinIssueBean.getSelectOptionId()) {
            tvDown.setVisibility(View.GONE);
        } else {
            tvDown.setVisibility(View.VISIBLE);
        }

        if (size == skinIssueBean.getTopIndex()) {
            if (this.index == list.size() - 1) {
                tvDown.setText("查看我的肤质");
            } else {
                tvDown.setText(list.get(this.index + 1).getTitle());
            }
        } else {
            tvDown.setText("下一题");
        }
    }

    /**
     * Drops a trailing ".0", e.g. 12.0 becomes "12" while 12.5 stays "12.5".
     */
    public String formatValue(float value) {
        String value1 = String.valueOf(value);
        if (value1.endsWith(".0")) {
            int value2 = (int) value;
            return String.valueOf(value2);
        }
        return value1;
    }
}
