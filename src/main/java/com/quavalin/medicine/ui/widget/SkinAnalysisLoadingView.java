/*
 * Shows a photo above a status line and runs a timed scan. showLoading posts mEndRunnable for
 * SCAN_DURATION; when it fires, isEnd turns true and the onEndListener hears it. showError and
 * showNoFace cancel that pending end and route a tap on the whole view to the matching
 * ClickListener method. The constructor calls showLoading, so the timer starts as soon as the view
 * is built, and calling showLoading again restarts it.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 测肤结果加载页：显示照片和扫描提示，扫描动画放完后 isEnd 为 true 并回调 onEnd；
 * 出错或没有人脸时显示提示，点击回调 ClickListener
 */
public class SkinAnalysisLoadingView extends LinearLayout {

    /**
     * 扫描动画时长
     */
    private static final long SCAN_DURATION = 3000;

    public interface onEndListener {
        void onEnd();
    }

    public interface ClickListener {
        void onNoFaceClick();

        void onErrorClick();
    }

    private ImageView mIvImage;
    private TextView mTvStatus;
    private boolean isEnd;
    private onEndListener mListener;
    private ClickListener mClickListener;

    /**
     * Runs only after a full SCAN_DURATION of loading; showError and showNoFace remove it, so
     * onEnd does not fire once either of them is shown before it runs.
     */
    private final Runnable mEndRunnable = new Runnable() {
        @Override
        public void run() {
            isEnd = true;
            if (mListener != null) {
                mListener.onEnd();
            }
        }
    };

    public SkinAnalysisLoadingView(Context context) {
        this(context, null);
    }

    public SkinAnalysisLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mIvImage = new ImageView(context);
        mIvImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A 200 dp square in pixels, e.g. 400 px at density 2; the status text gets a tenth of it
        // (20 dp) as top padding.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        addView(mIvImage, new LayoutParams(size, size));
        mTvStatus = new TextView(context);
        mTvStatus.setGravity(Gravity.CENTER);
        mTvStatus.setPadding(0, size / 10, 0, 0);
        addView(mTvStatus, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showLoading();
    }

    public void setImage(byte[] image) {
        // A null array is ignored and the old image stays; bytes that BitmapFactory cannot decode
        // give a null bitmap, which clears the image.
        if (image != null) {
            mIvImage.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        }
    }

    public void setListener(onEndListener listener) {
        mListener = listener;
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * 重新开始扫描动画
     */
    public void showLoading() {
        isEnd = false;
        // Removing first keeps repeated calls from stacking timers, so the 3000 ms counts from the
        // latest call.
        removeCallbacks(mEndRunnable);
        mTvStatus.setText("正在分析中...");
        // Drops the retry handler left by showError or showNoFace, so taps during loading report
        // nothing.
        setOnClickListener(null);
        postDelayed(mEndRunnable, SCAN_DURATION);
    }

    public void showError(String message) {
        removeCallbacks(mEndRunnable);
        mTvStatus.setText(message + "\n点击重试");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onErrorClick();
                }
            }
        });
    }

    public void showNoFace() {
        removeCallbacks(mEndRunnable);
        mTvStatus.setText("未检测到人脸，请重新拍照");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onNoFaceClick();
                }
            }
        });
    }
}
