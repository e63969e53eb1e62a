/*
 * Declares the shop mall screen's contract: the presenter loads page data, a test result and
 * choice data; the view receives each, reports and shows the cart count, and handles logout.
 */
package com.quavalin.medicine.presentation.shop;

import com.quavalin.medicine.base.BaseLceView;
import com.quavalin.medicine.data.model.GoodsChooseLab;
import com.quavalin.medicine.data.model.SkinTestResult;
import com.quavalin.medicine.mvp.MvpPresenter;

public interface ShoppingMallContract {

    interface View extends BaseLceView {

        void logout();

        void setTestResult(SkinTestResult record);

        void setChooseData(GoodsChooseLab data);

        int getShopCartCount();

        void showShopCartCount(int count);
    }

    interface Presenter extends MvpPresenter<View> {

        void loadData();

        void getTestResult();

        void getChooseData();
    }
}
