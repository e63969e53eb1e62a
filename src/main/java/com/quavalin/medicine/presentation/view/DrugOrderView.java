/*
 * Drug order screen contract. The freight lookup has a start callback and three outcomes: success
 * with an Integer price, failure, or an address that cannot be delivered to. Address choice, the
 * payment channel display, payment success and refreshed DrugOrder info with an int result arrive
 * through separate callbacks.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.DrugOrder;
import com.quavalin.medicine.data.model.UserAddress;

public interface DrugOrderView extends LoadDataView {

    void onShowPayChannel(int code, boolean showBalanceHint, boolean isUseCoupon);

    /**
     * 选择收货地址后的回调
     */
    void onChoseUserAddress(UserAddress address);

    /**
     * 获取到用户的运费信息后的回调
     */
    void onGetFreightSuccess(Integer freightPrice);

    /**
     * 获取用户运费信息失败后的回调
     */
    void onGetFreightFailed();

    /**
     * 所选地址暂不支持配送后的回调
     */
    void onUserAddressNotSupport();

    /**
     * 支付成功后的回调
     */
    void onPaySuccess();

    void onStartGetFreight();


    void onRefreshOrderInfo(DrugOrder order, int result);
}
