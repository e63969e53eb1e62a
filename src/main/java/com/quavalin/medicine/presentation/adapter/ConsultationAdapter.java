/*
 * Fills a RecyclerView with consultations, one adapter_consultation row per ConsultationInfo:
 * doctor, patient, symptom text, a status label and the formatted creation time. The adapter holds
 * the caller's list by reference, so whoever changes that list must also notify the adapter.
 * getStatus is static and package-visible, so the label rules do not depend on any adapter
 * instance.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.presentation.fragment.MyConsultationFragment;
import com.quavalin.medicine.utils.TimeUtil;

import java.util.List;

/**
 * 我的咨询列表：医生、就诊人、病情描述、状态和提交时间；点击由列表控件交给 fragment
 */
public class ConsultationAdapter extends RecyclerView.Adapter<ConsultationAdapter.ConsultationViewHolder> {

    private Context context;
    private List<ConsultationInfo> consultations;

    public ConsultationAdapter(Context context, List<ConsultationInfo> consultations, MyConsultationFragment fragment) {
        this.context = context;
        this.consultations = consultations;
    }

    @Override
    public ConsultationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsultationViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_consultation, parent, false));
    }

    @Override
    public void onBindViewHolder(ConsultationViewHolder holder, int position) {
        ConsultationInfo consultation = consultations.get(position);
        // A missing doctor, patient or symptom shows an empty string rather than throwing, and
        // every field is always set, so a recycled row never keeps the previous item's text.
        holder.tvDoctorName.setText(consultation.doctor != null ? consultation.doctor.name : "");
        holder.tvPatientName.setText(consultation.patient != null ? "就诊人：" + consultation.patient.name : "");
        holder.tvSymptom.setText(consultation.symptom != null ? consultation.symptom.message : "");
        holder.tvStatus.setText(getStatus(consultation));
        holder.tvTime.setText(TimeUtil.getYMDHMWithMillisecond(consultation.createAt));
    }

    /**
     * 与我的咨询各页的筛选条件一致：待付款、待回复、待购药、已回复，另有已关闭和退款
     */
    static String getStatus(ConsultationInfo consultation) {
        // The checks run in priority order and the first match wins, so a closed consultation
        // reads 已关闭 even if it is also refunded or unpaid. Example: closeStatus 0, refundStatus 0,
        // payStatus 1, diagnosisStatus 1, hasDrugStatus 1, buyDrugStatus 0 gives 待购药, and with
        // buyDrugStatus 1 the same record falls through to 已回复.
        if (consultation.closeStatus != 0) {
            return "已关闭";
        } else if (consultation.refundStatus != 0) {
            return "已退款";
        } else if (consultation.payStatus == 0) {
            return "待付款";
        } else if (consultation.diagnosisStatus == 0) {
            return "待回复";
        } else if (consultation.hasDrugStatus != 0 && consultation.buyDrugStatus == 0) {
            return "待购药";
        }
        return "已回复";
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of crashing. onBindViewHolder still needs a non-null
        // list whenever this returns more than zero.
        return consultations == null ? 0 : consultations.size();
    }

    /**
     * Looks up the five TextViews once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ConsultationViewHolder extends RecyclerView.ViewHolder {
        TextView tvDoctorName;
        TextView tvStatus;
        TextView tvPatientName;
        TextView tvSymptom;
        TextView tvTime;

        ConsultationViewHolder(View itemView) {
            super(itemView);
            tvDoctorName = (TextView) itemView.findViewById(R.id.tv_doctor_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvPatientName = (TextView) itemView.findViewById(R.id.tv_patient_name);
            tvSymptom = (TextView) itemView.findViewById(R.id.tv_symptom);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
