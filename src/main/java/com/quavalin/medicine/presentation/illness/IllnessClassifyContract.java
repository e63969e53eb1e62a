/*
 * Pairs the disease category screen with its presenter: the view calls loadData, and the presenter
 * answers through setContent with a list of DiseaseBean categories.
 */
package com.quavalin.medicine.presentation.illness;

import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface IllnessClassifyContract {

    interface Presenter extends MvpPresenter<View>{
        void loadData();
    }
    interface View extends MvpBaseView{
        void setContent(List<DiseaseBean> list);
    }

}
