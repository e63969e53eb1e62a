/*
 * Defines the paired interfaces for the chat screen. The view calls Presenter methods to start
 * loads and actions. The presenter reports results back through the View callbacks, for example
 * setChatroomInfo for room info or loadDataGone for a history page.
 */
package com.quavalin.medicine.presentation.chat;

import com.quavalin.medicine.data.model.ChatEmojiBean;
import com.quavalin.medicine.data.model.ChatInfoBean;
import com.quavalin.medicine.data.model.Coupon;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public class MessageContract {

    interface Presenter extends MvpPresenter<View> {

        //更新会话
        void getChatroomInfo(String chatroom);

        /**
         * Same as the one-argument form, but the fetch starts only after DataManager.timer(delay)
         * emits.
         */
        void getChatroomInfo(String chatroom, long delay);

        //取消问诊
        void cancleConsult(long id);

        //转诊
        void transferConsult(long id);

        //文件下载
        void downLoadFile(String url, String msgID);

        //表情下载
        void loadChatEmoji();

        //红包领取
        void getCoupon();

        //获取红包使用领取
        void receiveTicket(long id, int position);

        /**
         * 获取群聊的信息
         */
        void getGroupIcon(String groupID);

        /**
         * 获取历史消息
         */
        void getHistoryMessage(String roomid, int limit, int index, boolean isFirst);
    }

    /**
     * Some callbacks here come from events or dialog buttons, not from a direct request: callme,
     * redEnvelope and closeDownTine.
     */
    interface View extends MvpBaseView {

        void setChatroomInfo(ChatInfoBean chatInfoBean);

        void transferConsultOk(HttpResp resp);

        void setChatEmoji(List<ChatEmojiBean> chatEmojiBean);

        void setCoupon(List<Coupon> coupons);

        //红包领取成功
        void receiveTicketOk(int position);

        //当取消问诊成功之后
        void cancleConsultOk(String msg);

        //打电话
        void callme();

        //红包
        void redEnvelope();

        //刷新聊天室顶部悬浮框
        void closeDownTine();

        //加载历史消息
        void loadDataGone(int index, int size, boolean isFirstLoad);

        /**
         * The presenter calls this after a group icon load, whether the load succeeded or failed.
         */
        void loadGroupIconFinish();
    }

}
