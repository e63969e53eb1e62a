/*
 * Hosts the chat session list under a toolbar titled 消息 and refreshes that list whenever the
 * global chat provider reports a new chat user. The activity registers itself with the provider in
 * onCreate and unregisters in onDestroy, so it receives callbacks only between those two points.
 */
package com.quavalin.medicine.presentation.message;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.table.ChatUser;
import com.quavalin.medicine.presentation.chat.MyChatGlobalProvide;
import com.quavalin.medicine.presentation.chat.session.SessionFragment;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class MessageActivity extends AppCompatActivity implements MyChatGlobalProvide.OnNewChatUserListener {
    private SessionFragment sessionFragment;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables such as the back arrow can be used from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        new ToolbarHelper(this)
                .navigationIcon(R.drawable.ic_vector_back_arrow)
                .canBack(true)
                .title("消息")
                .build();
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the fragment on its own;
        // looking it up first avoids adding a second copy.
        sessionFragment = (SessionFragment) fm.findFragmentById(R.id.fl_container);
        if (sessionFragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            sessionFragment = SessionFragment.newInstance();
            transaction.add(R.id.fl_container, sessionFragment);
            transaction.commit();
        }
        MyChatGlobalProvide.getInstance().addOnNewChatUserListener(this);
    }

    @Override
    public void onNewChatUser(ChatUser entry) {
        if (sessionFragment != null && !sessionFragment.isDetached()) {
            // Skipped while the fragment is detached from the activity.
            sessionFragment.refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the provider holds no listener for a
        // destroyed activity.
        MyChatGlobalProvide.getInstance().removeOnNewChatUserListener(this);
    }
}
