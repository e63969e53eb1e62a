/*
 * Keeps one shared chat helper that sends text and image messages through the SDK chat manager and
 * turns incoming messages into ChitchatBean rows. Sent and received rows go into one static list.
 * After each send, and after each receipt that passes the checks, that whole list is passed to
 * VideoChitchatActivity.receiveMsg, so the screen gets the full history rather than one item.
 * Callers should set a send listener with setOnSendMessageListener before sending, since the send
 * methods pass that stored listener to sendMessage. The chat manager is fetched from ECDevice at
 * construction, and the two instance send methods fetch it again if it is still null.
 */
package com.quavalin.medicine.ui.easemobActivity;

import android.os.Handler;
import android.text.TextUtils;

import com.quavalin.medicine.common.bean.ChitchatBean;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YTXIMChattingHelper implements OnChatReceiveListener, ECChatManager.OnDownloadMessageListener {
	/**
	 * Replaced with a new Handler on every getInstance call, so it is bound to the Looper of
	 * whichever thread last asked for the instance.
	 */
	static Handler handler;
	private ECChatManager mChatManager;
	private static YTXIMChattingHelper instance;
	private ECChatManager.OnSendMessageListener mListener;
	private OnMessageReportCallback mOnMessageReportCallback;
	/**
	 * Creates the single instance lazily under the class lock, so the chat manager is first
	 * fetched by whichever caller comes first.
	 */
	public static synchronized YTXIMChattingHelper getInstance() {
		if(instance == null) {
			instance = new YTXIMChattingHelper();
		}
		handler = new Handler();
		return instance;
	}
	public void setOnSendMessageListener(ECChatManager.OnSendMessageListener listener) {
		// Stored on the shared instance and passed to each sendMessage call below; while it is
		// null, the SDK is given no send listener.
		this.getInstance().mListener = listener;
	}
	/**
	 * Private so getInstance is the only way in; the manager can still be null here if ECDevice is
	 * not ready, and the send methods check for that.
	 */
	private YTXIMChattingHelper() {
		mChatManager = ECDevice.getECChatManager();
	}

	/**
	 * Shared history for every conversation, each row tagged with the peer id in voip; nothing in
	 * this class removes rows.
	 */
	static List<ChitchatBean> list = new ArrayList<>();

	@Override
	public void onProgress(String userData, int arg1, int arg2) {}

	@Override
	public void onDownloadMessageComplete(ECError arg0, ECMessage msg) {}

	@Override
	public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage arg0) {}

	/**
	 * The row is added and the screen refreshed before the SDK send, so the image shows even when
	 * the send then fails; the body extension is always set to jpg.
	 */
	public long sendImageECMessage(String fileName, String mFiltPath, String mCallFromNumber, String mCallToNumber){
		LogUtils.print("mCallFromNumber:"+mCallFromNumber+"  mCallToNumber:"+mCallToNumber);
		ChitchatBean info = null;
		info = new ChitchatBean();
		info.setIsSend("1");
		info.setIsImage("1");
		info.setMsg(fileName);
		info.setTime(new Date().toLocaleString());
		info.setBigImageUrl(mFiltPath);
		info.setVoip(mCallToNumber);
		list.add(info);
		VideoChitchatActivity.receiveMsg(list);

		ECMessage mImageMessage = ECMessage.createECMessage(ECMessage.Type.IMAGE);
		mImageMessage.setForm(mCallFromNumber);
		mImageMessage.setMsgTime(System.currentTimeMillis());
		mImageMessage.setTo(mCallToNumber);
		mImageMessage.setSessionId(mCallToNumber);
		mImageMessage.setDirection(ECMessage.Direction.SEND);
		ECImageMessageBody msgBody = new ECImageMessageBody();
		msgBody.setFileName(fileName);
		msgBody.setFileExt("jpg");
		msgBody.setLocalUrl(mFiltPath);
		mImageMessage.setBody(msgBody);

		// Nothing after this changes it, so the method returns 0 on every path.
		long returnID = 0;
		//调用发送接口发送消息
		if (this.getInstance().mChatManager == null) {
			mChatManager = ECDevice.getECChatManager();
		}
		ECChatManager manager = this.getInstance().mChatManager;
		if (manager != null) {
			// Stamped again just before sending so the time is the send moment, not the build
			// moment.
			mImageMessage.setMsgTime(System.currentTimeMillis());
			//调用SDK发送消息接口
			manager.sendMessage(mImageMessage, this.getInstance().mListener);
		} else {
			// Without a manager the message is only marked FAILED; the row already added to list
			// stays on screen.
			mImageMessage.setMsgStatus(ECMessage.MessageStatus.FAILED);
		}
		return returnID;
	}

	/**
	 * Works like sendImageECMessage for plain text: the row has isImage "0" and no image URLs. A
	 * null sendTxt throws at the body step, after the row has already been added.
	 */
	public long sendECMessage(String sendTxt, String mCallFromNumber ,String mCallToNumber){
		LogUtils.print("mCallFromNumber:"+mCallFromNumber+"  mCallToNumber:"+mCallToNumber);
		ChitchatBean info = null;
		info = new ChitchatBean();
		info.setIsSend("1");
		info.setIsImage("0");
		info.setMsg(sendTxt);
		info.setVoip(mCallToNumber);
		info.setTime(new Date().toLocaleString());
		list.add(info);
		VideoChitchatActivity.receiveMsg(list);
		//创建一条即时消息
		ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
		msg.setForm(mCallFromNumber);
		msg.setMsgTime(System.currentTimeMillis());
		msg.setTo(mCallToNumber);
		msg.setSessionId(mCallToNumber);
		msg.setDirection(ECMessage.Direction.SEND);
		ECTextMessageBody msgBody = new ECTextMessageBody(sendTxt.toString());
		msg.setBody(msgBody);
		long returnID = 0;
		//调用发送接口发送消息
		if (this.getInstance().mChatManager == null) {
			mChatManager = ECDevice.getECChatManager();
		}
		ECChatManager manager = this.getInstance().mChatManager;
		if (manager != null) {
			msg.setMsgTime(System.currentTimeMillis());
			//调用SDK发送消息接口
			manager.sendMessage(msg, this.getInstance().mListener);
		} else {
			msg.setMsgStatus(ECMessage.MessageStatus.FAILED);
		}
		return returnID;
	}

	/**
	 * Null messages are dropped here; every other message is handled by postReceiveMessage.
	 */
	@Override
	public void OnReceivedMessage(ECMessage msg) {
		if(msg == null) {
			return;
		}
		postReceiveMessage(msg);
	}


	/**
	 * 通知有新消息到达
	 * @param msg 新消息
	 */
	private synchronized void postReceiveMessage(ECMessage msg) {
		ECMessage.Type type = msg.getType();
		LogUtils.print("to:"+msg.getTo());
		LogUtils.print("getSessionId:"+msg.getSessionId());
		LogUtils.print("Id:"+msg.getId());
		// Text rows get isSend "0" to mark them as incoming, and take the message's session id as
		// voip.
		if(type == ECMessage.Type.TXT) {
			ECTextMessageBody textMessageBody = (ECTextMessageBody) msg.getBody();
			LogUtils.print("=====textMessageBody.toString()====="+textMessageBody.getMessage());
			ChitchatBean info = new ChitchatBean();

			info.setMsg(textMessageBody.getMessage());
			info.setIsSend("0");
			info.setIsImage("0");
			info.setVoip(msg.getSessionId());
			info.setTime(new Date().toLocaleString());

			list.add(info);
		}else {
			String fileUrl = null;
			String fileName = null;
			// FILE and VOICE only read the remote URL for the check below and add no row, so the
			// list is passed on unchanged; only IMAGE adds a row, with the thumbnail as small
			// image and the remote URL as big image.
			if(type == ECMessage.Type.FILE){
				ECFileMessageBody fileBody = (ECFileMessageBody) msg.getBody();
				fileName = fileBody.getRemoteUrl();
			}else if(type == ECMessage.Type.IMAGE) {
				ECImageMessageBody imageBody = (ECImageMessageBody) msg.getBody();
				fileUrl = imageBody.getThumbnailFileUrl();
				fileName = imageBody.getRemoteUrl();

				ChitchatBean info = new ChitchatBean();

				info.setThumbnailImageUrl(fileUrl);
				info.setIsImage("1");
				info.setBigImageUrl(fileName);
				info.setIsSend("0");
				info.setVoip(msg.getSessionId());
				info.setTime(new Date().toLocaleString());

				list.add(info);
			} else if(type == ECMessage.Type.VOICE) {
				ECVoiceMessageBody voiceBody = (ECVoiceMessageBody) msg.getBody();
				fileName = voiceBody.getRemoteUrl();
			} else {
				// Unknown types leave fileName null, so the check below returns without refreshing
				// the screen.
				LogUtils.print("Can't handle msgType=" + type.name() + " , then ignore.");
			}
			// 多媒体消息没有远程地址时不通知界面
			if(TextUtils.isEmpty(fileName)) {
				return;
			}
			if(!TextUtils.isEmpty(fileUrl)) {
			}
		}
        // Reached for text, and for media whose remote URL is not empty.
        VideoChitchatActivity.receiveMsg(list);

	}

	@Override
	public int onGetOfflineMessage() {
		return -1;
	}

	@Override
	public void onOfflineMessageCount(int count) {}

	@Override
	public void onReceiveDeskMessage(ECMessage msg) {}

	@Override
	public void onReceiveOfflineMessage(List<ECMessage> arg0) {}

	@Override
	public void onReceiveOfflineMessageCompletion() {}

	@Override
	public void onServicePersonVersion(int arg0) {}

	@Override
	public void onSoftVersion(String version, int size) {}


	public static void setOnMessageReportCallback(OnMessageReportCallback callback) {
		getInstance().mOnMessageReportCallback = callback;
	}
	/**
	 * 消息回执回调
	 */
	public interface OnMessageReportCallback {
		/**
		 * 消息回执
		 * @param error
		 * @param msg
		 */
		void onMessageReport(ECError error, ECMessage msg);
		/**
		 * 推送消息
		 * @param userName
		 * @param msgs
		 */
		void onPushMessage(String userName, List<ECMessage> msgs);
	}
	@Override
	public void onReceiveMessageNotify(ECMessageNotify arg0) {}

    /**
     * Sends a message the caller has already built. Unlike the instance methods, it adds no row to
     * list and does not fetch a null manager again. For FILE messages the file name is written
     * into user data after the send call.
     */
    public static long sendECMessage(ECMessage im) {
        long id = 0;
        ECChatManager manager = getInstance().mChatManager;
        if (manager != null) {
            im.setMsgTime(System.currentTimeMillis());
            manager.sendMessage(im, getInstance().mListener);
            if(im.getType() == ECMessage.Type.FILE && im.getBody() instanceof ECFileMessageBody) {
                ECFileMessageBody fileBody = (ECFileMessageBody) im.getBody();
                im.setUserData("fileName="+fileBody.getFileName());
            }
        } else {
            im.setMsgStatus(ECMessage.MessageStatus.FAILED);
        }
        return id;
    }
}
