package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.ConsultationInfo;

/**
 * Consultation detail screen contract whose only callback beyond the shared loading and error ones
 * delivers the fetched ConsultationInfo.
 */
public interface ConsultationDetailView extends LoadDataView {

    /**
     * 获取咨询详情成功后回调。
     *
     * @param consultation 咨询详情
     */
    void onGetConsultationDetailSuccess(ConsultationInfo consultation);
}
