/*
 * Renders case dialogue messages with either the doctor layout (type 1) or the patient layout
 * (type 2). convert then picks by dialogue type. Text shows the message, image types load the
 * message as an image source with Glide, and voice types show a fixed notice instead of the audio.
 */
package com.quavalin.medicine.presentation.cases;

import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DialoguesBean;
import com.quavalin.medicine.ui.helper.CommonMultiItemAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

public class CaseDetailAdapter extends CommonMultiItemAdapter<DialoguesBean> {

    public CaseDetailAdapter(List<DialoguesBean> data) {
        super(data);
        // 1: 医生, 2: 患者
        addItemType(1,R.layout.item_case_dialog_doctor);
        addItemType(2, R.layout.item_case_dialog_patient);
    }

    @Override
    protected void convert(CommonViewHolder helper, DialoguesBean item) {
        // 1: 文字, 2/4: 图片, 3/5: 语音
        switch (item.getDialogueType()){
            case 1:
                helper.setVisible(R.id.iv_image,false);
                helper.setVisible(R.id.tv_content,true);
                helper.setText(R.id.tv_content,item.getMessage());
                break;
            case 2:
            case 4:
                helper.setVisible(R.id.iv_image,true);
                helper.setVisible(R.id.tv_content,false);
                // For image types, the message string is the image source passed to Glide.
                GlideApp.with(mContext)
                        .load(item.getMessage())
                        .into((ImageView) helper.getView(R.id.iv_image));
                break;
            case 3:
            case 5:
                helper.setVisible(R.id.iv_image,false);
                helper.setVisible(R.id.tv_content,true);
                // Voice messages never show their content, only this fixed notice.
                helper.setText(R.id.tv_content,"语音涉及隐私无法显示");
                break;
        }
    }
}
