package com.quavalin.medicine;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.utils.ToastUtil;

/**
 * 应用入口
 */
public class AppContext extends Application {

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

    private EMConnectionListener mConnectionListener;

    public static AppContext context() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(AppManager.getInstance());
    }

    /**
     * IM 登录成功后调用：账号在其他设备登录或被移除时退出登录
     */
    public void monitorForceLogout() {
        if (mConnectionListener != null) {
            return;
        }
        mConnectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                if (error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.USER_REMOVED) {
                    // 回调不在主线程
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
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
        if (mConnectionListener != null) {
            EMClient.getInstance().removeConnectionListener(mConnectionListener);
            mConnectionListener = null;
        }
    }
}
