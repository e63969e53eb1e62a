/*
 * Binds each used-medicine entry to a list row and registers the row's delete icon as a clickable
 * child view, so clicks on it reach the adapter's child-click listener.
 */
package com.quavalin.medicine.presentation.consult;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class SubmitConsultDrugAdapter extends CommonAdapter<UsedMedicineInfo> {


    public SubmitConsultDrugAdapter(List<UsedMedicineInfo> datas) {
        super(R.layout.adapter_item_used_drug, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, UsedMedicineInfo item) {
        // Row text is drug and timeText joined with a colon separator.
        holder.setText(R.id.tv_used_drug, StringUtil.joinString(item.drug, ":", item.timeText));
        holder.addOnClickListener(R.id.iv_delete_drug);
    }
}
