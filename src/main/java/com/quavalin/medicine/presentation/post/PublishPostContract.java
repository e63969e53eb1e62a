/*
 * Defines the contract between the publish-post screen and its presenter. The view asks the
 * presenter to load data, pick a patient, body position, time or pictures, and submit the post.
 * The presenter answers only through the View callbacks, passing back the chosen values, the
 * loading state, whether an expert reply is allowed, and a success or error message.
 */
package com.quavalin.medicine.presentation.post;

import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.data.model.QATopic;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public interface PublishPostContract {
    interface Presenter extends MvpPresenter<View> {

        /**
         * 发布话题
         */
        void submitData(String title, String desc, boolean isExpertReply, ArrayList<String> mediaIds, List<UsedMedicineInfo> drugList, int coins);

        /**
         * 获取默认的患者
         */
        void getDefaultPatient();

        /**
         * 选择患者
         */
        void choosePatient(int patientId);

        /**
         * 选择部位
         */
        void choosePosition();

        /**
         * 选择时间
         */
        void chooseTime();

        void loadData();

        /**
         * Receives the pictures already chosen, so the presenter can hand back the updated list
         * through setPictures.
         */
        void choosePicture(ArrayList<String> selectedPictures);
    }

    interface View extends MvpBaseView {

        void setPictures(ArrayList<String> chooseImages);

        void setTag(List<QATopic> tag);

        void setTime(SickTime chooseTime);

        void setPatient(Patient chooseClickPatient);

        void setPosition(ArrayList<SickPart> chooseClickPositionList);

        void showLoading();

        /**
         * Carries the presenter's decision on whether the post may ask for an expert reply.
         */
        void setCanAskDoctor(boolean shouldExpertReply);

        void submitSuccess(String string);

        void showError(String string);
    }
}
