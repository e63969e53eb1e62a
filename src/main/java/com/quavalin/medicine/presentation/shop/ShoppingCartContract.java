/*
 * Declares the cart screen's presenter and view: the presenter adds selection totals, a resume
 * refresh and checkout, and the view shows totals and takes adapter check changes.
 */
package com.quavalin.medicine.presentation.shop;

import com.quavalin.medicine.base.BaseListContract;

public interface ShoppingCartContract {

    interface Presenter extends BaseListContract.Presenter<View> {

        void updateSelectedInfo();

        void resume();

        void toPay(int type);
    }

    interface View extends BaseListContract.View, ShoppingCartAdapter.onCheckedListener {

        void setTotalPrice(int price);

        void setSettlementCount(int count);

        void setGoodsCount(int count);

        boolean isResume();
    }
}
