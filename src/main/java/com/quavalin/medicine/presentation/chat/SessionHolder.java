package com.quavalin.medicine.presentation.chat;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.db.ChatUserDao;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.table.ChatUser;
import com.quavalin.medicine.presentation.chat.session.SessionAdapter;
import com.quavalin.medicine.utils.DateUtil;
import com.talriren.chat.BaseHolder;
import com.talriren.chat.ChatComponent;
import com.talriren.chat.utils.EaseCommonUtils;
import com.talriren.chat.utils.EaseSmileUtils;

/**
 * 会话列表条目
 */

public class SessionHolder extends BaseHolder<EMConversation> implements EMCallBack {

    private Context mContext;
    RelativeLayout rltBodySession;
    ImageView ivAvatar;
    TextView tvNickname, tvMessage, tvLastTime, tvUnreadCount;

    public SessionHolder(ViewGroup parent) {
        super(parent, R.layout.session_item);
        mContext = parent.getContext();
        ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        rltBodySession = (RelativeLayout) itemView.findViewById(R.id.rlt_body_session);
        tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
        tvLastTime = (TextView) itemView.findViewById(R.id.tv_last_time);
        tvUnreadCount = (TextView) itemView.findViewById(R.id.tv_unread_count);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Passes the nickname currently shown, so the chat screen opens with the same title as
            // the list row.
            mContext.startActivity(ChatActivity.newIntent(mContext, getItem(), tvNickname.getText().toString()));
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the click listener doesn't also open
                // the chat.
                showPopupMenu(view);
                return true;
            }
        });
    }

    private void showPopupMenu(View view) {

        // The menu is anchored to the message text, centred horizontally, using a light AppCompat
        // overlay.
        PopupMenu popup = new PopupMenu(mContext, tvMessage, Gravity.CENTER_HORIZONTAL, R.attr.popupMenuStyle, R.style.ThemeOverlay_AppCompat_Light);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.session_popu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.tag_read:
                        getItem().markAllMessagesAsRead();
                        // Re-reads the count from the SDK after marking messages read, so the
                        // badge hides once it reaches zero.
                        bindUnreadLabel(getItem().getUnreadMsgCount());
                        break;
                    case R.id.delete_conversation:
                        deleteConversation(false);
                        break;
                    case R.id.delete_conversation_message:
                        deleteConversation(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * With isDeleteMessage true the SDK also deletes the stored messages; with false only the
     * conversation entry is removed.
     */
    private void deleteConversation(boolean isDeleteMessage) {
        EMClient.getInstance().chatManager().deleteConversation(getItem().conversationId(), isDeleteMessage);
        if (mAdapter != null) {
            SessionAdapter adapter = (SessionAdapter) mAdapter;
            // The data index is one less than the adapter position, so one adapter item sits ahead
            // of the data entries. Remove from the data first, then notify; getAdapterPosition()
            // still returns the old position until the notify call.
            adapter.getData().remove(getAdapterPosition() - 1);
            adapter.notifyItemRemoved(getAdapterPosition());
        }
    }

    /**
     * Binding order is unread badge, then nickname, then avatar. With no messages in the
     * conversation, the text and time come from the stored ChatUser. If there is no stored
     * ChatUser either, those two views are not touched.
     */
    public void bind(EMConversation emConversation) {
        super.onBind(emConversation);
        bindUnreadLabel(emConversation.getUnreadMsgCount());
        bindNickname(emConversation);
        bindAvatar(emConversation);
        if (emConversation.getAllMsgCount() != 0) {
            bindLastMessage(emConversation.getLastMessage());
            bindTime(emConversation.getLastMessage());
        } else {
            ChatUser chatUser = DBManager.daoSession()
                    .getChatUserDao()
                    .load(emConversation.conversationId());
            if (chatUser != null) {
                tvMessage.setText(chatUser.getMessage());
                tvLastTime.setText(DateUtil.formatDateString(DateUtil.YYYYMMDDHHMM_OBLIQUE, chatUser.getTime()));
            }
        }
    }

    private void bindAvatar(EMConversation item) {
        ChatComponent.SessionItemAvatarProvide sessionItemAvatarProvide = ChatComponent.getInstance().getSessionItemAvatarProvide();
        if (sessionItemAvatarProvide != null)
            sessionItemAvatarProvide.onBindAvatar(ivAvatar, item);
    }

    /**
     * If the provider sets the title, that wins. Otherwise: single chats use the stored ChatUser's
     * name. Groups use the group name, or the id if the group isn't found. Chat rooms use the room
     * name when it is non-empty, else the id. Any other type shows the raw id.
     */
    private void bindNickname(EMConversation emConversation) {
        ChatComponent.SessionItemTitleProvide sessionItemTitleProvide = ChatComponent.getInstance().getSessionItemTitleProvide();
        if (sessionItemTitleProvide != null) {
            if (sessionItemTitleProvide.onBindTitle(tvNickname, emConversation))
                return;
        }

        String username = emConversation.conversationId();
        // 设置昵称
        if (emConversation.getType() == EMConversation.EMConversationType.Chat) {
            ChatUser chatUser = DBManager.daoSession()
                    .getChatUserDao()
                    .queryBuilder().where(ChatUserDao.Properties.HxId.eq(username)).unique();
            if (chatUser != null) {
                tvNickname.setText(chatUser.getName());

            }
        } else {
            if (emConversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
                tvNickname.setText(group != null ? group.getGroupName() : username);
            } else if (emConversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(username);
                tvNickname.setText((room != null && !TextUtils.isEmpty(room.getName())) ? room.getName() : username);
            } else {
                tvNickname.setText(username);
            }
        }

    }

    /**
     * Shown text is e.g. "[发送中]" + the digest with smileys as spans. The holder registers itself
     * as the message's status callback, so send progress redraws this row.
     */
    private void bindLastMessage(EMMessage lastMessage) {
        String msgStatus = getMEssageStatusString(lastMessage);
        String source = msgStatus + EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext));
        tvMessage.setText(source, TextView.BufferType.SPANNABLE);
        lastMessage.setMessageStatusCallback(this);
    }

    /**
     * Only CREATE, FAIL and INPROGRESS get a bracketed prefix; every other status gets an empty
     * string.
     */
    private String getMEssageStatusString(EMMessage lastMessage) {
        EMMessage.Status messageStatus = lastMessage.status();
        String msgStatus;
        switch (messageStatus) {
            case CREATE:
                msgStatus = "[" + "待发送" + "]";
                break;
            case FAIL:
                msgStatus = "[" + "发送失败" + "]";
                break;
            case INPROGRESS:
                msgStatus = "[" + "发送中" + "]";
                break;
            default:
                msgStatus = "";
                break;
        }
        return msgStatus;
    }

    private void bindTime(EMMessage lastMessage) {

        tvLastTime.setText(DateUtil.formatDateString(DateUtil.YYYYMMDDHHMM_OBLIQUE, lastMessage.getMsgTime()));
        if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
        }

    }

    private void bindUnreadLabel(int unreadMsgCount) {
        // Zero or a negative count hides the badge completely rather than showing "0".
        if (unreadMsgCount > 0) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            tvUnreadCount.setText(String.valueOf(unreadMsgCount));
        } else {
            tvUnreadCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess() {
        // SDK callbacks may arrive off the main thread, so the view update is posted to the view.
        // On success the text is redrawn without any status prefix. getItem() is read when the
        // runnable runs, not when the callback fires.
        itemView.post(new Runnable() {

            @Override
            public void run() {
                final EMMessage lastMessage = getItem().getLastMessage();

                // if text message, set text, if voice message, change text to
                // "voice" ...
                tvMessage.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext)),
                        TextView.BufferType.SPANNABLE);
            }
        });
    }

    @Override
    public void onError(int i, String s) {
        // Rebinding re-reads the status prefix and registers the callback again on the current
        // last message.
        itemView.post(new Runnable() {

            @Override
            public void run() {
                bindLastMessage(getItem().getLastMessage());
            }
        });
    }

    @Override
    public void onProgress(int i, String s) {
        itemView.post(new Runnable() {

            @Override
            public void run() {
                bindLastMessage(getItem().getLastMessage());
            }
        });
    }

}
