package com.hyphenate.chat.adapter.message;

/**
 * Stand-in for the Hyphenate IM SDK (see com.hyphenate.chat.EMClient): the inner form of a voice
 * body.
 */
public class EMAVoiceMessageBody extends EMAFileMessageBody {

    private final int mLength;

    public EMAVoiceMessageBody(String localPath, int length) {
        super(localPath);
        mLength = length;
    }

    public int getLength() {
        return mLength;
    }
}
