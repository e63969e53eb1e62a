// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): one IM message.
package com.yuntongxun.ecsdk;

import java.util.UUID;

public class ECMessage {
    public enum Type {
        TXT, FILE, IMAGE, VOICE
    }

    /**
     * Only SEND exists in this stub; the SDK also has RECEIVE.
     */
    public enum Direction {
        SEND
    }

    /**
     * Only FAILED exists in this stub; the SDK also has other states, such as SUCCESS.
     */
    public enum MessageStatus {
        FAILED
    }

    private final String mId = UUID.randomUUID().toString();
    private final Type mType;
    private String mForm;
    private String mTo;
    private String mSessionId;
    private long mMsgTime;
    private Direction mDirection;
    private MessageStatus mMsgStatus;
    private ECMessageBody mBody;
    private String mUserData;

    private ECMessage(Type type) {
        mType = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public String getId() {
        return mId;
    }

    public Type getType() {
        return mType;
    }

    public void setForm(String form) {
        mForm = form;
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        mTo = to;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setMsgTime(long msgTime) {
        mMsgTime = msgTime;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        mMsgStatus = msgStatus;
    }

    public ECMessageBody getBody() {
        return mBody;
    }

    public void setBody(ECMessageBody body) {
        mBody = body;
    }

    public void setUserData(String userData) {
        mUserData = userData;
    }
}
