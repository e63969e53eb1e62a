/*
 * Hosts the session list as a child SessionFragment and refreshes it whenever the global chat
 * provider reports a new chat user. The listener is registered in onViewCreated and removed in
 * onDestroyView, so callbacks only arrive while this fragment has a view.
 */
package com.quavalin.medicine.presentation.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.table.ChatUser;
import com.quavalin.medicine.presentation.chat.session.SessionFragment;

/**
 * 诊疗 会话 Fragment
 */

public class ChatSessionFragment extends Fragment implements MyChatGlobalProvide.OnNewChatUserListener {

    private SessionFragment sessionFragment;

    public static ChatSessionFragment newInstance() {
        return new ChatSessionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_session, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sessionFragment = SessionFragment.newInstance();
        // replace rather than add keeps a single session child in content_view each time the view
        // is recreated.
        getChildFragmentManager().beginTransaction().replace(R.id.content_view, sessionFragment).commit();

        MyChatGlobalProvide.getInstance().addOnNewChatUserListener(this);
    }

    @Override
    public void onNewChatUser(ChatUser chatUser) {
        // Skips the refresh when the child does not exist yet or has been detached.
        if (sessionFragment == null || sessionFragment.isDetached()) {
            return;
        }
        sessionFragment.refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyChatGlobalProvide.getInstance().removeOnNewChatUserListener(this);
    }
}
