/*
 * The Type enum has only four values in this stub, while the SDK's EMMessage.Type also has others,
 * such as VIDEO, LOCATION and FILE.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): one message with its body and its ext
 * attributes.
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private static final AtomicLong sNextId = new AtomicLong(System.currentTimeMillis() * 1000);

    private final Type mType;
    private Direct mDirect = Direct.SEND;
    private ChatType mChatType = ChatType.Chat;
    private volatile Status mStatus = Status.CREATE;
    private EMMessageBody mBody;
    private final Map<String, Object> mExt = new HashMap<>();
    private String mMsgId = String.valueOf(sNextId.incrementAndGet());
    private String mFrom;
    private String mTo;
    private long mMsgTime = System.currentTimeMillis();
    private long mLocalTime = mMsgTime;
    private boolean mUnread;
    private boolean mListened;
    private boolean mAcked;
    private EMCallBack mMessageStatusCallback;

    private EMMessage(Type type) {
        mType = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.mFrom = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        EMMessage message = createSendMessage(Type.VOICE);
        message.addBody(new EMVoiceMessageBody(new File(filePath), timeLength));
        message.setTo(username);
        return message;
    }

    /**
     * sendOriginalImage is ignored here, while in the SDK it chooses whether the full image or a
     * compressed copy is sent.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        EMMessage message = createSendMessage(Type.IMAGE);
        message.addBody(new EMImageMessageBody(new File(imagePath)));
        message.setTo(username);
        return message;
    }

    public Type getType() {
        return mType;
    }

    public Direct direct() {
        return mDirect;
    }

    public void setDirection(Direct direct) {
        mDirect = direct;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public Status status() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public void addBody(EMMessageBody body) {
        mBody = body;
    }

    /**
     * 单聊收到的消息归入发送方的会话，其余归入接收方（对方、群或聊天室）的会话
     */
    public String conversationId() {
        return mChatType == ChatType.Chat && mDirect == Direct.RECEIVE ? mFrom : mTo;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public void setMsgId(String msgId) {
        mMsgId = msgId;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        mTo = to;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public void setMsgTime(long msgTime) {
        mMsgTime = msgTime;
    }

    public void setLocalTime(long localTime) {
        mLocalTime = localTime;
    }

    public boolean isUnread() {
        return mUnread;
    }

    public void setUnread(boolean unread) {
        mUnread = unread;
    }

    public void setListened(boolean listened) {
        mListened = listened;
    }

    public boolean isAcked() {
        return mAcked;
    }

    void setAcked(boolean acked) {
        mAcked = acked;
    }

    public Map<String, Object> ext() {
        return mExt;
    }

    public void setAttribute(String name, String value) {
        mExt.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        mExt.put(name, value);
    }

    public String getStringAttribute(String name) throws HyphenateException {
        Object value = mExt.get(name);
        if (!(value instanceof String)) {
            throw new HyphenateException("attribute " + name + " not found");
        }
        return (String) value;
    }

    EMCallBack getMessageStatusCallback() {
        return mMessageStatusCallback;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        mMessageStatusCallback = callback;
    }

    @Override
    public String toString() {
        return "msg{from:" + mFrom + ", to:" + mTo + ", body:" + mBody + "}";
    }
}
