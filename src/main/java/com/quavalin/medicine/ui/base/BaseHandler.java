package com.quavalin.medicine.ui.base;

import android.os.Handler;
import android.os.Message;

import com.quavalin.medicine.utils.uiUtils.ToastUtils;

public abstract class BaseHandler extends Handler {

	/**
	 * 分发消息: 404 为连接失败, 3000 为请求失败, 其余交给子类处理
	 */
	@Override
	public void handleMessage(Message msg) {
		// Messages with what 404 or 3000 never reach handleMyMessage, so subclasses must not use
		// these codes for their own messages.
		switch (msg.what) {
		case 404:
			connectFailure();
			break;
		case 3000:
			failure(msg);
			break;
		default:
			handleMyMessage(msg);
			break;
		}

	}

	/**
	 * 连接失败
	 */
	protected void connectFailure() {
		ToastUtils.show("连接网络异常");
	}

	/**
	 * 
	 * @param msg
	 * @方法说明 :处理 what 为 3000 的消息
	 */
	protected abstract void failure(Message msg);

	/**
	 * 
	 * @方法说明 :子类自己处理消息
	 */
	protected abstract void handleMyMessage(Message msg);

}
