package com.quavalin.medicine.presentation.doctors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.StringUtil;

/**
 * Hosts DoctorKeepDrugsFragment for one doctor, with a title built from that doctor's name.
 */
public class DoctorKeepDrugsActivity extends AppCompatActivity{
    DoctorKeepDrugsFragment fragment;
    String titleName;
    private DoctorBean doctor;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_keep_drugs);
        // The fragment's doctor id is taken from this parcelable, or from the doctorId extra
        // when no doctor was passed.
        doctor = getIntent().getParcelableExtra("doctor");
        if (doctor != null){
            titleName = doctor.getName();
        }
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title(StringUtil.joinString(titleName,"医生关注的护肤品"))
                .canBack(true)
                .build();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = DoctorKeepDrugsFragment.newInstance(doctor != null
                ? doctor.getDoctorId() : getIntent().getLongExtra("doctorId", 0L));
        transaction.replace(R.id.fl_container,fragment);
        transaction.commit();
    }

    /**
     * Puts both the id and the parcelable doctor into the intent. onCreate reads the doctor,
     * falling back to the id when the doctor is null.
     */
    public static Intent newIntent(Context context,DoctorBean doctor,long doctorId) {
        Intent intent = new Intent();
        intent.setClass(context, DoctorKeepDrugsActivity.class);
        intent.putExtra("doctorId",doctorId);
        intent.putExtra("doctor",doctor);
        return intent;
    }
}
