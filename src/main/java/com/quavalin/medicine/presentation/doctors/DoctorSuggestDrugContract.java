/*
 * Pairs a view that receives the prescription detail and a payment-done signal with a presenter
 * that loads the detail for a consultation id.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.data.model.SeparateOrderResp;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

/**
 * 名医指点
 */

public interface DoctorSuggestDrugContract {
    interface View extends MvpBaseView {
        void setContent(SeparateOrderResp separateOrderResp);
        void payOk();
    }

    interface Presenter extends MvpPresenter<View> {
        void getDoctorSuggestDetail(long consultationId);
    }
}
