package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): a command message's body, its action.
 */
public class EMCmdMessageBody extends EMMessageBody {

    private final String mAction;

    public EMCmdMessageBody(String action) {
        mAction = action;
    }

    public String action() {
        return mAction;
    }

    @Override
    public String toString() {
        return "cmd:\"" + mAction + "\"";
    }
}
