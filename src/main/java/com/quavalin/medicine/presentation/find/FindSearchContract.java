/*
 * Pairs the search screen with its presenter: the view shows history and hot term lists, and the
 * presenter loads them and runs searches.
 */
package com.quavalin.medicine.presentation.find;

import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface FindSearchContract {

    interface View extends MvpBaseView {


        void setHistoryWords(List<String> words);

        void setHotWords(List<String> words);


    }

    interface Presenter extends MvpPresenter<View> {

        void loadData();


        void search(String s);
    }
}
