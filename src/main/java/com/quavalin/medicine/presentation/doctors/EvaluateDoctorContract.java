package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.data.model.EvaluateTagBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface EvaluateDoctorContract {

    interface View extends MvpBaseView {

        /**
         * Receives the tags for the most recently requested score, in display order.
         */
        void setEvaluateTag(List<EvaluateTagBean> list);

        /**
         * Called after the submit request returns a response.
         */
        void submitOk();
    }

    /**
     * score is the whole-star rating, and options are tag ids.
     */
    interface Presenter extends MvpPresenter<View> {
        /**
         * 得到评价标签
         *
         * @param score
         */
        void getEvaluateItem(int score);

        /**
         * 提交评价
         *
         * @param id       咨询id
         * @param score    评价分数
         * @param options
         * @param suggest  建议
         * @param pictures 图片集合
         */
        void consultationEvaluate(long id, int score, List<Long> options, String suggest, List<String> pictures);
    }
}
