package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for the unserved library ZrcListView (zrc.widget): the pull-to-refresh header that a
 * ZrcListView draws above its rows, a dot in the circle colour followed by the state text.
 */
public class SimpleHeader {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public SimpleHeader(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(14 * mDensity);
        mTextPaint.setColor(0xFF666666);
        mCirclePaint.setColor(0xFF666666);
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
    }

    void draw(Canvas canvas, int left, int top, int right, int bottom, String text) {
        float radius = 4 * mDensity;
        float textWidth = mTextPaint.measureText(text);
        float x = (left + right - textWidth) / 2;
        float centerY = (top + bottom) / 2f;
        canvas.drawCircle(x - radius * 3, centerY, radius, mCirclePaint);
        canvas.drawText(text, x, centerY - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
