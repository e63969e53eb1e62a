/*
 * My-doctor list contract whose refresh callbacks carry no data, only success or failure.
 */
package com.quavalin.medicine.presentation.view;

public interface MyDoctorView extends LoadDataView {

    /**
     * 刷新医生列表成功后的回调
     */
    void onRefreshDoctorsSuccess();

    /**
     * 刷新医生列表失败后的回调
     */
    void onRefreshDoctorsFailed();
}
