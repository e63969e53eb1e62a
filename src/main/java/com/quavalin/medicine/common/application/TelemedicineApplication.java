/*
 * Holds process-wide state for the app: login and profile flags, account credentials and tokens,
 * body-part selection arrays and a registry of open activities, mostly in static fields reached
 * directly or through getInstance(). onCreate sets applicationContext, initialises JPush and
 * records its registration ID, and only then publishes the instance; the lazily built Volley
 * RequestQueue and ImageLoader rely on that order. The activity helpers treat the last entry of
 * listActivity as the foreground screen. testUserInfoCompletely combines isBind, isBindPhone and
 * loginType to decide whether to stop the user with a dialog leading to
 * CompletePersonInfoActivity.
 */
package com.quavalin.medicine.common.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.quavalin.medicine.common.bean.YTXUserInfo;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.activity.CompletePersonInfoActivity;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.view.MyDialog;
import com.quavalin.medicine.utils.BitmapCache;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.DebugUtils;
import com.quavalin.medicine.utils.exceptionUtils.ExceptionCollectUtil;
import com.quavalin.medicine.utils.LogUtils;
import com.quavalin.medicine.utils.commonUtils.MyUncaughtException;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.uiUtils.IntentUtils;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 用来描述上下文的一个application
 */
public class TelemedicineApplication extends Application {



    /**
     * Assigned at the end of onCreate, so getInstance() returns null before then.
     */
    public static TelemedicineApplication instance;
    /**
     * Assigned first in onCreate; getRequestQueue reads it to find the cache directory.
     */
    public static Context applicationContext;
    private boolean isBindPhone = true;
    private int loginType = PHONE_LOGIN; //1为第三方登陆，0为手机号登陆
    private boolean isLoinYun = true;

    /**
     * Created on the first getRequestList call and then shared by all callers.
     */
    private static List<NetHelper> mList;

    public static final int MEM_MAN_FONT = 0;
    public static final int MEM_MAN_BACK = 1;
    public static final int MEM_WOM_FONT = 2;
    public static final int MEM_WOM_BACK = 3;
    public static final int PHONE_LOGIN = 0;
    public static final int THIRD_LOGNI = 1;

    /**
     * Maps a MEM_* constant to one of the four shared selection arrays. For example,
     * getArray(MEM_WOM_BACK), which is getArray(3), returns sparseWomanArrayBehind, and any other
     * value returns null. The arrays are shared, so a caller's changes are seen everywhere until
     * resetPersonPart clears them.
     */
    public static SparseBooleanArray getArray(int type) {
        SparseBooleanArray array = null;
        switch (type) {
            case MEM_MAN_FONT:
                array = sparseBooleanArrayFont;
                break;
            case MEM_MAN_BACK:
                array = sparseBooleanArrayBehind;
                break;
            case MEM_WOM_FONT:
                array = sparseWomanArrayFont;
                break;
            case MEM_WOM_BACK:
                array = sparseWomanArrayBehind;
                break;
            default:
                break;
        }
        return array;
    }


    private String pasword = null;

    /**
     * Activity registry whose last element is taken as the current screen by getCurrentActivity,
     * backPreviousActivity and exitActivityExpMain.
     */
    public static List<Activity> listActivity = new LinkedList<Activity>();

    private static RequestQueue queue;
    private static ImageLoader mImageLoader;
    /**
     * Shared memory cache handed to the ImageLoader built in getImageloader.
     */
    public final static BitmapCache mMemoryCache = new BitmapCache();

    private Thread.UncaughtExceptionHandler mHandler;

    private DiskLruCache mCache;
    //用来保存是否登录成功的
    public static boolean isLoginSuccess = false;
    //用来保存是否已经设置了个人信息，填写完整
    public static boolean isBind = true;
    public static boolean isCurrentDay = true;
    public static boolean isNeedBind = true;

    //常量

    public final static String ACCESS_MODE = "002";
    public static Map<String, String> sessionId = new HashMap<>();

    //部位选择
    public static SparseBooleanArray sparseBooleanArrayFont = new SparseBooleanArray();
    public static SparseBooleanArray sparseBooleanArrayBehind = new SparseBooleanArray();

    public static SparseBooleanArray sparseWomanArrayFont = new SparseBooleanArray();
    public static SparseBooleanArray sparseWomanArrayBehind = new SparseBooleanArray();

    public static String mDiseIDS;
    public static String mParts;
    private boolean mHasMessage;

    public static boolean selcetAll = false;

    private String mAppId;
    private String mAppToken;


    private static boolean needVistNet = false;

    private String mMyDeviceToken = "";


    public boolean isLoinYun() {
        return isLoinYun;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Keeps the type in memory and also persists it under "logintype"; getLoginType returns only
     * the in-memory value.
     */
    public void setLoginType(int type) {
        loginType = type;
        SPUtils.setInt("logintype", type);
    }

    public BitmapCache getmMemoryCache() {
        return mMemoryCache;
    }

    /**
     * Order matters here. applicationContext is set before anything else. JPush initialisation is
     * guarded against both Exception and Error so that a failure there does not stop startup, and
     * the registration ID is read afterwards even if init failed. instance is assigned last.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        DebugUtils.setDebug(true);
        try {
            JPushInterface.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        LogUtils.print("设备ID" + registrationID + "============================");
        LogUtils.print(ComonUtils.getSign(this, getPackageName()) + "===================签名");
        instance = this;

    }

    private void catchException() {
        MyUncaughtException myUncaughtException = new MyUncaughtException(this);
        Thread.setDefaultUncaughtExceptionHandler(myUncaughtException);
    }


    public static YTXUserInfo info;

    public DiskLruCache getCache() {
        return mCache;
    }

    /**
     * Built once on the first call, with its disk cache in the "volley" folder under the app cache
     * directory, and started before it is returned. It needs applicationContext, so it must only
     * be called after onCreate has run.
     */
    public static RequestQueue getRequestQueue() {
        if (queue == null) {
            // 与 Volley.newRequestQueue 相同（HurlStack），不经过其中引用 Apache HttpClient 的分支
            queue = new RequestQueue(new DiskBasedCache(new File(applicationContext.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    /**
     * The queue argument is used only when the loader is first created; later calls return that
     * same loader whatever queue is passed. Creation reads getInstance(), so it needs onCreate to
     * have completed.
     */
    public static ImageLoader getImageloader(RequestQueue queue) {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(queue, TelemedicineApplication.getInstance().getmMemoryCache());
        }
        return mImageLoader;
    }


    public static TelemedicineApplication getInstance() {
        return instance;

    }

    /**
     * Lazily creates the list under a lock on the class, checking for null again inside the lock.
     */
    public static List<NetHelper> getRequestList() {
        if (mList == null) {
            synchronized (TelemedicineApplication.class) {
                if (mList == null)
                    mList = new ArrayList<NetHelper>();
            }
        }
        return mList;
    }


    /**
     * True only when the Wi-Fi network info exists and reports connected; other networks such as
     * mobile data do not count.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Checks the currently active network of any type, using isAvailable rather than isConnected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Finishes every non-null registered activity but leaves the entries in listActivity.
     */
    public void exitAllActivity() {
        for (Activity activity : listActivity) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 结束掉进入主界面之前的所有activity
     */
    public void exitActivityExpMain() {
        // Reads the last entry, so an empty listActivity throws IndexOutOfBoundsException.
        Activity activity = listActivity.get(listActivity.size() - 1);

        if (activity instanceof MainpageNewActivity) {
            LogUtils.print("============清空mainpage之前的activity确保任务栈只有一个mainpage以节省内存");
            // Removes entries from the front until one is left: for [A, B, Main] it finishes A and
            // B, leaving [Main].
            while (listActivity.size() > 1) {
                listActivity.get(0).finish();
                listActivity.remove(0);
            }
        }
    }


    /**
     * The last registered activity is taken as the current one; an empty list throws
     * IndexOutOfBoundsException.
     */
    public Activity getCurrentActivity() {
        return listActivity.get(listActivity.size() - 1);
    }

    /**
     * Finishes the last registered activity without removing it from listActivity.
     */
    public void backPreviousActivity() {
        Activity currentActivity = listActivity.get(listActivity.size() - 1);
        currentActivity.finish();
    }

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        isLoginSuccess = loginSuccess;
    }

    /**
     * Returns the same static flag as isLoginSuccess(), which setLoginSuccess writes.
     */
    public boolean userIsLogin() {
        return this.isLoginSuccess;
    }


    /**
     * uuid, devicetoken, voip_account and voip_password are static, so the instance getters and
     * setters share one value across the process.
     */
    public static String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        TelemedicineApplication.uuid = uuid;
    }

    public static String devicetoken;

    public String getDevicetoken() {
        return devicetoken;
    }

    public void setDevicetoken(String Devicetoken) {
        TelemedicineApplication.devicetoken = Devicetoken;
    }


    public static String voip_account;
    public static String voip_password;


    public String getVoip_account() {
        return voip_account;
    }

    public void setVoip_account(String voip_accounts) {
        TelemedicineApplication.voip_account = voip_accounts;
    }


    public String getVoip_password() {
        return voip_password;
    }

    public void setVoip_password(String voip_password) {
        TelemedicineApplication.voip_password = voip_password;
    }


    private String registrationID;

    public String getRegistrationID() {
        return registrationID;
    }

    private void writeInLog(String result) {


        File file = ExceptionCollectUtil.getLogFile(applicationContext);
        LogUtils.print(file.getAbsolutePath() + "存储文件路径");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        ExceptionCollectUtil.writeInFile(result + "\n异常发生时间" + str, this);
    }

    public void setYTXUserInfo(YTXUserInfo yInfo) {
        info = yInfo;
    }

    private String phone;

    public String getPhone() {

        return phone;
    }

    public void setPhone(String phone) {

        this.phone = phone;
    }

    public String getPasword() {
        return pasword;
    }

    public void setPassword(String psw) {
        this.pasword = psw;
    }


    public boolean getIsNeedBind() {
        return isNeedBind;
    }

    /**
     * isNeedBind is static, so this instance setter writes the shared flag.
     */
    public void setIsNeedBind(boolean isNeed) {
        this.isNeedBind = isNeed;
    }


    public String getAppid() {
        return mAppId;
    }

    public void setAppid(String appId) {
        mAppId = appId;
    }

    public String getAppToken() {
        return mAppToken;
    }

    public void setAppToken(String app_token) {
        mAppToken = app_token;
    }

    /**
     * @description 清空部位选择的历史记录
     */
    public void resetPersonPart() {
        // Clears all four arrays that getArray returns and empties mParts, so every gender and
        // side starts with no selection.
        sparseBooleanArrayFont.clear();
        sparseBooleanArrayBehind.clear();

        sparseWomanArrayFont.clear();
        sparseWomanArrayBehind.clear();

        mParts = "";
    }


    public boolean getHasMessage() {
        return mHasMessage;
    }

    public void setHasMessage(boolean b) {
        this.mHasMessage = b;
    }

    public boolean getIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        TelemedicineApplication.isBind = isBind;
        // Persisted under "is_complete" as well, so a restored session keeps it.
        SPUtils.setBoolean("is_complete", isBind);
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public boolean getNeedVistNet() {
        return needVistNet;
    }

    public void setNeedVistNet(boolean b) {
        needVistNet = b;
    }

    public void setIsLoginYun(boolean b) {
        isLoinYun = b;
    }

    public String getMyDeviceToken() {
        return mMyDeviceToken;
    }

    public void setMyDeviceToken(String token) {
        this.mMyDeviceToken = token;
    }

    /**
     * @description 检测用户信息是否完善，未完善或未绑定手机时弹出提示框
     * @return boolean
     * <br>true 信息完善
     * <br>false 信息不完善
     */

     public boolean testUserInfoCompletely(Activity aContext, MyDialog.DialogListener aListener, String aLeft, String aRight) {
        // An empty or null aLeft falls back to "确定" as the left button text.
        String iLeftStr ;
        if (TextUtils.isEmpty(aLeft)) {
            iLeftStr = "确定";
        } else {
            iLeftStr = aLeft;
        }
        final Activity iActivity = aContext;
        // Outcome: an incomplete profile shows a dialog and returns false. A complete profile with
        // an unbound phone returns true for PHONE_LOGIN, and for other login types it shows a
        // dialog and returns false. Otherwise the method returns true with no dialog.
        boolean iResult = true;
        if (!getIsBind()) {
            iResult = false;
            // A caller-supplied listener replaces the default one. The default's right button
            // opens CompletePersonInfoActivity with the current loginType as "complete_inf", and
            // its left button does nothing.
            AlertDialog.Builder builder = MyDialog.getMyDialog(iActivity, "提示", "您还未完善基本信息，为了更好地体验咨询服务，请先完善基本信息！", iLeftStr, aRight ,
                  aListener != null ? aListener : new MyDialog.DialogListener() {
                      @Override
                      public void onRightClickListener(DialogInterface dialog) {
                          IntentUtils.getInstance(iActivity, CompletePersonInfoActivity.class).addData("complete_inf", TelemedicineApplication.this.loginType).start();
                      }

                      @Override
                      public void onLeftClickListener(DialogInterface dialog) {

                      }
                  });
            // Not cancelable, so a back press or an outside tap does not dismiss the dialog.
            builder.setCancelable(false);
            builder.show();
        } else if(!isBindPhone()) {
            // Phone logins pass without a dialog even when isBindPhone is false.
            if (getLoginType() == PHONE_LOGIN) {
                iResult = true;
            } else {
                iResult = false;
                // Uses the same default listener as the profile dialog, with a different title and
                // message.
                AlertDialog.Builder builder = MyDialog.getMyDialog(iActivity, "温馨提示", "您还未绑定手机，为了更好的体验咨询服务，请先绑定手机！", iLeftStr, aRight,
                      aListener != null ? aListener : new MyDialog.DialogListener() {
                          @Override
                          public void onRightClickListener(DialogInterface dialog) {
                              IntentUtils.getInstance(iActivity, CompletePersonInfoActivity.class).addData("complete_inf", TelemedicineApplication.this.loginType).start();
                          }

                          @Override
                          public void onLeftClickListener(DialogInterface dialog) {

                          }
                      });
                builder.setCancelable(false);
                builder.show();
            }
        }
        return iResult;
    }
}
