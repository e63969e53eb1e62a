/*
 * Main screen holding three fragment tabs. The tab host's own widget is hidden, and a radio group
 * switches the tabs instead. It overrides the BaseActivity hooks: setRootLayout supplies the
 * layout, init may start a data service, initView builds the tabs and initListener links the radio
 * buttons to them. Pressing back twice within two seconds exits all activities. On restart while
 * logged in, the shelf tab refreshes the user info.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.fragment.DoctorAppintmentFragment;
import com.quavalin.medicine.ui.fragment.HomePageFragment;
import com.quavalin.medicine.ui.fragment.MyShelfFragment;
import com.quavalin.medicine.ui.service.InitDataService;
import com.quavalin.medicine.utils.LogUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class MainPageActivity extends BaseActivity {

	private FragmentManager mManager;
	private FragmentTabHost mTabHost;
	private RadioGroup mRadioGroup;

	private long firstTime = 0;
	/**
	 * Tab tags, where index i pairs with cls[i], so the order of the two arrays must match.
	 */
	private String[] tabs = { "homePage", "doctorAppointment", "myShelf" };
	private Intent intentService;
	
	private Class[] cls = new Class[] { HomePageFragment.class,
			DoctorAppintmentFragment.class, MyShelfFragment.class, };

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			// The first press is far more than 2000 ms after the initial 0, so it shows a toast
			// and records the time. A second press 1500 ms later gives 1500, which is not above
			// 2000, so exitAllActivity is called. A gap of exactly 2000 also exits.
			if (secondTime - firstTime > 2000) {

				ToastUtils.show("再按一次退出程序", this);
				firstTime = secondTime;
				return true;
			} else {
				mApplication.exitAllActivity();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {
		mManager = getSupportFragmentManager();
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, mManager, R.id.realtabcontent);
		// With the widget hidden, tabs change only through the radio group listener.
		mTabHost.getTabWidget().setVisibility(View.GONE);
		for (int i = 0; i < cls.length; i++) {
			mTabHost.addTab(mTabHost.newTabSpec(tabs[i]).setIndicator(tabs[1]),
					cls[i], null);
		}
		mRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
		((RadioButton) mRadioGroup.getChildAt(0)).toggle();

		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
			}
		});

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When logged in and the current tab is myShelf, each MyShelfFragment held by the manager
		// reloads its user info with the argument false.
		if (mApplication.isLoginSuccess()) {
			int index = mTabHost.getCurrentTab();
			LogUtils.print(mManager.getFragments().size()
					+ "======================");
			if (tabs[index].equals("myShelf")) {
				List<Fragment> list = mManager.getFragments();
				for (Fragment fragment : list) {
					if (fragment instanceof MyShelfFragment) {
						((MyShelfFragment) fragment).uploadUserInfo(false);
					}

				}
			}

		}

	}

	@Override
	protected void init() {
		// Starts InitDataService only while the boolean stored under "service" is false.
		if (!SPUtils.getBoolean("service")) {
			intentService = new Intent(this, InitDataService.class);
			startService(intentService);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void fillDataFromNet() {

	}

	@Override
	protected void initListener() {

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.tab_icon_home_page:
					// The first tab is chosen by tag and the others by index; both reach the same
					// tabs because the tag order matches the index order.
					mTabHost.setCurrentTabByTag(tabs[0]);
					break;
				case R.id.tab_icon_doctor_appintment:
					mTabHost.setCurrentTab(1);
					break;
				case R.id.tab_icon_myself:
					mTabHost.setCurrentTab(2);
					break;
				default:
					break;
				}

			}
		});
	}

	@Override
	protected int setRootLayout() {
		return R.layout.main_page;
	}

}
