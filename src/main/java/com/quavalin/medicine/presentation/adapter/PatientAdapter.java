/*
 * Shows a list of patients. Each row has a name, a one-line summary of gender, age, residence and
 * relation, a default badge, a selection checkbox and an edit button. The constructor picks the
 * mode: the three-argument one turns on chooser mode, in which every holder shows the checkbox and
 * the row whose id matches chosedPatient is drawn as checked. During binding the edit button is
 * tagged with its row's Patient, and its click handler reads that tag to open
 * PatientDetailActivity for editing.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.presentation.activity.PatientDetailActivity;
import com.quavalin.medicine.ui.helper.BaseListAdapter;
import com.quavalin.medicine.ui.widget.shadeview.ShadeImageView;

import java.util.List;

public class PatientAdapter extends BaseListAdapter<Patient,PatientAdapter.PatientViewHolder> {

    /**
     * Read by each PatientViewHolder constructor to show or hide the checkbox; only the
     * constructors set it, so it is fixed for the adapter's lifetime.
     */
    private boolean isChose = false;
    /**
     * Patient whose row is drawn checked. It is compared by id, not by reference, so a separate
     * object with the same id still matches; null leaves every row unchecked.
     */
    private Patient chosedPatient;

    public PatientAdapter(Context context, List<Patient> dataList) {
        super(context, dataList);
        this.isChose = false;
    }

    public PatientAdapter(Context context, List<Patient> dataList, Patient chosedPatient){
        super(context,dataList);
        this.chosedPatient = chosedPatient;
        this.isChose = true;
    }

    @Override
    public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent so its layout params apply, but it is not attached,
        // because the RecyclerView adds it itself.
        return new PatientViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_patient,parent,false));
    }

    @Override
    public void onBindViewHolder(PatientViewHolder holder, int position) {
        Patient patient = getItem(position);

        holder.tvPatientName.setText(patient.name);
        // Parts are joined with two spaces and age gets 岁 appended, so an age of 30 gives gender +
        // "  30岁  " + residence + "  " + relation.
        holder.tvPatientInfo.setText(patient.getGenderString()+"  "+patient.age+"岁  "+patient.getResidence()+"  "+patient.getRelationString());

        // Only isDefault equal to 1 shows the badge; any other value hides it. Both branches set
        // visibility because holders are reused and may still carry the previous row's state.
        if (patient.isDefault == 1){
            holder.tvDefault.setVisibility(View.VISIBLE);
        }else {
            holder.tvDefault.setVisibility(View.GONE);
        }

        // Every branch sets an image, so a recycled holder never keeps a stale checked mark.
        if (chosedPatient != null){
            if (chosedPatient.id == patient.id){
                holder.ivShose.setImageResource(R.drawable.checkbox1_selected);
            }else {
                holder.ivShose.setImageResource(R.drawable.checkbox1_unselect);
            }
        }else {
            holder.ivShose.setImageResource(R.drawable.checkbox1_unselect);
        }

        // Tags the edit view with this row's patient under the iv_edit key. onClick reads the tag
        // back with the same key, so a click opens the patient currently bound to the holder, even
        // after recycling.
        holder.ivEdit.setTag(R.id.iv_edit,patient);
    }

    /**
     * An inner class, so the constructor and click handler can read the adapter's isChose and
     * context.
     */
    public class PatientViewHolder extends ViewHolder implements View.OnClickListener{

        @BindView(R.id.iv_shose)
        ImageView ivShose;

        @BindView(R.id.tv_patient_name)
        TextView tvPatientName;

        @BindView(R.id.tv_patient_info)
        TextView tvPatientInfo;

        @BindView(R.id.tv_default)
        TextView tvDefault;

        @BindView(R.id.iv_edit)
        ShadeImageView ivEdit;

        public PatientViewHolder(View itemView) {
            super(itemView);
            // Binding must run before the listener and visibility lines, which use the fields it
            // fills.
            ButterKnife.bind(this,itemView);
            ivEdit.setOnClickListener(this);
            // Checkbox visibility is set once per holder rather than on each bind, which is enough
            // because isChose never changes after construction.
            if (isChose){
                ivShose.setVisibility(View.VISIBLE);
            }else {
                ivShose.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {

            Object tag = v.getTag(R.id.iv_edit);
            // A click before any binding finds no Patient tag and does nothing.
            if (tag != null && tag instanceof Patient) {
                Intent intent = new Intent(context, PatientDetailActivity.class);
                // The detail screen receives the patient together with an "edit" activity flag and
                // a title string.
                intent.putExtra("patient",(Patient)tag);
                intent.putExtra("activity_flag","edit");
                intent.putExtra("title","修改患者信息");
                context.startActivity(intent);
            }
        }
    }
}
