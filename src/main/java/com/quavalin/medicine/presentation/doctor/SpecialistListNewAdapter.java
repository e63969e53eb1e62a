/*
 * Renders doctor cards from a list supplied through notifyDataSetChanged(List), keeping the
 * caller's list reference. Each bind fills the text fields, rebuilds the skill chips, loads the
 * avatar with Glide and wires the consult button to open a consultation for that doctor.
 * ViewHolder looks up its views once per inflated item, and recycled holders are fully refilled on
 * bind.
 */
package com.quavalin.medicine.presentation.doctor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.presentation.collect.BaseAdapter;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class SpecialistListNewAdapter extends BaseAdapter<SpecialistListNewAdapter.ViewHolder> {
    private List<Doctor> mDataList;
    private Context context;
    /**
     * Chip padding in pixels, computed once from 5dp.
     */
    int padding = 0;

    public SpecialistListNewAdapter(Context context) {
        super(context);
        this.context = context;
        padding = ScreenUtil.dip2px(context, 5f);
    }

    /**
     * Stores the reference rather than a copy, so the activity's later clear and addAll on the
     * same list take effect on the next notify.
     */
    public void notifyDataSetChanged(List<Doctor> mDataList) {
        this.mDataList = mDataList;
        super.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_specialist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Entries that are null are skipped when binding.
        final Doctor data = mDataList.get(position);
        if (data != null) {
            holder.tv_name.setText(data.name);
            holder.tv_job.setText(data.jobTitle);
            holder.tv_abstract.setText(data.about);
            holder.tv_num.setText(StringUtil.joinString("问诊量：", String.valueOf(data.diagnosisCounter)));
            // The price goes through PriceUtil.fen2Yuan and is joined with a per-visit unit
            // suffix.
            holder.tv_price.setText(StringUtil.joinString(PriceUtil.fen2Yuan(data.currentPrice), "¥/次"));
            holder.fitLayout.setSingleLine(true);
            // Holders are recycled, so the previous doctor's chips must be removed before this
            // doctor's chips are added.
            holder.fitLayout.removeAllViews();
            holder.fitLayout.setHorizontalSpacing(1, 10);
            if (data.skillList != null && data.skillList.size() > 0) {
                for (String s : data.skillList) {
                    TextView textView = new TextView(context);
                    textView.setText(s);
                    // Vertical padding is half the horizontal, using integer division. For
                    // example, 10px horizontal gives 5px vertical, and 9px gives 4px.
                    textView.setPadding(padding, padding / 2, padding, padding / 2);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    textView.setBackgroundResource(R.drawable.bg_speciallist_illness);
                    holder.fitLayout.addView(textView);
                }
            }
            GlideApp.with(context).load(data.albigImageUrl).placeholder(R.drawable.react_res_doctor_default_avatar).error(R.drawable.react_res_doctor_default_avatar).into(holder.iv_header);
            // Reset on every bind so the click uses the doctor currently bound to this holder, not
            // the one from an earlier bind.
            holder.tv_consult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.showCreateConsultationActivity(context, data);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Reports 0 before the first notifyDataSetChanged(List) call, when no list is set yet.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_abstract;
        TextView tv_name;
        TextView tv_job;
        TextView tv_num;
        TextView tv_consult;
        TextView tv_price;
        AutoLineFitLayout fitLayout;
        ImageView iv_header;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_job = (TextView) view.findViewById(R.id.tv_job);
            tv_abstract = (TextView) view.findViewById(R.id.tv_abstract);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_consult = (TextView) view.findViewById(R.id.tv_consult);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            fitLayout = (AutoLineFitLayout) view.findViewById(R.id.vg_doctor_skills);
            iv_header = (ImageView) view.findViewById(R.id.iv_header);
        }
    }



}
