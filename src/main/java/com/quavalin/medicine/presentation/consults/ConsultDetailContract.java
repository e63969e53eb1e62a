/*
 * Pairs the consultation detail screen with its presenter. The view calls Presenter methods with
 * consultation and order ids, and the presenter reports back through View callbacks such as
 * setConsultationDetail, toBuy and cancelConsultOk.
 */
package com.quavalin.medicine.presentation.consults;

import com.quavalin.medicine.data.model.ConsultDetailBean;
import com.quavalin.medicine.data.model.SeparateOrderResp;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface ConsultDetailContract {
    interface Presenter extends MvpPresenter<View>{
        /**
         * The loaded detail is delivered through View.setConsultationDetail.
         */
        void loadDada(long consultationId);

        //取消服务
        void doCancelConsult(long cId);
        //去购药 咨询id  订单id
        void toBuyDrugs(long consultId, long id);
    }
    interface View extends MvpBaseView{
        void setConsultationDetail(ConsultDetailBean bean);

        void toBuy(SeparateOrderResp resp);
        void cancelConsultOk();
        void payOk();
        void payOk2();

        void callme();
    }
}
