/*
 * Chat screen contract that receives a room id and nickname when room info arrives, a failure
 * callback for it, and a link's nested jump data or a failure for logistics info.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.LinkBean;

public interface ChatView extends LoadDataView {
    void onGetRoonInfo(String roomId, String nickname);

    void onGetRoomInfoFailed();

    void onGetLogsiticsInfoFailed();

    void onGetLogsiticsInfoSuccess(LinkBean.JumpBean jumpBean);
}
