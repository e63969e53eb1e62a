/*
 * Address list screen contract in which a refresh delivers the UserAddress list on success, or
 * calls a failure callback that carries no data.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.UserAddress;

import java.util.List;

public interface UserAddressView extends LoadDataView {
    /**
     * 刷新地址列表成功后的回调
     */
    void onRefreshAddressSuccess(List<UserAddress> addresses);

    /**
     * 刷新地址列表失败后的回调
     */
    void onRefreshAddressFailed();
}
