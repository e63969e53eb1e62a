package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;

import java.io.File;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): a voice message's body, with its length in
 * seconds.
 */
public class EMVoiceMessageBody extends EMFileMessageBody {

    private final int mLength;

    public EMVoiceMessageBody(File voiceFile, int timeLength) {
        super(voiceFile.getPath());
        mLength = timeLength;
    }

    public EMVoiceMessageBody(EMAVoiceMessageBody body) {
        super(body.getLocalPath());
        mLength = body.getLength();
    }

    public int getLength() {
        return mLength;
    }
}
