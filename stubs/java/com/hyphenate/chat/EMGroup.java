package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): an IM group.
 */
public class EMGroup {

    private String mGroupName;

    public String getGroupName() {
        return mGroupName;
    }
}
