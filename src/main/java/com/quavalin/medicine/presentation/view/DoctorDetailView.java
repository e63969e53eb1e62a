/*
 * Doctor detail screen contract in which one callback delivers the fetched Doctor and another
 * reports that fetching it failed.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.Doctor;

public interface DoctorDetailView extends LoadDataView {
    /**
     * 获取到医生详情后回调
     */
    void onGetDoctorDetailSuccess(Doctor doctor);
    void onGetDoctorDetailFailed();
}
