/*
 * Application subclass that sets up the process. It registers AppManager to track activities,
 * installs a crash handler that opens a crash screen and then kills the process, opens the
 * database, wires the chat component and notifier to the app's providers, and initialises
 * MteApplication. context() returns the instance stored in onCreate, so it is null before that
 * runs. monitorForceLogout and doExit add and remove a single shared listener that logs the user
 * out when the account is taken over elsewhere.
 */
package com.quavalin.medicine;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;


import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.renvozo.core.MteApplication;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.presentation.chat.MyChatGlobalProvide;
import com.quavalin.medicine.presentation.chat.MyNotificationInfoProvider;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.chat.ChatComponent;
import com.talriren.chat.utils.EaseNotifier;
import com.talriren.log.Logger;

/**
 * 应用入口
 */
public class AppContext extends TelemedicineApplication {

    /**
     * Assigned in onCreate just after the superclass runs; context() returns null before then.
     */
    private static AppContext sInstance;

    /**
     * 启动页的一次性初始化是否已执行
     */
    public static boolean isInit = false;
    /**
     * 检查到新版本
     */
    public static boolean needUpgrade = false;
    /**
     * 用户选了"稍后再说"，本次运行不再提示升级
     */
    public static boolean upgradeLater = false;

    /**
     * Non-null exactly while registered with the chat client; it both blocks a second registration
     * and is what doExit removes.
     */
    private EMConnectionListener mConnectionListener;

    public static AppContext context() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate(); // 其中初始化极光推送
        sInstance = this;
        // Registered before any activity exists, so AppManager's stack sees every activity
        // creation.
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        // 未捕获的异常：显示错误页（独立进程），结束本进程
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Logger.e(ex, "uncaughtException");
                // Hands the version name and the full stack trace to the crash screen before the
                // process ends.
                AppRouter.showCrashActivity(AppContext.this, getVersionName(), Log.getStackTraceString(ex));
                // The default handler that was installed earlier is replaced and never called; the
                // process ends here.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        DBManager.initDatabase(this);

        // 环信：界面绑定和通知
        ChatComponent chatComponent = ChatComponent.getInstance();
        chatComponent.init(this);
        // A single provider object serves all five chat display hooks.
        MyChatGlobalProvide provide = MyChatGlobalProvide.getInstance();
        chatComponent.setChatAdapterProvide(provide);
        chatComponent.setChatItemAvatarProvide(provide);
        chatComponent.setChatToolbarTitleProvide(provide);
        chatComponent.setSessionItemAvatarProvide(provide);
        chatComponent.setSessionItemTitleProvide(provide);
        EaseNotifier.getInstance().setNotificationInfoProvider(new MyNotificationInfoProvider());

        // 测肤 SDK 加载 so 前需要
        MteApplication.getInstance().init(this);
    }

    private String getVersionName() {
        try {
            // Returns an empty string instead of failing when the package lookup throws.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * IM 登录成功后调用：账号在其他设备登录或被移除时退出登录
     */
    public void monitorForceLogout() {
        // Makes repeated calls after each login add the listener only once, until doExit clears
        // it.
        if (mConnectionListener != null) {
            return;
        }
        mConnectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                // Only these two codes trigger a logout; other disconnects, such as a lost
                // network, are ignored.
                if (error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.USER_REMOVED) {
                    // 回调不在主线程
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The handler runs logout and the toast on the main thread.
                            LoginAction.logout(false);
                            ToastUtil.showToast("您的账户在其他地方登陆");
                        }
                    });
                }
            }
        };
        EMClient.getInstance().addConnectionListener(mConnectionListener);
    }

    /**
     * 退出应用前调用，之后由 AppManager 结束所有界面
     */
    public void doExit() {
        // Removing the listener and nulling the field lets a later monitorForceLogout register
        // again.
        if (mConnectionListener != null) {
            EMClient.getInstance().removeConnectionListener(mConnectionListener);
            mConnectionListener = null;
        }
    }
}
