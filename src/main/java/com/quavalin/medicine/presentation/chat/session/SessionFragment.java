/*
 * Lists the Hyphenate chat conversations, latest message first, in a RecyclerView built in code.
 * On each onResume it first redraws from the local conversations. It then sends the conversation
 * ids to DataManager, writes the returned ChatUser rows to the database, and redraws again. Only
 * one such request is kept at a time, and it is cancelled in onDestroyView.
 */
package com.quavalin.medicine.presentation.chat.session;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.table.ChatUser;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;

/**
 * 会话列表，最近有消息的在前；会话的名称、头像从服务器取回后存入 ChatUser
 */
public class SessionFragment extends Fragment {

    private SessionAdapter mAdapter;
    /**
     * The pending user-info request; loadChatUsers replaces it on each resume.
     */
    private Subscription mSubscription;

    public static SessionFragment newInstance() {
        return new SessionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The whole view is this one RecyclerView; no XML layout is inflated.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new SessionAdapter();
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The local list is shown first, so the screen fills without waiting for the network.
        refreshData();
        loadChatUsers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null until a request has started, and it stays null if there were no conversations.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public void refreshData() {
        // Guards against calls that arrive before onCreateView has created the adapter.
        if (mAdapter == null) return;
        // Copied into a new list because the map's values cannot be sorted in place, and the
        // adapter keeps whatever list it receives.
        List<EMConversation> conversations = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation o1, EMConversation o2) {
                // The arguments are swapped to get descending order: a conversation last active at
                // 2000 sorts before one at 1000. Long.compare avoids overflow from subtraction,
                // and conversations with no message count as 0 and go last.
                return Long.compare(lastTime(o2), lastTime(o1));
            }
        });
        mAdapter.setNewData(conversations);
    }

    private static long lastTime(EMConversation conversation) {
        EMMessage lastMessage = conversation.getLastMessage();
        return lastMessage == null ? 0 : lastMessage.getMsgTime();
    }

    private void loadChatUsers() {
        List<String> ids = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().keySet());
        // With no conversations there is nothing to look up, so no request starts.
        if (ids.isEmpty()) return;
        if (mSubscription != null) {
            // Cancels the previous request, so an older response cannot arrive after a newer one
            // starts.
            mSubscription.unsubscribe();
        }
        mSubscription = DataManager.getInstance().requestConversationInfo(ids)
                .compose(SchedulersCompat.<List<ChatUser>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<ChatUser>>() {
                    @Override
                    public void onNext(List<ChatUser> chatUsers) {
                        // A null payload is ignored instead of being written.
                        if (chatUsers == null) return;
                        // Writes all users in one transaction, replacing any existing rows with
                        // the same key.
                        DBManager.daoSession().getChatUserDao().insertOrReplaceInTx(chatUsers);
                        // Re-reads the conversations from the client instead of reusing the
                        // adapter's list, so conversations added since the resume are included.
                        refreshData();
                    }
                });
    }
}
