/*
 * Shows a skin-analysis report screen built from a SkinAnalysisResult and lets the user browse it,
 * share it and move on to related screens. The report comes either whole through the launching
 * Intent or, given only a test id, from the presenter's getTestResultDetail; both paths draw it
 * through setContent. setContent fills the score header and deduction rows, then calls the six
 * per-topic setup methods, which also append tab labels to tabLayoutList and move pointer labels
 * along scale bars using the widths measured in onCreate. Picking a tab passes its label to
 * setSuggest, which shows one topic panel and its advice text. The isTest flag decides which user
 * actions send analytics events.
 */
package com.quavalin.medicine.presentation.skin;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DeviceAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.CirclePageIndicator;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.chat.ImageViewerActivity;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the MVP view for SkinReportContract and the click listener for the share sheet's
 * options, so share taps land in onClick while ButterKnife-bound views go to onViewClicked.
 */
public class SkinReportActivity extends MvpBaseActivity<SkinReportContract.Presenter> implements SkinReportContract.View,View.OnClickListener {
    /**
     * Intent extra telling whether the report is the user's own; every reader falls back to true
     * when it is absent, as with the testId-based newIntent.
     */
    private static final String K_IS_SELF = "is_self";
    @BindView(R.id.tv_scorenew)
    TextView tvScore;
    @BindView(R.id.tv_scorenew2)
    TextView tvScore2;
    @BindView(R.id.tv_score3)
    TextView tvScore3;
    @BindView(R.id.tv_defeat_ratio)
    TextView tvDefeatRatio;
    @BindView(R.id.crpv_score)
    ColorfulRingProgressView crpvScore;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_skin_color)
    TextView tvSkinColor;
    @BindView(R.id.iv_source_image)
    ImageView ivSourceImage;
    @BindView(R.id.tv_face_age)
    TextView tvFaceAge;
    @BindView(R.id.tv_face_age_score)
    TextView tvFaceAgeScore;
    @BindView(R.id.layout_face_age)
    LinearLayout layoutFaceAge;
    @BindView(R.id.tv_face_blackeye)
    TextView tvFaceBlackeye;
    @BindView(R.id.tv_face_blackeye_score)
    TextView tvFaceBlackeyeScore;
    @BindView(R.id.layout_face_blackeye)
    LinearLayout layoutFaceBlackeye;
    @BindView(R.id.tv_face_blackhead)
    TextView tvFaceBlackhead;
    @BindView(R.id.tv_face_blackhead_score)
    TextView tvFaceBlackheadScore;
    @BindView(R.id.layout_face_blackhead)
    LinearLayout layoutFaceBlackhead;
    @BindView(R.id.tv_face_quality)
    TextView tvFaceQuality;
    @BindView(R.id.tv_face_quality_score)
    TextView tvFaceQualityScore;
    @BindView(R.id.layout_face_quality)
    LinearLayout layoutFaceQuality;
    @BindView(R.id.tv_face_naevus)
    TextView tvFaceNaevus;
    @BindView(R.id.tv_face_naevus_score)
    TextView tvFaceNaevusScore;
    @BindView(R.id.layout_face_naevus)
    LinearLayout layoutFaceNaevus;
    @BindView(R.id.tv_face_color)
    TextView tvFaceColor;
    @BindView(R.id.tv_face_color_score)
    TextView tvFaceColorScore;
    @BindView(R.id.layout_face_color)
    LinearLayout layoutFaceColor;
    @BindView(R.id.tv_skin_report)
    TextView tvSkinReport;
    @BindView(R.id.tv_skin_report_custom_products_flag)
    TextView tvSkinReportCustomProductsFlag;
    @BindView(R.id.rv_skin_report_custom_products)
    RecyclerView rvSkinReportCustomProducts;
    @BindView(R.id.tv_skin_report_look)
    TextView tvSkinReportLook;
    @BindView(R.id.vip_daily_care)
    CirclePageIndicator vipDailyCare;
    @BindView(R.id.vp_skin_report_daily_care)
    ViewPager vpSkinReportDailyCare;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.tv_skin_report_consultant_flag)
    TextView tvSkinReportConsultantFlag;
    @BindView(R.id.recycler_view_doctor)
    RecyclerView recyclerViewDoctor;
    @BindView(R.id.layout_tologin)
    LinearLayout layoutTologin;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.tv_toanswer)
    TextView tvToanswer;

    @BindView(R.id.root_age)
    RelativeLayout rootAge;
    @BindView(R.id.tv_title_skin_quality)
    TextView tv_title_skin_quality;
    @BindView(R.id.root_quality)
    RelativeLayout rootQuality;
    @BindView(R.id.root_color)
    RelativeLayout rootColor;
    @BindView(R.id.ll_skin_report)
    LinearLayout llSkinReport;
    @BindView(R.id.tv_opinion_content)
    TextView tvOpinionContent;
    @BindView(R.id.root_blackHead)
    LinearLayout rootBlackHead;
    @BindView(R.id.root_naevus)
    LinearLayout rootNaevus;

    @BindView(R.id.root_blackEye)
    LinearLayout rootBlackEye;
    @BindView(R.id.ll_common)
    LinearLayout llCommon;

    @BindView(R.id.ll_skin_report_consultant)
    LinearLayout llSkinReportConsultant;
    @BindView(R.id.iv_skin_test_gender)
    ImageView ivSkinTestGender;
    @BindView(R.id.iv_header_icon)
    ImageView ivHeaderIcon;
    @BindView(R.id.btn_join_skin_wechat)
    ImageView btnJoinSkinWechat;
    @BindView(R.id.iv_skin_test_certificate)
    ImageView ivSkinTestCertificate;

    @BindView(R.id.iv_go_probem_test)
    ImageView ivGoProbemTest;

    /**
     * Report id and owner id read from the Intent; a testId of 0 means no id was supplied, and the
     * activity then only draws a report passed in directly.
     */
    private long testId = 0;
    private long userId = 0;

    /**
     * The report being shown; setContent assigns it and every set* method and click handler reads
     * it, so they must not run before a report is set.
     */
    SkinAnalysisResult result;

    /**
     * Tab labels collected by the per-topic setup methods in call order; setContent turns each
     * label into one tab, and setSuggest takes that same text as its key.
     */
    List<String> tabLayoutList = new ArrayList<>();
    SkinReportDoctorAdapter doctorAdapter;


    /**
     * True when the report arrived in the Intent and false when it is fetched by testId; most
     * analytics events are sent only while it is true. Because it starts true, the event in
     * onCreate fires before either branch sets it.
     */
    private boolean isTest = true;

    /**
     * Report area captured as a bitmap when sharing.
     */
    RelativeLayout layoutShare;
    /**
     * Popup asking for age and gender; kept so setInfoSucc can dismiss it once the info is saved.
     */
    private PopupWindow mPopupWindow;
    /**
     * Share sheet, created on first use and reused after that.
     */
    private AppCompatDialog bottomSheetDialog;

    /**
     * Binds views, measures the scale-bar widths, sets up the doctor list, then picks a data
     * source: a report in the Intent is drawn at once, otherwise a non-zero testId starts a fetch
     * through the presenter. Users who are not logged in see the login prompt in place of the
     * detailed content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_report);
        ButterKnife.bind(this);
        if(isTest){
            MobclickAgent.onEvent(provideContext(),"test_skin_report",DeviceAction.getStatisticsMaps());
        }
        new ToolbarHelper(this).toolbar(R.id.toolbar).title("肤质报告").canBack(true).build();
        // Looked up by id instead of bound, because its bitmap is what gets shared.
        layoutShare  = (RelativeLayout) findViewById(R.id.layout_share);
        // Usable scale-bar width: screen width less 110dp. It has to be set before setContent
        // runs, because setViewP and setViewPosition2 place pointer labels from it. Example: a
        // 1080px screen at 3x density gives 1080 − 330 = 750.
        width = ScreenUtil.getScreenWidth(provideContext())- ScreenUtil.dip2px(provideContext(),110);
        // Width of a pointer label, 35dp; setViewP subtracts it to centre the label in its slot,
        // e.g. 105px at 3x density.
        hintWidth = ScreenUtil.dip2px(provideContext(),35);

        // Starts empty; setContent fills it with setNewData when the report lists doctors.
        doctorAdapter = new SkinReportDoctorAdapter(null);
        recyclerViewDoctor.setLayoutManager(new LinearLayoutManager(provideContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewDoctor.setAdapter(doctorAdapter);
        doctorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkinAnalysisResult.DoctorRecommendBean bean = (SkinAnalysisResult.DoctorRecommendBean)adapter.getItem(position);
                // The tap event is sent only for a non-null item while isTest is true; it carries
                // the doctor's name and the device id.
                if(bean!=null && isTest){
                    Map<String,String> map = new HashMap<>();
                    map.put("doctorname", bean.name);
                    map.put("deviceId", String.valueOf(DeviceAction.getDeviceId()));
                    MobclickAgent.onEvent(provideContext(),"test_skin_docor_click",map);
                }
                AppRouter.showDoctorHomeActivity(provideContext(),null,bean.id,true);
            }
        });

        // The report object travels in the Intent as a Serializable extra, as put there by the
        // first newIntent.
        result = (SkinAnalysisResult) getIntent().getSerializableExtra("result");
        testId = getIntent().getLongExtra("testId", 0);
        userId = getIntent().getLongExtra("userId", 0);
        // Hidden first so that only the login check at the end can show the prompt.
        layoutTologin.setVisibility(View.GONE);
        if (result != null) {

            isTest = true;
            setContent(result);
            // When the report lacks user attributes and the logged-in user is viewing their own
            // report, ask for age and gender.
            if(!result.userAttr){
                if(UserManager.getInstance().isLogin()&&getIntent().getBooleanExtra(K_IS_SELF, true)){
                    // Posted to tvScore so the popup opens only after the view is attached;
                    // PopupWindow.showAtLocation needs its anchor's window token.
                    tvScore.post(new Runnable() {
                        @Override
                        public void run() {
                            showInfo();
                        }
                    });
                }


            }

        } else if (0 != testId) {
            // A fetched report is treated as a history view: its events are suppressed and the
            // gender toggle is hidden.
            isTest = false;
            ivSkinTestGender.setVisibility(View.GONE);
            getPresenter().getTestResultDetail(testId, userId);

        }

        // Login is checked last, so it overrides whatever visibility setContent gave
        // layoutContent.
        if(!UserManager.getInstance().isLogin()){
            layoutContent.setVisibility(View.GONE);
            layoutTologin.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Starts the page timer for the report-time analytics page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("test_skin_report_time");

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @NonNull
    @Override
    public SkinReportContract.Presenter createPresenter() {
        return new SkinReportPresenter();
    }

    /**
     * Intent carrying a finished report and whether it belongs to the user; onCreate then draws it
     * with no fetch.
     */
    public static Intent newIntent(Context context,boolean isSelf,SkinAnalysisResult result) {
        Intent intent = new Intent(context, SkinReportActivity.class);
        intent.putExtra(K_IS_SELF, isSelf);
        intent.putExtra("result",result);
        return intent;
    }

    /**
     * Intent carrying only ids; onCreate asks the presenter to load the report, and K_IS_SELF is
     * absent, so it reads as true.
     */
    public static Intent newIntent(Context context,long testId, long userId) {
        Intent intent = new Intent(context, SkinReportActivity.class);
        intent.putExtra("testId", testId);
        intent.putExtra("userId",userId);

        return intent;
    }

    /**
     * Draws the whole report: header scores, one deduction row per topic, advice, product and
     * doctor lists, then the topic tabs. A null report leaves the screen as it is. It is also the
     * contract's view callback, so a fetched report is rendered through the same path as one
     * passed in.
     */
    @Override
    public void setContent(final SkinAnalysisResult result) {
        if (result != null) {
            this.result = result;
            // The report's isMan field is an int; 0 picks the female icons and any other value the
            // male ones.
            setInfoSucc(result.isMan);

            tvScore.setText(StringUtil.joinString(String.valueOf(result.score), "分"));
            tvScore2.setText(StringUtil.joinString(String.valueOf(result.score), "分"));
            tvScore3.setText(String.valueOf(result.score));
            tvDefeatRatio.setText(StringUtil.joinString("打败了全国", String.valueOf(result.defeatRatio), "%测试用户"));
            crpvScore.setPercent(result.score);

            tvAge.setText(StringUtil.joinString(String.valueOf(result.skinAge), "岁"));
            tvSkinColor.setText(result.grayValueName);

            // The source photo becomes the only item in imageItems, which the image viewer opens
            // when the photo is tapped.
            ImageViewerActivity.ImageItem imageItem = new ImageViewerActivity.ImageItem();
            imageItem.uri = Uri.parse(result.sourceImg);
            imageItems.add(imageItem);
            GlideApp.with(provideContext()).load(result.sourceImg).circleCrop().into(ivSourceImage);

            // A deduction row is shown only when its score is non-zero, as a negative score. For
            // example, blackHeadsScore 5 with blackHeadsCount 12 shows "黑头12个" and "-5分".
            if (result.skinAgeScore == 0) {
                layoutFaceAge.setVisibility(View.GONE);
            }else {
                tvFaceAge.setText(StringUtil.joinString("肤龄", String.valueOf(result.skinAge), "岁"));
                tvFaceAgeScore.setText("-"+String.valueOf(result.skinAgeScore) + "分");
            }
            if (result.blackEyeScore == 0) {
                layoutFaceBlackeye.setVisibility(View.GONE);
            }else {
                tvFaceBlackeye.setText("黑眼圈");
                tvFaceBlackeyeScore.setText("-" + String.valueOf(result.blackEyeScore) + "分");
            }
            if (result.blackHeadsScore == 0) {
                layoutFaceBlackhead.setVisibility(View.GONE);
            }else {
                tvFaceBlackhead.setText(StringUtil.joinString("黑头", String.valueOf(result.blackHeadsCount), "个"));
                tvFaceBlackheadScore.setText(StringUtil.joinString("-", String.valueOf(result.blackHeadsScore), "分"));
            }
            if (result.tAreaScore == 0) {
                layoutFaceQuality.setVisibility(View.GONE);
            }else {
                tvFaceQuality.setText(StringUtil.joinString("肤质", result.skinLevelName));
                tvFaceQualityScore.setText("-"+String.valueOf(result.tAreaScore) + "分");
            }
            if (result.nevusScore == 0) {
                layoutFaceNaevus.setVisibility(View.GONE);
            }else {
                tvFaceNaevus.setText(StringUtil.joinString("痣", String.valueOf(result.nevusCount), "个"));
                tvFaceNaevusScore.setText("-"+String.valueOf(result.nevusScore) + "分");
            }
            if (result.cheeksScore == 0) {
                layoutFaceColor.setVisibility(View.GONE);
            }else {
                tvFaceColor.setText(StringUtil.joinString("肤色", result.grayValueName));
                tvFaceColorScore.setText("-"+String.valueOf(result.cheeksScore) + "分");
            }

            // Empty or null advice hides the whole advice block rather than leaving an empty text.
            if (result.advice != null && result.advice.length() > 0) {
                tvSkinReport.setText(result.advice);
            } else {
                llSkinReport.setVisibility(View.GONE);
            }

            // Found by id and not through the bound tvToanswer field; the tap opens the issue test
            // list.
            findViewById(R.id.tv_toanswer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isTest){
                        MobclickAgent.onEvent(provideContext(),"test_skin_answertest",DeviceAction.getStatisticsMaps());
                    }
                    StatisticsAction.statistics(11);
                    // The test list gets 1 for the user's own report and 2 for someone else's,
                    // plus isTest.
                    AppRouter.showSkinIssueTestListActivity(v.getContext(), getIntent().getBooleanExtra(K_IS_SELF, true) ? 1 : 2,isTest);
                }
            });
            // Opens the report page at result.skinReportUrl in a web view; the click reads this
            // report instance, captured as a final parameter.
            findViewById(R.id.iv_skin_test_certificate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.showWebviewActivity(v.getContext(), "皮肤宝AI测肤", result.skinReportUrl);
                }
            });
            // The layout manager is set even when the list gets no adapter and is hidden.
            rvSkinReportCustomProducts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            if (result.programRecommendList != null && result.programRecommendList.size() > 0) {
                final CommonAdapter<SkinAnalysisResult.ProgramRecommendBean> adapter = new CommonAdapter<SkinAnalysisResult.ProgramRecommendBean>(R.layout.list_item_skin_report_custom_products, result.programRecommendList) {
                    @Override
                    protected void convert(CommonViewHolder holder, final SkinAnalysisResult.ProgramRecommendBean programRecommendBean) {
                        holder.setText(R.id.tv_custom_products_name, programRecommendBean.name)
                                .setText(R.id.tv_custom_products_reason, programRecommendBean.recommend);
                        // A match value that is empty or not an integer shows as 0%. For example,
                        // "85" shows "85%", and "abc" is logged and shows "0%".
                        int match = 0;
                        if (!TextUtils.isEmpty(programRecommendBean.match)) {
                            try {
                                match = Integer.parseInt(programRecommendBean.match);
                            } catch (Exception e) {
                                Logger.e(e);
                            }
                        }
                        holder.setText(R.id.tv_custom_products_suitability, match + "%");
                        holder.setText(R.id.tv_custom_products_price, PriceUtil.fen2YuanRMBFix(programRecommendBean.price));
                        TextView tvOriginalPrice = (TextView) holder.getView(R.id.tv_custom_products_original_price);
                        // The struck-through original price appears only when it is above the
                        // current price; otherwise the view is GONE, so a recycled row never keeps
                        // an old value.
                        if (programRecommendBean.originPrice > programRecommendBean.price) {
                            tvOriginalPrice.setVisibility(View.VISIBLE);
                            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                            tvOriginalPrice.setText(PriceUtil.fen2YuanRMBFix(programRecommendBean.originPrice));
                        } else {
                            tvOriginalPrice.setVisibility(View.GONE);
                        }

                        GlideApp.with(mContext).load(programRecommendBean.imgUrl).dontAnimate().into((ImageView) holder.getView(R.id.iv_custom_products_image));
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A product with no detail URL ignores taps, and no event is sent
                                // for it.
                                if (programRecommendBean == null || programRecommendBean.detailUrl == null) return;
                                if(isTest){
                                    Map<String,String> map = new HashMap<>();
                                    map.put("name", programRecommendBean.name);
                                    map.put("deviceId", String.valueOf(DeviceAction.getDeviceId()));
                                    MobclickAgent.onEvent(provideContext(),"test_skin_report_drugsdetail",map);
                                }
                                AppRouter.showYouWebActivity(mContext, null, programRecommendBean.detailUrl, true, true);
                            }
                        });
                    }
                };

                rvSkinReportCustomProducts.setAdapter(adapter);
            } else {
                tvSkinReportCustomProductsFlag.setVisibility(View.GONE);
                rvSkinReportCustomProducts.setVisibility(View.GONE);
            }
            // With no recommended doctors, both the list and its heading are hidden.
            List<SkinAnalysisResult.DoctorRecommendBean> doctorRecommendList = result.doctorRecommendList;
            if (doctorRecommendList != null && doctorRecommendList.size() > 0) {
                doctorAdapter.setNewData(doctorRecommendList);
            } else {
                recyclerViewDoctor.setVisibility(View.GONE);
                tvSkinReportConsultantFlag.setVisibility(View.GONE);
            }
            // Call order fixes tab order. Quality, age and colour always add a tab; blackheads,
            // dark circles and moles add one only when present. A report with blackheads and no
            // moles or dark circles gets 肤质, 肤龄, 肤色, 黑头.
            setSkinQuality();
            setSkinAge();
            setSkinColor();
            setBlackHead();
            setBlackEye();
            setNaevus();
            // Tabs are created empty first and labelled in a second pass, one per label in
            // tabLayoutList.
            for (int i = 0; i < tabLayoutList.size(); i++) { //添加tab选项卡
                tablayout.addTab(tablayout.newTab());
            }
            for (int i = 0; i < tabLayoutList.size(); i++) {
                tablayout.getTabAt(i).setText(tabLayoutList.get(i)); // 给每个tab设置文字
            }
            // Added after the tabs exist. Choosing a tab enlarges and bolds its label and calls
            // setSuggest with the tab's text, so each label must match a case in setSuggest.
            tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Reaches into TabLayout's child views: child 0 is taken as the strip of tab
                    // views, and the label is read as the second child of each tab view.
                    LinearLayout ll = (LinearLayout) tablayout.getChildAt(0);
                    LinearLayout itemLl = (LinearLayout) ll.getChildAt(tab.getPosition());
                    TextView tvTabLabel = (TextView) itemLl.getChildAt(1);
                    tvTabLabel.setTextSize(14);
                    tvTabLabel.setTextAppearance(provideContext(), R.style.TabLayoutTextStyleBold);
                    int postion = tab.getPosition();
                    setSuggest(tab.getText().toString());

                }

                // Undoes the selected look: label back to size 13 and the normal style.
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    LinearLayout ll = (LinearLayout) tablayout.getChildAt(0);
                    LinearLayout viewLl = (LinearLayout) ll.getChildAt(tab.getPosition());
                    TextView tvTabLabel = (TextView) viewLl.getChildAt(1);
                    tvTabLabel.setTextSize(13);
                    tvTabLabel.setTextAppearance(provideContext(), R.style.TabLayoutTextStyleNormal);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * Maps the gender code to icons (0 is female, anything else male) and closes the info popup
     * when one was created.
     */
    @Override
    public void setInfoSucc(int gender) {
        if (gender == 0) {
            changeSex(false);

        } else {
            changeSex(true);
        }
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    /**
     * Current gender shown by the icons; the gender toggle flips it and picks its analytics event
     * from it.
     */
    private boolean isMan = false;

    /**
     * Changes only the gender and header icons; no report data changes and nothing is saved.
     */
    public void changeSex(boolean isMan) {
        this.isMan = isMan;
        if (this.isMan) {
            ivSkinTestGender.setImageResource(R.drawable.ic_skin_test_male);
            ivHeaderIcon.setImageResource(R.drawable.skin_test_head_man);
        } else {
            ivSkinTestGender.setImageResource(R.drawable.ic_skin_test_female);
            ivHeaderIcon.setImageResource(R.drawable.skin_test_head_lady);
        }
    }

    /**
     * Sets the skin-type title and intro, highlights the matching label on the four-step scale,
     * and registers the 肤质 tab.
     */
    private void setSkinQuality() {
        tv_title_skin_quality.setText(result.skinLevelName);
        tvOpinionContent.setText(result.skinLevelIntro);
        TextView point = null;
        // Only the four listed names highlight a label; any other name still adds the tab. A null
        // skinLevelName would throw here, since switching on a null String raises
        // NullPointerException.
        switch (result.skinLevelName) {
            case "干性":
                point = (TextView) findViewById(R.id.tv_item_skin_quality_1);
                break;
            case "混合偏干":
                point = (TextView) findViewById(R.id.tv_item_skin_quality_2);
                break;
            case "混合偏油":
                point = (TextView) findViewById(R.id.tv_item_skin_quality_3);
                break;
            case "油性":
                point = (TextView) findViewById(R.id.tv_item_skin_quality_4);
                break;
        }
        // Added before any other tab label, so 肤质 is always the first tab.
        tabLayoutList.add("肤质");
        if (point != null) {
            point.setTextColor(Color.parseColor("#2bc6fa"));
        }
    }

    /**
     * Places the skin-colour pointer on a six-slot scale. The scale label under the pointer is
     * made invisible and the pointer label is moved into that slot.
     */
    private void setSkinColor() {
        tabLayoutList.add("肤色");
        TextView point = null;
        // Six slots, from 透白 (index 0) to 黝黑 (index 5).
        int size = 6;
        String title = "";
        int position = 0;
        boolean isEmpty;
        isEmpty = TextUtils.isEmpty(result.grayValueName);
        if (!isEmpty) {
            // Two naming schemes are accepted: plain colour names, and graded names 等级Ⅰ–Ⅵ that map
            // to the same slots and supply a display title. An unknown name leaves position 0,
            // hides no label and shows the raw name.
            switch (result.grayValueName.toString().trim()) {
                case "透白":
                    point = (TextView) findViewById(R.id.tv_skin_color_1);

                    break;
                case "白皙":
                    point = (TextView) findViewById(R.id.tv_skin_color_2);
                    position = 1;
                    break;
                case "自然":
                    point = (TextView) findViewById(R.id.tv_skin_color_3);
                    position = 2;
                    break;
                case "小麦":
                    point = (TextView) findViewById(R.id.tv_skin_color_4);
                    position = 3;
                    break;
                case "暗沉":
                    point = (TextView) findViewById(R.id.tv_skin_color_5);
                    position = 4;
                    break;
                case "黝黑":
                    point = (TextView) findViewById(R.id.tv_skin_color_6);
                    position = 5;
                    break;

                // A graded name shows its colour name as the title. Example: "等级Ⅲ" gives title
                // "自然" and slot 2; with width 750 and hintWidth 105, setViewP gets w = 125 and x =
                // 250 + 10 = 260.
                case "等级Ⅰ":
                    title = "透白";
                    point = (TextView) findViewById(R.id.tv_skin_color_1);

                    break;
                case "等级Ⅱ":
                    title = "白皙";
                    point = (TextView) findViewById(R.id.tv_skin_color_2);
                    position = 1;
                    break;
                case "等级Ⅲ":
                    title = "自然";
                    point = (TextView) findViewById(R.id.tv_skin_color_3);
                    position = 2;
                    break;
                case "等级Ⅳ":
                    title = "小麦";
                    point = (TextView) findViewById(R.id.tv_skin_color_4);
                    position = 3;
                    break;
                case "等级Ⅴ":
                    title = "暗沉";
                    point = (TextView) findViewById(R.id.tv_skin_color_5);
                    position = 4;
                    break;
                case "等级Ⅵ":
                    title = "黝黑";
                    point = (TextView) findViewById(R.id.tv_skin_color_6);
                    position = 5;
                    break;
            }
        }

        TextView mPoint = (TextView) findViewById(R.id.tv_title_skin_color);
        TextView pointStr = (TextView) findViewById(R.id.tv_color_position);
        // The title is empty for plain names, so the raw grayValueName is shown as is.
        if (TextUtils.isEmpty(title)) {
            mPoint.setText(result.grayValueName);
            pointStr.setText(result.grayValueName);
        } else {
            mPoint.setText(title);
            pointStr.setText(title);
        }

        // INVISIBLE rather than GONE keeps the scale's spacing while the pointer label covers the
        // slot.
        if (point != null) {
            point.setVisibility(View.INVISIBLE);
        }
        // Runs even when no name matched, placing the pointer at slot 0.
        setViewP(pointStr, position, size);

    }

    /**
     * Shows the skin age and places its pointer along the age bar.
     */
    private void setSkinAge() {

        tabLayoutList.add("肤龄");
        TextView mPoint = (TextView) findViewById(R.id.tv_title_skin_age);

        TextView pointStr = (TextView) findViewById(R.id.tv_age_position);
        mPoint.setText(StringUtil.joinString(String.valueOf(result.skinAge), "岁 "));
        pointStr.setText(StringUtil.joinString(String.valueOf(result.skinAge), "岁"));

        // Unlike the other scales, age moves the pointer continuously through setViewPosition2,
        // not by slot.
        setViewPosition2(pointStr, result.skinAge);
    }

    /**
     * Pixel widths set in onCreate and shared by setViewP and setViewPosition2.
     */
    int width;
    int hintWidth;

    /**
     * Shows the dark-circle panel only when blackEyeType is non-empty. Each type section (阴影型,
     * 血管型, 色素型) stays visible when the type text contains that word, so one report can show
     * several types.
     */
    private void setBlackEye() {
        String title = result.blackEyeType;
        if (!TextUtils.isEmpty(title)) {
            RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout_shadow);
            RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.layout_blood);
            RelativeLayout layout3 = (RelativeLayout) findViewById(R.id.layout_pigment);
            ImageView point6 = (ImageView) findViewById(R.id.iv_blackeye_add_one);
            ImageView point7 = (ImageView) findViewById(R.id.iv_blackeye_add_two);
            TextView mPoint = (TextView) findViewById(R.id.tv_title_skin_blackeye);


            // iv_blackeye_add_one is hidden when either the first or the second type is missing;
            // iv_blackeye_add_two is hidden when the pigment type is missing.
            if (!title.contains("阴影型")) {
                layout1.setVisibility(View.GONE);
                point6.setVisibility(View.GONE);
            }
            if (!title.contains("血管型")) {
                layout2.setVisibility(View.GONE);
                point6.setVisibility(View.GONE);
            }
            if (!title.contains("色素型")) {
                layout3.setVisibility(View.GONE);
                point7.setVisibility(View.GONE);
            }
            mPoint.setText(title);
            // The 黑眼圈 tab exists only when a type is present.
            tabLayoutList.add("黑眼圈");
        } else {
            // An empty type hides the whole panel and adds no tab.
            rootBlackEye.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the detail area to one topic: it sets that topic's advice text, makes only that
     * topic's panel visible and, while isTest is true, sends that topic's event. A key matching no
     * case changes nothing.
     */
    public void setSuggest(String key) {
        switch (key) {
            case "肤质":
                tvOpinionContent.setText(result.skinLevelIntro);

                rootQuality.setVisibility(View.VISIBLE);
                rootBlackEye.setVisibility(View.GONE);
                rootAge.setVisibility(View.GONE);
                rootColor.setVisibility(View.GONE);
                rootBlackHead.setVisibility(View.GONE);
                rootNaevus.setVisibility(View.GONE);
                if(isTest){
                    MobclickAgent.onEvent(provideContext(),"test_skin_report_label_quality",DeviceAction.getStatisticsMaps());
                }
                break;
            case "痣":
                tvOpinionContent.setText(result.nevusResult);

                rootQuality.setVisibility(View.GONE);
                rootBlackEye.setVisibility(View.GONE);
                rootAge.setVisibility(View.GONE);
                rootColor.setVisibility(View.GONE);
                rootBlackHead.setVisibility(View.GONE);
                rootNaevus.setVisibility(View.VISIBLE);
                if(isTest){
                    MobclickAgent.onEvent(provideContext(),"test_skin_report_label_naevus",DeviceAction.getStatisticsMaps());
                }
                break;
            case "黑眼圈":
                tvOpinionContent.setText(result.blackEyeResult);

                rootQuality.setVisibility(View.GONE);
                rootBlackEye.setVisibility(View.VISIBLE);
                rootAge.setVisibility(View.GONE);
                rootColor.setVisibility(View.GONE);
                rootBlackHead.setVisibility(View.GONE);
                rootNaevus.setVisibility(View.GONE);
                if(isTest){
                    MobclickAgent.onEvent(provideContext(),"test_skin_report_label_blackeye",DeviceAction.getStatisticsMaps());
                }
                break;
            case "黑头":
                tvOpinionContent.setText(result.skinProblemIntro);

                rootQuality.setVisibility(View.GONE);
                rootBlackEye.setVisibility(View.GONE);
                rootAge.setVisibility(View.GONE);
                rootColor.setVisibility(View.GONE);
                rootBlackHead.setVisibility(View.VISIBLE);
                rootNaevus.setVisibility(View.GONE);
                if(isTest){
                    MobclickAgent.onEvent(provideContext(),"test_skin_report_label_blackhead",DeviceAction.getStatisticsMaps());
                }
                break;
            case "肤色":
                tvOpinionContent.setText(result.grayValueIntro);

                rootQuality.setVisibility(View.GONE);
                rootBlackEye.setVisibility(View.GONE);
                rootAge.setVisibility(View.GONE);
                rootColor.setVisibility(View.VISIBLE);
                rootBlackHead.setVisibility(View.GONE);
                rootNaevus.setVisibility(View.GONE);
                if(isTest){
                    MobclickAgent.onEvent(provideContext(),"test_skin_report_label_color",DeviceAction.getStatisticsMaps());
                }
                break;
            case "肤龄":
                tvOpinionContent.setText(result.skinAgeResult);
                rootQuality.setVisibility(View.GONE);
                rootBlackEye.setVisibility(View.GONE);
                rootAge.setVisibility(View.VISIBLE);
                rootColor.setVisibility(View.GONE);
                rootBlackHead.setVisibility(View.GONE);
                rootNaevus.setVisibility(View.GONE);
                if(isTest){
                    MobclickAgent.onEvent(provideContext(),"test_skin_report_label_age",DeviceAction.getStatisticsMaps());
                }
                break;

        }

    }

    /**
     * With at least one mole, shows the count and puts the pointer on a three-step scale chosen by
     * nevusTitle; otherwise hides the mole panel and adds no 痣 tab.
     */
    private void setNaevus() {

        if (result.nevusCount > 0) {
            tabLayoutList.add("痣");
            TextView pointHead = (TextView) findViewById(R.id.tv_naevushead_position);
            TextView point = null;

            TextView mPoint = (TextView) findViewById(R.id.tv_title_skin_naevus);
            mPoint.setText(StringUtil.joinString(String.valueOf(result.nevusCount), "个"));
            int size = 3;


            int position = 0;
            try {
                // Comparisons start from the literal, so a null nevusTitle just matches nothing.
                // An unmatched title leaves slot 0, leaves the pointer text as the layout set it,
                // and hides no label.
                if ("较少".equals(result.nevusTitle)) {
                    pointHead.setText("较少");
                    point = (TextView) findViewById(R.id.tv_skin_naevus_degree_1);
                } else if ("一般".equals(result.nevusTitle)) {
                    pointHead.setText("一般");
                    point = (TextView) findViewById(R.id.tv_skin_naevus_degree_2);
                    position = 1;
                } else if ("较多".equals(result.nevusTitle)) {
                    pointHead.setText("较多");
                    point = (TextView) findViewById(R.id.tv_skin_naevus_degree_3);
                    position = 2;
                }
            } catch (NumberFormatException e) {
                Logger.e(e);
            }
            // Hides the scale label under the pointer, as in setSkinColor.
            if (point != null) {
                point.setVisibility(View.INVISIBLE);
            }

            // Three slots; with width 750 each is 250 wide, so slot 2 lands at 500 + (250 −
            // hintWidth) / 2.
            setViewP(pointHead, position, size);
        } else {
            rootNaevus.setVisibility(View.GONE);
        }
    }

    /**
     * With at least one blackhead, shows the count and rates severity from blackHeadsResult on a
     * three-step scale; otherwise hides the panel and adds no 黑头 tab.
     */
    private void setBlackHead() {

        if (result.blackHeadsCount > 0) {
            tabLayoutList.add("黑头");
            TextView pointHead = (TextView) findViewById(R.id.tv_blackhead_position);
            TextView point = null;

            TextView mPoint = (TextView) findViewById(R.id.tv_title_skin_black);
            mPoint.setText(StringUtil.joinString(String.valueOf(result.blackHeadsCount), "个"));

            int size = 3;
            int position = 0;
            try {
                // The result text is parsed as a number: below 2.5 is 轻度 (slot 0), below 3.5 is 中度
                // (slot 1), and anything else is 严重 (slot 2). For example, "3.0" gives 中度. A null
                // or non-numeric value is logged and leaves slot 0 with no label changes.
                double score = Double.parseDouble(result.blackHeadsResult);
                if (score < 2.5) {
                    pointHead.setText("轻度");
                    point = (TextView) findViewById(R.id.tv_skin_black_degree_1);

                } else if (score < 3.5) {
                    pointHead.setText("中度");
                    point = (TextView) findViewById(R.id.tv_skin_black_degree_2);
                    position = 1;
                } else {
                    pointHead.setText("严重");
                    point = (TextView) findViewById(R.id.tv_skin_black_degree_3);

                    position = 2;
                }
            } catch (NumberFormatException | NullPointerException e) {
                Logger.e(e);
            }
            if (point != null) {
                point.setVisibility(View.INVISIBLE);
            }
            // Called even when parsing failed, so the pointer then sits at slot 0.
            setViewP(pointHead, position, size);
        } else {
            rootBlackHead.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an age onto the bar by a linear scale from 10 to 60 years: position = (age − 10) / 50,
     * capped at 1, and x = width × position. For example, age 35 with width 750 gives 0.5 and x =
     * 375.
     */
    public void setViewPosition2(TextView view, int age) {
        float position = (float) ((age - 10) / 50.0);
        // Ages under 10 give a negative position and leave the label where the layout put it;
        // above 60 the label is pinned at the bar's end.
        if (position < 0) return;
        if (position > 1) position = 1;
        float x = width * position;

        // A zero offset (age exactly 10) starts no animation, since the label is already there.
        if (x != 0) {
            ObjectAnimator anim = ObjectAnimator
                    .ofFloat(view, "translationX",
                            x);
            // A 1 ms ObjectAnimator on translationX places the label almost at once.
            anim.setDuration(1);
            anim.start();
        }
    }

    /**
     * Centres a label in slot index of a bar split into size equal slots: w = width / size and x =
     * w × index + (w − hintWidth) / 2, both in integer arithmetic. For example, width 750, size 3,
     * hintWidth 105 and index 1 give w = 250, x = 250 + 72 = 322.
     */
    public void setViewP(TextView view, int index, int size) {
        // Integer division drops the remainder, so with width 751 and size 3 the slots are still
        // 250 wide.
        int w = width / size;
        float x = w * index + (w - hintWidth) / 2;

        // A zero offset starts no animation and leaves the label at its layout position.
        if (x != 0) {
            ObjectAnimator anim = ObjectAnimator
                    .ofFloat(view, "translationX",
                            x);
            anim.setDuration(1);
            anim.start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.skin_analysis_simple, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Report history first needs a login, through UserManager.checkLogin, and opens only once it
     * reports logged in. Retest returns no value itself and falls through to the superclass
     * result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.report_list) {
            if(isTest){
                MobclickAgent.onEvent(provideContext(),"test_skin_report_historylist",DeviceAction.getStatisticsMaps());
            }
            // checkLogin calls onLogged once the user is logged in; this handler has no path for a
            // declined login.
            UserManager.getInstance().checkLogin(provideContext(), new UserManager.CallBack() {
                @Override
                public void onLogged() {
                    AppRouter.showSkinAnalysisResultHistory(provideContext());
                }
            });
            return true;
        } else if (item.getItemId() == R.id.skin_test) {
            if(isTest){
                MobclickAgent.onEvent(provideContext(),"test_skin_toagain",DeviceAction.getStatisticsMaps());
            }

            AppRouter.showSkinAnalysisActivity(provideContext(),getIntent().getBooleanExtra(K_IS_SELF,true));
        }
        // Also reached by items not handled here, such as the toolbar's back action, which
        // ToolbarHelper enabled.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the bottom share sheet with the two share options; taps on them reach this activity's
     * onClick.
     */
    private void showShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_skin_share, null);
        bindOnClickLister(view, this,R.id.ll_action_wechat_friends,R.id.ll_action_wechat_circle_friends);
        // The dialog and its content view are created only on first use; later calls show the same
        // dialog.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                }
            });
            // Clears the bottom-sheet container's background so only the inflated layout's own
            // background shows.
            bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }
        bottomSheetDialog.show();
    }

    /**
     * Handles the share options: it checks that the share client is installed, shares a bitmap of
     * layoutShare with the report's title, text and URL, and then closes the sheet. Nothing
     * happens before a report is set.
     */
    @Override
    public void onClick(View v) {
        // Sharing reads shareTitle, shareContent and shareUrl from the report, so a tap before
        // setContent is ignored.
        if (result == null) return;
        switch (v.getId()) {

            case R.id.ll_action_wechat_friends:
                // When the client is missing, a toast appears and the sheet stays open.
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                // The friends option renders layoutShare with getViewBitmap and passes false as
                // the last argument.
                ShareManager.getInstance(this).shareFriends(result.shareTitle, result.shareContent, result.shareUrl,
                        StringUtil.bmpToByteArray(ImageUtil.getViewBitmap(layoutShare), true), false);
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                break;
            case R.id.ll_action_wechat_circle_friends:
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                // The circle option renders with getCacheBitmapFromView and passes true as the
                // last argument.
                ShareManager.getInstance(this).shareFriends(result.shareTitle, result.shareContent, result.shareUrl,
                        StringUtil.bmpToByteArray(ImageUtil.getCacheBitmapFromView(layoutShare), true), true);
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Images for the full-screen viewer; setContent adds the source photo.
     */
    ArrayList<ImageViewerActivity.ImageItem> imageItems = new ArrayList<>();

    /**
     * ButterKnife routes the listed views here: photo viewer, share sheet, login, gender toggle,
     * and copying report info.
     */
    @OnClick({R.id.iv_skin_test_gender, R.id.btn_join_skin_wechat, R.id.sb_tologin, R.id.iv_share,R.id.iv_source_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_source_image:
                // Opens the viewer at index 0, which is the source photo once setContent has run.
                startActivity(ImageViewerActivity.newIntent(provideContext(), imageItems, 0));
                break;
            case R.id.iv_share:
                if(isTest){
                    MobclickAgent.onEvent(provideContext(),"test_skin_report_share",DeviceAction.getStatisticsMaps());
                }
                showShareDialog();
                break;
            case R.id.sb_tologin:
                if(isTest){
                    MobclickAgent.onEvent(provideContext(),"test_skin_report_allinfo",DeviceAction.getStatisticsMaps());
                    if(!UserManager.getInstance().isLogin()){
                        MobclickAgent.onEvent(provideContext(),"test_skin_report_allinfo_login",DeviceAction.getStatisticsMaps());

                    }
                }
                // When login succeeds, the detailed content replaces the login prompt and the
                // event goes out whatever isTest is; a cancelled login changes nothing.
                AppRouter.showLoginActivity(provideContext(), new LoginActivity.OnLoginListener() {
                    @Override
                    public void onLoginSuccess(Token token) {
                        layoutContent.setVisibility(View.VISIBLE);
                        layoutTologin.setVisibility(View.GONE);
                        MobclickAgent.onEvent(provideContext(),"test_skin_report_allinfo_loginok",DeviceAction.getStatisticsMaps());

                    }

                    @Override
                    public void onLoginCanceled() {

                    }
                });

                break;
            case R.id.iv_skin_test_gender:
                if(isTest){
                    if(isMan){
                        MobclickAgent.onEvent(provideContext(),"test_skin_report_sex_female",DeviceAction.getStatisticsMaps());
                    }else {
                        MobclickAgent.onEvent(provideContext(),"test_skin_report_sex_male",DeviceAction.getStatisticsMaps());

                    }
                }
                // Flips only the displayed gender icons; nothing is saved through the presenter.
                changeSex(!isMan);
                break;
            case R.id.btn_join_skin_wechat:
                if(isTest){
                    MobclickAgent.onEvent(provideContext(),"test_skin_report_aosak",DeviceAction.getStatisticsMaps());

                }
                if(!UserManager.getInstance().isLogin()&&isTest){
                    MobclickAgent.onEvent(provideContext(),"test_skin_report_toask_login",DeviceAction.getStatisticsMaps());

                }
                // Shows skinTestInfo in a long toast and puts skinTestInfoCopy on the clipboard as
                // plain text; both need a loaded report.
                if(result!=null) {
                    ToastUtil.showToastLong(result.skinTestInfo);
                    StatisticsAction.statistics(18);
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    // "Label" is only the clip's description; what gets pasted is
                    // skinTestInfoCopy.
                    ClipData clip = ClipData.newPlainText("Label", result.skinTestInfoCopy);
                    clipboard.setPrimaryClip(clip);
                }


                break;


        }
    }

    /**
     * Shows a full-width popup asking for age and gender, and on confirm sends both to the
     * presenter's saveTestUserInfo; setInfoSucc closes it afterwards.
     */
    private void showInfo() {
        mPopupWindow = new MyPopTools("").getPopWindow(R.layout.complete_info, this, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);

        // Focusable, and the input method is set to needed, so the age field can open the
        // keyboard; the window resizes rather than covering the field.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final View contentView = mPopupWindow.getContentView();
        SuperButton saveInfo = (SuperButton) contentView.findViewById(R.id.btn_toask);
        final EditText tv_age = (EditText) contentView.findViewById(R.id.tv_age);
        final RadioButton tv_girl = (RadioButton) contentView.findViewById(R.id.tv_girl);
        saveInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ageStr = tv_age.getText().toString().trim();
                // An empty age field only shows a toast and keeps the popup open.
                if(TextUtils.isEmpty(ageStr)) {
                    ToastUtil.showToastLongCenter("请输入年龄");
                    return;
                }

                // Ages are accepted from 1 to 100 inclusive; outside that range a toast appears
                // and nothing is saved.
                if(Integer.parseInt(ageStr)<1||Integer.parseInt(ageStr)>100){
                    ToastUtil.showToastLongCenter("年龄不能小于1岁或超过100岁");
                    return;
                }

                // gender: 1 = male, 0 = female
                getPresenter().saveTestUserInfo(Integer.parseInt(tv_age.getText().toString().trim()), tv_girl.isChecked() ? 0 : 1);

            }

        });
        // Shown once at the top of the window; a call while it is already showing does nothing.
        if (mPopupWindow != null && !mPopupWindow.isShowing())
            mPopupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);

    }
}
