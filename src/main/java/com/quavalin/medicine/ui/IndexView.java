/*
 * Vertical column of small text labels, one per DiseaseBean in the given list, each passing a tap
 * with its index and bean to the listener set later.
 */
package com.quavalin.medicine.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.data.model.DiseaseBean;

import java.util.List;

/**
 * 列表右侧的分组索引，点分组名回调所选分组
 */
public class IndexView extends LinearLayout {

    public interface OnIndexSelectListener {
        void onItemSelect(int position, DiseaseBean bean);
    }

    private OnIndexSelectListener mListener;

    public IndexView(final List<DiseaseBean> tags, Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The list is read here and again on each tap, so changing it afterwards changes which
        // bean a tap reports but not the label text.
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            TextView tvTag = new TextView(context);
            tvTag.setText(tags.get(i).getName());
            tvTag.setTextSize(12);
            tvTag.setTextColor(Color.DKGRAY);
            tvTag.setGravity(Gravity.CENTER);
            // Padding is in pixels while the text size is in sp, so the spacing looks tighter on
            // dense screens.
            tvTag.setPadding(8, 6, 8, 6);
            tvTag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setListener is called are dropped.
                    if (mListener != null) {
                        mListener.onItemSelect(position, tags.get(position));
                    }
                }
            });
            addView(tvTag);
        }
    }

    public void setListener(OnIndexSelectListener listener) {
        mListener = listener;
    }
}
