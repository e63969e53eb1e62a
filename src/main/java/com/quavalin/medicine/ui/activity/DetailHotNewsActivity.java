/*
 * Loads the page named by the "URL" extra into a WebView with JavaScript enabled, and exposes a
 * WebHelper object to the page as jsObj. It runs its own onCreate sequence: init reads the URL
 * before setContentView, then initView binds the views, initListener wires the back button and
 * fillDataFromNet configures and loads the page. The activity adds itself to
 * TelemedicineApplication.listActivity on create and removes itself on destroy.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.web.WebHelper;

//详情
@SuppressLint("SetJavaScriptEnabled")
public class DetailHotNewsActivity extends FragmentActivity implements
		View.OnClickListener {
	private WebView detail;
	private ImageView back_iv;
	private String mUrl;
	protected TelemedicineApplication mApplication;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this precedes the
		// layout step.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mApplication = (TelemedicineApplication) getApplication();
		// Paired with the remove in onDestroy, so the shared list holds the activity only while it
		// exists.
		TelemedicineApplication.listActivity.add(this);
		init();
		setContentView(setRootLayout());
		initView();
		initListener();
		fillDataFromNet();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TelemedicineApplication.listActivity.remove(this);
	}

	protected void init() {
		Intent intent = this.getIntent();
		mUrl = intent.getStringExtra("URL");
	}

	protected void initListener() {
		back_iv.setOnClickListener(this);
	}

	protected int setRootLayout() {
		return R.layout.activity_detail_hot;
	}

	protected void fillDataFromNet() {
		// The progress callback is empty, so page-load progress is not shown.
		detail.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}
		});
		// When the page asks to save a comment, a logged-in user gets "uuid,1", e.g. "abc,1" for
		// uuid "abc". Otherwise LoginActivity is started and null is returned.
		WebHelper webHelper = new WebHelper(new WebHelper.WebHelperCommentListener() {

			@Override
			public String saveComment() {
				LogUtils.print("lllllllllllll++++++=================小伙，你好丑啊");
				if (mApplication.isLoginSuccess()) {
					LogUtils.print(mApplication.getUuid());
					return mApplication.getUuid() + "," + 1;
				} else {
					Intent intent = new Intent(DetailHotNewsActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				return null;
			}
		});
		WebSettings webSettings = detail.getSettings();
		// JavaScript must be on for the page's scripts to reach the jsObj bridge.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// The bridge is added before loadUrl so it is already present when the page's scripts run.
		detail.addJavascriptInterface(webHelper.getHtmlObject(), "jsObj");
		detail.loadUrl(mUrl);

	}

	protected void initView() {
		detail = (WebView) findViewById(R.id.detail);
		back_iv = (ImageView) findViewById(R.id.back_iv);
	}

	/**
	 * Logs alert, title and touch-icon events. Returning true from onJsAlert means the WebView
	 * shows no alert dialog of its own.
	 */
	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			LogUtils.print(message+"==========================" + url);
			// Return true, to tell it that our app has handled the message
			return true;
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url,
				boolean precomposed) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
			LogUtils.print("==========================" + url);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			LogUtils.print(title+"=================================啦啦啦啦啦");
		}
	}
}
