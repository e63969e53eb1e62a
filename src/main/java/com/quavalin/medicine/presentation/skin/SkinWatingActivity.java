/*
 * Shows a waiting screen while a captured face photo is analysed, then opens the report screen or
 * shows a failure state. A caller stores the photo bytes with setImage and starts the screen from
 * newIntent. onCreate binds the views, starts the rotating image and loads the photo with Glide.
 * It then steps the status text and progress bar each time the animated text view signals, and
 * asks the presenter to load data. The presenter is built from the intent's isSelf flag and the
 * stored bytes, and reports back through showNoFace, showError or setData.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.AnimTextView;

import java.lang.ref.WeakReference;

public class SkinWatingActivity extends MvpBaseActivity<SkinWatingContract.Presenter> implements SkinWatingContract.View {
    private static final String K_IS_SELF="is_self";
    @BindView(R.id.reload_view)
    TextView tvAgain;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.iv_wave)
    ImageView ivWave;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.anim_text_view)
    AnimTextView animTextView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.skin_wating_four)
    ImageView skinWatingFour;
    @BindView(R.id.iv_rotate)
    ImageView ivRotate;

    /**
     * Seven status messages. The array length also sets the progress bar maximum, so adding a
     * message lengthens the bar's scale.
     */
    private String[] animTextStrings = {"正在肤质分析中...", "正在肤色分析中...", "正在肤龄分析中...", "正在黑头分析中...", "正在黑眼圈分析中...", "正在痣分析中...", "正在生成报告..."};

    /**
     * Index of the next message to show, shared by the first posted update and the onNext
     * listener.
     */
    private int animTextIndex = 0;

    /**
     * Strong reference to the last array passed to setImage. Glide loads the photo from it, and
     * while it holds the array the weak reference below cannot be cleared.
     */
    static byte[] imbyte;
    private static WeakReference<byte[]> image=null;

    @OnClick(R.id.reload_view)
    public void onViewClicked() {
       finish();
    }

    public static Intent newIntent(Context context,boolean isSelf){
        Intent intent=new Intent(context,SkinWatingActivity.class);
        intent.putExtra(K_IS_SELF,isSelf);
        return intent;
    }
    /**
     * Must be called before the activity is created, because onCreate and createPresenter read
     * these static fields. Passing null leads the presenter to show the no-face state.
     */
    public static void setImage(@Nullable byte[] imbyte0) {
        imbyte = imbyte0;
        SkinWatingActivity.image=imbyte0==null?null:new WeakReference<byte[]>(imbyte0);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_wating);
        ButterKnife.bind(this);
        startAnimation();
        Glide.with(this).load(imbyte).into(ivPhoto);
        progressBar.setMax(animTextStrings.length);
        // Posted rather than run directly, and it leaves progress at 0. With seven messages, six
        // later onNext calls move the index from 1 to 7 and the progress to 7, which equals the
        // maximum.
        animTextView.post(new Runnable() {
            @Override
            public void run() {
                animTextView.setText(animTextStrings[animTextIndex]);
                animTextIndex++;
            }
        });
        animTextView.setOnNextListener(new AnimTextView.onNextListener() {
            @Override
            public void onNext() {
                // The guard stops at the last message, so any further onNext calls change nothing.
                if (animTextIndex < animTextStrings.length) {
                    animTextView.setText(animTextStrings[animTextIndex]);
                    animTextIndex++;
                    progressBar.setProgress(animTextIndex);
                }
            }

            @Override
            public void onEnd() {

            }
        });
        getPresenter().start();
        getPresenter().loadData();
    }

    @NonNull
    @Override
    public SkinWatingContract.Presenter createPresenter() {
        // isSelf defaults to true when the intent lacks the extra. A cleared or never-set weak
        // reference gives the presenter a null image.
        return new SkinWatingPresenter(getIntent().getBooleanExtra(K_IS_SELF,true),image==null?null:image.get());
    }

    private void startAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.base_animation_scale);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ivRotate.startAnimation(operatingAnim);
    }

    @Override
    public void showNoFace() {
        tvAgain.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        animTextView.setVisibility(View.GONE);
        // Replaces the debounced click handler installed at binding; both handlers end the
        // activity.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showError(String error) {
        tvAgain.setVisibility(View.VISIBLE);
        tvError.setText(error);
        tvError.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        animTextView.setVisibility(View.GONE);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @Override
    public void setData(SkinAnalysisResult skinAnalysisResult) {
        if(skinAnalysisResult!=null){
            // Uses the same isSelf default of true as createPresenter. A null result leaves the
            // waiting screen as it is.
            AppRouter.showSkinReportActivity(provideContext(),getIntent().getBooleanExtra(K_IS_SELF,true),skinAnalysisResult);
            finish();
        }

    }
}
