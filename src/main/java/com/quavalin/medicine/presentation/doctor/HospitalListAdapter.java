/*
 * Renders each hospital as one row of the shared text item layout, showing only its name.
 */
package com.quavalin.medicine.presentation.doctor;

import android.view.Gravity;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.HospitalInfo;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;

import java.util.List;

public class HospitalListAdapter extends CommonAdapter<HospitalInfo> {
    public HospitalListAdapter(List<HospitalInfo> data) {
        super(R.layout.item_textview, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, HospitalInfo item) {
        TextView textView = helper.getView(R.id.tv_text);
        textView.setText(item.getHospitalName());
        // Left-aligned and vertically centred, whatever gravity the layout gives tv_text.
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }
}
