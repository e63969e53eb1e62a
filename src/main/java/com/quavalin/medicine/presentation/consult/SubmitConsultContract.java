/*
 * Defines the contract for the consult submission screen. The presenter loads patients, score-type
 * info, coupons and doctor details, and it creates the consultation. The view receives each result
 * through a matching setter or submitok.
 */
package com.quavalin.medicine.presentation.consult;

import com.quavalin.medicine.data.model.AddPatientInfoBean;
import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.DoctorHomeBean;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.data.model.ScoreTypeInfo;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface SubmitConsultContract {
    interface View extends MvpBaseView {
        /**
         * isFirst echoes the flag given to loadPaitents alongside the fetched list.
         */
        void setContent(List<PatientBean> patients,boolean isFirst);

        void setPatient(PatientBean patient);

        /**
         * Receives the id of the order that createConsult created.
         */
        void submitok(long orderId);

        void setScoreTypeInfo(ScoreTypeInfo info);

        void setAddPatientInfoBean(AddPatientInfoBean addPatientInfoBean);

        void setUseCoupon(UseCoupon useCoupon);

        void setContent(DoctorHomeBean doctorInfo);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadPaitents(boolean refresh);

        void getScoreTypeInfo();

        void createConsult(Consultation consultation, List<String> pictures, boolean isQuickOrder, long coupon_id);

        void getCouponsList(long doctorId);

        void getDocotorHomeDetail(long doctorId);
    }
}
