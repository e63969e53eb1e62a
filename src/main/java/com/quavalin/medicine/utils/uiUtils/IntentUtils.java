/*
 * Starts activities either through static one-step helpers or through a builder. getInstance
 * creates an Intent for the target class. The addData, addSerBundle, addParBundle and
 * addStringArray calls put extras on that Intent and return the same builder for chaining, and
 * start launches it from the stored context. The string constants are extra keys shared between
 * the screen that starts an activity and the screen that reads the extras.
 */
package com.quavalin.medicine.utils.uiUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**activity启动工具类*/

public class IntentUtils {
    private Intent intent;
    private Context mContext;
    private final Class<? extends FragmentActivity> mClazz;
    private static IntentUtils utils;

    public static final int MED_DIS = 1000;
    public static final String CON_ID = "orderid";//医生会话ID
    public static final String DORCTOR_ID = "dorctorId";//医生ID 医生主页
    public static final String DOCTOR_ROLE = "doctor_role";//角色
    public static final String SERVICE_ID = "";//服务ID 医生主页、列表
    public static final String SYM = "sym_id";//疾病ID 症状描述
    //具体的某个界面启动其他activity时的一些设置
    public static final String PhotoShowViewActivity_PHOTO_POSITION = "position";
    public static final String PAY_ORDER_INFO = "pay_order_info_enity";//订单实体类
    //是否需要刷新个人信息 是否刷新列表
    public static final String NEED_REFERSH_PERSON_INFO = "person_info";//列表页

    /***微信支付成功后跳转到我的医案界面的标识*/
    public static final String GOOD_ID = "com.quavalin.medicine.wxapi.MedicinePayActivity";

    /**保存用户信息始终不为空的字符标识*/
    public static final String COMPLETE_INFO = "complete_inf";

    public static final String PHOTO_LIST = "com.quavalin.medicine.ui.activity.advisorydetails.AdvisoryDetailsActivity";

    public static IntentUtils getInstance(Context context,
                                          Class<? extends FragmentActivity> clazz) {
        // Each call makes a new builder and also stores it in the static utils field, replacing
        // any earlier one.
        utils = new IntentUtils(context, clazz);
        return utils;
    }

    private IntentUtils(Context context,
                        Class<? extends FragmentActivity> clazz) {
        intent = new Intent(context, clazz);
        mContext = context;
        mClazz = clazz;
    }

    /**
     * 直接进入指定界面
     */
    public static void goWithNothing(Context context,
                                     Class<? extends FragmentActivity> clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    /**
     * Replaces the Intent and drops any extras added so far, but keeps the context from
     * getInstance, so start launches from mContext rather than from the context passed here.
     */
    public IntentUtils getIntent(Context context, Class<Activity> clazz) {
        intent = new Intent(context, clazz);
        return this;
    }

    public IntentUtils addData(String key, Object value) {
        // Stores the toString text of the value, so the receiver must read a String extra:
        // addData(key, 5L) stores "5". A null value throws NullPointerException.
        intent.putExtra(key, value.toString());
        return this;
    }

    public IntentUtils addData(String key, int value) {
        // This overload keeps an int as an int extra, read with getIntExtra.
        intent.putExtra(key, value);
        return this;
    }

    public static void forResult(Activity activity, int value,
                                 Class<? extends FragmentActivity> clazz) {
        Intent intent = new Intent(activity, clazz);
        // value is the request code that comes back to the activity's onActivityResult.
        activity.startActivityForResult(intent, value);
    }

    public IntentUtils addSerBundle(Serializable ser, String name) {
        intent.putExtra(name, ser);
        return this;
    }

    public IntentUtils addParBundle(Parcelable par, String name) {
        intent.putExtra(name, par);
        return this;
    }

    public void start() {
        mContext.startActivity(intent);
        // Clearing the context means a second start on the same builder throws
        // NullPointerException, so each launch needs a new builder from getInstance.
        mContext = null;
    }

    public IntentUtils addStringArray(String name, ArrayList<String> par){
        intent.putStringArrayListExtra(name, par);
        return this;
    }
}
