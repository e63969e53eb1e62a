/*
 * Supplies MyChatAdapter to the chat component, so its message lists use the custom row types.
 */
package com.quavalin.medicine.presentation.chat;

import com.hyphenate.chat.EMMessage;
import com.talriren.chat.ChatComponent;
import com.talriren.chat.chat.ChatAdapter;

import java.util.List;

public class MyChatAdapterProvide implements ChatComponent.ChatAdapterProvide {

    @Override
    public ChatAdapter provideChatAdapter(List<EMMessage> data) {
        return new MyChatAdapter(data);
    }
}
