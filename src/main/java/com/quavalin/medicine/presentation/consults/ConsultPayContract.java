/*
 * Contract between the consultation payment screen and its presenter: presenter methods start
 * requests for consultation detail, payment, favoriting, doctor status and transfer, and view
 * methods are the callbacks that return each result or error message.
 */
package com.quavalin.medicine.presentation.consults;

import android.app.Activity;

import com.quavalin.medicine.data.model.CheckConsultation;
import com.quavalin.medicine.data.model.ConsultDetailBean;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface ConsultPayContract {

    interface View extends MvpBaseView {

        void setConsultationDetail(ConsultDetailBean data);

        void showPaySucceed();

        void showError(String msg);

        void favorDoctor(HttpResp result);

        void unFavorDoctor(HttpResp result);

        void setDoctorStatus(CheckConsultation status);

        void setTransferOk();
    }

    interface Presenter extends MvpPresenter<ConsultPayContract.View> {

        void getConsultationDetail(long orderId);

        /**
         * payType picks the payment entry: 1 or 2 must equal a payment info type; any other value
         * ends in an error.
         */
        void doPay(Activity activity, int payType, long orderId);

        void favoritrDocotr(long orderId);

        void unFavoritrDocotr(long orderId);

        void checkDoctorStatus(long doctorId);

        void transfer(long consultationId);
    }
}
