/*
 * Builds and launches Activity intents. The static helpers start a target directly or for a
 * result. getInstance returns a builder that holds a new Intent and the Context; extras are
 * chained with the add methods, and start launches the intent from that Context. The public
 * constants are declared alongside, and nothing shown here reads them.
 */
package com.quavalin.medicine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 跳转控制工具类
 * 
 */
public class IntentUtils {
	public static final String SERVICE_ID = "";
	public static final String GOOD_ID = "com.quavalin.medicine.wxapi.MedicinePayActivity";
	public static final String PAY_ORDER_INFO = "pay_order_info_enity";
	/**
	 * Every getInstance call overwrites this field with a fresh object, so it holds only the most
	 * recent builder.
	 */
	private static IntentUtils utils;
	private final Class<? extends FragmentActivity> mClazz;
	public static final String COMPLETE_INFO = "complete_inf";
	private Intent intent;
	private Context mContext;
	public static final String DOCTOR_ROLE = "doctor_role";
	public static final String DORCTOR_ID = "dorctorId";
	public static final String NEED_REFERSH_PERSON_INFO = "person_info";
	public static final String CON_ID = "orderid";
	public static final String SYM = "sym_id";
	public static final int MED_DIS = 1000;
	public static final String PHOTO_LIST = "com.quavalin.medicine.ui.activity.advisorydetails.AdvisoryDetailsActivity";
	public static final String PhotoShowViewActivity_PHOTO_POSITION = "position";

	/**
	 * @param context
	 *            上下文对象
	 * @param clazz
	 *            你要跳转到的页面
	 * @return IntentUtils对象
	 */
	public static IntentUtils getInstance(Context context, Class<? extends FragmentActivity> clazz) {
		utils = new IntentUtils(context, clazz);
		return utils;
	}

	/*
	 * 执行构造方法，传context，以及要跳转的activity
	 */
	private IntentUtils(Context context, Class<? extends FragmentActivity> clazz) {
		this.intent = new Intent(context, clazz);
        this.mContext=context;
		this.mClazz = clazz;
	}

	/**
	 * 当没有额外的参数时，我们可以简单的调用该方法
	 * @param context
	 * @param clazz
	 */
	public static void goWithNothing(Context context,Class<? extends FragmentActivity> clazz) {
		Intent intent=new Intent(context,clazz);
		context.startActivity(intent);
	}
	public IntentUtils getIntent(Context context, Class<Activity> clazz) {
		// Replaces the intent and drops any extras added so far, so call it before the add
		// methods. mClazz is not changed.
		intent = new Intent(context, clazz);
		return this;
	}

	/**
	 * 把数据封装在intent里面
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public IntentUtils addData(String key, Object value) {
		// Stores value.toString(), so the receiver must read the extra as a String; an Integer 5
		// arrives as "5". A null value throws NullPointerException.
		intent.putExtra(key, value.toString());
		return this;
	}

	/**
	 * 把数据封装在intent里面
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public IntentUtils addData(String key, int value) {
		intent.putExtra(key, value);
		return this;
	}

	/**
	 * 跳转到该方法
	 */
	public static void forResult(Activity context, int requestCode, Class<? extends FragmentActivity> clazz) {

		Intent intent = new Intent(context, clazz);
		// The result comes back to this Activity's onActivityResult along with requestCode.
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 封装序列化对象
	 * 
	 * @param
	 * @param key
	 */
	public IntentUtils addSerBundle(Serializable ser, String key) {
		intent.putExtra(key, ser);
		return this;
	}

	/**
	 * 封装序列化对象
	 * 
	 * @param
	 * @param identity
	 */
	public IntentUtils addParBundle(Parcelable par, String identity) {
		intent.putExtra(identity, par);
		return this;
	}

	/**
	 * 真正的跳转
	 */
	public void start() {
		// The builder keeps its intent, so start can launch it again with the same extras.
		mContext.startActivity(intent);
	}

	/**
	 * 封装strinArray
	 * 
	 * @param key
	 * @param imgs
	 */
	public IntentUtils addStringArray(String key, ArrayList<String> imgs) {
		intent.putStringArrayListExtra(key, imgs);
		return this;
	}

}
