/*
 * Defines the search screen's exchange: the presenter searches by keyword and page and fetches hot
 * words, answering through setContent with one SearchContentBean and through setHotword with a
 * list of strings.
 */
package com.quavalin.medicine.presentation.illness;

import com.quavalin.medicine.data.model.SearchContentBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface SearchListContract {

    interface Presenter extends MvpPresenter<View>{
        void loadData(String key,int currentpage);
        void queryHotword();
    }
    interface View extends MvpBaseView{
        void setContent(SearchContentBean bean);

        void setHotword(List<String> list);
    }
}
