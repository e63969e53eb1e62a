/*
 * Shows the outcome of a facial skin analysis: an animated loading view runs while a presenter
 * either analyses an in-memory photo or fetches a stored past result, then a content view is
 * filled with scores, recommended doctors, advice and recommended programs. The presenter drives
 * the screen through setData followed by showContent, showLoading, showError or showNoFace. The
 * loading view's end callback and the isShowContent flag together hold back the content until the
 * loading animation has finished. Content and loading views are built lazily by LoadErrorView
 * callbacks, so result must already be set when the content view is created. Clicks open detail
 * web pages, a share sheet, the clipboard and the history screen.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gelitenight.waveview.library.WaveView;
import com.gyf.barlibrary.ImmersionBar;
import com.renvozo.core.skin.MteSkinAnalysisConfig;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.ui.widget.RatioImageView;
import com.quavalin.medicine.ui.widget.SkinAnalysisLoadingView;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.DisplayUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.lang.ref.WeakReference;

public class SkinAnalysisResultActivity extends MvpBaseActivity<SkinAnalysisResultContract.Presenter> implements SkinAnalysisResultContract.View, View.OnClickListener, SkinAnalysisLoadingView.ClickListener {
    /**
     * Intent extra keys; the mere presence of the skin test id extra makes createPresenter pick
     * the history presenter.
     */
    private static final String K_SKIN_TEST_ID = "skin_test_id";
    private static final String K_IS_SELF = "is_self";
    private LoadErrorView loadErrorView;
    private WaveHelper mWaveHelper;
    private ColorfulRingProgressView crpvScore;
    private SkinAnalysisResult result;
    private View stateBar;
    private Toolbar toolbar;
    private View toolbarDivider;
    private AppCompatDialog bottomSheetDialog;
    private SkinAnalysisLoadingView skinAnalysisLoadingView;
    /**
     * Set when the presenter reports content while the loading animation is still running; the
     * loading view's onEnd callback reads it to show the content afterwards.
     */
    private boolean isShowContent = false;
    /**
     * Static, so a caller can hand over the photo before the activity exists; being weak, the
     * bytes may already be collected when read, and every reader then gets null.
     */
    private static WeakReference<byte[]> image;

    /**
     * Opens a stored past result by its id.
     */
    public static Intent newIntent(Context context, long skinTestId) {
        Intent intent = new Intent(context, SkinAnalysisResultActivity.class);
        intent.putExtra(K_SKIN_TEST_ID, skinTestId);
        return intent;
    }

    /**
     * Opens a fresh analysis; isSelf is also read again in onClick to pass 1 or 2 to the issue
     * test list.
     */
    public static Intent newIntent(Context context, boolean isSelf) {
        Intent intent = new Intent(context, SkinAnalysisResultActivity.class);
        intent.putExtra(K_IS_SELF, isSelf);
        return intent;
    }

    /**
     * Must be called before starting the activity so that createPresenter and the loading view can
     * read the photo; null clears it.
     */
    public static void setImage(@Nullable byte[] img) {
        image = img == null ? null : new WeakReference<byte[]>(img);
    }

    @Override
    protected void initImmersionBar(ImmersionBar mImmersionBar) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, and any Throwable it raises, Errors included, is only logged
        // so the screen still opens.
        try {
            MteSkinAnalysisConfig.meituSkinAnalysisInit(AppContext.context());
        } catch (Throwable exception) {
            Logger.e(exception);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_analysis_result);

        initView();

        loadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                getPresenter().loadData();
            }
        });
        loadErrorView.setContentViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
            @Override
            public void onViewCreated(@NonNull View view) {
                // The content view may be created after the activity has started finishing; it is
                // then left unfilled.
                if (isFinishing()) return;
                initContentView(view);
            }
        });
        loadErrorView.setLoadingViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
            @Override
            public void onViewCreated(@NonNull View view) {
                // Pushes the loading content down by 72dp, shows the analysed photo if the weak
                // reference still holds it, and routes its retry and no-face clicks back to this
                // activity.
                skinAnalysisLoadingView = (SkinAnalysisLoadingView) view.findViewById(R.id.skin_loading_view);
                skinAnalysisLoadingView.setPadding(0, DensityUtil.dp2px(SkinAnalysisResultActivity.this, 72), 0, 0);
                skinAnalysisLoadingView.setImage(image == null ? null : image.get());
                skinAnalysisLoadingView.setClickListener(SkinAnalysisResultActivity.this);
                skinAnalysisLoadingView.setListener(new SkinAnalysisLoadingView.onEndListener() {
                    @Override
                    public void onEnd() {
                        // Content arrived while the animation ran, so it is shown now that the
                        // animation is over.
                        if (isShowContent) {
                            loadErrorView.showContent();
                        }
                    }
                });
            }
        });
        // The presenter is started before the first load is requested.
        getPresenter().start();
        getPresenter().loadData();
    }

    /**
     * Reads result without a null check, so setData must have run before LoadErrorView creates the
     * content view.
     */
    private void initContentView(View contentView) {
        WaveView waveView = (WaveView) findViewById(R.id.wave);
        // Half-filled square wave with no border; its animation starts here and is later paused
        // and resumed by onPause and onResume.
        waveView.setWaterLevelRatio(0.5f);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveView.setBorder(0, 0);
        mWaveHelper = new WaveHelper(waveView);
        mWaveHelper.start();

        NestedScrollView scrollable = (NestedScrollView) contentView.findViewById(R.id.scroll_view);
        setGradient(scrollable);

        crpvScore = (ColorfulRingProgressView) contentView.findViewById(R.id.crpv_score);
        TextView tvScore = (TextView) contentView.findViewById(R.id.tv_score);
        // On KitKat and later the score ring is moved down by the status bar height, matching the
        // state bar that initView sizes to the same height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((RelativeLayout.LayoutParams) crpvScore.getLayoutParams()).topMargin += DisplayUtil.getStateBarHeight(this);
            crpvScore.requestLayout();
        }
        // The total score drives both the ring percentage and the number beside it.
        crpvScore.setPercent(result.score);
        tvScore.setText(String.valueOf(result.score));
        TextView tvFaceTopScore = (TextView) contentView.findViewById(R.id.tv_face_top_score);
        TextView tvFaceBottomScore = (TextView) contentView.findViewById(R.id.tv_face_bottom_score);
        TextView tvFaceRightScore = (TextView) contentView.findViewById(R.id.tv_face_right_score);
        TextView tvSkinAge = (TextView) contentView.findViewById(R.id.tv_skin_age);
        TextView tvSkinAgeScore = (TextView) contentView.findViewById(R.id.tv_skin_age_score);
        TextView tvSkinColor = (TextView) contentView.findViewById(R.id.tv_skin_color);
        TextView tvSkinColorScore = (TextView) contentView.findViewById(R.id.tv_skin_color_score);
        TextView tvSkinQuality = (TextView) contentView.findViewById(R.id.tv_skin_quality);
        TextView tvSkinQualityScore = (TextView) contentView.findViewById(R.id.tv_skin_quality_score);
        TextView tvSkinProblem = (TextView) contentView.findViewById(R.id.tv_skin_problem);
        TextView tvSkinProblemScore = (TextView) contentView.findViewById(R.id.tv_skin_problem_score);

        // Each sub-score is shown as a deduction: a minus sign before the number and a unit
        // character after it.
        tvFaceTopScore.setText("-" + String.valueOf(result.cheeksScore) + "分");
        tvFaceBottomScore.setText("-" + String.valueOf(result.blackHeadsScore) + "分");
        tvFaceRightScore.setText("-" + String.valueOf(result.tAreaScore) + "分");
        tvSkinAge.setText(result.skinAge + "岁");
        tvSkinAgeScore.setText("-" + String.valueOf(result.skinAgeScore) + "分");
        tvSkinColor.setText(String.valueOf(result.grayValueName));
        tvSkinColorScore.setText("-" + String.valueOf(result.cheeksScore) + "分");
        tvSkinQuality.setText(String.valueOf(result.skinLevelName));
        tvSkinQualityScore.setText("-" + String.valueOf(result.tAreaScore) + "分");
        tvSkinProblem.setText(String.valueOf(result.skinProblemName));
        tvSkinProblemScore.setText("-" + String.valueOf(result.blackHeadsScore) + "分");

        LinearLayout groupRecommendDoctor = (LinearLayout) contentView.findViewById(R.id.group_skin_analysis_recommend_doctor);
        // The whole doctor section is hidden when the list is null or empty.
        if (result.doctorRecommendList == null || result.doctorRecommendList.size() <= 0) {
            groupRecommendDoctor.setVisibility(View.GONE);
        } else {
            // Always two slots are built; with one doctor, slot 0 is filled and slot 1 is added
            // INVISIBLE, so it still takes its space, and doctors beyond the second are not shown.
            final int displayCount = 2;
            LinearLayout llRecommendDoctor = (LinearLayout) findViewById(R.id.ll_skin_analysis_recommend_doctor);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < displayCount; i++) {
                View item = inflater.inflate(R.layout.item_skin_analysis_recommend_doctor, llRecommendDoctor, false);
                if (i < result.doctorRecommendList.size()) {
                    final SkinAnalysisResult.DoctorRecommendBean doctorRecommendBean = result.doctorRecommendList.get(i);
                    RatioImageView ivHead = (RatioImageView) item.findViewById(R.id.tv_recommend_doctor_head);
                    GlideApp.with(this)
                            .load(doctorRecommendBean.figureUrl)
                            .placeholder(R.drawable.ic_default_placeholder)
                            .into(ivHead);
                    TextView tvName = (TextView) item.findViewById(R.id.tv_recommend_doctor_name);
                    tvName.setText(doctorRecommendBean.name);
                    TextView tvJob = (TextView) item.findViewById(R.id.tv_recommend_doctor_job);
                    tvJob.setText(doctorRecommendBean.jobTitle);
                    TextView tvHospital = (TextView) item.findViewById(R.id.tv_recommend_doctor_hospital);
                    tvHospital.setText(doctorRecommendBean.hospital);
                    // The bean is captured in a final local so each row opens its own doctor's
                    // page by id.
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppRouter.showDoctorInfoActivity(SkinAnalysisResultActivity.this, doctorRecommendBean.id);
                        }
                    });
                } else {
                    item.setVisibility(View.INVISIBLE);
                }
                llRecommendDoctor.addView(item);
            }

        }
        contentView.findViewById(R.id.tv_skin_analysis_problem_test).setOnClickListener(this);


        LinearLayout llAdvice = (LinearLayout) contentView.findViewById(R.id.ll_skin_advice);
        // The advice section is hidden when the advice text is null or empty.
        if (result.advice == null || result.advice.length() <= 0) {
            llAdvice.setVisibility(View.GONE);
        } else {
            TextView tvAdvice = (TextView) contentView.findViewById(R.id.tv_skin_advice);
            tvAdvice.setText(result.advice);
        }

        LinearLayout llInterested = (LinearLayout) contentView.findViewById(R.id.ll_skin_analysis_result_interested);
        // Recommended programs scroll horizontally; the section is hidden when the list is null or
        // empty.
        if (result.programRecommendList == null || result.programRecommendList.size() <= 0) {
            llInterested.setVisibility(View.GONE);
        } else {
            RecyclerView rvInterested = (RecyclerView) contentView.findViewById(R.id.rv_interested);
            rvInterested.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvInterested.setAdapter(new SkinTestInterestAdapter(result.programRecommendList));
        }
        // The see-more links, share icon and join icon all go to the shared onClick switch.
        bindOnClickLister(contentView, this, R.id.tv_skin_age_see_more, R.id.tv_skin_color_see_more, R.id.tv_skin_quality_see_more, R.id.tv_skin_problem_see_more, R.id.iv_share, R.id.iv_joinus);
        ((ImageView) contentView.findViewById(R.id.iv_joinus)).setOnClickListener(this);
    }

    /**
     * The inflated menu carries the history entry handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.skin_analysis_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_history) {
            // History needs a logged-in user; otherwise the login screen opens instead.
            if (UserManager.getInstance().isLogin()) {
                AppRouter.showSkinAnalysisResultHistory(this);
            } else {
                AppRouter.showLoginActivity(this);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @NonNull
    @Override
    public SkinAnalysisResultContract.Presenter createPresenter() {
        // Chooses the data source: newIntent(ctx, 42L) gives a history presenter for id 42, while
        // newIntent(ctx, false) gives a live presenter with isSelf false and the photo bytes, or
        // null if they were collected.
        if (getIntent().hasExtra(K_SKIN_TEST_ID)) {
            return new SkinAnalysisResultHistoryPresenter(getIntent().getLongExtra(K_SKIN_TEST_ID, 0));
        }
        // isSelf defaults to true when the extra is absent.
        return new SkinAnalysisResultPresenter(getIntent().getBooleanExtra(K_IS_SELF, true), image == null ? null : image.get());
    }

    private void initView() {
        loadErrorView = (LoadErrorView) findViewById(R.id.load_error_view);
        stateBar = findViewById(R.id.state_bar);
        toolbarDivider = findViewById(R.id.toolbar_divider);

        // mutate gives this drawable its own state, so the colour filter does not tint other users
        // of the same resource.
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_vector_back_arrow);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(Color.parseColor("#212121"), PorterDuff.Mode.SRC_ATOP);
        }
        ToolbarHelper mToolbarHelper = new ToolbarHelper(this);
        toolbar = mToolbarHelper.toolbar(R.id.toolbar).canBack(true).navigationIcon(drawable).build().toolbar;
        // The toolbar shows only the back arrow and menu, not the title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // On KitKat and later the state bar view is sized to the system status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((RelativeLayout.LayoutParams) stateBar.getLayoutParams()).height = DisplayUtil.getStateBarHeight(this);
            stateBar.requestLayout();
        }
    }

    /**
     * The state bar, toolbar and divider start fully transparent and become opaque as the content
     * scrolls.
     */
    private void setGradient(NestedScrollView scrollable) {
        stateBar.setBackgroundColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.WHITE);
        stateBar.setAlpha(0);
        toolbar.getBackground().setAlpha(0);
        toolbarDivider.getBackground().setAlpha(0);
        scrollable.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha is scrollY divided by 160dp, with scrolls under 8dp treated as 0; at
                // density 2 the limit is 320px, so scrollY 160 gives 0.5 and a background alpha of
                // 127, while scrollY 10 gives 0.
                int scrollLimit = DensityUtil.dp2px(SkinAnalysisResultActivity.this, 160f);
                if (scrollY <= scrollLimit) {
                    float alpha = (float) (scrollY < DensityUtil.dp2px(SkinAnalysisResultActivity.this, 8f) ? 0 : scrollY) /
                            scrollLimit;
                    toolbar.getBackground().setAlpha((int) (alpha * 255));
                    toolbarDivider.getBackground().setAlpha((int) (alpha * 255));
                    stateBar.setAlpha(alpha);
                } else {
                    toolbar.getBackground().setAlpha(255);
                    toolbarDivider.getBackground().setAlpha(255);
                    stateBar.setAlpha(1);
                }
            }
        });
    }

    @Override
    public void setData(SkinAnalysisResult data) {
        // The capture screen is closed once a result arrives, so back does not return to it.
        AppManager.getInstance().finishActivity(SkinAnalysisActivity.class);
        result = data;
    }

    @Override
    public void showContent() {
        //如果页面已经结束
        if (skinAnalysisLoadingView.isEnd()) {
            loadErrorView.showContent();
        } else {
            isShowContent = true;
        }
    }

    @Override
    public void showLoading() {
        // Before the loading view has been created, LoadErrorView shows its own loading state;
        // afterwards the loading view handles it.
        if (skinAnalysisLoadingView == null) {
            loadErrorView.showLoading();
        } else {
            skinAnalysisLoadingView.showLoading();
        }
    }

    @Override
    public void showError(String message) {
        // Errors are shown inside the loading view, and its error click calls onErrorClick to
        // reload.
        skinAnalysisLoadingView.showError(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mWaveHelper stays null until the content view is built, so these calls are skipped
        // before then.
        if (mWaveHelper != null)
            mWaveHelper.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWaveHelper != null)
            mWaveHelper.cancel();
    }

    @Override
    public void onClick(View v) {
        // One handler serves the content view and the share sheet rows, telling them apart by view
        // id.
        switch (v.getId()) {
            case R.id.tv_skin_age_see_more:
                AppRouter.showWebviewActivity(this, null, result.skinAgeMore);
                break;
            case R.id.tv_skin_analysis_problem_test:
                StatisticsAction.statistics(11);
                // Passes 1 for the user's own test, the default, and 2 otherwise.
                AppRouter.showSkinIssueTestListActivity(this, getIntent().getBooleanExtra(K_IS_SELF, true) ? 1 : 2, false);
                break;
            case R.id.tv_skin_color_see_more:
                AppRouter.showWebviewActivity(this, null, result.grayValueMore);
                break;
            case R.id.tv_skin_problem_see_more:
                AppRouter.showWebviewActivity(this, null, result.skinProblemMore);
                break;
            case R.id.tv_skin_quality_see_more:
                AppRouter.showWebviewActivity(this, null, result.skinLevelMore);
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.ll_action_wechat_circle_friends:
                // Both share rows check ShareManager first; on failure they show a toast and
                // return, leaving the sheet open.
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                // The two share rows differ only in the order of title and content and the last
                // flag, true here and false below; the thumbnail is a drawable converted to a
                // bitmap and then to bytes.
                ShareManager.getInstance(SkinAnalysisResultActivity.this).shareFriends(result.shareContent, result.shareTitle, result.shareUrl, StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.ic_red_envelope)), true), true);
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                break;
            case R.id.ll_action_wechat_friends:
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                ShareManager.getInstance(SkinAnalysisResultActivity.this).shareFriends(result.shareTitle, result.shareContent, result.shareUrl, StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.ic_red_envelope)), true), false);
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                break;
            case R.id.iv_joinus:
                // This case alone checks result for null before using it.
                if (result != null) {
                    ToastUtil.showToast(result.skinTestInfo);
                    StatisticsAction.statistics(18);
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The toast shows skinTestInfo, while the clipboard receives skinTestInfoCopy.
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", result.skinTestInfoCopy));
                }
                break;
            case R.id.ll_action_copy_link:
                ClipboardManager copyCmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the share URL and then closes the sheet.
                copyCmb.setPrimaryClip(ClipData.newPlainText("Label", result.shareUrl));
                ToastUtil.showToast("复制成功");
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }

                break;
            default:
                break;
        }
    }

    /**
     * The dialog is created on the first call and reused afterwards; its bottom sheet container is
     * made transparent so the layout's own background shows.
     */
    private void showShareDialog() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_invite_friends, null);
        bindOnClickLister(menuView, this, R.id.ll_action_wechat_friends, R.id.ll_action_wechat_circle_friends, R.id.ll_action_copy_link);
        menuView.findViewById(R.id.tv_action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(menuView);
            bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                }
            });
            bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
        }
        bottomSheetDialog.show();
    }

    @Override
    public void showNoFace() {
        // Like showError, this relies on the loading view already existing; its no-face click
        // closes the screen.
        skinAnalysisLoadingView.showNoFace();
    }

    @Override
    public void onNoFaceClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also closes the capture screen before this one finishes.
        AppManager.getInstance().finishActivity(SkinAnalysisActivity.class);
        super.onBackPressed();
    }

    @Override
    public void onErrorClick() {
        // Retry from the loading view's error state goes through the same presenter load as the
        // first request.
        getPresenter().loadData();
    }
}
