package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.DoctorCollection;

import java.util.List;

/**
 * Doctor list screen contract that keeps refresh results apart from load-more results, each with
 * its own success callback taking a List of Doctor and its own failure callback. Special doctors
 * arrive separately as one DoctorCollection.
 */
public interface CommonDoctorView extends LoadDataView {
    void onRefreshDoctorsSuccess(List<Doctor> doctors);

    void onLoadMoreDoctorsSuccess(List<Doctor> doctors);

    void onRefreshDoctorsFailed();

    void onLoadMoreDoctorsFailed();

    /**
     * 刷新特色医生数据成功后的回调
     */
    void onRefreshSpecialDoctorsSuccess(DoctorCollection collection);
}
