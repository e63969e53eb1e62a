/*
 * Renders the flattened disease list with two layouts registered by view type, 0 for disease rows
 * and 1 for group headers. Both layouts get the name in tv_name, and disease rows also show
 * tv_line unless the bean is flagged as the last in its group.
 */
package com.quavalin.medicine.presentation.illness;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.ui.helper.CommonMultiItemAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;

import java.util.List;

public class IllnessSubAdapter extends CommonMultiItemAdapter<DiseaseBean> {

    public IllnessSubAdapter(List<DiseaseBean> list){
        super(list);
        addItemType(0, R.layout.item_illness_sub_child);
        addItemType(1, R.layout.item_illness_sub_group);
    }

    @Override
    protected void convert(CommonViewHolder holder, DiseaseBean bean) {
        if(bean!=null){
            if(holder.getItemViewType() == 0){
                // Visibility is set in both branches because recycled holders keep the previous
                // row's state.
                if(bean.isLast()){
                    holder.setVisible(R.id.tv_line,false);
                }else{
                    holder.setVisible(R.id.tv_line,true);
                }
            }
            holder.setText(R.id.tv_name,bean.getName());
        }
    }
}
