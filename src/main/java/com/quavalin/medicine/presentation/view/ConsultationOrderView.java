package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.OrderInfo;

/**
 * Loading the order and paying report through separate callbacks, and only a payment failure
 * carries a message string.
 */
public interface ConsultationOrderView extends LoadDataView {

    /**
     * 获取订单详情成功后回调
     *
     * @param order             订单详情
     * @param isCouponAvailable 优惠券是否可用
     * @param paySuccess        是否已支付成功
     */
    void onGetOrderSuccess(OrderInfo order, boolean isCouponAvailable, boolean paySuccess);

    /**
     * 支付成功后回调
     */
    void onPaySuccess();

    /**
     * 支付失败的回调
     */
    void onPayFailed(String msg);
}
