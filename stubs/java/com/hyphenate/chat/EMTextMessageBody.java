package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): a text message's body.
 */
public class EMTextMessageBody extends EMMessageBody {

    private final String mMessage;

    public EMTextMessageBody(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "txt:\"" + mMessage + "\"";
    }
}
