/*
 * Contract between the goods search screen and its presenter: the view shows hot words and
 * history, and the presenter loads them and records searches.
 */
package com.quavalin.medicine.presentation.shop;

import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface GoodsSearchContract {

    interface View extends MvpBaseView {

        void setContent(List<String> data);

        void setHistorySearch(List<String> historySearch);
    }

    interface Presenter extends MvpPresenter<GoodsSearchContract.View> {

        void loadData();

        void loadHistoryWords();

        void search(String text);
    }
}
