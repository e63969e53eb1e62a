/*
 * Binds one DoctorBean to a doctor row, picking which getters fill the title, description,
 * counters and prices from the type fixed at construction. Types 0, 2 and any unknown value share
 * one mapping, type 3 reads other fields, and type 5 fills a row with an ask button and no price
 * block. The presenter supplies the matching layout and receives ask-button taps through the
 * child-click listener registered here.
 */
package com.quavalin.medicine.presentation.doctors;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class DoctorsAdapter extends CommonAdapter<DoctorBean> {

    /**
     * Never changes after construction; it selects both the field mapping in convert and whether
     * the price block is bound.
     */
    private int type;

    public DoctorsAdapter(List<DoctorBean> data, int layoutResId, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(CommonViewHolder helper, DoctorBean bean) {
        TextView textView_skill = (TextView) helper.getView(R.id.tv_skill);
        String branch = "";
        int count = 0;
        int comsultNum = 0;
        String desc = "";
        int currentPrice = 0;
        int appointPrice = 0;
        switch (type) {
            default:
            case 0:
            case 2:
                branch = bean.getTitleName();
                count = bean.getCommentCount();
                comsultNum = bean.getConsultationCount();
                desc = bean.getAbstractStr();
                currentPrice = bean.getPresentPrice();
                appointPrice = bean.getOriginalPrice();
                textView_skill.setText(StringUtil.joinString("擅长：", bean.getSkill()));
                break;

            case 3:
                branch = bean.getJobTitle();
                textView_skill.setText(StringUtil.joinString("擅长：", StringUtil.arrayToString(bean.getSkillList())));
                currentPrice = bean.getCurrentPrice();
                count = bean.getPraiseCounter();
                comsultNum = bean.getDiagnosisCounter();
                desc = bean.getAbstractStr();
                break;

            case 5:
                branch = bean.getTitleName();
                textView_skill.setText(StringUtil.joinString("擅长：", bean.getSkill()));
                helper.setText(R.id.tv_toask, bean.getButtonTitle());
                desc = bean.getHospitalName();
                // Registering tv_toask sends its taps to the presenter's onItemChildClick instead
                // of the row's item click.
                helper.addOnClickListener(R.id.tv_toask);
                break;

        }
        helper.setText(R.id.tv_doctor_name, bean.getName())
                .setText(R.id.tv_work, branch)
                .setText(R.id.tv_desc, desc);

        ImageView imageView = (ImageView) helper.getView(R.id.iv_doctor_icon);
        GlideApp.with(mContext).load(bean.getFigureUrl()).circleCrop().into(imageView);

        // Type 5 rows have no price, counter or level views bound, so these lookups run only for
        // the other types.
        if (type != 5) {
            helper.setText(R.id.tv_price, PriceUtil.fen2YuanRMB(currentPrice))
                    .setText(R.id.tv_comment, StringUtil.joinString(String.valueOf(count), "人好评"))
                    .setText(R.id.tv_consult, StringUtil.joinString(String.valueOf(comsultNum), "次咨询"))
                    .setText(R.id.tv_oldprice, PriceUtil.fen2YuanRMB(appointPrice));

            ImageView imageView2 = (ImageView) helper.getView(R.id.iv_level);
            TextView textView1 = (TextView) helper.getView(R.id.tv_oldprice);
            GlideApp.with(mContext).load(bean.getLabelUrl()).into(imageView2);
            // Example: original 5000 and present 3000 shows the old price struck through; equal
            // prices hide it.
            if (appointPrice > currentPrice) {
                helper.setVisible(R.id.tv_oldprice, true);
                // Strike-through is added to the paint's existing flags. On rows that later hide
                // the old price the flag stays set but is not seen.
                textView1.getPaint().setFlags(textView1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Hiding explicitly matters because a reused row could still show the old price of
                // the item it held before.
                helper.setVisible(R.id.tv_oldprice, false);
            }
        }
    }
}
