package com.quavalin.medicine.ui.widget.recylerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that reports taps on rows: subclasses set this view as a row's click listener and
 * the OnItemClickListener gets the row's adapter position.
 */
public class BaseRecyclerView extends RecyclerView implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = getChildAdapterPosition(v);
        if (mOnItemClickListener != null && position != NO_POSITION) {
            mOnItemClickListener.OnItemClick(position);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
