/*
 * Contract for the main doctor list screen. Refresh and load-more each have a success callback
 * taking a List of Doctor and a failure callback with no data. Departments and expert-group
 * HomeModule data arrive through their own callbacks. The filter config has a start callback
 * besides its success and failure ones, so progress for that fetch can be shown on its own.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.Department;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.FilterConfig;
import com.quavalin.medicine.data.model.HomeModule;

import java.util.List;

public interface DoctorView extends LoadDataView {

    /**
     * 刷新医生列表成功后的回调
     */
    void onRefreshDoctorsSuccess(List<Doctor> doctors);


    /**
     * 加载医生列表成功后的回调
     */
    void onLoadMoreDoctorsSuccess(List<Doctor> doctors);

    /**
     * 刷新医生列表失败后的回调
     */
    void onRefreshDoctorsFailed();

    /**
     * 加载医生列表失败后的回调
     */
    void onLoadMoreDoctorsFailed();

    /**
     * 获取到科室信息后的回调
     */
    void onGetDepartmentsSuccess(List<Department> departments);

    /**
     * 开始获取筛选条件
     */
    void onGetDoctorFilterConfigStart();

    /**
     * 获取筛选条件成功
     */
    void onGetDoctorFilterConfigSuccess(FilterConfig config);

    /**
     * 获取筛选条件失败
     */
    void onGetDoctorFilterConfigFailed();

    /**
     * 设置专家团数据
     */
    void setExpertGroupData(List<HomeModule> modules);
}
