/*
 * Same restart-broadcasting service as MyDataService, changing only the action sent from
 * onDestroy.
 */
package com.quavalin.medicine.ui.service;

/**
 * 常驻服务：被系统结束时发出 com.jpush.InitService 广播，由 JpushBroadcastReceiver 拉起另一个服务
 */
public class MyInitService extends MyDataService {

    @Override
    protected String restartAction() {
        return "com.jpush.InitService";
    }
}
