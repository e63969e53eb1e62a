/*
 * Binds each Prescription to a drug row, showing its drug name and its first explanation if it has
 * one, plus a detail icon. The icon is visible only when the prescription has a URL, and tapping
 * it opens that URL in a web view.
 */
package com.quavalin.medicine.presentation.consults;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Prescription;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;

import java.util.List;

public class ConsultDetailDrugAdapter extends CommonAdapter<Prescription>{

    public ConsultDetailDrugAdapter(List<Prescription> datas) {
        super(R.layout.item_consultdetail_drug, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, final Prescription info) {
        holder.setText(R.id.tv_name,info.drug);
        ImageView ivDetail = (ImageView)holder.getView(R.id.iv_detail);
        // Only the first explanation is shown. A null or empty list hides the description view, so
        // no earlier text stays in the row.
        if(info.explanations != null && info.explanations.size()!= 0){
            holder.setText(R.id.tv_desc,info.explanations.get(0));
            holder.setVisible(R.id.tv_desc,true);
        }else {
            holder.setVisible(R.id.tv_desc,false);
        }
        if(TextUtils.isEmpty(info.url)){
            holder.setVisible(R.id.iv_detail,false);
        }else {
            holder.setVisible(R.id.iv_detail,true);
        }

        // The listener captures this row's own prescription, so each click opens that row's URL
        // under a fixed page title.
        ivDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showWebviewActivity(mContext,"药品说明",info.url);
            }
        });
    }
}
