/*
 * Pairs the review screen's presenter and view: the presenter loads tags and type info, handles
 * picture choice and submits the review, and the view receives tags, a hint, a picture list and a
 * success signal.
 */
package com.quavalin.medicine.presentation.shop;

import com.quavalin.medicine.data.model.DrugTags;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public interface GoodsCommentContract {
    interface Presenter extends MvpPresenter<View> {
        void getTags(long drugCode);
        void choosePicture(ArrayList<String> selectPictures,int remainCounts);
        void getTypeInfo();
        /**
         * Tags go as ids, not titles.
         */
        void submitGoodsComment(String orderName,String content,List<String> localPictures,
                                long DrugCode, long orderId, List<Long> tags);
    }

    interface View extends MvpBaseView {
        void setPictures(ArrayList<String> imgLists);
        void setTags(List<DrugTags> tags);
        void submitSuccess();
        void setHint(String hint);
    }
}
