/*
 * Shows the result of a face skin test. While the presenter loads, a SkinAnalysisLoadingView
 * seeded with the captured photo runs, and once data has arrived and that view reports its end,
 * the content shows either a restricted score-only panel or the full report with score breakdown,
 * doctors, products and daily-care pages. The presenter pushes state back through setData,
 * showLoading, showContent, showError and showNoFace, and setData must run before content is shown
 * because the content callbacks read the stored result. The photo arrives through the static
 * setImage before launch, and the isSelf extra, defaulting to true, separates the user's own test
 * from another person's. Gender changes, menu actions, WeChat sharing and a bus event that unlocks
 * the full report all read or change that same result, and their Rx subscriptions are collected so
 * onDestroy can cancel them.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.BasePagerAdapter;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.CirclePageIndicator;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.ui.widget.SkinAnalysisLoadingView;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.chat.ImageViewerActivity;
import com.talriren.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 皮肤测试结果的新版页面
 */

public class SkinAnalysisResultNewActivity extends MvpBaseActivity<SkinAnalysisResultContract.Presenter>
        implements SkinAnalysisResultContract.View, View.OnClickListener, SkinAnalysisLoadingView.ClickListener {

    /**
     * Intent extra key for whether the result belongs to the current user; every reader here
     * defaults to true when the extra is absent.
     */
    private static final String K_IS_SELF = "is_self";
    /**
     * Captured photo handed over by the caller through setImage. Being static it is shared by all
     * instances, and being weak it may already have been collected, in which case the loading view
     * and presenter receive null.
     */
    private static WeakReference<byte[]> image;

    /**
     * Builds the launch intent carrying only the isSelf flag; the photo has to be supplied
     * separately through setImage before the activity reads it.
     */
    public static Intent newIntent(Context context, boolean isSelf) {
        Intent intent = new Intent(context, SkinAnalysisResultNewActivity.class);
        intent.putExtra(K_IS_SELF, isSelf);
        return intent;
    }

    private LoadErrorView loadErrorView;
    private ImageView iv_skin_give_coupon;
    /**
     * Set by initContentView and updated by the success path of updateTestSex, so gender changes
     * only work after the full report has been built.
     */
    ImageView iv_skin_test_gender, iv_header_icon;
    /**
     * Registers the loading and content callbacks before asking the presenter to load, so they are
     * in place whenever LoadErrorView creates those views. The composite subscription is created
     * first because the bus subscription at the end and every later gender update are added to it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_analysis_result_new);
        mSubscriptions2Destroy = new CompositeSubscription();

        new ToolbarHelper(this).toolbar(R.id.toolbar).canBack(true).title("测肤分值").build();
        loadErrorView = (LoadErrorView) findViewById(R.id.load_error_view);
        loadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                // A retry reruns the presenter's load with the same isSelf flag and photo it was
                // created with.
                getPresenter().loadData();
            }
        });

        loadErrorView.setContentViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
            @Override
            public void onViewCreated(@NonNull View view) {
                scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
                // scrollView is captured before this check, but nothing else is bound once the
                // activity is finishing.
                if (isFinishing()){
                    return;
                }
                ll_common = view.findViewById(R.id.ll_common);
                iv_skin_give_coupon = (ImageView) view.findViewById(R.id.iv_skin_give_coupon);
                ll_restricted = view.findViewById(R.id.ll_restricted);
                // Restricted mode applies only when all three hold: logged in, result.userAttr
                // false and viewing one's own test. For example a logged-in user on their own
                // result with userAttr false sees just the score and two buttons on white; any
                // other combination gets the full report on the grounding colour. This reads
                // result, so setData must already have stored it.
                if (UserManager.getInstance().isLogin() && !result.userAttr && getIntent().getBooleanExtra(K_IS_SELF, true)) {
                    ll_common.setVisibility(View.GONE);
                    iv_skin_give_coupon.setVisibility(View.GONE);
                    ll_restricted.setVisibility(View.VISIBLE);
                    initRestrictedView(ll_restricted);
                    scrollView.setBackgroundResource(R.color.white);
                } else {
                    ll_common.setVisibility(View.VISIBLE);
                    iv_skin_give_coupon.setVisibility(View.VISIBLE);
                    ll_restricted.setVisibility(View.GONE);
                    initContentView(ll_common);
                    scrollView.setBackgroundResource(R.color.colorGrounding);
                }
            }
        });

        loadErrorView.setLoadingViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
            @Override
            public void onViewCreated(@NonNull View view) {
                // Once this custom loading view exists, showLoading, showError and showNoFace go
                // through it instead of through LoadErrorView.
                skinAnalysisLoadingView = (SkinAnalysisLoadingView) view.findViewById(R.id.skin_loading_view);
                // 72 dp of top padding, converted to pixels for the current screen density.
                skinAnalysisLoadingView.setPadding(0, DensityUtil.dp2px(SkinAnalysisResultNewActivity.this, 72), 0, 0);
                // The weak reference may have been cleared, in which case null is passed through.
                skinAnalysisLoadingView.setImage(image == null ? null : image.get());
                skinAnalysisLoadingView.setClickListener(SkinAnalysisResultNewActivity.this);
                skinAnalysisLoadingView.setListener(new SkinAnalysisLoadingView.onEndListener() {
                    @Override
                    public void onEnd() {
                        // If content became ready while this view was still running, it is
                        // revealed here at the end; if data is not ready yet, showContent does the
                        // reveal later instead.
                        if (isShowContent) loadErrorView.showContent();
                    }
                });
            }
        });

        // start runs before loadData; the bus subscription afterwards lets a profile completion
        // elsewhere unlock the full report on this screen.
        getPresenter().start();
        getPresenter().loadData();
        mSubscriptions2Destroy.add(RxBus.getDefault()
                .toObservable(CompleteInfoSuccessEvent.class)
                .subscribe(new SimpleSubscriber<CompleteInfoSuccessEvent>() {
                    @Override
                    public void onNext(CompleteInfoSuccessEvent completeInfoSuccessEvent) {
                        // Switches from the restricted panel to the full report when
                        // CompleteInfoActivity's success event arrives. It uses ll_common and the
                        // other views captured in the content callback, so the event has to come
                        // after content was shown. The new sex is written into result before
                        // initContentView reads it to pick icons, and is also sent to the server
                        // through updateTestSex.
                        ll_common.setVisibility(View.VISIBLE);
                        iv_skin_give_coupon.setVisibility(View.VISIBLE);
                        ll_restricted.setVisibility(View.GONE);
                        result.isMan = completeInfoSuccessEvent.isMan;
                        updateTestSex(result.isMan == 1);
                        initContentView(ll_common);
                        scrollView.setBackgroundResource(R.color.colorGrounding);
                    }
                })
        );
    }

    /**
     * Sends the new test sex for result.id on an io thread and handles the reply on the main
     * thread. Only on success do the icons, result.isMan (1 male, 0 female) and the selected flag
     * change; on failure the old state stays and a toast is shown. The subscription is tracked so
     * onDestroy cancels a pending request.
     */
    private void updateTestSex(final boolean isMan) {
        Subscription subscription = DataManager.getInstance()
                .updateTestSex(result.id, isMan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(this) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        ToastUtil.showToast("修改性别成功");
                        if (isMan) {
                            iv_skin_test_gender.setImageResource(R.drawable.ic_skin_test_male);
                            iv_header_icon.setImageResource(R.drawable.skin_test_head_man);
                            result.isMan = 1;
                        } else {
                            iv_skin_test_gender.setImageResource(R.drawable.ic_skin_test_female);
                            iv_header_icon.setImageResource(R.drawable.skin_test_head_lady);
                            result.isMan = 0;
                        }
                        // The selected flag means male, and the tap handler reads it to pick the
                        // opposite sex. It is derived from isMan here.
                        iv_skin_test_gender.setSelected(isMan);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps ProgressSubscriber's own error handling before adding the failure
                        // toast.
                        super.onError(e);
                        ToastUtil.showToast("修改性别失败");
                    }
                });
        mSubscriptions2Destroy.add(subscription);
    }

    /**
     * Fills the restricted panel with only the score ring and number, the WeChat group button and
     * a link to CompleteInfoActivity, whose success event later swaps in the full report.
     */
    private void initRestrictedView(View ll_restricted) {
        ColorfulRingProgressView crpv_score = (ColorfulRingProgressView) ll_restricted.findViewById(R.id.crpv_score);
        TextView tv_score = (TextView) ll_restricted.findViewById(R.id.tv_score);
        // The same integer drives both the ring and the label; a score of 76 sets the ring to 76
        // and shows "76".
        crpv_score.setPercent(result.score);
        tv_score.setText(String.valueOf(result.score));

        ll_restricted.findViewById(R.id.btn_join_skin_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast text and the clipboard text come from two separate fields,
                // skinTestInfo and skinTestInfoCopy.
                ToastUtil.showToastLong(result.skinTestInfo);
                StatisticsAction.statistics(18);
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", result.skinTestInfoCopy));
            }
        });

        ll_restricted.findViewById(R.id.btn_skin_perfect_information).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = CompleteInfoActivity.newIntent(v.getContext());
                startActivity(intent);
            }
        });
    }

    private MenuItem menuItem;

    /**
     * Builds the full report from result: score, gender toggle, source photo, six deduction rows,
     * advice, up to two doctors, recommended products, the certificate link and daily-care pages.
     * Each optional section is hidden when its data is zero, null or empty.
     */
    private void initContentView(View ll_common) {
        // If the menu was created before data arrived, its item was hidden and is re-shown here;
        // if the menu does not exist yet, onCreateOptionsMenu will find a non-null result and
        // leave it visible.
        if (menuItem != null) menuItem.setVisible(true);

        ColorfulRingProgressView crpv_score = (ColorfulRingProgressView) ll_common.findViewById(R.id.crpv_score);
        TextView tv_score = (TextView) ll_common.findViewById(R.id.tv_score);
        crpv_score.setPercent(result.score);
        tv_score.setText(String.valueOf(result.score));

        ll_common.findViewById(R.id.btn_join_skin_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToastLong(result.skinTestInfo);
                StatisticsAction.statistics(18);
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", result.skinTestInfoCopy));
            }
        });

        iv_skin_test_gender = (ImageView) ll_common.findViewById(R.id.iv_skin_test_gender);
        iv_header_icon = (ImageView) ll_common.findViewById(R.id.iv_header_icon);
        // Any isMan other than 0 counts as male, and the selected flag is set to match, so the
        // first tap asks for the opposite sex.
        if (result.isMan == 0) {
            iv_skin_test_gender.setImageResource(R.drawable.ic_skin_test_female);
            iv_header_icon.setImageResource(R.drawable.skin_test_head_lady);
            iv_skin_test_gender.setSelected(false);
        } else {
            iv_skin_test_gender.setImageResource(R.drawable.ic_skin_test_male);
            iv_header_icon.setImageResource(R.drawable.skin_test_head_man);
            iv_skin_test_gender.setSelected(true);
        }
        iv_skin_test_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means currently male, so a tap requests female and vice versa; nothing
                // on screen changes until the server confirms.
                if (iv_skin_test_gender.isSelected()) {
                    updateTestSex(false);
                } else {
                    updateTestSex(true);
                }
            }
        });

        ImageView view = (ImageView) ll_common.findViewById(R.id.iv_source_image);
        // The thumbnail loads a 40 x 40 scaled form of the source URL, while the full-size viewer
        // opens the unscaled sourceImg at index 0.
        String url = QiniuAction.scaleUrl(result.sourceImg, 40, 40);
        ImageViewerActivity.ImageItem item = new ImageViewerActivity.ImageItem();
        item.uri = Uri.parse(result.sourceImg);
        imageItems.add(item);
        GlideApp.with(this).load(url).placeholder(R.drawable.ic_default_placeholder).dontAnimate().into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ImageViewerActivity.newIntent(SkinAnalysisResultNewActivity.this, imageItems, 0);
                startActivity(intent);
            }
        });
        TextView tv_defeat = (TextView) ll_common.findViewById(R.id.tv_defeat_ratio);
        // defeatRatio is shown as a bare percentage, e.g. 83 becomes "83%".
        tv_defeat.setText(result.defeatRatio + "%");

        TextView tv_look = (TextView) ll_common.findViewById(R.id.tv_skin_report_look);
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole result to the detailed report screen.
                startActivity(SkinAnalysisResultNew2Activity.newIntent(v.getContext(), result));
            }
        });

        //肤龄
        LinearLayout layout_face_age = (LinearLayout) findViewById(R.id.layout_face_age);
        // Each deduction row is hidden when its score is 0; otherwise it shows a label with the
        // measured value and the score as a negative, e.g. skinAge 28 with skinAgeScore 5 shows
        // "肤龄28岁" and "-5分".
        if (result.skinAgeScore == 0) {
            layout_face_age.setVisibility(View.GONE);
        } else {
            ((TextView) ll_common.findViewById(R.id.tv_face_age)).setText(StringUtil.joinString("肤龄", String.valueOf(result.skinAge), "岁"));
            ((TextView) ll_common.findViewById(R.id.tv_face_age_score)).setText("-" + String.valueOf(result.skinAgeScore) + "分");
        }

        //黑眼圈
        View layout_face_blackeye = findViewById(R.id.layout_face_blackeye);
        if (result.blackEyeScore == 0) {
            layout_face_blackeye.setVisibility(View.GONE);
        } else {
            ((TextView) ll_common.findViewById(R.id.tv_face_blackeye)).setText("黑眼圈");
            ((TextView) ll_common.findViewById(R.id.tv_face_blackeye_score)).setText("-" + String.valueOf(result.blackEyeScore) + "分");
        }

        //黑头
        LinearLayout layout_face_blackhead = (LinearLayout) findViewById(R.id.layout_face_blackhead);
        // Visibility depends on blackHeadsScore while the label shows blackHeadsCount, so a
        // non-zero count with a zero score stays hidden.
        if (result.blackHeadsScore == 0) {
            layout_face_blackhead.setVisibility(View.GONE);
        } else {
            ((TextView) ll_common.findViewById(R.id.tv_face_blackhead)).setText(StringUtil.joinString("黑头", String.valueOf(result.blackHeadsCount), "个"));
            ((TextView) ll_common.findViewById(R.id.tv_face_blackhead_score)).setText(StringUtil.joinString("-", String.valueOf(result.blackHeadsScore), "分"));
        }

        //肤质
        LinearLayout layout_face_quality = (LinearLayout) findViewById(R.id.layout_face_quality);
        // Skin quality visibility depends on tAreaScore, and its label uses skinLevelName.
        if (result.tAreaScore == 0) {
            layout_face_quality.setVisibility(View.GONE);
        } else {
            ((TextView) ll_common.findViewById(R.id.tv_face_quality)).setText(StringUtil.joinString("肤质", result.skinLevelName));
            ((TextView) ll_common.findViewById(R.id.tv_face_quality_score)).setText("-" + String.valueOf(result.tAreaScore) + "分");
        }

        //痣
        LinearLayout layout_face_naevus = (LinearLayout) findViewById(R.id.layout_face_naevus);
        if (result.nevusScore == 0) {
            layout_face_naevus.setVisibility(View.GONE);
        } else {
            ((TextView) ll_common.findViewById(R.id.tv_face_naevus)).setText(StringUtil.joinString("痣", String.valueOf(result.nevusCount), "个"));
            ((TextView) ll_common.findViewById(R.id.tv_face_naevus_score)).setText("-" + String.valueOf(result.nevusScore) + "分");
        }

        //肤色
        View layout_face_color = findViewById(R.id.layout_face_color);
        // Skin colour visibility depends on cheeksScore, and its label uses grayValueName.
        if (result.cheeksScore == 0) {
            layout_face_color.setVisibility(View.GONE);
        } else {
            ((TextView) ll_common.findViewById(R.id.tv_face_color)).setText(StringUtil.joinString("肤色", (result.grayValueName)));
            ((TextView) ll_common.findViewById(R.id.tv_face_color_score)).setText("-" + String.valueOf(result.cheeksScore) + "分");
        }

        LinearLayout ll_skin_report = (LinearLayout) ll_common.findViewById(R.id.ll_skin_report);
        // Advice is shown only when non-null and non-empty; otherwise the whole report block is
        // hidden.
        if (result.advice != null && result.advice.length() > 0) {
            ((TextView) ll_common.findViewById(R.id.tv_skin_report)).setText(result.advice);
        } else {
            ll_skin_report.setVisibility(View.GONE);
        }

        findViewById(R.id.tv_toanswer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsAction.statistics(11);
                // The skin issue list is opened with 1 for one's own test and 2 otherwise, using
                // the same true default for the extra.
                AppRouter.showSkinIssueTestListActivity(v.getContext(), getIntent().getBooleanExtra(K_IS_SELF, true) ? 1 : 2, false);
            }
        });
        LinearLayout ll_skin_report_consultant = (LinearLayout) ll_common.findViewById(R.id.ll_skin_report_consultant);
        TextView tv_skin_report_consultant_flag = (TextView) ll_common.findViewById(R.id.tv_skin_report_consultant_flag);
        // Always lays out exactly two doctor slots with a 15 dp space after the first. With one
        // doctor the second slot is inflated but INVISIBLE, so it still takes its space; with
        // three or more only the first two appear. removeAllViews clears children from an earlier
        // build of this section.
        if (result.doctorRecommendList != null && result.doctorRecommendList.size() > 0) {
            ll_skin_report_consultant.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < 2; i++) {
                View recommendView = inflater.inflate(R.layout.list_item_skin_report_consultant, ll_skin_report_consultant, false);
                if (i < result.doctorRecommendList.size()) {
                    final SkinAnalysisResult.DoctorRecommendBean doctorRecommendBean = result.doctorRecommendList.get(i);
                    ImageView tv_recommend_doctor_head = (ImageView) recommendView.findViewById(R.id.tv_recommend_doctor_head);
                    GlideApp.with(this).load(doctorRecommendBean.figureUrl).placeholder(R.drawable.ic_default_placeholder).dontAnimate().into(tv_recommend_doctor_head);

                    ((TextView) recommendView.findViewById(R.id.tv_recommend_doctor_name)).setText(doctorRecommendBean.name);
                    ((TextView) recommendView.findViewById(R.id.tv_recommend_doctor_job)).setText(doctorRecommendBean.jobTitle);
                    // One listener serves both the whole card and its consult button, and both
                    // open that doctor's profile by id.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppRouter.showDoctorInfoActivity(SkinAnalysisResultNewActivity.this, doctorRecommendBean.id);
                        }
                    };
                    recommendView.setOnClickListener(listener);
                    recommendView.findViewById(R.id.btn_report_consultant).setOnClickListener(listener);
                } else {
                    recommendView.setVisibility(View.INVISIBLE);
                }

                ll_skin_report_consultant.addView(recommendView);
                if (i == 0) {
                    Space space = new Space(this);
                    space.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(this, 15), ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll_skin_report_consultant.addView(space);
                }
            }
        } else {
            ll_skin_report_consultant.setVisibility(View.GONE);
            tv_skin_report_consultant_flag.setVisibility(View.GONE);
        }

        TextView tv_skin_report_custom_products_flag = (TextView) ll_common.findViewById(R.id.tv_skin_report_custom_products_flag);
        RecyclerView rv_skin_report_custom_products = (RecyclerView) ll_common.findViewById(R.id.rv_skin_report_custom_products);
        rv_skin_report_custom_products.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Products scroll horizontally; when there are none, both the heading and the list are
        // hidden.
        if (result.programRecommendList != null && result.programRecommendList.size() > 0) {
            rv_skin_report_custom_products.setAdapter(new CommonAdapter<SkinAnalysisResult.ProgramRecommendBean>(R.layout.list_item_skin_report_custom_products, result.programRecommendList) {
                @Override
                protected void convert(CommonViewHolder holder, final SkinAnalysisResult.ProgramRecommendBean programRecommendBean) {
                    holder.setText(R.id.tv_custom_products_name, programRecommendBean.name)
                            .setText(R.id.tv_custom_products_reason, programRecommendBean.recommend);
                    // match arrives as text: "85" shows "85%", while an empty value or one that
                    // fails to parse, such as "85.5", shows "0%" and the parse error is logged.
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
                    TextView tv_custom_products_original_price = (TextView) holder.getView(R.id.tv_custom_products_original_price);
                    // The struck-through original price appears only when strictly higher than the
                    // current price, so equal prices such as 1999 and 1999 hide it. The strike
                    // flag is OR-ed into the existing paint flags so the other flags are kept.
                    if (programRecommendBean.originPrice > programRecommendBean.price) {
                        tv_custom_products_original_price.setVisibility(View.VISIBLE);
                        tv_custom_products_original_price.getPaint().setFlags(tv_custom_products_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_custom_products_original_price.setText(PriceUtil.fen2YuanRMBFix(programRecommendBean.originPrice));

                    } else {
                        tv_custom_products_original_price.setVisibility(View.GONE);
                    }
                    GlideApp.with(mContext).load(programRecommendBean.imgUrl).dontAnimate().into((ImageView) holder.getView(R.id.iv_custom_products_image));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Items without a detailUrl ignore taps.
                            if (programRecommendBean.detailUrl != null) {
                                AppRouter.showGoodsDetailsActivity(mContext, programRecommendBean.id, programRecommendBean.detailUrl);
                            }
                        }
                    });
                }
            });
        } else {
            tv_skin_report_custom_products_flag.setVisibility(View.GONE);
            rv_skin_report_custom_products.setVisibility(View.GONE);
        }

        ll_common.findViewById(R.id.iv_skin_test_certificate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The certificate image opens result.skinReportUrl in the in-app web view.
                AppRouter.showWebviewActivity(v.getContext(), "皮肤宝AI测肤", result.skinReportUrl);
            }
        });

        ViewPager vp_skin_report_daily_care = (ViewPager) ll_common.findViewById(R.id.vp_skin_report_daily_care);
        CirclePageIndicator vip_daily_care = (CirclePageIndicator) ll_common.findViewById(R.id.vip_daily_care);

        // Daily-care steps are paged; the indicator is bound only after the pager has its adapter,
        // and both are hidden when there are no steps.
        if (result.skinProtections != null && result.skinProtections.size() > 0) {
            vp_skin_report_daily_care.setAdapter(new BasePagerAdapter<SkinAnalysisResult.SkinProtectionsBean>(result.skinProtections, R.layout.item_skin_report_daily_care) {
                @Override
                protected void convert(View view, SkinAnalysisResult.SkinProtectionsBean bean, int position) {
                    TextView tv_daily_care_description = (TextView) view.findViewById(R.id.tv_daily_care_description);
                    // The step label is drawn in the primary colour and the content follows in the
                    // default colour. With stepStr "Step 1 " and content "Wash" the first seven
                    // characters are coloured; a null stepStr gives a zero-length span, so nothing
                    // is coloured.
                    SpannableStringBuilder text = new SpannableStringBuilder((bean.stepStr == null ? "" : bean.stepStr) + (bean.content == null ? "" : bean.content));
                    text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.colorPrimary)), 0, bean.stepStr == null ? 0 : bean.stepStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_daily_care_description.setText(text);

                    View ll_daily_care_left = view.findViewById(R.id.ll_daily_care_left);
                    TextView tv_daily_care_left = (TextView) view.findViewById(R.id.tv_daily_care_left);
                    // The first image, if present, fills the left slot and the second fills the
                    // right; a missing image hides that slot and its caption.
                    if (bean.imageUrl != null && bean.imageUrl.size() > 0) {
                        ImageView iv_daily_care_left = (ImageView) view.findViewById(R.id.iv_daily_care_left);
                        SkinAnalysisResult.ResourceBean bean1 = bean.imageUrl.get(0);
                        Glide.with(view.getContext()).load(bean1.url).into(iv_daily_care_left);
                        tv_daily_care_left.setText(bean1.content);
                        ll_daily_care_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        ll_daily_care_left.setVisibility(View.GONE);
                        tv_daily_care_left.setVisibility(View.GONE);
                    }

                    View ll_daily_care_right = view.findViewById(R.id.ll_daily_care_right);
                    TextView tv_daily_care_right = (TextView) view.findViewById(R.id.tv_daily_care_right);
                    if (bean.imageUrl != null && bean.imageUrl.size() > 1) {
                        ImageView iv_daily_care_right = (ImageView) view.findViewById(R.id.iv_daily_care_right);
                        SkinAnalysisResult.ResourceBean bean1 = bean.imageUrl.get(1);
                        Glide.with(view.getContext()).load(bean1.url).into(iv_daily_care_right);
                        tv_daily_care_right.setText(bean1.content);
                        ll_daily_care_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        ll_daily_care_right.setVisibility(View.GONE);
                        tv_daily_care_right.setVisibility(View.GONE);
                    }
                }
            });
            vip_daily_care.setViewPager(vp_skin_report_daily_care);
        } else {
            vp_skin_report_daily_care.setVisibility(View.GONE);
            vip_daily_care.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the menu and keeps its first item, which stays hidden while no result exists;
     * initContentView shows it once the report is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.skin_analysis_simple, menu);
        menuItem = menu.getItem(0);
        if (result == null) {
            menuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Pops a 136 x 112 dp menu at the top end of the window, 18 dp below the top. Its first entry
     * reads 再测一次 for a logged-in user or for another person's result, and reads 保存 only for a
     * guest viewing their own.
     */
    private void showMenuPop() {
        final PopupWindow popWindow = new PopupWindow(this);
        View view = View.inflate(this, R.layout.pop_skin_analysis, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_save);
        if (UserManager.getInstance().isLogin() || !getIntent().getBooleanExtra(K_IS_SELF, true)) {
            tv.setText("再测一次");
        } else {
            tv.setText("保存");
        }
        view.findViewById(R.id.layout_menu_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest on their own result is sent to log in, and on success only the toolbar
                // item's title changes. Everyone else starts a new analysis with the same isSelf
                // flag and this screen finishes. The popup is dismissed in both cases.
                if (!UserManager.getInstance().isLogin() && getIntent().getBooleanExtra(K_IS_SELF, true)) {
                    UserManager.getInstance().checkLogin(SkinAnalysisResultNewActivity.this
                            , new UserManager.CallBack() {
                                @Override
                                public void onLogged() {
                                    ToastUtil.showToast("登录成功");
                                    menuItem.setTitle("再测一次");
                                }
                            }, "登录后保存");
                } else {
                    AppRouter.showSkinAnalysisActivity(SkinAnalysisResultNewActivity.this, getIntent().getBooleanExtra(K_IS_SELF, true));
                    finish();
                }
                popWindow.dismiss();
            }
        });
        view.findViewById(R.id.layout_menu_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
                popWindow.dismiss();
            }
        });
        popWindow.setContentView(view);
        popWindow.setWidth(DensityUtil.dp2px(this, 136));
        popWindow.setHeight(DensityUtil.dp2px(this, 112));
        // A background drawable is set together with outside-touchable and focusable so that a tap
        // outside closes the popup.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0, DensityUtil.dp2px(this, 18));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item opens the popup menu and consumes the event; the share item opens the
        // share sheet and still passes the event on to the superclass.
        if (item.getItemId() == R.id.menu_save) {
            showMenuPop();
            return true;
        } else if (item.getItemId() == R.id.menu_share) {
            showShareDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The bottom sheet is built on first use and reused afterwards; the two WeChat buttons route
     * to this activity's onClick, and the sheet container's background is made transparent so the
     * inflated layout's own background shows.
     */
    private void showShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_skin_share, null);
        bindOnClickLister(view, this, R.id.ll_action_wechat_friends, R.id.ll_action_wechat_circle_friends);

        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(SkinAnalysisResultNewActivity.this);
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                }
            });
            bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }
        bottomSheetDialog.show();
    }

    private AppCompatDialog bottomSheetDialog;

    @Override
    public void onClick(View v) {
        // Sharing needs result for its title, content and URL, so taps before data arrives are
        // ignored. Both buttons first check that WeChat is installed and supported, share the same
        // red envelope thumbnail, and differ only in the last flag: false for friends, true for
        // the circle-friends button.
        if (result == null) return;
        switch (v.getId()) {
            case R.id.ll_action_wechat_friends:
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                ShareManager.getInstance(this).shareFriends(result.shareTitle, result.shareContent,
                        result.shareUrl,
                        StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.ic_red_envelope)), true), false);
                if (bottomSheetDialog != null)
                    bottomSheetDialog.dismiss();
                break;
            case R.id.ll_action_wechat_circle_friends:
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                ShareManager.getInstance(this).shareFriends(result.shareTitle, result.shareContent,
                        result.shareUrl,
                        StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.ic_red_envelope)), true), true);
                if (bottomSheetDialog != null)
                    bottomSheetDialog.dismiss();
                break;
        }
    }

    /**
     * Server result read by every view builder and handler here; null until setData runs.
     */
    private SkinAnalysisResult result;
    /**
     * Stores the result and calls AppManager.finishActivity for SkinAnalysisActivity.
     */
    @Override
    public void setData(SkinAnalysisResult data) {
        AppManager.getInstance().finishActivity(SkinAnalysisActivity.class);
        this.result = data;
    }

    /**
     * Set when content is ready before the loading view has finished; that view's end callback
     * then reveals the content.
     */
    private boolean isShowContent = false;
    /**
     * Content is revealed only after the loading view reports its end, so this requires the
     * loading view to exist already.
     */
    @Override
    public void showContent() {
        if (skinAnalysisLoadingView.isEnd()) {
            loadErrorView.showContent();
        } else {
            isShowContent = true;
        }
    }

    private SkinAnalysisLoadingView skinAnalysisLoadingView;

    @Override
    public void showLoading() {
        // Before the custom loading view exists, LoadErrorView's own loading state is used;
        // afterwards the custom view handles repeat loads such as retries.
        if (skinAnalysisLoadingView == null) {
            loadErrorView.showLoading();
        } else {
            skinAnalysisLoadingView.showLoading();
        }
    }

    @Override
    public void showError(String error) {
        // Like showNoFace, this relies on the loading view having been created.
        skinAnalysisLoadingView.showError(error);
    }

    @NonNull
    @Override
    public SkinAnalysisResultContract.Presenter createPresenter() {
        // The presenter receives the isSelf flag, defaulting to true, and whatever photo the
        // static weak reference still holds at this moment.
        return new SkinAnalysisResultPresenter(getIntent().getBooleanExtra(K_IS_SELF, true), image == null ? null : image.get());
    }

    @Override
    public void showNoFace() {
        skinAnalysisLoadingView.showNoFace();
    }

    @Override
    public void onNoFaceClick() {
        // When no face was found, the only action offered is leaving this screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also calls AppManager.finishActivity for SkinAnalysisActivity before the normal
        // back handling.
        AppManager.getInstance().finishActivity(SkinAnalysisActivity.class);
        super.onBackPressed();
    }

    @Override
    public void onErrorClick() {
        // The loading view's error action reruns the load, the same as the error view's retry.
        getPresenter().loadData();
    }

    public static void setImage(@Nullable byte[] image) {
        // A null image clears the shared reference; otherwise only a weak reference is kept, so
        // the caller has to hold its own reference until the activity has read it.
        SkinAnalysisResultNewActivity.image = image == null ? null : new WeakReference<>(image);
    }

    private ScrollView scrollView;

    private View ll_common;
    private View ll_restricted;
    /**
     * Items for the full-size viewer; initContentView adds the source photo.
     */
    ArrayList<ImageViewerActivity.ImageItem> imageItems = new ArrayList<>();
    private CompositeSubscription mSubscriptions2Destroy;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the bus subscription and any pending gender update, so no callback touches views
        // after destruction.
        if (mSubscriptions2Destroy.hasSubscriptions()) {
            mSubscriptions2Destroy.unsubscribe();
        }
    }
}
