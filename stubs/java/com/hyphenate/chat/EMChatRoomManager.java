package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient). Chat room details come from the IM server,
 * which isn't here, so no room is known on this machine.
 */
public class EMChatRoomManager {

    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }
}
