/*
 * A vertical wheel whose list wraps around through indexOf(). onTouchEvent adds each drag to
 * mMoveLen, and moveBy() turns every half item of travel into a selection step. onDraw paints the
 * selected string at the center with up to two neighbors on each side, shrinking and fading them
 * with distance. After each selection change, checkLimit() passes the current value to the
 * Manager, which may turn a direction off through the indicator setters.
 */
package com.quavalin.medicine.ui.view.selector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：中间一项为选中项，列表首尾相接。
 * 向下拖选上一项，向上拖选下一项；Manager 按当前值打开或关闭两个方向（指示箭头随之显示）。
 */
public class PickerView extends View {

    /** 中间项上下各画几项 */
    private static final int SHOW_COUNT = 2;

    private List<String> mDataList = new ArrayList<String>();
    private int mCurrentSelected;
    private float mMoveLen = 0;
    private float mLastDownY;
    private float mItemHeight;
    private float mMaxTextSize;
    private float mMinTextSize;
    private Paint mPaint;
    private boolean mUperIndictor = true;
    private boolean mDownIndictor = true;
    private onSelectListener mSelectListener;
    private Manager mManager;

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * 每次选中项变化后被问两次：是否还能往后（upper）、往前（down）
     */
    public interface Manager {
        void setUpperLimit(String string);

        void setDownLimit(String string);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mMaxTextSize = 20 * density;
        mMinTextSize = 13 * density;
        // Item height is twice the largest text size, 40 dp, so onMeasure asks for five rows, 200
        // dp tall.
        mItemHeight = mMaxTextSize * 2;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setManager(Manager manager) {
        mManager = manager;
        checkLimit();
    }

    public void setData(List<String> datas) {
        mDataList = datas == null ? new ArrayList<String>() : datas;
        // A new list starts at its middle: 5 items select index 2, 4 items also index 2, and an
        // empty list index 0.
        mCurrentSelected = mDataList.size() / 2;
        mMoveLen = 0;
        checkLimit();
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            checkLimit();
            invalidate();
        }
    }

    public String getCurrent() {
        return mDataList.isEmpty() ? "" : mDataList.get(mCurrentSelected);
    }

    public String getAll() {
        return getCurrent();
    }

    public void setUperIndictor(boolean show) {
        mUperIndictor = show;
        invalidate();
    }

    public void setDownIndictor(boolean show) {
        mDownIndictor = show;
        invalidate();
    }

    private void checkLimit() {
        if (mManager != null && !mDataList.isEmpty()) {
            mManager.setUpperLimit(getCurrent());
            mManager.setDownLimit(getCurrent());
        }
    }

    /**
     * Java's % can return a negative value, hence the + size: size 5, selected 0 and offset −1
     * give ((−1 % 5) + 5) % 5 = 4. Needs a non-empty list; onDraw and onTouchEvent return early
     * when the list is empty.
     */
    private int indexOf(int offset) {
        int size = mDataList.size();
        return ((mCurrentSelected + offset) % size + size) % size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mItemHeight * (SHOW_COUNT * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Capped by (size − 1) / 2 so a short list never shows one item twice: 2 items draw only
        // the center, 3 or 4 draw one on each side, and 5 or more draw two.
        int count = Math.min(SHOW_COUNT, (mDataList.size() - 1) / 2);
        for (int i = -count; i <= count; i++) {
            float y = centerY + i * mItemHeight + mMoveLen;
            // Scale falls linearly over three item heights: at rest, an item two rows away gets 1
            // − 2/3 = 1/3, which gives about 15.3 dp text and alpha 138.
            float scale = Math.max(0, 1 - Math.abs(y - centerY) / (mItemHeight * (SHOW_COUNT + 1)));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setColor(0xFF333333);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the midpoint of the font's top and bottom centers the glyphs on y
            // instead of using y as the baseline.
            canvas.drawText(mDataList.get(indexOf(i)), getWidth() / 2f, y - (fm.bottom + fm.top) / 2, mPaint);
        }
        // 还能选的方向画小三角
        mPaint.setColor(0xFF999999);
        float half = mMinTextSize / 3;
        float x = getWidth() / 2f;
        // The top arrow points up and shows that dragging down to the previous item is allowed;
        // the bottom arrow points down for the next item.
        if (mDownIndictor) {
            drawArrow(canvas, x, half * 2, -half);
        }
        if (mUperIndictor) {
            drawArrow(canvas, x, getHeight() - half * 2, half);
        }
    }

    private void drawArrow(Canvas canvas, float x, float y, float dy) {
        Path path = new Path();
        path.moveTo(x - Math.abs(dy), y);
        path.lineTo(x + Math.abs(dy), y);
        path.lineTo(x, y + dy);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                moveBy();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release always snaps back to the center and reports the current value, whether
                // it changed or not.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(getCurrent());
                }
                break;
        }
        return true;
    }

    /**
     * 拖过半项就换选中项；被关闭的方向拖不动
     */
    private void moveBy() {
        // A step is taken once the drag passes half an item, and it removes a whole item height:
        // with 80 px items, a 100 px drag steps once and leaves 20 px. checkLimit() runs at each
        // step, so the Manager can close a direction mid-drag and end the loop.
        while (mMoveLen > mItemHeight / 2 && mDownIndictor) {
            mCurrentSelected = indexOf(-1);
            mMoveLen -= mItemHeight;
            checkLimit();
        }
        while (mMoveLen < -mItemHeight / 2 && mUperIndictor) {
            mCurrentSelected = indexOf(1);
            mMoveLen += mItemHeight;
            checkLimit();
        }
        // Any leftover offset toward a closed direction is cleared, so the list does not shift
        // that way.
        if ((mMoveLen > 0 && !mDownIndictor) || (mMoveLen < 0 && !mUperIndictor)) {
            mMoveLen = 0;
        }
    }
}
