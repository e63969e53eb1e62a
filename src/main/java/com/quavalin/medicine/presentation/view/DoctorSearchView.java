/*
 * Doctor search screen contract that shows history and hot words as plain strings, and delivers
 * search results or a failure. Loading more doctors has its own separate success and failure pair.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.Doctor;

import java.util.List;

public interface DoctorSearchView extends LoadDataView {

    /**
     * 搜索医生成功后的回调
     */
    void onSearchDoctorsSuccess(List<Doctor> doctors);

    void onShowSearchHistory(List<String> histories);

    void onShowSearchHotword(List<String> hotwords);

    /**
     * 搜索医生失败后的回调
     */
    void onSearchDoctorsFailed();

    void onLoadMoreDoctorsSuccess(List<Doctor> doctors);
    void onLoadMoreDoctorsFailed();
}
