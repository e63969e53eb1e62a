/*
 * Handles push broadcasts. It logs registration, custom-message, notification, rich-push and
 * connection events. When a notification is opened, it starts JPushActivity with the push extras
 * if the user is logged in, and otherwise shows a toast. For the notification-received action it
 * first runs processCustomMessage. When the user is logged in, that method flags the application
 * as having a message and parses message_type and message_id from the extras JSON into fields. It
 * then shows a dialog on the current activity whose confirm button opens a screen chosen by those
 * fields, and finally broadcasts MESSAGE_RECEIVED_ACTION.
 */
package com.quavalin.medicine.ui.jpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.ui.activity.JPushActivity;
import com.quavalin.medicine.ui.activity.MyAdvisoryActivity;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.activitynew.advisory.AdvisoryDetailsActivity;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Set to true by printBundle when it meets any key other than the notification id or the
	 * connection flag.
	 */
	private boolean needSend = false;
	private Context mContext = null;
	/**
	 * Written by processCustomMessage and read later by the dialog's confirm button, so a click
	 * sees the values of the most recent parse. If the JSON fails to parse, both fields keep their
	 * earlier values, or null if they were never set.
	 */
	private String message_type;
	private String message_id;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stored for processCustomMessage, which reaches the application object through it.
		mContext = context;
		Bundle bundle = intent.getExtras();
		// This check runs before the chain below, and the chain still tests the same action
		// against the JPushInterface constants afterwards.
		if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			processCustomMessage(context, bundle);
		}
		LogUtils.print("收到了信息action==========" + intent.getAction() + ", extras: ");
		// The registration, message, notification and rich-push branches read from bundle
		// directly, so those actions need the intent to carry extras.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			LogUtils.print("ID接收Registration Id=======================" + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			LogUtils.print("接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			LogUtils.print("44[MyReceiver] 接收到推送下来的通知的ID==============" + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// JPushActivity opens only for a logged-in session. NEW_TASK is required when starting
			// an activity from a non-Activity context such as a receiver's. CLEAR_TOP removes the
			// activities above an existing JPushActivity instance.
			if (TelemedicineApplication.getInstance().isLoginSuccess()) {
				Intent i = new Intent(context, JPushActivity.class);
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			} else {
				ToastUtils.show("尚未登录，请登录");
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			LogUtils.print("用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Falls back to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			LogUtils.print("啦啦啦啦" + intent.getAction() + " connected state change to " + connected);
		}
	}

	// 打印所有的 intent extra 数据
	private String printBundle(Bundle bundle) {
		// Builds one string from all extras. The notification id is read as an int and the
		// connection flag as a boolean, and both are written with their key. Every other key is
		// read as a String, appended without its key, logged, and sets needSend.
		StringBuilder sb = new StringBuilder();
		int count = 1;
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				count++;
				sb.append(bundle.getString(key));
				LogUtils.print(key + "消息内容===来了来了" + bundle.getString(key));
				needSend = true;
			}
		}
		LogUtils.print("推送数据======================================" + sb.toString());
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
		// When no user is logged in, nothing happens here: no flag, dialog or broadcast.
		if (TelemedicineApplication.getInstance().isLoginSuccess()) {
			LogUtils.print("后台发送推送广播了===================================");
			TelemedicineApplication.getInstance().setHasMessage(true);
			final String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			final String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			LogUtils.print("xxxxxxxxxxxxxx-----------------------广播内容是" + content);
			LogUtils.print("xxxxxxxxxxxxxx-------------------------激光内容是" + extras);

			// optString returns an empty string for a missing key. For example, extras of
			// {"message_type":"5","message_id":"abc"} store "5" and "abc", and a later confirm
			// click opens the details screen for order abc.
			try {
				JSONObject jsonObject = new JSONObject(extras);
				message_type = jsonObject.optString("message_type");
				message_id = jsonObject.optString("message_id");
				LogUtils.print("------------留言类型" + message_type);
			} catch (JSONException e1) {
				LogUtils.print(content + "不是有效的json字符串");
			}

			// An AlertDialog needs an Activity window, so the dialog is built on the application's
			// current activity rather than the receiver's context. The confirm button also starts
			// its activities from that same activity.
			final Activity currentActivity = ((TelemedicineApplication) mContext.getApplicationContext()).getCurrentActivity();
			AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
			builder.setTitle("提示");
			builder.setMessage(content);
			builder.setNegativeButton("暂不查看", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("去查看", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					dialog.dismiss();
					// Only a message_type of exactly "5" opens the details screen, with message_id
					// as OrderId. Any other value, including the empty string for a missing key,
					// opens the advisory list.
					if ("5".equals(message_type)) {
						Intent intent = new Intent(currentActivity, AdvisoryDetailsActivity.class);
						intent.putExtra("OrderId", message_id);
						currentActivity.startActivity(intent);
					} else {
						Intent intent = new Intent(currentActivity, MyAdvisoryActivity.class);
						currentActivity.startActivity(intent);
					}
				}
			});
			// Any exception from showing the dialog is caught and logged, so the broadcast below
			// is still sent.
			try {
				builder.show();
			} catch (Exception e) {
				LogUtils.print("并发错误==========================");
			}
			// Tells the receivers of MainpageNewActivity.MESSAGE_RECEIVED_ACTION that a message
			// arrived. The broadcast is sent whether or not the dialog appeared.
			Intent intent = new Intent();
			intent.setAction(MainpageNewActivity.MESSAGE_RECEIVED_ACTION);
			context.sendBroadcast(intent);
		}
	}

}
