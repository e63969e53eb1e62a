package com.quavalin.medicine.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quavalin.medicine.utils.loggie.LogUtils;

/**
 * 常驻服务：被系统结束时发出 com.jpush.InitService 广播，由 JpushBroadcastReceiver 拉起另一个服务
 */
public class MyInitService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.print("=======================================开启服务MyInitService================");
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent("com.jpush.InitService");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
