/*
 * Contract for the consultation creation form. Picker callbacks deliver the chosen patient, sick
 * parts, sick time and picture paths. The availability check result arrives as a
 * CreateConsultationStatus, and a plain message can be shown on its own. Creation ends in the
 * failure callback or in one of two success callbacks. The ordinary one carries the Doctor, and
 * the emergency one carries a long call time. Both carry the Patient, Consultation and OrderInfo.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.CreateConsultationStatus;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UseCoupon;

import java.util.ArrayList;

public interface CreateConsultationView extends LoadDataView {

    /**
     * 选择患者
     */
    void onChosePatient(Patient patient);

    /**
     * 选择部位后回调
     */
    void onChoseSickPart(ArrayList<SickPart> sickParts);

    /**
     * 选择患病时间后回调
     */
    void onChoseSickTime(SickTime sickTime);

    /**
     * 选择图片后回调
     */
    void onChosePictures(ArrayList<String> paths);

    /**
     * 创建咨询成功后回调
     */
    void onCreateConsultationSuccess(Doctor doctor, Patient patient, Consultation consultation, OrderInfo order);

    /**
     * 创建急诊咨询成功后回调
     */
    void onCreateEmergencyConsultationSuccess(long callTime, Patient patient, Consultation consultation, OrderInfo order);

    /**
     * 创建咨询失败后回调
     */
    void onCreateConsultationFailed();

    /**
     * 检查是否可以创建咨询接口返回后的回调
     */
    void checkCreateConsultationAvailableResp(CreateConsultationStatus resp);

    /**
     * 显示提示信息
     */
    void showMessage(String msg);

    /**
     * Receives the UseCoupon chosen for the form, separately from the OrderInfo given by the
     * creation callbacks.
     */
    void setUseCoupon(UseCoupon useCoupon);

}
