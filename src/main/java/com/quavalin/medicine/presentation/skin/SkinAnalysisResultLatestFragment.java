/*
 * Shows the user's most recent skin-test result inside a LoadErrorView that switches between
 * loading, error and content states. Loading starts the first time the fragment is shown: the
 * presenter fetches the result, passes it to setData and then calls showContent, and
 * onContentViewCreated fills every section of the layout from the stored result. Two RxBus
 * listeners trigger another load: one after a new skin test, and one on the next show after login.
 * The gender icon sends a server update and flips local state on success. All bus and network
 * subscriptions share one CompositeSubscription, which is released in onDestroyView.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.base.BaseLcedView;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.eventbus.LoginSuccessEvent;
import com.quavalin.medicine.eventbus.NewSkinEvent;
import com.quavalin.medicine.mvp.MvpBaseFragment;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.BasePagerAdapter;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.CirclePageIndicator;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.DisplayUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.chat.ImageViewerActivity;
import com.talriren.log.Logger;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * View half of an MVP pair: the presenter only fetches, and this fragment renders whatever result
 * it is handed through the BaseLcedView callbacks.
 */
public class SkinAnalysisResultLatestFragment
        extends MvpBaseFragment<SkinAnalysisResultLatestPresenter>
        implements BaseLcedView<SkinAnalysisResult> {

    /**
     * Holds the content layout, which is created lazily; showContent checks whether it exists yet
     * to decide how to bind.
     */
    private LoadErrorView loadErrorView;
    /**
     * Null until the first setData. The bind code and every click handler read this field when
     * they run, so they always use the most recently delivered result.
     */
    private SkinAnalysisResult result;

    /**
     * Kept as fields rather than locals because the updateTestSex callback changes them after the
     * network call returns. They are reassigned on each bind.
     */
    ImageView iv_skin_test_gender;
    ImageView iv_header_icon;

    /**
     * Gates the one-time load in onShow. It is set as soon as a load starts, not when it succeeds,
     * and is cleared only by the login event.
     */
    private boolean hasLoad;

    /**
     * Collects bus and network subscriptions so they can all be released together when the view is
     * destroyed.
     */
    private CompositeSubscription mSubscriptions2Destroy;

   public static SkinAnalysisResultLatestFragment newInstance() {
        return new SkinAnalysisResultLatestFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh composite is created for every view. In RxJava 1, a CompositeSubscription that
        // has been unsubscribed immediately unsubscribes anything added later, so reusing the old
        // one after onDestroyView would drop the new listeners.
        mSubscriptions2Destroy = new CompositeSubscription();
        return inflater.inflate(R.layout.fragment_skin_analysis_result_latest, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 19 and later, the placeholder view state_bar is sized to the status-bar height
        // reported by DisplayUtil. requestLayout is needed for the changed params to take effect.
        // Below 19 the placeholder keeps its height from the layout.
        if (Build.VERSION.SDK_INT >= 19) {
            View viewById = view.findViewById(R.id.state_bar);
            viewById.getLayoutParams().height = DisplayUtil.getStateBarHeight(getContext());
            viewById.requestLayout();
        }
        loadErrorView = (LoadErrorView) view.findViewById(R.id.load_error_view);
        TextView tv_title = (TextView) view.findViewById(R.id.toolbar_title);
        tv_title.setText("测肤分值");
        loadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                getPresenter().loadData();
            }
        });
        loadErrorView.setContentViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
            @Override
            public void onViewCreated(@NonNull View contentView) {
                View view = contentView.findViewById(R.id.iv_skin_give_coupon);
                view.setVisibility(View.GONE);
                View viewById = contentView.findViewById(R.id.ll_common);
                onContentViewCreated(viewById);
            }
        });
        Subscription subscribe = RxBus.getDefault().toObservable(NewSkinEvent.class)
                .subscribe(new SimpleSubscriber<NewSkinEvent>() {
                    @Override
                    public void onNext(NewSkinEvent newSkinEvent) {
                        // Reloads only once a result has been delivered. Before that, the first
                        // load from onShow is still pending or has not happened, so a new-skin
                        // event has nothing to refresh.
                        if (result!=null)
                        getPresenter().loadData();
                    }
                });
        mSubscriptions2Destroy.add(subscribe);
        Subscription subscribe1 = RxBus.getDefault().toObservable(LoginSuccessEvent.class).subscribe(new SimpleSubscriber<LoginSuccessEvent>() {
            @Override
            public void onNext(LoginSuccessEvent loginSuccessEvent) {
                // Clearing the flag makes the next onShow fetch again, instead of keeping the
                // result that was loaded before login.
                hasLoad = false;
            }
        });
        mSubscriptions2Destroy.add(subscribe1);
    }

    @Override
    public void onShow(boolean isShow) {
        super.onShow(isShow);
        if (!hasLoad) {
            getPresenter().loadData();
            hasLoad = true;
        }
    }

    /**
     * Sends the opposite gender for result.id, doing the work on the io scheduler and delivering
     * on the main thread. On success, the gender icon, header image and result.isMan (1 for male,
     * 0 for female) are updated, and the selection flag is flipped. Example: selected is true
     * (male), a tap sends false, and success shows the female icons, sets isMan to 0 and leaves
     * selected false. On error only a toast is shown, and icons and state are unchanged.
     */
    private void updateTestSex(final boolean isMan) {
        Subscription subscribe = DataManager.getInstance().updateTestSex(result.id, isMan).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(getActivity()) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        ToastUtil.showToast("修改性别成功");
                        if (isMan) {
                            iv_skin_test_gender.setImageResource(R.drawable.ic_skin_test_male);
                            iv_header_icon.setImageResource(R.drawable.skin_test_head_man);
                            result.isMan = 1;
                        }else {
                            iv_skin_test_gender.setImageResource(R.drawable.ic_skin_test_female);
                            iv_header_icon.setImageResource(R.drawable.skin_test_head_lady);
                            result.isMan = 0;
                        }
                        // A toggle is correct here because the click handler always requests the
                        // opposite of the current selection. After this line, selection matches
                        // the new isMan again.
                        iv_skin_test_gender.setSelected(!iv_skin_test_gender.isSelected());
                    }
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        ToastUtil.showToast("修改性别失败");
                    }
                });
        mSubscriptions2Destroy.add(subscribe);
    }

    /**
     * Binds every section of the result into the given ll_common view. It runs on first content
     * creation and again on each later showContent, so it is written to be re-run: imageItems is
     * cleared, the doctor row is emptied before refilling, listeners and adapters are replaced,
     * and each optional section sets its visibility in both branches. It requires result to be
     * non-null.
     */
    private void onContentViewCreated(final View contentView) {
        ColorfulRingProgressView crpv_score = (ColorfulRingProgressView) contentView.findViewById(R.id.crpv_score);
        TextView scoreView = (TextView) contentView.findViewById(R.id.tv_score);
        // The ring and the label both use the raw score value.
        crpv_score.setPercent(result.score);
        scoreView.setText(String.valueOf(result.score));

        // Callers already pass the ll_common view. View.findViewById matches the view's own id
        // first, so this lookup returns the same view and the button search still works.
        View viewById = contentView.findViewById(R.id.ll_common);
        View btn_join_skin_wechat = viewById.findViewById(R.id.btn_join_skin_wechat);

        btn_join_skin_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows skinTestInfo, but the clipboard receives a different field,
                // skinTestInfoCopy. The statistics event is recorded before the copy.
                ToastUtil.showToastLong(result.skinTestInfo);
                StatisticsAction.statistics(18);
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", result.skinTestInfoCopy);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
            }
        });

        iv_skin_test_gender = (ImageView) contentView.findViewById(R.id.iv_skin_test_gender);
        iv_header_icon = (ImageView) contentView.findViewById(R.id.iv_header_icon);

        // 0 女 其他 男
        if (result.isMan==0) {
            // The selection state mirrors gender: selected means male. The click handler below and
            // updateTestSex both depend on this.
            iv_skin_test_gender.setImageResource(R.drawable.ic_skin_test_female);
            iv_header_icon.setImageResource(R.drawable.skin_test_head_lady);
            iv_skin_test_gender.setSelected(false);
        }else {
            iv_skin_test_gender.setImageResource(R.drawable.ic_skin_test_male);
            iv_header_icon.setImageResource(R.drawable.skin_test_head_man);
            iv_skin_test_gender.setSelected(true);
        }
        iv_skin_test_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always requests the opposite of the current selection, so each successful tap
                // switches gender once.
                if (iv_skin_test_gender.isSelected()) {
                    updateTestSex(false);
                } else {
                    updateTestSex(true);
                }
            }
        });
        ImageView sourceImageIv = (ImageView) contentView.findViewById(R.id.iv_source_image);
        // The thumbnail is loaded from a 40x40 scaled URL built by QiniuAction.scaleUrl, while the
        // viewer below receives the unscaled sourceImg.
        String sourceImage = QiniuAction.scaleUrl(result.sourceImg, 40, 40);
        // Cleared so repeated binds do not pile up items. The viewer is opened at index 0 of a
        // one-item list.
        imageItems.clear();
        ImageViewerActivity.ImageItem imageItem = new ImageViewerActivity
                .ImageItem();
        imageItem.uri = Uri.parse(result.sourceImg);
        imageItems.add(imageItem);
        GlideApp.with(this)
                .load(sourceImage)
                .placeholder(R.drawable.ic_default_placeholder)
                .dontAnimate()
                .into(sourceImageIv);
        sourceImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ImageViewerActivity.newIntent(getActivity(),
                        imageItems, 0);
                startActivity(intent);
            }
        });
        TextView defeatRatioView = (TextView) contentView.findViewById(R.id.tv_defeat_ratio);
        // defeatRatio is shown as-is with a percent sign, so a value of 73 displays as "73%".
        defeatRatioView.setText(result.defeatRatio + "%");
        TextView footView = (TextView) contentView.findViewById(R.id.tv_skin_report_look);

        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detailed report with the result current at click time, not at bind
                // time.
                startActivity(SkinAnalysisResultNew2Activity.newIntent(getActivity(), result));
            }
        });

        LinearLayout agelayout = (LinearLayout) contentView.findViewById(R.id.layout_face_age);
        // Each deduction row below is shown only when its score is non-zero and displays the score
        // as a negative deduction. Example: skinAgeScore 5 with skinAge 28 shows the age text
        // built from 28 and a score text of "-5分". A score of 0 hides the whole row.
        if (result.skinAgeScore==0) {
            agelayout.setVisibility(View.GONE);
        }else {
            agelayout.setVisibility(View.VISIBLE);
            TextView faceAgeView = (TextView) contentView.findViewById(R.id.tv_face_age);
            faceAgeView.setText(StringUtil.joinString("肤龄", String.valueOf(result.skinAge), "岁"));
            TextView faceAgeScore = (TextView) contentView.findViewById(R.id.tv_face_age_score);
            faceAgeScore.setText("-" + String.valueOf(result.skinAgeScore) + "分");
        }

        View heiyanquan = contentView.findViewById(R.id.layout_face_blackeye);
        if (result.blackEyeScore==0) {
            heiyanquan.setVisibility(View.GONE);
        } else {
            heiyanquan.setVisibility(View.VISIBLE);
            TextView blackeyeView = (TextView) contentView.findViewById(R.id.tv_face_blackeye);
            blackeyeView.setText("黑眼圈");
            TextView blackeyeScoreView = (TextView) contentView.findViewById(R.id.tv_face_blackeye_score);
            blackeyeScoreView.setText("-" + String.valueOf(result.blackEyeScore) + "分");
        }

        LinearLayout heitou = (LinearLayout) contentView.findViewById(R.id.layout_face_blackhead);
        if (result.blackHeadsScore==0) {
            heitou.setVisibility(View.GONE);
        } else {
            heitou.setVisibility(View.VISIBLE);
            TextView blackHeadView = (TextView) contentView.findViewById(R.id.tv_face_blackhead);
            blackHeadView.setText(StringUtil.joinString("黑头", String.valueOf(result.blackHeadsCount), "个"));
            TextView blackHeadScoreView = (TextView) contentView.findViewById(R.id.tv_face_blackhead_score);
            blackHeadScoreView.setText(StringUtil.joinString("-", String.valueOf(result.blackHeadsScore), "分"));
        }

        LinearLayout jizhi = (LinearLayout) contentView.findViewById(R.id.layout_face_quality);
        // This row is keyed on tAreaScore, while its label shows skinLevelName, so a non-empty
        // level name stays hidden when tAreaScore is 0.
        if (result.tAreaScore==0) {
            jizhi.setVisibility(View.GONE);
        }else {
            jizhi.setVisibility(View.VISIBLE);
            TextView qualityLevelView = (TextView) contentView.findViewById(R.id.tv_face_quality);
            qualityLevelView.setText(StringUtil.joinString("肤质", result.skinLevelName));
            TextView qualityLevelScoreView = (TextView) contentView.findViewById(R.id.tv_face_quality_score);
            qualityLevelScoreView.setText("-" + String.valueOf(result.tAreaScore) + "分");
        }
        LinearLayout yiwan = (LinearLayout) contentView.findViewById(R.id.layout_face_naevus);
        if (result.nevusScore==0) {
            yiwan.setVisibility(View.GONE);
        }else {
            yiwan.setVisibility(View.VISIBLE);
            TextView naevusLevelView = (TextView) contentView.findViewById(R.id.tv_face_naevus);
            naevusLevelView.setText(StringUtil.joinString("痣", String.valueOf(result.nevusCount), "个"));
            TextView naevusLevelViewScoreView = (TextView) contentView.findViewById(R.id.tv_face_naevus_score);
            naevusLevelViewScoreView.setText("-" + String.valueOf(result.nevusScore) + "分");
        }
        View yanse = contentView.findViewById(R.id.layout_face_color);
        // Same pattern: visibility depends on cheeksScore, while the label text comes from
        // grayValueName.
        if (result.cheeksScore==0) {
            yanse.setVisibility(View.GONE);
        } else {
            yanse.setVisibility(View.VISIBLE);
            TextView colorTopView = (TextView) contentView.findViewById(R.id.tv_face_color);
            colorTopView.setText(StringUtil.joinString("肤色", result.grayValueName));
            TextView colorScoreView = (TextView) contentView.findViewById(R.id.tv_face_color_score);
            colorScoreView.setText("-" + String.valueOf(result.cheeksScore) + "分");
        }
        LinearLayout mSkinReport = (LinearLayout) contentView.findViewById(R.id.ll_skin_report);
        // The advice block appears only for a non-null, non-empty string.
        if (result.advice != null && result.advice.length() > 0) {
            mSkinReport.setVisibility(View.VISIBLE);
            TextView mSkinReportText = (TextView) contentView.findViewById(R.id.tv_skin_report);
            mSkinReportText.setText(result.advice);
        } else {
            mSkinReport.setVisibility(View.GONE);
        }

        View mGoProbemTestButton = contentView.findViewById(R.id.iv_go_probem_test);
        mGoProbemTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsAction.statistics(11);
                AppRouter.showSkinIssueTestListActivity(v.getContext(), 1, false);
            }
        });

        LinearLayout doctorRecommendationLayout = (LinearLayout) contentView.findViewById(R.id.ll_skin_report_consultant);
        TextView doctorRecommendationTextView = (TextView) contentView.findViewById(R.id.tv_skin_report_consultant_flag);
        // With a null or empty list, both the row and its heading are hidden. Otherwise the row is
        // rebuilt from scratch; removeAllViews stops a re-bind from duplicating cards.
        if (result.doctorRecommendList == null || result.doctorRecommendList.size() <= 0) {
            doctorRecommendationLayout.setVisibility(View.GONE);
            doctorRecommendationTextView.setVisibility(View.GONE);
        } else {
            doctorRecommendationLayout.setVisibility(View.VISIBLE);
            doctorRecommendationTextView.setVisibility(View.VISIBLE);
            doctorRecommendationLayout.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Exactly two card slots are always created. Slot i is filled from list entry i when
            // it exists; entries past the second are not shown. Example: a list of size 1 gives a
            // filled card, a 15dp Space, then an invisible card. A list of size 3 gives two filled
            // cards.
            for (int i = 0; i < 2; i++) {
                View parent = layoutInflater.inflate(R.layout.list_item_skin_report_consultant, doctorRecommendationLayout, false);
                if (i < result.doctorRecommendList.size()) {

                    final SkinAnalysisResult.DoctorRecommendBean doctorRecommendBean = result.doctorRecommendList.get(i);
                    ImageView doctorHeadView = (ImageView) parent.findViewById(R.id.tv_recommend_doctor_head);
                    GlideApp.with(this)
                            .load(doctorRecommendBean.figureUrl)
                            .placeholder(R.drawable.ic_default_placeholder)
                            .dontAnimate()
                            .into(doctorHeadView);
                    TextView doctorNameView = (TextView) parent.findViewById(R.id.tv_recommend_doctor_name);
                    doctorNameView.setText(doctorRecommendBean.name);
                    TextView doctorJobView = (TextView) parent.findViewById(R.id.tv_recommend_doctor_job);
                    doctorJobView.setText(doctorRecommendBean.jobTitle);
                    // A single listener is shared by the card and its button, so both open the
                    // same doctor by id.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppRouter.showDoctorInfoActivity(getContext(), doctorRecommendBean.id);
                        }
                    };
                    parent.setOnClickListener(listener);
                    View btn_report_consultant = parent.findViewById(R.id.btn_report_consultant);
                    btn_report_consultant.setOnClickListener(listener);
                } else {
                    // INVISIBLE rather than GONE keeps the slot's space in the row, so a lone
                    // first card keeps the same width it has when a second card is present.
                    parent.setVisibility(View.INVISIBLE);
                }
                doctorRecommendationLayout.addView(parent);
                // The 15dp gap is added only after the first slot, which puts it between the two
                // cards.
                if (i == 0) {
                    Space space = new Space(getContext());
                    space.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 15), ViewGroup.LayoutParams.WRAP_CONTENT));
                    doctorRecommendationLayout.addView(space);
                }
            }
        }

        TextView productRecommendationTextView = (TextView) contentView.findViewById(R.id.tv_skin_report_custom_products_flag);
        RecyclerView productRecommendationRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_skin_report_custom_products);
        // A new horizontal layout manager is set on every bind, even when the list is hidden.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        productRecommendationRecyclerView.setLayoutManager(manager);
        // With no recommendations, the list and its heading are hidden and any adapter from an
        // earlier bind is left in place but not visible.
        if (result.programRecommendList == null || result.programRecommendList.size() <= 0) {
            productRecommendationTextView.setVisibility(View.GONE);
            productRecommendationRecyclerView.setVisibility(View.GONE);
        } else {
            productRecommendationTextView.setVisibility(View.VISIBLE);
            productRecommendationRecyclerView.setVisibility(View.VISIBLE);
            CommonAdapter<SkinAnalysisResult.ProgramRecommendBean> productRecommendationAdapter = new CommonAdapter<SkinAnalysisResult.ProgramRecommendBean>(R.layout.list_item_skin_report_custom_products, result.programRecommendList) {
                @Override
                protected void convert(final CommonViewHolder holder, final SkinAnalysisResult.ProgramRecommendBean programRecommendBean) {
                    holder.setText(R.id.tv_custom_products_name, programRecommendBean.name)
                            .setText(R.id.tv_custom_products_reason, programRecommendBean.recommend);
                    // match is parsed as an integer percent. Empty input gives 0, and a parse
                    // failure is logged and also gives 0. Example: "85" shows "85%", while "85.5"
                    // fails to parse and shows "0%".
                    int suit = 0;
                    if (!TextUtils.isEmpty(programRecommendBean.match)) {
                        try {
                            suit = Integer.parseInt(programRecommendBean.match);
                        } catch (Exception e) {
                            Logger.e(e);
                        }
                    }
                    holder.setText(R.id.tv_custom_products_suitability, suit + "%");
                    holder.setText(R.id.tv_custom_products_price, PriceUtil.fen2YuanRMBFix(programRecommendBean.price));
                    TextView originalPriceView = (TextView) holder.getView(R.id.tv_custom_products_original_price);
                    // The original price is shown only when it exceeds the current price. The
                    // strike-through flag is OR-ed into the existing paint flags so other flags
                    // are kept, and the GONE branch is needed because views are reused between
                    // items.
                    if (programRecommendBean.originPrice > programRecommendBean.price) {
                        originalPriceView.setVisibility(View.VISIBLE);
                        originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        originalPriceView.setText(PriceUtil.fen2YuanRMBFix(programRecommendBean.originPrice));
                    } else {
                        originalPriceView.setVisibility(View.GONE);
                    }
                    GlideApp.with(mContext)
                            .load(programRecommendBean.imgUrl)
                            .dontAnimate()
                            .into((ImageView) holder.getView(R.id.iv_custom_products_image));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking navigates only when detailUrl is non-null; otherwise the
                            // tap does nothing.
                            if (programRecommendBean.detailUrl != null) {
                                AppRouter.showGoodsDetailsActivity(mContext, programRecommendBean.id, programRecommendBean.detailUrl);
                            }
                        }
                    });
                }
            };
            productRecommendationRecyclerView.setAdapter(productRecommendationAdapter);
        }


        (contentView.findViewById(R.id.iv_skin_test_certificate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web view on skinReportUrl, read from the result current at click time.
                AppRouter.showWebviewActivity(v.getContext(), "皮肤宝AI测肤", result.skinReportUrl);
            }
        });

        ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.vp_skin_report_daily_care);
        CirclePageIndicator pageIndicator = (CirclePageIndicator) contentView.findViewById(R.id.vip_daily_care);
        // The pager and its indicator are hidden together when there are no care steps. Otherwise
        // one page is built per entry.
        if (result.skinProtections == null || result.skinProtections.size() <= 0) {
            viewPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            viewPager.setAdapter(new BasePagerAdapter<SkinAnalysisResult.SkinProtectionsBean>(result.skinProtections, R.layout.item_skin_report_daily_care) {
                @Override
                protected void convert(View item, SkinAnalysisResult.SkinProtectionsBean skinProtectionsBean, int position) {
                    TextView description = (TextView) (item.findViewById(R.id.tv_daily_care_description));
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append(TextUtils.isEmpty(skinProtectionsBean.stepStr) ? "" : skinProtectionsBean.stepStr)
                            .append(TextUtils.isEmpty(skinProtectionsBean.content) ? "" : skinProtectionsBean.content);
                    // The primary-colour span covers the first stepStr.length() characters, which
                    // are exactly the step prefix appended above. Example: a six-character step
                    // followed by content colours only those first six characters.
                    stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(item.getContext(), R.color.colorPrimary)), 0, skinProtectionsBean.stepStr == null ? 0 : skinProtectionsBean.stepStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    description.setText(stringBuilder);

                    View leftContainer = item.findViewById(R.id.ll_daily_care_left);
                    TextView leftContent = (TextView) item.findViewById(R.id.tv_daily_care_left);
                    // The left slot shows imageUrl[0] and the right slot shows imageUrl[1]. With
                    // one image only the left is shown; with none both are hidden. Entries past
                    // the second are not displayed.
                    if (skinProtectionsBean.imageUrl == null || skinProtectionsBean.imageUrl.size() <= 0) {
                        leftContainer.setVisibility(View.GONE);
                        leftContent.setVisibility(View.GONE);
                    } else {
                        ImageView leftImage = (ImageView) item.findViewById(R.id.iv_daily_care_left);
                        SkinAnalysisResult.ResourceBean resourceBean = skinProtectionsBean.imageUrl.get(0);
                        Glide.with(item.getContext())
                                .load(resourceBean.url)
                                .into(leftImage);
                        leftContent.setText(resourceBean.content);
                        leftContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }

                    View rightContainer = item.findViewById(R.id.ll_daily_care_right);
                    TextView rightContent = (TextView) item.findViewById(R.id.tv_daily_care_right);
                    if (skinProtectionsBean.imageUrl == null || skinProtectionsBean.imageUrl.size() <= 1) {
                        rightContainer.setVisibility(View.GONE);
                        rightContent.setVisibility(View.GONE);
                    } else {
                        ImageView rightImage = (ImageView) item.findViewById(R.id.iv_daily_care_right);
                        SkinAnalysisResult.ResourceBean resourceBean = skinProtectionsBean.imageUrl.get(1);
                        Glide.with(item.getContext())
                                .load(resourceBean.url)
                                .into(rightImage);
                        rightContent.setText(resourceBean.content);
                        rightContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }

                }
            });
            // The indicator is attached after the adapter is set, so it reads the page count of
            // this adapter.
            pageIndicator.setViewPager(viewPager);
        }

    }

    @Override
    public void setData(SkinAnalysisResult data) {
        this.result = data;
    }

    @Override
    public void showContent() {
        if (loadErrorView.getContentView() != null) {
            View viewById = loadErrorView.getContentView().findViewById(R.id.ll_common);
            onContentViewCreated(viewById);
            loadErrorView.showContent(false);
        } else {
            loadErrorView.showContent();
        }
    }

    @Override
    public void showLoading() {
        loadErrorView.showLoading();
    }

    @Override
    public void showError(String msg) {
        loadErrorView.showError();
    }

    @NonNull
    @Override
    public SkinAnalysisResultLatestPresenter createPresenter() {
        return new SkinAnalysisResultLatestPresenter();
    }

    /**
     * The list handed to the image viewer. It is a field so the thumbnail click reads the list
     * from the latest bind, which rebuilds it each time.
     */
    ArrayList<ImageViewerActivity.ImageItem> imageItems = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases both bus listeners and any pending gender update. The composite cannot be
        // reused after this, which is why onCreateView makes a new one.
        if (mSubscriptions2Destroy.hasSubscriptions())
            mSubscriptions2Destroy.unsubscribe();
    }
}
