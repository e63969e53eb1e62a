/*
 * Supplies the notification content the chat library shows for incoming messages. The title is the
 * conversation id, or the group's name when a group chat's group is known locally. The body is the
 * library's message digest, and several pending messages get a count suffix. Tapping a
 * notification opens MainActivity, whatever message it came from.
 */
package com.quavalin.medicine.presentation.chat;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.presentation.main.MainActivity;
import com.talriren.chat.utils.EaseCommonUtils;
import com.talriren.chat.utils.EaseNotifier;

/**
 * 自定义环信的通知。设置 {@link EaseNotifier.EaseNotificationInfoProvider} 对象，供框架调用
 * <p>
 */

public class MyNotificationInfoProvider implements EaseNotifier.EaseNotificationInfoProvider {

    @Override
    public String getTitle(EMMessage emMessage) {
        String title = emMessage.conversationId();
        // For a group chat the conversation id is the group id, so the group is looked up by it;
        // an unknown group keeps the raw id as the title.
        if (emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(title);
            if (group != null)
                title = group.getGroupName();
        }
        return title;
    }

    @Override
    public int getSmallIcon(EMMessage emMessage) {
        return R.mipmap.app_icon;
    }

    @Override
    public String getDisplayedText(EMMessage emMessage) {
        return EaseCommonUtils.getMessageDigest(emMessage, AppContext.context());
    }

    @Override
    public String getLatestText(EMMessage emMessage, int fromUsersNum, int messageNum) {
        // Senders are checked first. With fromUsersNum 2 and messageNum 5, the text is the digest
        // plus "（2个对话发来5条消息）"; with one sender and 3 messages it is the digest plus "（3条消息）".
        if (fromUsersNum > 1) {
            return EaseCommonUtils.getMessageDigest(emMessage, AppContext.context()) + "（"+fromUsersNum + "个对话发来" + messageNum + "条消息）";
        } else if (messageNum > 1)
            return EaseCommonUtils.getMessageDigest(emMessage, AppContext.context()) + "（"+messageNum + "条消息）";
        else
            return  EaseCommonUtils.getMessageDigest(emMessage, AppContext.context());
    }

    @Override
    public Intent getLaunchIntent(EMMessage emMessage) {
        // Opens the main screen with no message-specific extras.
        return new Intent(AppContext.context(), MainActivity.class);
    }
}
