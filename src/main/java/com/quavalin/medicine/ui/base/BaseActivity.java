/*
 * Base for activities that supply a single layout. onCreate removes the window title, locks
 * portrait, tries to restore the logged-in session and records the activity in the shared
 * listActivity. It then calls init, setContentView(setRootLayout()), initView, initListener,
 * initData and fillDataFromNet in that order. Because init runs before setContentView, views
 * cannot be looked up there. onDestroy removes the list entry again, and onPause hides the soft
 * keyboard and reports the pause to UmengReport.
 */
package com.quavalin.medicine.ui.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.net.LoginHelper;
import com.quavalin.medicine.ui.activity.LoginActivity;
import com.quavalin.medicine.utils.StatusBarUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.yuntongxun.ecsdk.ECDevice;

@SuppressLint("ResourceAsColor")
public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {

	protected abstract int setRootLayout();
	protected TelemedicineApplication mApplication;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, otherwise the platform
		// throws, so this precedes setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mApplication = (TelemedicineApplication) this.getApplication();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		// Needs mApplication from the line above, so it cannot move earlier.
		reSetApplication();
		overridePendingTransition(R.anim.activity_new, R.anim.activity_finish);
		TelemedicineApplication.listActivity.add(this);
		LogUtils.print(TelemedicineApplication.listActivity.size()
				+ "界面栈的数量====================" + TelemedicineApplication.listActivity);
		StatusBarUtils.setStatusBarColor(R.color.black, this);
		init();
		setContentView(setRootLayout());
		initView();
		initListener();
		initData();
		fillDataFromNet();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengReport.onPageStart(getClass().getName());
		UmengReport.onResume(this);
		LogUtils.print(getClass().getName() + "信息采集===============");
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus; the resulting exception is
			// caught and only printed, so the UmengReport call below still runs.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UmengReport.onPause(this);
	}

	/**
	 * Rebuilds session state after the application has lost its uuid. It needs a stored "uuid" and
	 * a non-empty value under "PASSWORD", then copies local info into mApplication. It starts the
	 * video login only when both voip fields are set and ECDevice is not initialized yet. Any
	 * missing value ends the check without action.
	 */
	protected void reSetApplication() {
		if (TextUtils.isEmpty(mApplication.getUuid())) {
			LogUtils.print("长时间重置=====================");
			// 取出数据库中的uuid
			String uuid = SPUtils.getText("uuid");
			if (TextUtils.isEmpty(uuid)) {
			} else {
				String mobilePhone = SPUtils
						.getText("PASSWORD");
				if (TextUtils.isEmpty(mobilePhone)) {
				} else {
					LoginHelper.setLocalInfo2Application(mApplication);
					// 判断视频账号和密码是否为空
					if (!TextUtils.isEmpty(mApplication.getVoip_account())
							&& !TextUtils.isEmpty(mApplication
									.getVoip_password())) {
						// 判断是否被初始化
						if (!ECDevice.isInitialized()) {
							// LoginActivity is excluded, so the video login is never started from
							// that screen.
							if (!(this instanceof LoginActivity)) {
								LoginHelper.getInstance().loginVedio();
							}
						}
					}
				}
			}
		}
	}

	protected void init() {
	}

	protected void initData() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TelemedicineApplication.listActivity.remove(this);
		LogUtils.print(getClass().getName()
				+ "界面栈的数量================================="
				+ TelemedicineApplication.listActivity.size());
		overridePendingTransition(R.anim.activity_new, R.anim.activity_finish);
	}


	/**初始化view**/
	protected abstract void initView();

	/**初始化监听**/
	protected abstract void initListener();

	/**填充数据**/
	protected abstract void fillDataFromNet();
}
