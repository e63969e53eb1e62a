package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient). Group details come from the IM server, which
 * isn't here, so no group is known on this machine.
 */
public class EMGroupManager {

    public EMGroup getGroup(String groupId) {
        return null;
    }

    public void loadAllGroups() {
    }
}
