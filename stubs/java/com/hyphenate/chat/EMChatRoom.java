package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): an IM chat room.
 */
public class EMChatRoom {

    private String mName;

    public String getName() {
        return mName;
    }
}
