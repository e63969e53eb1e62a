/*
 * Profile screen contract that extends BaseView directly, so it has no loading or error callbacks.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.MyselfCount;

public interface MySelfView extends BaseView {

    void setCount(MyselfCount count);

    void onRefreshLoginStatus(String account);

}
