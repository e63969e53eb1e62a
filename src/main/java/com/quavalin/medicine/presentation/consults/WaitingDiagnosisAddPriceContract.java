/*
 * Declares, as an MVP contract, the presenter requests that the add-price screen makes and the
 * view callbacks it implements. The activity issues loadPrices, waitPickConCardInfo and getCoupon
 * when it is created, and the wait, cancel, coupon and payment requests on user action.
 */
package com.quavalin.medicine.presentation.consults;

import android.app.Activity;

import com.quavalin.medicine.data.model.Coupon;
import com.quavalin.medicine.data.model.WaitPickConCardInfoBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface WaitingDiagnosisAddPriceContract {

    interface Presenter extends MvpPresenter<View> {

        void loadPrices();
        void waitPickConCardInfo();

        /**
         * amount is the raw chosen option value, which the price list shows divided by 100.
         */
        void aliPay(Activity mActivity, long consultId, int amount);

        void wxPay(Activity mActivity, long consultId, int amount);

        void addPrices(long id, int price);

        void cancleConsult(long id);

        void continueWait(long consultId);

        /**
         * position is the coupon's row in the activity's list, the same index receiveTicketOk
         * marks as claimed.
         */
        void receiveTicket(long couponId,int position);

        void getCoupon();


    }
    interface View extends MvpBaseView {

        void setPrice(List<Integer> data);
        void showPaySucceed();

        void setwaitPickConCardInfo(WaitPickConCardInfoBean data);

        void cancleConsult();

        void continueWait();

        void setCoupon(List<Coupon> data);

        void receiveTicketOk(int position);

        void callme();
    }



}
