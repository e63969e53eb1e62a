/*
 * Renders PatientBean rows in a list with two view types: type 0 uses the patient row layout and
 * type 1 the add-patient layout. Only type 0 rows get text and click targets in convert. Type 1
 * rows keep their layout as inflated.
 */
package com.quavalin.medicine.presentation.consults;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.ui.helper.CommonMultiItemAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class PatientAdapter extends CommonMultiItemAdapter<PatientBean> {
    private int type;

    public PatientAdapter(List<PatientBean> data, int type) {
        super(data);
        this.type = type;
        addItemType(0, R.layout.item_patient);
        addItemType(1, R.layout.item_patient_add);
    }

    @Override
    protected void convert(CommonViewHolder holder, PatientBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                // The delete and edit icons are registered as child click targets, so the screen
                // can tell which icon on a row was tapped.
                holder.addOnClickListener(R.id.iv_delete,R.id.iv_edit);
                // Gender 1 shows "男" and any other value shows "女". Age is passed as text together
                // with the "岁" suffix.
                holder.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_sex, item.getGender() == 1 ? "男" : "女")
                        .setText(R.id.tv_age, StringUtil.joinString(String.valueOf(item.getAge()), "岁"));
                break;
        }
    }
}
