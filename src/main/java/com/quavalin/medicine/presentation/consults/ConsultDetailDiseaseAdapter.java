/*
 * Lists the diagnosed diseases on the consultation detail screen, one row per entry using the
 * disease item layout and showing only the entry's name. The activity creates it empty and fills
 * it later through setNewData.
 */
package com.quavalin.medicine.presentation.consults;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Diagnosis;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;

import java.util.List;

public class ConsultDetailDiseaseAdapter extends CommonAdapter<Diagnosis.DieaseInfo> {
    public ConsultDetailDiseaseAdapter(List<Diagnosis.DieaseInfo> data) {
        super(R.layout.item_consultdetail_disease, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, Diagnosis.DieaseInfo item) {
        holder.setText(R.id.tv_name, item.name);
    }
}
