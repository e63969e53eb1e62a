package com.quavalin.medicine.presentation.skincare;

import com.quavalin.medicine.data.model.PublishSkincareTag;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

/**
 * 发布护肤日记
 */
public interface PublishSkincareContract {

    interface View extends MvpBaseView {
        /**
         * 问题标签
         */
        void setDefeatsLabels(List<PublishSkincareTag.LabelsBean> labels);

        /**
         * 肤质标签
         */
        void setSkinLabels(List<String> labels);

        /**
         * 选中图片的本地路径
         */
        List<String> getImageItems();

        String getContent();

        String getDrugCodeTags();

        String getDrugNameTags();

        String getSkinLabelsString();

        String getDefeatsLabelsString();

        long getTreatmentTime();

        void showPublishSuccess();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData();

        void publish();
    }
}
