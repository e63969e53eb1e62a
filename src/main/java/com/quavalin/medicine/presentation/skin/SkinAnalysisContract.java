/*
 * Pairs the skin scan screen with its presenter: the presenter offers nextImage and loadData, and
 * the view shows the next guide image when asked.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface SkinAnalysisContract {
  interface View extends MvpBaseView {
    void nextImage();
  }

  interface Presenter extends MvpPresenter<View> {
    void nextImage();

    void loadData();
  }
}
