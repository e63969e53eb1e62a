/*
 * Declares the skin report screen's two sides: a view that shows a loaded analysis result or a
 * saved gender, and a presenter that loads results and saves bth and gender.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface SkinReportContract {

  interface View extends MvpBaseView {
    void setContent(SkinAnalysisResult analysisResult);

    void setInfoSucc(int gender);
  }

  interface Presenter extends MvpPresenter<SkinReportContract.View> {

    void getTestResultDetail(long find_id, long user_id);

    void saveTestUserInfo(int bth,int gender);
  }
}
