/*
 * Renders the options of one question as one row per option, showing its title and a status image
 * whose selected state mirrors the option's checked flag. The flag lives in the option beans, so
 * the rows only change when they are bound again after the beans change.
 */
package com.quavalin.medicine.presentation.whelk;

import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.WhelkQuestionOptionsBean;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;

import java.util.List;

public class WhelkOptionsAdapter extends CommonAdapter<WhelkQuestionOptionsBean> {

    private int selectType;

    public WhelkOptionsAdapter(List<WhelkQuestionOptionsBean> data, int selectType) {
        super(R.layout.item_whelk_options_check, data);
        this.selectType = selectType;
    }

    @Override
    protected void convert(CommonViewHolder holder, WhelkQuestionOptionsBean item) {
        holder.setText(R.id.tv_option_name,item.getTitle());
        ImageView imgStatue = holder.getView(R.id.ck_status);
        if (item.isChecked()){
            imgStatue.setSelected(true);
        }else{
            imgStatue.setSelected(false);
        }
        switch (selectType){
            default:
                break;
        }
    }
}
