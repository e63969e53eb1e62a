/*
 * Shows a row of clickable labels, one per HospitalInfoGroup area name, and highlights the one
 * equal to the stored selection. onCreateDefViewHolder builds each item as a FrameLayout holding
 * one padded TextView, and convert fills it, sets its selected state and colour, and wires the
 * click. The selection lives only as a name string. A click or setSelectedName changes it, redraws
 * all items with notifyDataSetChanged and, when an OnSelectedListener is set, reports the position
 * and area name to it.
 */
package com.quavalin.medicine.presentation.doctor;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.HospitalInfoGroup;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.DensityUtil;

import java.util.List;

public class CityLabelAdapter extends CommonAdapter<HospitalInfoGroup> {

    /**
     * Selected area name, or null for none; compared by equals, so every group with this area name
     * is highlighted.
     */
    private String mSelectedName;
    private OnSelectedListener listener;

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(int position, String selectedName);
    }

    public CityLabelAdapter(List<HospitalInfoGroup> mData) {
        super(mData);
    }

    @Override
    protected void convert(final CommonViewHolder helper, final HospitalInfoGroup item) {
        ViewGroup viewGroup = (ViewGroup) helper.itemView;
        // Depends on onCreateDefViewHolder placing the TextView as the only child of the
        // FrameLayout.
        TextView tv = (TextView) viewGroup.getChildAt(0);
        tv.setText(item.getAreaName());
        if (mSelectedName != null && mSelectedName.equals(item.getAreaName())) {
            tv.setSelected(true);
            tv.setTextColor(0xffffffff);
        } else {
            tv.setSelected(false);
            tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        // Rebound on every convert so the click uses this item's area name; the position comes
        // from getLayoutPosition at click time.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedName = item.getAreaName();
                // A full redraw is needed so the old selection loses its white text and selected
                // state.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelected(helper.getLayoutPosition(), item.getAreaName());
                }
            }
        });
    }

    @Override
    protected CommonViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv = new TextView(parent.getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(DensityUtil.dp2px(parent.getContext(), 10), DensityUtil.dp2px(parent.getContext(), 5), DensityUtil.dp2px(parent.getContext(), 10), DensityUtil.dp2px(parent.getContext(), 5));
        // Elevation is only applied on API 21 and above, where setElevation is available.
        if (Build.VERSION.SDK_INT >= 21) {
            tv.setElevation(DensityUtil.dp2px(parent.getContext(), 4));
        }
        tv.setBackgroundResource(R.drawable.bg_hospital_city_selector);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        params.leftMargin = DensityUtil.dp2px(parent.getContext(), 5);
        params.rightMargin = DensityUtil.dp2px(parent.getContext(), 5);
        frameLayout.addView(tv, params);
        CommonViewHolder commonViewHolder = new CommonViewHolder(frameLayout);
        return commonViewHolder;
    }

    /**
     * Sets the selection from code and calls the listener for each matching area name, e.g. once
     * for a single match, twice for two groups with the same name. It makes no call when nothing
     * matches or no listener is set, but the redraw always happens.
     */
    public void setSelectedName(String mSelectedName) {
        this.mSelectedName = mSelectedName;
        if (listener != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getAreaName().equals(mSelectedName)) {
                    if (listener != null) {
                        listener.onSelected(i, mSelectedName);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
