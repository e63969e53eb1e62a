/*
 * Feeds the horizontal label strip: each row is a FrameLayout built in code around one TextView
 * showing a PublicDiseaseLab name. The selection is held as a name in selectedName rather than a
 * position, and convert highlights rows whose name matches. Both a tap and setSelectedLabel change
 * the name, redraw all rows and report the position to the OnSelectedListener.
 */
package com.quavalin.medicine.presentation.explore;

import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.PublicDiseaseLab;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.DensityUtil;

import java.util.List;

public class LabelAdapter extends CommonAdapter {

    /**
     * Null until a row is tapped or setSelectedLabel is called; while it is null, no row is
     * highlighted.
     */
    private String selectedName;
    private OnSelectedListener listener;

    public interface OnSelectedListener {
        void onLabelSelected(int position, String labelName);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public LabelAdapter(List data) {
        super(data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        final CommonViewHolder holder = (CommonViewHolder) helper;
        final PublicDiseaseLab label = (PublicDiseaseLab) item;
        // Relies on onCreateDefViewHolder having added the TextView as the frame's only child.
        TextView textView = (TextView) ((ViewGroup)holder.itemView).getChildAt(0);
        textView.setText(label.getName());
        // A match turns the text white and sets the view's selected state. Other rows get grey
        // text and are deselected, which must happen here because rows are recycled.
        if (selectedName != null && selectedName.equals(label.getName())) {
            textView.setSelected(true);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setSelected(false);
            textView.setTextColor(Color.parseColor("#9b9b9b"));
        }
        // The listener is set on every bind, so a recycled row reports the label it currently
        // shows.
        textView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                selectedName = label.getName();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onLabelSelected(holder.getLayoutPosition(), label.getName());
                }
            }
        });
    }

    @Override
    protected CommonViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        // Each label is at least 64 dp wide and 30 dp high, vertically centred, with 5 dp side
        // margins; elevation is set only from Lollipop, where setElevation exists.
        textView.setMinWidth(DensityUtil.dp2px(parent.getContext(), 64));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setElevation(DensityUtil.dp2px(parent.getContext(), 4));
        }
        textView.setBackgroundResource(R.drawable.bg_post_label);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(parent.getContext(), 30), Gravity.CENTER_VERTICAL);
        params.leftMargin = DensityUtil.dp2px(parent.getContext(), 5);
        params.rightMargin = DensityUtil.dp2px(parent.getContext(), 5);
        root.addView(textView, params);
        return new CommonViewHolder(root);
    }

    public void setSelectedLabel(String labelName) {
        this.selectedName = labelName;
        if (listener != null) {
            // The listener is called for every item whose name equals labelName, in index order,
            // so duplicate names produce several calls. No match produces no call, but the name is
            // still stored.
            for (int i = 0; i < mData.size(); i++) {
                if (((PublicDiseaseLab) mData.get(i)).getName().equals(labelName) && listener != null) {
                    listener.onLabelSelected(i, labelName);
                }
            }
        }
        // Redraws all rows so the highlight moves even when no listener is set.
        notifyDataSetChanged();
    }
}
