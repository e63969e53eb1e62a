/*
 * Dispatches broadcasts by their action string. The four push-related cases do nothing, and two
 * custom actions each start a service through an explicit intent.
 */
package com.quavalin.medicine.ui.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavalin.medicine.ui.service.MyDataService;
import com.quavalin.medicine.ui.service.MyInitService;

public class JpushBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A switch on a String throws NullPointerException when the intent has no action.
		// Otherwise only exact matches of these texts reach a case.
		switch (intent.getAction()) {
		case "JPushInterface.ACTION_REGISTRATION_ID":
			break;
		case "JPushInterface.ACTION_MESSAGE_RECEIVED":
			break;
		case "JPushInterface.ACTION_NOTIFICATION_RECEIVED":
			break;
		case "JPushInterface.ACTION_NOTIFICATION_OPENED":
			break;
		/* 启动服务 */
		case "com.jpush.InitService":
			Intent dataIntent = new Intent();
			dataIntent.setAction("com.quavalin.medicine.ui.service.MyDataService");
			dataIntent.setClass(context, MyDataService.class);
			context.startService(dataIntent);
			break;
		case "com.jpush.DataService":
			Intent initIntent = new Intent();
			initIntent.setAction("com.quavalin.medicine.ui.service.MyInitService");
			initIntent.setClass(context, MyInitService.class);
			context.startService(initIntent);
			break;
		default:
			break;
		}
	}

}
