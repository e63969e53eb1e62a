/*
 * An unbound, long-running service that asks to be restarted and, when destroyed, broadcasts the
 * action from restartAction() within its own package; subclasses change only that action.
 */
package com.quavalin.medicine.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quavalin.medicine.utils.loggie.LogUtils;

/**
 * 常驻服务：被系统结束时发出 com.jpush.DataService 广播，由 JpushBroadcastReceiver 拉起另一个服务
 */
public class MyDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.print("=======================================开启服务" + getClass().getSimpleName() + "================");
        // START_STICKY asks the system to recreate the service after killing it, passing a null
        // intent if no start is pending.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(restartAction());
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    protected String restartAction() {
        return "com.jpush.DataService";
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
