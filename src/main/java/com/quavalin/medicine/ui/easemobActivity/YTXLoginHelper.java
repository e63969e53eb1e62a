/*
 * A single shared instance initializes the ECDevice SDK, logs in with credentials taken from a
 * YTXUserInfo, and tracks the connection state in mConnect. init must run first, because it stores
 * the context and user info that onInitialized, showDialog and onLogout all read. The SDK then
 * calls back into this same object: onInitialized builds the login parameters and calls
 * ECDevice.login, and onConnectState records each reported state. When the account logs in
 * elsewhere, a blocking dialog over the current activity offers to exit or to log in again.
 * onLogout discards the parameters and broadcasts ACTION_LOGOUT.
 */
package com.quavalin.medicine.ui.easemobActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.view.KeyEvent;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.YTXUserInfo;
import com.quavalin.medicine.ui.activity.LoginActivity;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.IntentUtils;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDevice.ECConnectState;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECInitParams.LoginAuthType;
import com.yuntongxun.ecsdk.ECInitParams.LoginMode;

public class YTXLoginHelper implements ECDevice.InitListener,
		ECDevice.OnECDeviceConnectListener, ECDevice.OnLogoutListener {
	private Context mContext;
	private ECInitParams mInitParams;
	/**
	 * Starts as CONNECT_FAILED. init sets it to CONNECTING, onConnectState overwrites it with
	 * every reported state, and onLogout and onError set it back to CONNECT_FAILED.
	 */
	private ECConnectState mConnect = ECConnectState.CONNECT_FAILED;
	private YTXUserInfo userInfo;

	public static YTXLoginHelper instance;

	private YTXLoginHelper() {

	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. The constructor is
	 * private, so every reference to this class is this one object.
	 */
	public synchronized static YTXLoginHelper getInstance() {
		if (instance == null) {
			instance = new YTXLoginHelper();
		}

		return instance;
	}

	/**
	 * Context and user info are stored before either branch runs, because onInitialized reads
	 * userInfo at once. If the SDK is already initialized, the SDK init is skipped and the login
	 * starts immediately on the calling thread.
	 */
	public static void init(Context context, YTXUserInfo info) {
		getInstance().mContext = context;
		getInstance().userInfo = info;
		if (!ECDevice.isInitialized()) {
			LogUtils.print("===================================云通讯初始化未完成，进行完成中");
			// Set before ECDevice.initial so that getConnectState reports CONNECTING while the
			// asynchronous SDK init is running.
			getInstance().mConnect = ECConnectState.CONNECTING;
			ECDevice.initial(context, getInstance());
		} else {
			getInstance().onInitialized();
		}
	}

	@Override
	public void onInitialized() {
		// The existing parameter object is reused when it still has entries. In every case reset()
		// clears the previous values before the new credentials are set.
		if (mInitParams == null || mInitParams.getInitParams() == null
				|| mInitParams.getInitParams().isEmpty()) {
			mInitParams = ECInitParams.createParams();
		}
		mInitParams.reset();

		// userInfo must not be null here; a null info passed to init would throw at this call.
		LogUtils.print("voip" + userInfo.getVoipId());

		// 可以选择设置LoginMode;
		mInitParams.setUserid(userInfo.getVoipId());
		mInitParams.setPwd(userInfo.getVoipPwd());
		mInitParams.setAppKey(userInfo.getAppId());
		mInitParams.setToken(userInfo.getAppToken());
		mInitParams.setAuthType(LoginAuthType.NORMAL_AUTH);
		mInitParams.setMode(LoginMode.FORCE_LOGIN);

		// Login is attempted only when validate() passes. Otherwise nothing else happens, and
		// mConnect keeps its earlier value, which is CONNECTING when the call came from init.
		if (mInitParams.validate()) {
			LogUtils.print("===================================================================注册参数成功");
			final Intent intent = new Intent(mContext, VideoChitchatActivity.class);
			// Request code 0 with FLAG_UPDATE_CURRENT means that repeated logins update one
			// PendingIntent for VideoChitchatActivity rather than creating new ones.
			PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mInitParams.setPendingIntent(pendingIntent);
			mInitParams.setOnChatReceiveListener(YTXIMChattingHelper
					.getInstance());
			// This registration is what routes connection changes to onConnectState below.
			mInitParams.setOnDeviceConnectListener(this);
			ECDevice.login(mInitParams);
		}
	}

	@Override
	public void onConnect() {

	}

	@Override
	public void onDisconnect(ECError error) {

	}

	@Override
	public void onConnectState(ECConnectState state, ECError error) {
		mConnect = state;
		if (state == ECConnectState.CONNECT_FAILED) {
			// 175004: 帐号异地登陆
			if (error.errorCode == 175004) {
				showDialog();
				LogUtils.print("云通讯账号异地登陆");

			} else {
				// 连接状态失败
				LogUtils.print("云通讯连接状态失败");
			}
			return;
		} else if (state == ECConnectState.CONNECT_SUCCESS) {
			LogUtils.print("云通讯登录成功");
			boolean isInit = ECDevice.isInitialized();
			LogUtils.print("是否初始化成功" + isInit
					+ "======================");
			// 登陆成功
		}
	}

	/**
	 * Action of the broadcast sent from onLogout through the stored context.
	 */
	public static final String ACTION_LOGOUT = "com.yuntongxun.ECDemo_logout";

	private void showDialog() {
		// The dialog is attached to the activity that the application reports as current, because
		// mContext is used only to reach the application object.
		final Activity context= ((TelemedicineApplication) mContext
				.getApplicationContext()).getCurrentActivity();
		Builder builder = new AlertDialog.Builder(((TelemedicineApplication) mContext
				.getApplicationContext()).getCurrentActivity());
		builder.setTitle("下线通知");
		builder.setMessage("您的账号已经在其他地方登录，如非本人操作，则您的密码可能已经泄露，建议重新登录并及时修改密码");
		// Exit clears the application's login flag and then closes every activity.
		builder.setNegativeButton("退出", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				TelemedicineApplication app = (TelemedicineApplication) mContext
						.getApplicationContext();
				app.setLoginSuccess(false);
				app.exitAllActivity();
			}
		});
		// Log in again also wipes the stored uuid and password before opening LoginActivity from
		// the captured activity.
		builder.setPositiveButton("重新登录", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				TelemedicineApplication app = (TelemedicineApplication) mContext
						.getApplicationContext();
				app.setLoginSuccess(false);
				app.setUuid("");
				app.setPassword("");
				IntentUtils.goWithNothing(context,LoginActivity.class);
			}
		});
		// Because the dialog cannot be cancelled, the back key reaches the key listener below
		// instead of closing the dialog.
		builder.setCancelable(false);
		builder.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				// Only the first back press acts, since auto-repeat events have a repeat count
				// above 0. It closes all activities without clearing the login flag, and returning
				// true consumes the key.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					TelemedicineApplication app = (TelemedicineApplication) mContext
							.getApplicationContext();
					app.exitAllActivity();

					return true;
				}
				return false;
			}
		});
		builder.show();

	}

	@Override
	public void onLogout() {
		LogUtils.print("登出========================容联");
		getInstance().mConnect = ECConnectState.CONNECT_FAILED;
		if (mInitParams != null && mInitParams.getInitParams() != null) {
			mInitParams.getInitParams().clear();
		}
		mInitParams = null;
		// mContext must have been set by init, otherwise this broadcast throws.
		mContext.sendBroadcast(new Intent(ACTION_LOGOUT));
	}

	public static ECConnectState getConnectState() {
		return getInstance().mConnect;
	}

	@Override
	public void onError(Exception e) {
		// A failed SDK init moves the state from CONNECTING to CONNECT_FAILED.
		mConnect = ECConnectState.CONNECT_FAILED;
		LogUtils.print("云通讯初始化失败" + e);
	}
}
