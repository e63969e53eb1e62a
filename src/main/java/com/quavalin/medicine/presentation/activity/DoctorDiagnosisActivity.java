/*
 * Shows the activity_doctor_diagnosis layout on top of BaseSuperActivity's setup, with no logic of
 * its own.
 */
package com.quavalin.medicine.presentation.activity;

import android.os.Bundle;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseSuperActivity;

public class DoctorDiagnosisActivity extends BaseSuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctor_diagnosis);
    }
}
