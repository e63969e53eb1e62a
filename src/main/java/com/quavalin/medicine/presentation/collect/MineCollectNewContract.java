/*
 * Links the collection list's view and presenter: the presenter loads pages by offset and removes
 * items by stock id, and the view receives pages with a refresh flag and confirms removals by list
 * position.
 */
package com.quavalin.medicine.presentation.collect;

import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface MineCollectNewContract {

    interface View extends MvpBaseView {

        void setContent(List<DrugGoods> list, boolean refresh);

        void deleteOk(int position);
    }

    interface Presenter extends MvpPresenter<MineCollectNewContract.View> {

        void loadData(int offset, final boolean refresh);

        void removeData(long stockId, int position);
    }
}
