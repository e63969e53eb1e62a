/*
 * Draws a score bar of fixed 64 dp height: a grey track from 0 to mMaxValue, one coloured
 * rectangle per standard from its min to its max score with its result text centred beneath,
 * numbered ticks every mStepValue, and a small downward triangle at mScore. Every position goes
 * through x(), which maps a score to pixels, so all parts line up.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.quavalin.medicine.data.model.SkinTestReportClassify;
import com.quavalin.medicine.data.model.SkinTestReportClassifyItem;

import java.util.List;

/**
 * 自测得分条：0..maxValue 的横条按标准分段着色，段下写结论，每 stepValue 标一个刻度，
 * 三角指向得分
 */
public class SkinValueView extends View {

    private static final int[] SEGMENT_COLORS = {0xFF7ED3B2, 0xFFFFC93C, 0xFFFF7C7C, 0xFF8E9AFF};

    private final List<SkinTestReportClassifyItem> mStandards;
    private final int mMaxValue;
    private final int mStepValue;
    private final float mScore;
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SkinValueView(Context context, SkinTestReportClassify classify, int maxValue, int stepValue, float score) {
        super(context);
        mStandards = classify.getSkinSelfTestStandardList();
        mMaxValue = maxValue;
        mStepValue = stepValue;
        mScore = score;
        mDensity = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (64 * mDensity));
    }

    /**
     * Maps a score to a pixel inside 12 dp of side padding, clamping to 0..mMaxValue first; e.g.
     * width 300 px, density 1, max 100 and score 50 give 12 + 276 * 50 / 100 = 150.
     */
    private float x(float value) {
        float pad = 12 * mDensity;
        float v = Math.max(0, Math.min(value, mMaxValue));
        return pad + (getWidth() - 2 * pad) * v / mMaxValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = 14 * mDensity, bottom = 24 * mDensity;
        mPaint.setTextSize(11 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawRect(x(0), top, x(mMaxValue), bottom, mPaint);
        if (mStandards != null) {
            for (int i = 0; i < mStandards.size(); i++) {
                SkinTestReportClassifyItem item = mStandards.get(i);
                // Colours cycle through the four entries, so a fifth standard reuses the first
                // colour.
                mPaint.setColor(SEGMENT_COLORS[i % SEGMENT_COLORS.length]);
                canvas.drawRect(x(item.getMinScore()), top, x(item.getMaxScore()), bottom, mPaint);
                if (item.getResult() != null) {
                    mPaint.setColor(Color.DKGRAY);
                    canvas.drawText(item.getResult(), (x(item.getMinScore()) + x(item.getMaxScore())) / 2,
                            bottom + 30 * mDensity, mPaint);
                }
            }
        }
        mPaint.setColor(Color.GRAY);
        // Labels 0, step, 2*step and so on up to mMaxValue inclusive; e.g. max 100 and step 30
        // give 0, 30, 60, 90. A step of zero or less draws no ticks instead of looping forever.
        for (int v = 0; mStepValue > 0 && v <= mMaxValue; v += mStepValue) {
            canvas.drawText(String.valueOf(v), x(v), bottom + 14 * mDensity, mPaint);
        }
        // 得分指示
        float sx = x(mScore);
        Path path = new Path();
        // A triangle 10 dp wide whose base is 10 dp above the bar and whose tip points down to 2
        // dp above it; a score outside the range is pinned to an end by x().
        path.moveTo(sx - 5 * mDensity, top - 10 * mDensity);
        path.lineTo(sx + 5 * mDensity, top - 10 * mDensity);
        path.lineTo(sx, top - 2 * mDensity);
        path.close();
        mPaint.setColor(0xFF333333);
        canvas.drawPath(path, mPaint);
    }
}
