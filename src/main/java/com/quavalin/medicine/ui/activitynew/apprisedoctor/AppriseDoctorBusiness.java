/*
 * Declares the presenter calls the doctor-rating screen makes: reading the order id from its
 * launching intent, submitting ratings with an anonymity flag and text, and returning the result.
 */
package com.quavalin.medicine.ui.activitynew.apprisedoctor;

import android.content.Intent;

import com.quavalin.medicine.base.BaseBusiness;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailResponse;

import java.util.List;

public interface AppriseDoctorBusiness extends BaseBusiness {
    void setData2View(JsonConsultationDetailResponse.ConsultationDetail data);
    void loadPic(List<String> url);
    void appriseDoctor(boolean appriseType ,String content);
    void praiseIntent(Intent intent);
    void setResult();
}
