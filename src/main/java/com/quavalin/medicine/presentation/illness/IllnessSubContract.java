/*
 * Pairs the all-diseases screen with its presenter: the view calls loadData and receives the
 * grouped result through setContent as a list of IllnessSubGroupBean.
 */
package com.quavalin.medicine.presentation.illness;

import com.quavalin.medicine.data.model.IllnessSubGroupBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface IllnessSubContract {

    interface Presenter extends MvpPresenter<View>{
        void loadData();
    }
    interface View extends MvpBaseView{
        void setContent(List<IllnessSubGroupBean> list);
    }
}
