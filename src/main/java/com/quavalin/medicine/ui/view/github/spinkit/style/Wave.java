/*
 * Draws five vertical bars side by side within its bounds, each scaled in height by a
 * phase-shifted pulse. One ValueAnimator runs from 0 to 1 linearly over 1200 ms, repeating
 * forever. Each update stores the fraction and invalidates, and draw() turns that fraction into a
 * height for each bar through scaleOf(). start(), stop() and isRunning() only drive that animator.
 */
package com.quavalin.medicine.ui.view.github.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.quavalin.medicine.ui.view.github.spinkit.animation.interpolator.Ease;

/**
 * 五根竖条依次伸缩的波浪加载动画
 */
public class Wave extends Drawable implements Animatable {

    private static final int COUNT = 5;
    private static final long DURATION = 1200;
    /** 相邻竖条错开的周期比例 */
    private static final float DELAY = 0.1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Interpolator mEase = Ease.inOut();
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mFraction;

    public Wave() {
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * 周期前 40% 内从 0.4 长到 1 再缩回，其余时间保持 0.4
     */
    private float scaleOf(int index) {
        // Bar i lags the cycle by i × 0.1, which is 120 ms, and subtracting the floor wraps t into
        // [0, 1). Example: fraction 0.05 for bar 1 gives −0.05, which wraps to 0.95, so that bar
        // rests at 0.4.
        float t = mFraction - index * DELAY;
        t -= (float) Math.floor(t);
        if (t >= 0.4f) {
            return 0.4f;
        }
        // half rises from 0 to 1 as t goes from 0 to 0.2 and falls back to 0 at 0.4; the eased
        // value is mapped to 0.4 + 0.6 × eased, which is 40% to 100% of the bounds for eased
        // values 0 to 1.
        float half = t < 0.2f ? t / 0.2f : (0.4f - t) / 0.2f;
        return 0.4f + 0.6f * mEase.getInterpolation(half);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        // Five bars and four gaps of equal width share the bounds, so each is width / 9; at 60 px
        // wide the bars start at 0, 13.3, 26.7, 40 and 53.3.
        float barWidth = bounds.width() / (COUNT * 2f - 1);
        for (int i = 0; i < COUNT; i++) {
            float height = bounds.height() * scaleOf(i);
            float left = bounds.left + i * barWidth * 2;
            float top = bounds.centerY() - height / 2;
            canvas.drawRect(left, top, left + barWidth, top + height, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return 60;
    }

    @Override
    public int getIntrinsicHeight() {
        return 60;
    }

    @Override
    public void start() {
        // Guarded so a second start() does not restart the wave from zero.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
