/*
 * Defines the view and presenter pair for a post list that can take payment to reveal replies. The
 * presenter creates orders, fetches order payment info and starts payment, then calls back into
 * the view to show a payment picker or a scroll hint. The view also exposes its RecyclerView and
 * Activity to the presenter.
 */
package com.quavalin.medicine.presentation.post;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.ui.helper.OnImageOpenListener;

public interface PostListContract {
    interface View extends BaseListContract.View, OnImageOpenListener {
        void showChoicePaymentView(int adapterPosition);

        void showChoicePaymentView(int adapterPosition, OrderInfo orderInfo);

        void showSeeDoctorHint(int nowPosition, int adapterPosition);

        RecyclerView provideRecyclerView();

        Activity provideActivity();
    }

    interface Presenter extends BaseListContract.Presenter<View> {
        /**
         * The order argument receives PAY_TYPE_ALI or PAY_TYPE_WECHAT from the bottom-sheet
         * picker.
         */
        void createSeePostReplyOrder(Activity activity, int adapterPosition, int order);

        /**
         * payChannel is the integer the view maps from the dialog's choice, from 0 to 2.
         */
        void doPay(Activity activity, int itemPosition, OrderInfo orderInfo, int payChannel);

        void getOrderPaymentInfo(Activity activity, int adapterPosition);
    }

    /**
     * 支付宝支付
     */
    int PAY_TYPE_ALI = 0;
    /**
     * 微信支付
     */
    int PAY_TYPE_WECHAT = 1;
}
