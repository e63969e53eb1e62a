/*
 * Shows one conversation as a list and sends text messages into it. When the view is created, it
 * reads chatType and userId from the arguments, opens the conversation, marks it read and loads
 * recent messages from the local database into mMessages, which backs the adapter. The optional
 * helper supplies the custom row provider, extra message attributes and bubble click handling.
 * setLayoutId and setChatFragmentListener must be called before the view is created, because
 * onCreateView inflates that id and the provider is read only once.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.talriren.chat.utils.ChatCommonUtils;
import com.talriren.chat.utils.EaseCommonUtils;

import java.util.List;

/**
 * 聊天 Fragment。参数 chatType（1 单聊、2 群聊、3 聊天室）和 userId（会话 id）；布局由
 * setLayoutId 指定，需含列表 list、输入栏 input_menu、输入框 et_sendmessage 和发送按钮 btn_send
 */
public class EaseChatFragment extends Fragment {

    /**
     * Number of messages loaded once when the chat opens; this class never requests a further
     * page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Zero until setLayoutId is called, so it must be set before the fragment creates its view.
     */
    private int mLayoutId;
    private EaseChatFragmentHelper mHelper;
    private EaseCustomChatRowProvider mRowProvider;
    private int mChatType;
    private String mToChatUsername;
    private EMConversation mConversation;
    private List<EMMessage> mMessages;
    private MessageAdapter mAdapter;
    private View mInputMenu;
    /**
     * Remembers show and hide calls made before the view exists, so onViewCreated can apply them.
     */
    private boolean mInputMenuShown = true;

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    public void setChatFragmentListener(EaseChatFragmentHelper helper) {
        mHelper = helper;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(mLayoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to 1 (single chat) when the key is absent; the fragment still needs an
        // arguments bundle, because getArguments is dereferenced directly.
        mChatType = getArguments().getInt("chatType", 1);
        mToChatUsername = getArguments().getString("userId");
        // The final true asks the chat SDK to create the conversation when none exists yet, so a
        // first chat with this id still gets an object here.
        mConversation = EMClient.getInstance().chatManager().getConversation(mToChatUsername,
                ChatCommonUtils.getConversationType(mChatType), true);
        mConversation.markAllMessagesAsRead();
        // The returned list becomes the adapter's data, and sendTextMessage appends to it in
        // place, so it must be mutable.
        mMessages = mConversation.loadMoreMsgFromDB(null, PAGE_SIZE);
        // The provider is fetched only here, so a helper set after this point never changes how
        // rows are drawn.
        if (mHelper != null) {
            mRowProvider = mHelper.onSetCustomChatRowProvider();
        }

        mInputMenu = view.findViewById(R.id.input_menu);
        mInputMenu.setVisibility(mInputMenuShown ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) view.findViewById(R.id.list);
        mAdapter = new MessageAdapter();
        listView.setAdapter(mAdapter);
        // Scrolls to the last, newest loaded message.
        listView.setSelection(mMessages.size() - 1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes mMessages directly, which works because the list has no
                // header views; the boolean that onMessageBubbleClick returns is discarded.
                if (mHelper != null) mHelper.onMessageBubbleClick(mMessages.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                if (mHelper != null) mHelper.onMessageBubbleLongClick(mMessages.get(position));
                // Returns true even without a helper, so every long press is consumed and no
                // normal click follows.
                return true;
            }
        });

        final EditText etMessage = (EditText) view.findViewById(R.id.et_sendmessage);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etMessage.getText().toString();
                // Empty input is ignored; whitespace-only text is still sent, because isEmpty only
                // checks the length.
                if (TextUtils.isEmpty(content)) return;
                sendTextMessage(content);
                etMessage.setText("");
            }
        });
    }

    /**
     * Builds a text message for the current conversation id and sets group or room type for
     * chatType 2 or 3; any other value keeps the type that createTxtSendMessage chose. The helper
     * adds its attributes before sendMessage, so they travel with the message.
     */
    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, mToChatUsername);
        if (mChatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (mChatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        if (mHelper != null) {
            mHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The local list is appended to rather than reloaded, so the new row shows at once, before
        // the send completes.
        mMessages.add(message);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Can be called before the view exists; in that case only the flag is stored, and
     * onViewCreated applies it.
     */
    public void showInputMenu() {
        mInputMenuShown = true;
        if (mInputMenu != null) mInputMenu.setVisibility(View.VISIBLE);
    }

    public void hideInputMenu() {
        mInputMenuShown = false;
        if (mInputMenu != null) mInputMenu.setVisibility(View.GONE);
    }

    /**
     * 自定义行之外的消息显示为“昵称：摘要”
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is the plain text row and custom types are shifted up by one; for example, a
            // provider reporting 2 types gives 3 in total, with types 1 and 2 for its rows.
            return 1 + (mRowProvider == null ? 0 : mRowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            // The provider is asked for a row here only to test it for null; getView asks again
            // for the row it actually displays.
            if (mRowProvider != null && mRowProvider.getCustomChatRow(message, position, this) != null) {
                // Provider type 0 becomes adapter type 1; the provider's value must stay below its
                // own type count, or it would exceed getViewTypeCount.
                return 1 + mRowProvider.getCustomChatRowType(message);
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // Custom rows never come from convertView; the provider's row is rebound to the
            // message through setUpView.
            EaseChatRow row = mRowProvider == null ? null : mRowProvider.getCustomChatRow(message, position, this);
            if (row != null) {
                row.setUpView(message, position);
                return row;
            }
            // Reuses convertView only when it is a TextView; EaseChatRow is a LinearLayout, so a
            // recycled custom row is never reused as a text row.
            TextView textView = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // Produces the display name, a full-width colon, then the digest that EaseCommonUtils
            // builds for the message.
            textView.setText(nickOf(message.getFrom()) + "：" + EaseCommonUtils.getMessageDigest(message, parent.getContext()));
            return textView;
        }

        private String nickOf(String username) {
            EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
            EaseUser user = provider == null ? null : provider.getUser(username);
            // Falls back to the raw username when there is no provider, the user is unknown, or
            // the nick is null or empty; a nick of "" therefore shows the username.
            return user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : username;
        }
    }

    /**
     * Callbacks from the fragment to its host; this class itself calls only
     * onSetMessageAttributes, onMessageBubbleClick, onMessageBubbleLongClick and
     * onSetCustomChatRowProvider.
     */
    public interface EaseChatFragmentHelper {

        /**
         * 发送前设置消息的扩展属性
         */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /**
         * @return true 表示已处理
         */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
