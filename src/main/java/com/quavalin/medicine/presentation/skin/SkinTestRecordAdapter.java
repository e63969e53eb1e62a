/*
 * Binds each SkinTestRecord to one row of adapter_skin_test_record: the score followed by 分, and
 * the creation time formatted by TimeUtil.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.SkinTestRecord;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.TimeUtil;

import java.util.List;

public class SkinTestRecordAdapter extends CommonAdapter<SkinTestRecord> {

    public SkinTestRecordAdapter(List<SkinTestRecord> data) {
        super(R.layout.adapter_skin_test_record, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, SkinTestRecord item) {
        holder.setText(R.id.tv_score, StringUtil.joinString(String.valueOf(item.getScore()),"分"))
                .setText(R.id.tv_time, TimeUtil.getYMDWithMillisecond(item.getCreateAt()));
        // Registers the arrow as a child click target, so taps on it reach the
        // OnItemChildClickListener that SkinTestRecordPresenter sets on this adapter.
        holder.addOnClickListener(R.id.iv_arrow);

    }
}
