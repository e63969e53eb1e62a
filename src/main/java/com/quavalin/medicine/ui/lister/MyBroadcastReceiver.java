/*
 * Reacts to system broadcasts for boot completion, package installation, package removal and the
 * user unlocking the device by starting background services. Each handled action starts
 * MyInitService and then MyDataService. The user-present case also starts InitDataService before
 * those two. Any other action is ignored.
 */
package com.quavalin.medicine.ui.lister;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavalin.medicine.ui.service.InitDataService;
import com.quavalin.medicine.ui.service.MyDataService;
import com.quavalin.medicine.ui.service.MyInitService;
import com.quavalin.medicine.utils.loggie.LogUtils;

public class MyBroadcastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intents name their target class with setClass, so each one goes straight to that
        // service without action matching. A service that is already running gets another start
        // request instead of a second instance.
        if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
            LogUtils.print("手机开机了...bootComplete!");
            Intent InitService = new Intent();
            InitService.setClass(context, MyInitService.class);
            // startService returns without waiting for the service to run, so starting the init
            // service first does not guarantee that it finishes its work before the data service
            // starts.
            context.startService(InitService);

            Intent dataService = new Intent();
            dataService.setClass(context, MyDataService.class);
            context.startService(dataService);
        }else if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
            LogUtils.print("新安装了应用程序....pakageAdded!");
            Intent InitService = new Intent();
            InitService.setClass(context, MyInitService.class);
            context.startService(InitService);

            Intent dataService = new Intent();
            dataService.setClass(context, MyDataService.class);
            context.startService(dataService);
        }else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
            LogUtils.print("应用程序被卸载了....pakageRemoved!");
            Intent InitService = new Intent();
            InitService.setClass(context, MyInitService.class);
            context.startService(InitService);

            Intent dataService = new Intent();
            dataService.setClass(context, MyDataService.class);
            context.startService(dataService);
        }else if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
            LogUtils.print("手机被唤醒了.....userPresent");
            Intent i = new Intent();
            // setClass already fixes the target component, so this action string does not select
            // the service; it only travels inside the intent.
            i.setAction("com.quavalin.medicine.ui.service.InitDataService");
            i.setClass(context, InitDataService.class);
            context.startService(i);
            Intent InitService = new Intent();
            InitService.setClass(context, MyInitService.class);
            context.startService(InitService);

            Intent dataService = new Intent();
            dataService.setClass(context, MyDataService.class);
            context.startService(dataService);
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            LogUtils.print("新的应用程序apk包安装完毕  ....PACKAGE_ADDED!");
            Intent InitService = new Intent();
            InitService.setClass(context, MyInitService.class);
            context.startService(InitService);

            Intent dataService = new Intent();
            dataService.setClass(context, MyDataService.class);
            context.startService(dataService);
        }
    }


}
