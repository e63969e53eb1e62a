/*
 * Pairs the case-list screen view, which receives disease tags and three satisfaction counts, with
 * a presenter that adds nothing to MvpPresenter.
 */
package com.quavalin.medicine.presentation.cases;

import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface CaseListContract {

    interface View extends MvpBaseView {

        void setDiease(List<DiseaseBean> list);

        void setNum(int good, int general, int bad);
    }

    interface Presenter extends MvpPresenter<View> {
    }
}
