/*
 * Shows the skin-test score screen, keeping an animated loading view up until both the analysis
 * result and the animation have finished. The presenter is built in createPresenter from the
 * intent flag and the image bytes that setImage put in a static weak reference, and the loading
 * view reads the same bytes. When the presenter calls setData, the result is stored, and
 * showContent either switches to the content page at once or sets isShowContent so the loading
 * view's end callback switches later. LoadErrorView creates the content and loading layouts lazily
 * and hands each to a listener registered in onCreate, before the presenter starts loading.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.ui.widget.SkinAnalysisLoadingView;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class SkinAnalysisResultRestrictedActivity extends MvpBaseActivity<SkinAnalysisResultContract.Presenter>
        implements SkinAnalysisResultContract.View, View.OnClickListener,
        SkinAnalysisLoadingView.ClickListener {

    private SkinAnalysisResult result;
    private SkinAnalysisLoadingView skinAnalysisLoadingView;
    private LoadErrorView loadErrorView;
    /**
     * Intent extra key for the isSelf flag; createPresenter reads it with a default of true when
     * the extra is absent.
     */
    private static final String K_IS_SELF = "is_self";
    /**
     * Set when showContent arrives before the loading animation has ended, so the onEnd callback
     * can do the deferred switch to the content page.
     */
    private boolean isShowContent = false;
    /**
     * Static so the caller can hand the bytes over before the activity exists; weak, so if nothing
     * else keeps the array it may be collected and get() then yields null for both the loading
     * view and the presenter.
     */
    private static WeakReference<byte[]> image;

    public static Intent newIntent(Context context, boolean isSelf) {
        Intent intent = new Intent(context, SkinAnalysisResultRestrictedActivity.class);
        intent.putExtra(K_IS_SELF, isSelf);
        return intent;
    }

    /**
     * Meant to be called before launching; passing null clears any earlier reference instead of
     * wrapping null.
     */
    public static void setImage(@Nullable byte[] image) {
        if (image != null) {
            SkinAnalysisResultRestrictedActivity.image = new WeakReference<>(image);
        } else {
            SkinAnalysisResultRestrictedActivity.image = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_analysis_result_new);

        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .canBack(true)
                .title("测肤分值")
                .build();

        loadErrorView = (LoadErrorView) findViewById(R.id.load_error_view);
        // Retry reuses the same presenter and simply reloads.
        loadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                getPresenter().loadData();
            }
        });

        // The content layout binds the stored result, so it is only initialised while the activity
        // is not finishing.
        loadErrorView.setContentViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
            @Override
            public void onViewCreated(@NonNull View contentView) {
                if (!isFinishing()) {
                    initContentView(contentView);
                }
            }
        });

        loadErrorView.setLoadingViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
            @Override
            public void onViewCreated(@NonNull View loadingView) {
                skinAnalysisLoadingView = (SkinAnalysisLoadingView) loadingView.findViewById(R.id.skin_loading_view);
                // Top padding of 72 dp, converted to pixels for the current screen density.
                skinAnalysisLoadingView.setPadding(0, DensityUtil.dp2px(SkinAnalysisResultRestrictedActivity.this, 72.0F), 0, 0);
                skinAnalysisLoadingView.setImage(image == null ? null : image.get());
                skinAnalysisLoadingView.setClickListener(SkinAnalysisResultRestrictedActivity.this);
                skinAnalysisLoadingView.setListener(new SkinAnalysisLoadingView.onEndListener() {
                    @Override
                    public void onEnd() {
                        // An animation ending on its own leaves the loading view up; the content
                        // page only appears if the presenter already asked for it.
                        if (isShowContent) {
                            loadErrorView.showContent();
                        }
                    }
                });
            }
        });

        // The view listeners are registered above before loading begins; start is called ahead of
        // loadData.
        getPresenter().start();
        getPresenter().loadData();
    }

    /**
     * Reads result, so setData must have run before LoadErrorView creates the content view; a
     * score of 80 sets the ring to 80 and shows the text "80".
     */
    private void initContentView(View contentView) {
        final ColorfulRingProgressView scoreView = (ColorfulRingProgressView) contentView.findViewById(R.id.crpv_score);
        final TextView scoreValueView = (TextView) contentView.findViewById(R.id.tv_score);
        scoreView.setPercent(result.score);
        scoreValueView.setText(String.valueOf(result.score));
        // The button is looked up on the whole activity rather than on contentView; a tap shows
        // skinTestInfo as a long toast, records statistics event 18 and puts skinTestInfoCopy on
        // the clipboard as plain text.
        findViewById(R.id.btn_join_skin_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToastLong(result.skinTestInfo);
                StatisticsAction.statistics(18);
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", result.skinTestInfoCopy);
                clipboardManager.setPrimaryClip(clipData);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setData(SkinAnalysisResult result) {
        // Asks AppManager to finish the earlier SkinAnalysisActivity as soon as a result arrives;
        // the view itself is only changed later through showContent.
        AppManager.getInstance().finishActivity(SkinAnalysisActivity.class);
        this.result = result;
    }

    @Override
    public void showContent() {
        // Relies on the loading view having been created; if its animation is still running the
        // switch is deferred through isShowContent.
        if (skinAnalysisLoadingView.isEnd()) {
            loadErrorView.showContent();
        } else {
            isShowContent = true;
        }
    }

    @Override
    public void showLoading() {
        // Until LoadErrorView has created the loading layout there is no custom view to reuse, so
        // the container shows its loading state first.
        if (skinAnalysisLoadingView == null) {
            loadErrorView.showLoading();
        } else {
            skinAnalysisLoadingView.showLoading();
        }
    }

    @Override
    public void showError(String msg) {
        // Errors and the no-face state are drawn inside the loading view, whose taps come back
        // through onErrorClick and onNoFaceClick.
        skinAnalysisLoadingView.showError(msg);
    }

    @NonNull
    @Override
    public SkinAnalysisResultContract.Presenter createPresenter() {
        // A missing extra counts as true, and the image passed may be null if it was never set or
        // has been collected.
        return new SkinAnalysisResultPresenter(getIntent().getBooleanExtra(K_IS_SELF, true),
                image == null ? null : image.get());
    }

    @Override
    public void showNoFace() {
        skinAnalysisLoadingView.showNoFace();
    }

    @Override
    public void onBackPressed() {
        // Going back also asks AppManager to finish the earlier analysis screen.
        AppManager.getInstance().finishActivity(SkinAnalysisActivity.class);
        super.onBackPressed();
    }

    @Override
    public void onErrorClick() {
        // Tapping the error state in the loading view reloads through the same presenter.
        getPresenter().loadData();
    }

    @Override
    public void onNoFaceClick() {
        finish();
    }
}
