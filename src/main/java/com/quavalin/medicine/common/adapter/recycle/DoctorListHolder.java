/*
 * Binds one doctor entry to a list row: initView looks up the name TextView once when the holder
 * is created, and setData2View writes the doctor's name into it on every bind.
 */
package com.quavalin.medicine.common.adapter.recycle;

import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.webservice.DoctorFindResponse;

public class DoctorListHolder extends MyRecyHolder<DoctorFindResponse.DoctorResponse> {

    private TextView tv_doctor_name;

    public DoctorListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        tv_doctor_name = (TextView) view.findViewById(R.id.tv_doctor_name);
    }

    @Override
    public void setData2View(DoctorFindResponse.DoctorResponse data) {
        tv_doctor_name.setText(data.getDoctor_name());
    }
}
