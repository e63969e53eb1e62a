/*
 * Consultation list screen contract with separate refresh and load outcomes. Only a successful
 * load reports whether a next page exists.
 */
package com.quavalin.medicine.presentation.view;

public interface MyConsultationView extends LoadDataView {

    /**
     * 刷新咨询列表成功后的回调
     */
    void onRefreshConsultationsSuccess();


    /**
     * 加载咨询列表成功后的回调
     */
    void onLoadConsultationsSuccess(boolean hasNext);

    /**
     * 加载咨询列表失败后的回调
     */
    void onLoadConsultationsFailed();

    /**
     * 刷新咨询列表失败后的回调
     */
    void onRefreshConsultationsFailed();
}
