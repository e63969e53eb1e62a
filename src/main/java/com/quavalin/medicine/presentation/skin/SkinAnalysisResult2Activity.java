/*
 * Shows one saved skin-analysis report and lets the user share it. The history item passed in the
 * intent supplies the test and user ids for the presenter and the share title, content and URL.
 * Control runs in this order: onCreate reads the extra, builds the toolbar and calls loadData; the
 * presenter calls setData and then showContent; the content-view callback runs initContentView,
 * which renders everything from result. As the page scrolls, the toolbar fades from transparent to
 * white. The share menu opens a bottom sheet whose completed actions are reported through
 * countShare.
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
import android.net.Uri;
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
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.data.model.SkinAnalysisHistory;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.DisplayUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.chat.ImageViewerActivity;
import com.talriren.log.Logger;

import java.util.ArrayList;

/**
 * Serves as the View the presenter drives and as the click listener for the join-us image and the
 * three share-sheet rows.
 */
public class SkinAnalysisResult2Activity extends MvpBaseActivity<SkinAnalysisResult2Contract.Presenter>
        implements SkinAnalysisResult2Contract.View, View.OnClickListener {

    /**
     * Intent extra key under which newIntent stores the parcelable history item and onCreate reads
     * it back.
     */
    private static final String K_SKIN_ANALYSIS_HISTORY = "skin_analysis_history";
    private LoadErrorView loadErrorView;

    private Toolbar toolbar;
    private View stateBar;
    private View toolbarDivider;

    private long skinTestId;
    private String url;
    /**
     * Null until the presenter delivers a result through setData; initContentView and the
     * detail-link and join-us handlers all read it.
     */
    private SkinAnalysisResult result;
    /**
     * Built on the first share tap and then reused; kept as a field so each share action can
     * dismiss it.
     */
    private AppCompatDialog bottomSheetDialog;
    private SkinAnalysisHistory skinAnalysisHistory;

    /**
     * Exists only after the content view has been built, so onResume and onPause must null-check
     * it.
     */
    private WaveHelper mWaveHelper;
    private ColorfulRingProgressView crpvScore;

    public static Intent newIntent(Context context, SkinAnalysisHistory skinAnalysisHistory) {
        Intent intent = new Intent(context, SkinAnalysisResult2Activity.class);
        intent.putExtra(K_SKIN_ANALYSIS_HISTORY, skinAnalysisHistory);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // skinAnalysisHistory is set before super.onCreate because createPresenter dereferences it
        // and must not see null.
        skinAnalysisHistory = getIntent().getParcelableExtra(K_SKIN_ANALYSIS_HISTORY);
        skinTestId = skinAnalysisHistory.getSkinTestId();
        url = skinAnalysisHistory.getDetailUrl();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_analysis_result2);
        initView();
        // Retry only reloads; loadData itself switches the view back to loading.
        loadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                getPresenter().loadData();
            }
        });
        // All report widgets are filled here once the content view exists; the isFinishing check
        // skips that work for a screen already closing.
        loadErrorView.setContentViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
            @Override
            public void onViewCreated(@NonNull View view) {
                if (!isFinishing()) initContentView(view);
            }
        });
        getPresenter().start();
        getPresenter().loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        // mutate gives this menu its own copy of the icon, so the dark tint does not reach other
        // users of the same drawable resource.
        Drawable drawable = menu.getItem(0).getIcon().mutate();
        drawable.setColorFilter(Color.parseColor("#212121"), PorterDuff.Mode.SRC_ATOP);
        menu.getItem(0).setIcon(drawable);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            // Logs the share tap under event code 16 before the sheet opens.
            StatisticsAction.statistics(16);
            showShareDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initContentView(View view) {
        // The wave is looked up on the activity, not on the content view, and is drawn as a
        // half-filled square with no border.
        WaveView waveView = (WaveView) findViewById(R.id.wave);
        waveView.setWaterLevelRatio(0.5f);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveView.setBorder(0, 0);
        mWaveHelper = new WaveHelper(waveView);
        mWaveHelper.start();

        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        setGradient(nestedScrollView);
        crpvScore = (ColorfulRingProgressView) view.findViewById(R.id.crpv_score);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);
        // From API 19 the ring is pushed down by the status-bar height, matching the status-bar
        // spacer sized in initView.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) crpvScore.getLayoutParams();
            params.topMargin += DisplayUtil.getStateBarHeight(this);
            crpvScore.requestLayout();
        }
        // The same score drives both the ring's percentage and the number shown in the middle.
        this.crpvScore.setPercent(result.score);
        tvScore.setText(String.valueOf(result.score));

        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        TextView tvSkinAge = (TextView) view.findViewById(R.id.tv_skin_age);
        TextView tvSkinLevelName = (TextView) view.findViewById(R.id.tv_skin_level_name);
        TextView tvGrayValueName = (TextView) view.findViewById(R.id.tv_gray_value_name);
        TextView tvSkinProblemName = (TextView) view.findViewById(R.id.tv_skin_problem_name);

        TextView tvFaceTopScore = (TextView) view.findViewById(R.id.tv_face_top_score);
        TextView tvFaceBottomScore = (TextView) view.findViewById(R.id.tv_face_bottom_score);
        TextView tvFaceRightScore = (TextView) view.findViewById(R.id.tv_face_right_score);

        tvDate.setText(DateUtil.getDateString(result.testTime));
        tvSkinAge.setText(String.valueOf(result.skinAge));
        tvSkinLevelName.setText(result.skinLevelName);
        tvGrayValueName.setText(result.grayValueName);
        tvSkinProblemName.setText(result.skinProblemName);
        // Each per-area score is shown as a deduction: a leading minus sign, then the number, then
        // the unit character.
        tvFaceTopScore.setText("-" + String.valueOf(result.cheeksScore) + "分");
        tvFaceBottomScore.setText("-" + String.valueOf(result.blackHeadsScore) + "分");
        tvFaceRightScore.setText("-" + String.valueOf(result.tAreaScore) + "分");

        ImageView ivFace = (ImageView) view.findViewById(R.id.iv_face);
        // The face view loads a 56x56 thumbnail URL, while the full-screen viewer gets the
        // unscaled source image.
        String thumbFormat = QiniuAction.scaleUrl(result.sourceImg, 56, 56);

        ImageViewerActivity.ImageItem item = new ImageViewerActivity.ImageItem();
        item.uri = Uri.parse(result.sourceImg);
        // The viewer is opened at index 0, which is this entry.
        imageItems.add(item);

        GlideApp.with(this).load(thumbFormat)
                .placeholder(R.drawable.ic_default_placeholder).dontAnimate().into(ivFace);
        ivFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ImageViewerActivity.newIntent(SkinAnalysisResult2Activity.this, imageItems, 0);
                startActivity(intent);
            }
        });

        TextView tvTitleSkinQuality = (TextView) view.findViewById(R.id.tv_title_skin_quality);
        TextView tvSkinQualitySuggest = (TextView) view.findViewById(R.id.tv_skin_quality_suggest);
        tvTitleSkinQuality.setText(result.skinLevelName);
        tvSkinQualitySuggest.setText(result.skinLevelIntro);
        // Exactly one of the four skin-type labels is darkened for a matching name; any other name
        // leaves all four as they are.
        switch (result.skinLevelName) {
            case "中性":
                ((TextView) view.findViewById(R.id.tv_item_skin_quality_3)).setTextColor(Color.BLACK);
                break;
            case "干性":
                ((TextView) view.findViewById(R.id.tv_item_skin_quality_2)).setTextColor(Color.BLACK);
                break;
            case "混合性":
                ((TextView) view.findViewById(R.id.tv_item_skin_quality_1)).setTextColor(Color.BLACK);
                break;
            case "油性":
                ((TextView) view.findViewById(R.id.tv_item_skin_quality_4)).setTextColor(Color.BLACK);
                break;
        }
        view.findViewById(R.id.tv_see_more_quality).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showWebviewActivity(SkinAnalysisResult2Activity.this, null, result.skinLevelMore);
            }
        });

        TextView tvTitleSkinColor = (TextView) view.findViewById(R.id.tv_title_skin_color);
        TextView tvSkinColorSuggest = (TextView) view.findViewById(R.id.tv_skin_color_suggest);
        tvTitleSkinColor.setText(result.grayValueName);
        tvSkinColorSuggest.setText(result.grayValueIntro);
        // focusView is reused: first for the colour grade here, then reset for the blackhead level
        // below.
        TextView focusView = null;
        // Six grade names map to six labels; the matching label is darkened and gets the pop-up
        // background, and no match leaves all six plain.
        switch (result.grayValueName) {
            case "等级Ⅰ":
                focusView = (TextView) view.findViewById(R.id.tv_skin_color_1);
                break;
            case "等级Ⅱ":
                focusView = (TextView) view.findViewById(R.id.tv_skin_color_2);
                break;
            case "等级Ⅲ":
                focusView = (TextView) view.findViewById(R.id.tv_skin_color_3);
                break;
            case "等级Ⅳ":
                focusView = (TextView) view.findViewById(R.id.tv_skin_color_4);
                break;
            case "等级Ⅴ":
                focusView = (TextView) view.findViewById(R.id.tv_skin_color_5);
                break;
            case "等级Ⅵ":
                focusView = (TextView) view.findViewById(R.id.tv_skin_color_6);
                break;
        }
        if (focusView != null) {
            focusView.setTextColor(Color.BLACK);
            focusView.setBackgroundResource(R.drawable.bg_skin_pop);
        }
        view.findViewById(R.id.tv_see_more_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showWebviewActivity(SkinAnalysisResult2Activity.this, null, result.grayValueMore);
            }
        });

        TextView tvSkinBlackSuggest = (TextView) view.findViewById(R.id.tv_skin_black_suggest);
        TextView tvTitleSkinBlack = (TextView) view.findViewById(R.id.tv_title_skin_black);
        tvSkinBlackSuggest.setText(result.skinProblemIntro);

        tvTitleSkinBlack.setText(result.blackHeadsCount + "个");
        focusView = null;
        // blackHeadsResult is parsed as a number and bucketed: below 2.5 is degree 1, below 3.5 is
        // degree 2, anything else is degree 3. For example, "3" gives degree 2 and "4.0" gives
        // degree 3.
        try {
            double blackRank = Double.parseDouble(result.blackHeadsResult);
            if (blackRank < 2.5) {
                focusView = (TextView) view.findViewById(R.id.tv_skin_black_degree_1);
            } else if (blackRank < 3.5) {
                focusView = (TextView) view.findViewById(R.id.tv_skin_black_degree_2);
            } else {
                focusView = (TextView) view.findViewById(R.id.tv_skin_black_degree_3);
            }
        } catch (NumberFormatException e) {
            Logger.e(e);
        }
        if (focusView != null) {
            focusView.setTextColor(Color.BLACK);
            focusView.setBackgroundResource(R.drawable.bg_skin_pop);
        }
        view.findViewById(R.id.tv_see_more_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showWebviewActivity(SkinAnalysisResult2Activity.this, null, result.skinProblemMore);
            }
        });

        LinearLayout llSkinAdvice = (LinearLayout) view.findViewById(R.id.ll_skin_advice);
        // The advice block is hidden when the advice text is null or empty.
        if (result.advice != null && result.advice.length() > 0) {
            TextView tvSkinAdvice = (TextView) view.findViewById(R.id.tv_skin_advice);
            tvSkinAdvice.setText(result.advice);
        } else {
            llSkinAdvice.setVisibility(View.GONE);
        }

        LinearLayout llInterested = (LinearLayout) view.findViewById(R.id.ll_skin_analysis_result_interested);
        // Recommended programs show in a horizontal list; with a null or empty list the whole
        // section is hidden.
        if (result.programRecommendList != null && result.programRecommendList.size() > 0) {
            RecyclerView rvInterested = (RecyclerView) view.findViewById(R.id.rv_interested);
            rvInterested.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            SkinTestInterestAdapter adapter = new SkinTestInterestAdapter(result.programRecommendList);
            rvInterested.setAdapter(adapter);
        } else {
            llInterested.setVisibility(View.GONE);
        }

        // Taps on the join-us image go to this activity's onClick.
        view.findViewById(R.id.iv_joinus).setOnClickListener(this);
    }

    ArrayList<ImageViewerActivity.ImageItem> imageItems = new ArrayList<>();

    private void initView() {
        loadErrorView = (LoadErrorView) findViewById(R.id.load_error_view);
        stateBar = findViewById(R.id.state_bar);
        toolbarDivider = findViewById(R.id.toolbar_divider);
        // The back arrow gets the same dark tint as the share icon; if the drawable cannot be
        // loaded, null is passed on untinted.
        Drawable toolbarBackDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_vector_back_arrow);
        if (toolbarBackDrawable != null) {
            toolbarBackDrawable = toolbarBackDrawable.mutate();
            toolbarBackDrawable.setColorFilter(Color.parseColor("#212121"), PorterDuff.Mode.SRC_ATOP);
        }
        ToolbarHelper.ToolbarHolder holder = new ToolbarHelper(this)
                .toolbar(R.id.toolbar).canBack(true).navigationIcon(toolbarBackDrawable).build();
        toolbar = holder.toolbar;
        // The title goes into the holder's own title view, so the action bar's built-in title is
        // turned off and the text is not drawn twice.
        holder.titleView.setText("肤质报告");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // From API 19 the spacer view above the toolbar is made exactly as tall as the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stateBar.getLayoutParams();
            params.height = DisplayUtil.getStateBarHeight(this);
            stateBar.requestLayout();
        }
    }

    /**
     * Starts the status bar, toolbar and divider fully transparent over a white base, then ties
     * their opacity to the scroll position.
     */
    private void setGradient(NestedScrollView nestedScrollView) {
        stateBar.setBackgroundColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.WHITE);
        stateBar.setAlpha(0f);
        toolbar.getBackground().setAlpha(0);
        toolbarDivider.getBackground().setAlpha(0);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Opacity grows linearly over the first 160dp of scroll. At a density of 2 that is
                // 320px, so scrollY 160 gives a ratio of 0.5 and a background alpha of 127.
                // Anything past 320px is fully opaque.
                int height = DensityUtil.dp2px(SkinAnalysisResult2Activity.this, 160);
                if (scrollY > height) {
                    toolbar.getBackground().setAlpha(255);
                    toolbarDivider.getBackground().setAlpha(255);
                    stateBar.setAlpha(1.0f);
                } else {
                    // Offsets under 8dp count as zero, so a tiny scroll leaves the bar fully
                    // transparent.
                    if (scrollY < DensityUtil.dp2px(SkinAnalysisResult2Activity.this, 8)) {
                        scrollY = 0;
                    }
                    float radio = (float) scrollY / height;
                    float alpha = 255 * radio;
                    toolbar.getBackground().setAlpha((int) alpha);
                    toolbarDivider.getBackground().setAlpha((int) alpha);
                    stateBar.setAlpha(radio);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the wave animation cancelled in onPause, once the content exists.
        if (mWaveHelper != null)
            mWaveHelper.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the wave animation while the screen is not in the foreground.
        if (mWaveHelper != null)
            mWaveHelper.cancel();
    }

    @NonNull
    @Override
    public SkinAnalysisResult2Contract.Presenter createPresenter() {
        // The presenter is built from the test and user ids carried by the history item in the
        // intent.
        return new SkinAnalysisResult2Presenter(skinAnalysisHistory.getSkinTestId(), skinAnalysisHistory.getUserId());
    }

    @Override
    public void setData(SkinAnalysisResult data) {
        // Only stores the result; the presenter calls showContent right after, and rendering
        // happens when the content view is built.
        result = data;
    }

    @Override
    public void showContent() {
        loadErrorView.showContent();
    }

    @Override
    public void showLoading() {
        loadErrorView.showLoading();
    }

    @Override
    public void showError(String errorMsg) {
        // The error text is dropped; the error view shows its own state and a retry action.
        loadErrorView.showError();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_joinus:
                // Shows skinTestInfo as a toast, logs event 18 and copies skinTestInfoCopy to the
                // clipboard; nothing happens before a result has loaded.
                if (result != null) {
                    ToastUtil.showToast(result.skinTestInfo);
                    StatisticsAction.statistics(18);
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", result.skinTestInfoCopy);
                    clipboard.setPrimaryClip(clip);
                }
                break;
            // Copies the history item's share URL rather than anything from the loaded result,
            // then closes the sheet and reports the share.
            case R.id.ll_action_copy_link:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", skinAnalysisHistory.getShareUrl());
                clipboard.setPrimaryClip(clip);
                ToastUtil.showToast("复制成功");
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                getPresenter().countShare();
                break;
            case R.id.ll_action_wechat_circle_friends:
                // If the chat client is missing or unsupported, the method returns early: the
                // sheet stays open and no share is counted.
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                // The circle share passes content before title and true as the last flag; the
                // friends share below passes title first and false. Both use the red-envelope
                // drawable as the thumbnail bytes.
                ShareManager.getInstance(this).shareFriends(skinAnalysisHistory.getShareContent(), skinAnalysisHistory.getShareTitle(), skinAnalysisHistory.getShareUrl(),
                        StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.ic_red_envelope)), true), true);
                getPresenter().countShare();
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                break;
            case R.id.ll_action_wechat_friends:
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                // Same check and thumbnail as the circle share above, with title and content
                // swapped and the last flag false.
                ShareManager.getInstance(this).shareFriends(skinAnalysisHistory.getShareTitle(), skinAnalysisHistory.getShareContent(), skinAnalysisHistory.getShareUrl(),
                        StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.ic_red_envelope)), true), false);
                getPresenter().countShare();
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                break;
        }
    }

    private void showShareDialog() {
        // A fresh layout is inflated and wired on every call, but only the layout from the first
        // call becomes the dialog's content.
        View bottomSheetDialogView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_invite_friends, null);
        bindOnClickLister(bottomSheetDialogView, this, R.id.ll_action_wechat_friends,
                R.id.ll_action_wechat_circle_friends, R.id.ll_action_copy_link);
        bottomSheetDialogView.findViewById(R.id.tv_action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
            }
        });
        // The dialog is created once; later calls only show it again.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(bottomSheetDialogView);
            bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                }
            });
            // Clears the sheet container's background so only the inflated layout's own background
            // is drawn.
            bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }
        bottomSheetDialog.show();
    }

}
