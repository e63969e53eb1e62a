/*
 * Patient list screen contract in which loaded patients arrive as a list and a single added
 * Patient arrives separately. A load failure comes without details.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.Patient;

import java.util.List;

public interface PatientView extends LoadDataView {

    /**
     * 加载成功后回调
     */
    void onLoadPatientsSuccess(List<Patient> patients);

    void onAddPatient(Patient patient);

    /**
     * 加载失败后回调
     */
    void onLoadPatientFailed();
}
