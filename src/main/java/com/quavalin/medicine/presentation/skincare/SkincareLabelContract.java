/*
 * Declares the contract for the label picker. The view shows the category list through the load,
 * content and error states it inherits, gives the presenter an observable of search text, and
 * takes flat search results. The presenter only adds loadData.
 */
package com.quavalin.medicine.presentation.skincare;

import com.quavalin.medicine.base.BaseLcedView;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.GoodsCategory;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

import rx.Observable;

/**
 * desc: 护肤标签分类列表View和Presenter约定接口
 */

public interface SkincareLabelContract {

    interface View extends BaseLcedView<List<GoodsCategory>>{
        Observable<CharSequence> getSearchTextChange();
        void setSearchData(List<DrugGoods> data);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData();
    }

}
