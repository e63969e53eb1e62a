/*
 * Shows the patient info layout and nothing more: it binds no views and has no presenter.
 */
package com.quavalin.medicine.presentation.consults;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.quavalin.medicine.R;

public class TestActivity extends AppCompatActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_patient_info);
  }
}
