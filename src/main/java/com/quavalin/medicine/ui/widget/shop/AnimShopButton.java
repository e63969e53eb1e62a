/*
 * Builds three text cells (minus, count and plus), each at least 28 dp wide, and wires the two
 * outer cells through the intercept listener. update keeps the count text and the minus cell's
 * enabled state in step with mCount, so every change to the count goes through it.
 */
package com.quavalin.medicine.ui.widget.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "- count +" buttons of a cart row. A tap asks the OnAddDelInterceptListener first: when it
 * returns true (or none is set) the button changes its count itself; otherwise the listener does it
 * through doCountAdd / doCountDel. The count stays within 0 and the max count.
 */
public class AnimShopButton extends LinearLayout {

    private final TextView mDelView;
    private final TextView mCountView;
    private int mCount;
    /**
     * There is no limit until setMaxCount is called; doCountAdd stops at this value, e.g. max 3
     * with count 3 leaves the count at 3.
     */
    private int mMaxCount = Integer.MAX_VALUE;
    private OnAddDelInterceptListener mOnAddDelInterceptListener;

    public AnimShopButton(Context context) {
        this(context, null);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mDelView = addText("－");
        mCountView = addText("0");
        TextView addView = addText("＋");
        mDelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the listener returns false, the count stays unchanged here and the listener
                // may call doCountDel itself.
                if (mOnAddDelInterceptListener == null || mOnAddDelInterceptListener.onDelClick(AnimShopButton.this)) {
                    doCountDel();
                }
            }
        });
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAddDelInterceptListener == null || mOnAddDelInterceptListener.onAddClick(AnimShopButton.this)) {
                    doCountAdd();
                }
            }
        });
        update();
    }

    private TextView addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setMinWidth((int) (28 * getResources().getDisplayMetrics().density));
        addView(textView);
        return textView;
    }

    private void update() {
        mCountView.setText(String.valueOf(mCount));
        // At zero the minus cell is disabled, so its click listener does not fire and neither the
        // intercept listener nor doCountDel is asked.
        mDelView.setEnabled(mCount > 0);
    }

    public void setOnAddDelInterceptListener(OnAddDelInterceptListener listener) {
        this.mOnAddDelInterceptListener = listener;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        // Stores the value as given and refreshes both cells.
        this.mCount = count;
        update();
    }

    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
    }

    public void doCountAdd() {
        if (mCount < mMaxCount) {
            mCount++;
            update();
        }
    }

    public void doCountDel() {
        if (mCount > 0) {
            mCount--;
            update();
        }
    }
}
