/*
 * Pairs the presenter and view for the goods details screen: the presenter takes cart,
 * favorite-toggle and favorite-query requests for a goods id, and the view receives the results.
 */
package com.quavalin.medicine.presentation.shop;

import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface GoodsDetailsContract {
    interface Presenter extends MvpPresenter<com.quavalin.medicine.presentation.shop.GoodsDetailsContract.View> {
        void add2ShoppingCart();

        /**
         * isCollent is the caller's current state, 1 meaning favorited; the view flips it on
         * collentSuccess.
         */
        void addGoodsCollent(long mGoodsId, int isCollent);

        void isCollectDrug(long mGoodsId);

    }

    interface View extends MvpBaseView {
        int getShopCartCount();
        void showShopCartCount(int shopCartCount);
        void collentSuccess();
        /**
         * Sets the favorite state directly, 1 meaning favorited.
         */
        void isCollent(int collent);
        void setShareIcon(String url);
    }
}
