/*
 * Defines the add-patient-info screen's MVP pair. The presenter fetches the patient label list.
 * The view receives the chosen pain positions, the duration, the label list and each newly
 * selected medication for display.
 */
package com.quavalin.medicine.presentation.consults;

import com.quavalin.medicine.data.model.PatientLabelBean;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.ArrayList;

public interface AddPatientInfoContract {
    interface View extends MvpBaseView {
        /**
         * 设置疼痛部位
         */
        void setPosition(ArrayList<SickPart> mCurrentSickParts);

        /**
         * 设置持续时间
         *
         * @param sickTime
         */
        void setTime(SickTime sickTime);

        /**
         * 获取到标签列表
         */
        void setPatientTagList(PatientLabelBean patientLabelBean);

        /**
         * 设置当前选中的用药信息
         * @param usedMedicineInfo
         */
        void addDrug(UsedMedicineInfo usedMedicineInfo);
    }

    /**
     * In AddPatientInfoPresenter only the label list is requested through this method; the other
     * view callbacks are driven by its bus subscriptions.
     */
    interface Presenter extends MvpPresenter<View> {
        /**
         * 获取标签列表
         */
        void getPatientTagList();
    }
}
