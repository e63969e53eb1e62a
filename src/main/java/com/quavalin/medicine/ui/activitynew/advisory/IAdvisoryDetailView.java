/*
 * Declares the display operations of the advisory detail screen, extending BaseView, through which
 * a presenter pushes data into the UI. Setters take ready-formatted strings, paired show/hidden
 * methods toggle single sections, and the list-based methods render voice clips, doctor skills,
 * medicines, leave messages and complaint pictures. Order and buy progress are instead passed as
 * integer states.
 */
package com.quavalin.medicine.ui.activitynew.advisory;

import android.graphics.Bitmap;

import com.quavalin.medicine.base.BaseView;
import com.quavalin.medicine.common.bean.DMedicine;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailResponse;
import com.quavalin.medicine.resultbean.CommentResponse;
import com.quavalin.medicine.resultbean.MessageResponse;

import java.util.List;

public interface IAdvisoryDetailView extends BaseView {
    void finish();

    void setHint(String hint);

    void setNoAdvisory();

    void setMedOrderState(String state);

    void showBuyMed();

    void hiddenBuyMed();

    /**
     * Takes the same voice list and doctor picture URL that VoiceUIHelper.setVoice consumes to
     * build its playable voice rows.
     */
    void setVoice(List<JsonConsultationDetailResponse.ConsultationDetail.Voice> voiceList, String doctorPicUrl);

    void setDoctorName(String doctorname);

    void setDoctorJob(String doctorJob);

    void setCreateTime(String createTime);

    void setComplaint(String complaint);

    void setAdvisory(String adviorsoy);

    void setServiceTime(String serviceTime);

    void setOrderStatus(String orderStatus);

    /**
     * refreshAdvisoryState and refreshBuyState take integer state codes, unlike the string-based
     * status setters.
     */
    void refreshAdvisoryState(int state);

    void refreshBuyState(int state);

    void hiddenOrderStatus();

    void showAppriseDoctor();

    void hiddenAppriseDoctor();

    void showLeaveMessage();

    void hiddenLeaveMessage();

    void addComplintPic(String path, Bitmap bitmap, boolean islocal);

    void loadDoctorPhoto(String localPath);

    void loadComplaintPic(List<String> fileName);

    void showDoctorAdvisory(List<String> advisory);

    void showDoctorGoodSkill(List<String> gooSkills);

    void setPrescribingView(String prescribingUrl);

    void showElectronicprescribing(String localUrl);

    void showMedicine(List<DMedicine> medicineList);

    void setIsOrderRebate(boolean orderRebate);

    void fillStar(CommentResponse.Comment data);

    void showAppriseContent();

    void setLeaveMessage(List<MessageResponse.MyMessage> data);

    void dissMissPop();

    void setReCon();

    void setEmptyAdvisory();
}
