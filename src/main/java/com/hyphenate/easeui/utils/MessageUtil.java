/*
 * Sends and applies group-chat message revocation through command messages. The sending side sends
 * a command that carries the revoked message id, and deletes its own copy once that send succeeds.
 * The receiving side records each revoke command in the shared static removeMsgList, then either
 * applies it at once or only caches it. removeMessageList later replays every cached entry. Every
 * removal on the receiving side goes through removeMessageFromSender, which deletes a message only
 * when its local sender matches the command's sender.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.MessageCache;

import java.util.ArrayList;
import java.util.List;

public class MessageUtil {
    /**
     * Shared static list that this class only appends to, so removeMessageList replays every
     * command received so far, including ones already applied.
     */
    public static List<MessageCache> removeMsgList = new ArrayList<>();

    /**
     * The revoke goes out as a group-chat command to the original message's recipient, with the
     * revoked id in the msgId attribute that the receiving methods read.
     */
    public static void sendCmdMessageForRemove(final EMMessage removeMessage, final Context mContext){
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("REVOKE_FLAG");
        cmdMsg.addBody(cmdBody);
        cmdMsg.setTo(removeMessage.getTo());
        cmdMsg.setAttribute("msgId", removeMessage.getMsgId());
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The local copy is deleted only after the command is delivered; on failure the
                // message stays and only a toast is shown.
                EMClient.getInstance().chatManager().getConversation(removeMessage.getTo()).removeMessage(removeMessage.getMsgId());
                Toast.makeText(mContext, "撤销成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error, String msg) {
                Toast.makeText(mContext, "撤销失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);


    }

    /**
     * 处理撤回消息的指令(立即生效无需等待session加载)
     * @param message
     */
    public static boolean removeMessageByCmd(EMMessage message){
        // The cast needs a command body and sits outside the try, so a message without one throws
        // to the caller.
        EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
        String action = body.action();
        if (action.equals("REVOKE_FLAG")){//收到了撤回消息的指令
            //从会话中删掉消息
            try {
                String msgId = message.getStringAttribute("msgId");
                MessageCache messageCache = new MessageCache();
                messageCache.msgId = msgId;
                messageCache.roomId = message.getTo();
                messageCache.from = message.getFrom();
                // Cached before the immediate removal, so a later removeMessageList call can apply
                // it again once the conversation is loaded.
                removeMsgList.add(messageCache);
                removeMessageFromSender(message.getTo(), msgId, message.getFrom());
            } catch (Exception e) {
                System.out.println(e.toString());
                e.printStackTrace();
            }
            // Returns true for any revoke command, even when the msgId attribute was missing and
            // nothing was cached, so the caller treats the command as handled.
            return true;
        }
        return false;
    }

    /**
     * 处理撤回消息的指令(仅缓存指令)
     * @param message
     */
    public static boolean removeMessageCache(EMMessage message){
        EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
        String action = body.action();
        if (action.equals("REVOKE_FLAG")){//收到了撤回消息的指令
            try {
                String msgId = message.getStringAttribute("msgId");
                MessageCache messageCache = new MessageCache();
                messageCache.msgId = msgId;
                messageCache.roomId = message.getTo();
                messageCache.from = message.getFrom();
                removeMsgList.add(messageCache);
            } catch (Exception e) {
                System.out.println(e.toString());
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * 批量移除会话中的消息
     */
    public static void removeMessageList(){
        for (MessageCache messageCache : removeMsgList){
            removeMessageFromSender(messageCache.roomId, messageCache.msgId, messageCache.from);
        }
    }

    /**
     * Nothing happens when the room has no local conversation or the message isn't found, so
     * replaying an already removed entry does no harm.
     */
    private static void removeMessageFromSender(String roomId, String msgId, String from) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(roomId);
        if (conversation == null) {
            return;
        }
        EMMessage target = conversation.getMessage(msgId, false);
        if (target != null && target.getFrom() != null && target.getFrom().equals(from)) {
            conversation.removeMessage(msgId);
        }
    }
}
