/*
 * Reacts to push broadcasts and acts only when the user opens a notification. If the app is in the
 * foreground, the notification's JSON extra is routed through UISkipAction from the current
 * activity. Otherwise SplashActivity is started with the raw extra. Registration, message and
 * notification-received broadcasts are accepted and ignored, and any other action is logged.
 */
package com.quavalin.medicine.presentation.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.presentation.activity.SplashActivity;
import com.quavalin.medicine.utils.StringUtil;
import com.talriren.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Logger.d("Randy" + "onReceive" + " - " + intent.getAction());

        // Without extras nothing else happens, not even the unhandled-action log below.
        if (null == bundle) return;

        String extra = bundle.getString("cn.jpush.android.EXTRA");

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // 极光推送注册返回值接收器
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // 2.2收到推送消息
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // 2.3接收到通知

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Foreground detection decides the path; in this branch an empty or missing extra does
            // nothing.
            if (StringUtil.isAppRunningForeground(context)) {
                // 激活app页面跳转
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject jsonObject = new JSONObject(extra);
                        // A JSON extra with an "action" key routes to that value. Other JSON
                        // routes to the whole extra string. Non-JSON is dropped after logging the
                        // stack trace.
                        // 从当前界面跳转：receiver 的 context 不能直接打开界面
                        Activity activity = AppManager.getInstance().currentActivity();
                        if (jsonObject.has("action")) {
                            UISkipAction.goTo(activity, jsonObject.getString("action"));
                        } else {
                            UISkipAction.goTo(activity, extra);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // 当应用程序关闭时跳转到此界面
                Intent i = new Intent(context, SplashActivity.class);
                // Passed unparsed and possibly null under the action key, unlike the foreground
                // path, which pulls out the JSON action field.
                i.putExtra("action", bundle.getString("cn.jpush.android.EXTRA"));
                // NEW_TASK is required because a receiver's Context is not an Activity, and
                // Android rejects startActivity from such a context without it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else {
            // Logs every action not matched above, so new broadcast types show up in the log.
            Logger.d("Randy" + "Unhandled intent - " + intent.getAction());
        }
    }
}
