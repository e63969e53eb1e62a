/*
 * Declares the pay screen's MVP contract. The presenter loads the consultation, its point discount
 * and the price change, and starts Alipay or WeChat payment. The view receives each result or
 * error text.
 */
package com.quavalin.medicine.presentation.consult;

import android.app.Activity;

import com.quavalin.medicine.base.BaseLcedView;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.PointDiscount;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface ConsultPayContract {
    interface View extends BaseLcedView<ConsultationInfo> {
        void setPointDiscount(PointDiscount pointDiscount);

        void loadDiscountError(String error);

        void setModifyPriceSucceed();

        void modifyPriceError(String error);

        void showPaySucceed();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData();

        void wxPay(Activity activity);

        void aliPay(Activity activity);

        void loadDiscount(String userId);

        /**
         * isUse chooses whether the discount for the code is applied or dropped.
         */
        void modifyPrice(String userId, boolean isUse);
    }
}
