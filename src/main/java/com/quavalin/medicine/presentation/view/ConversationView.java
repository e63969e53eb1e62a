package com.quavalin.medicine.presentation.view;

import com.hyphenate.chat.EMConversation;

import java.util.List;

/**
 * Define a common interface for display conversation info
 */
public interface ConversationView extends LoadDataView {

    /**
     * Shows the given conversations
     */
    void showConversations(List<EMConversation> conversations);

}
