/*
 * Supplies the chat library with adapters, avatars and titles, reading display data from the local
 * ChatUser and ChatUserIcon tables. When a conversation has no ChatUser row, binding falls back to
 * getRoomDetail, which fetches the user list off the main thread, caches each icon and creates the
 * missing row. OnNewChatUserListener callbacks then let the list re-bind with the new data. One
 * shared instance holds the in-flight fetches per conversation id so that repeated binds during
 * scrolling do not start duplicate requests.
 */
package com.quavalin.medicine.presentation.chat;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.model.UserAvatar;
import com.quavalin.medicine.data.table.ChatUser;
import com.quavalin.medicine.data.table.ChatUserIcon;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.utils.GlideApp;
import com.talriren.chat.ChatComponent;
import com.talriren.chat.chat.ChatAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 处理聊天UI的赋值绑定，
 * <p>
 */
public class MyChatGlobalProvide implements ChatComponent.ChatAdapterProvide, ChatComponent.ChatItemAvatarProvide, ChatComponent.ChatToolbarTitleProvide, ChatComponent.SessionItemAvatarProvide, ChatComponent.SessionItemTitleProvide {
    private static MyChatGlobalProvide sInstance;

    static {
        // Runs once when the class is loaded, before any instance exists, so vector drawables
        // referenced from resources work on the older platform versions that AppCompat supports.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Keyed by conversation id, this holds the last fetch started for that id. Entries are
     * replaced, not removed, and a finished or cancelled subscription lets a new fetch start.
     */
    private HashMap<String, Subscription> subscriptionMap = new HashMap<>();
    private Pair<String, WeakReference<ActionBar>> actionBarPair;
    /**
     * Notified on the main thread from getRoomDetail's onNext, and only when a ChatUser row was
     * newly created.
     */
    private ArrayList<OnNewChatUserListener> onNewChatUserListeners = new ArrayList<>();

    private MyChatGlobalProvide() {

    }

    public static MyChatGlobalProvide getInstance() {
        // The second check inside the lock makes concurrent first calls create only one instance.
        if (sInstance == null)
            synchronized (MyChatGlobalProvide.class) {
                if (sInstance == null) {
                    sInstance = new MyChatGlobalProvide();
                }
            }
        return sInstance;
    }

    @Override
    public ChatAdapter provideChatAdapter(List<EMMessage> emMessages) {
        // Each call builds a new adapter over the given list.
        return new MyChatAdapter(emMessages);
    }

    @Override
    public void onBindAvatar(ImageView ivAvatar, EMConversation item) {
        String hxId = item.conversationId();
        // Conversation rows are keyed by conversation id, so a single primary-key load finds the
        // user.
        ChatUser user = DBManager.daoSession()
                .getChatUserDao()
                .load(hxId);
        if (user != null) {
            GlideApp.with(AppContext.context())
                    .load(user.getFigureUrl())
                    .error(R.drawable.ic_default_avatar)
                    .placeholder(R.drawable.ic_default_avatar)
                    .circleCrop()
                    .into(ivAvatar);
        } else {
            // The view keeps whatever image it had until the fetch creates the row and listeners
            // trigger a re-bind.
            getRoomDetail(item.conversationId());
        }
    }

    @Override
    public boolean onBindTitle(TextView tvNickname, EMConversation item) {
        String hxId = item.conversationId();
        ChatUser user = DBManager.daoSession()
                .getChatUserDao()
                .load(hxId);
        if (user != null) {
            tvNickname.setText(user.getName());
            // true means a name was set; false means none was cached yet and a fetch was requested
            // instead.
            return true;
        } else {
            getRoomDetail(item.conversationId());
        }
        return false;
    }

    @Override
    public boolean bindChatToolbarTitle(ActionBar actionBar, EMConversation conversation) {
        // Always returns false and never touches the action bar.
        return false;
    }

    @Override
    public void onBindAvatar(ImageView ivAvatar, EMMessage item) {
        UserManager.getInstance().getUser();
        ChatUserIcon chatUserIcon = DBManager.daoSession().getChatUserIconDao().load(item.getFrom());
        String userName = EMClient.getInstance().getCurrentUser();
        // A message is only decorated when an icon row exists for its sender and the sender is not
        // the logged-in account, so the user's own messages never load an icon here.
        if (chatUserIcon != null && !item.getFrom().equals(userName)) {
            GlideApp.with(AppContext.context())
                    .load(chatUserIcon.getFigureURL())
                    .error(R.drawable.ic_default_avatar)
                    .placeholder(R.drawable.ic_default_avatar)
                    .circleCrop()
                    .into(ivAvatar);
        }
    }

    /**
     * Returns early while a request for this id is still subscribed. Results arrive on the main
     * thread and are written as ChatUserIcon rows keyed by each user's id. insertOrReplace makes
     * repeated fetches overwrite rather than duplicate. If this conversation still has no ChatUser
     * row, one named by the title is added and each OnNewChatUserListener is told.
     */
    public void getRoomDetail(String hxId) {
        Subscription subscription = subscriptionMap.get(hxId);
        // Skips the request while a previous one for the same id is still running.
        if (subscription != null && !subscription.isUnsubscribed()) return;

        subscription = DataManager.getInstance()
                .getUserAvatar(hxId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserAvatar>() {
                    @Override
                    public void onNext(UserAvatar userAvatar) {
                        // A single response can hold several users, for example the members of a
                        // room, and each becomes its own icon row.
                        for (UserAvatar.UsersBean usersBean : userAvatar.getUsers()) {
                            ChatUserIcon chatUserIcon = new ChatUserIcon();
                            chatUserIcon.setNickname(usersBean.getNickname());
                            chatUserIcon.setId(usersBean.getId());
                            chatUserIcon.setFigureURL(usersBean.getFigureURL());
                            DBManager.daoSession().getChatUserIconDao().insertOrReplace(chatUserIcon);
                        }
                        // 本地仍没有该会话的用户时，以会话标题保存，并通知会话列表刷新
                        if (DBManager.daoSession().getChatUserDao().load(hxId) == null) {
                            ChatUser chatUser = new ChatUser();
                            chatUser.setConversationId(hxId);
                            chatUser.setName(userAvatar.getTitle());
                            DBManager.daoSession().getChatUserDao().insertOrReplace(chatUser);
                            for (OnNewChatUserListener listener : onNewChatUserListeners) {
                                listener.onNewChatUser(chatUser);
                            }
                        }
                    }
                });
        // Stored after subscribe returns, so the next call for this id sees the running request.
        subscriptionMap.put(hxId, subscription);
    }

    /**
     * 本地没有该会话的用户时才去加载
     *
     * @param hxId 会话 id
     */
    public void loadRoomDetailCheck(String hxId) {
        // Unlike calling getRoomDetail directly, this makes no network call once the conversation
        // has a row.
        ChatUser chatUser = DBManager.daoSession()
                .getChatUserDao()
                .load(hxId);
        if (chatUser == null)
            getRoomDetail(hxId);
    }

    public void addOnNewChatUserListener(OnNewChatUserListener listener) {
        // Listeners are held strongly until removed, and the same listener can be added twice and
        // then be called twice.
        onNewChatUserListeners.add(listener);
    }

    public void removeOnNewChatUserListener(OnNewChatUserListener listener) {
        onNewChatUserListeners.remove(listener);
    }

    public interface OnNewChatUserListener {
        void onNewChatUser(ChatUser chatUser);
    }

}
