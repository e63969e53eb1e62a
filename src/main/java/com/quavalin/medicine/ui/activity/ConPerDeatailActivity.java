/*
 * Shows a help item's title and detail text, passed in by the launching Intent, and lets the user
 * send a message about it to the server. init reads the extras, initView binds the views, initData
 * writes the title and detail into them, and initListener wires the clicks and the keyboard-driven
 * scrolling. A submit tap runs checkMessage, then sendMessage2Us, which opens a progress dialog
 * and posts through NetHelper. The result comes back on mHandler, which shows a toast and
 * dismisses that dialog.
 */
package com.quavalin.medicine.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.ComQMesRequest;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.uiUtils.MyDialogUtils;
import com.quavalin.medicine.utils.commonUtils.SoftKeyboardStateHelper;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

public class ConPerDeatailActivity extends BaseActivity {

	private TextView conper_de_title;
	private TextView conper_de_con;
	private EditText conper_de_et;
	private TextView conper_de_sub;
	private ImageView back_iv;
	private String mDetail;
	private String mTitle;
	private ProgressDialog mDialog;
	/**
	 * Question id from the "ID" extra, sent as the request's questionId.
	 */
	private String mID;
	private ScrollView cs_scroll;

	/**
	 * Any message whose obj is a BaseResponse counts as a successful submit. All other failures
	 * arrive through failure(), which leaves the screen open so the user can retry.
	 */
	private Handler mHandler = new BaseHandler() {
		@Override
		protected void handleMyMessage(Message msg) {
			if (msg.obj instanceof BaseResponse) {
				ToastUtils.show("提交成功，谢谢");
				// On success the screen closes as well as dismissing the dialog that
				// sendMessage2Us opened.
				ConPerDeatailActivity.this.finish();
				mDialog.dismiss();
			}
		}

		@Override
		protected void failure(Message msg) {
			ToastUtils.show("提交失败");
			mDialog.dismiss();
		}
	};

	@Override
	protected void init() {
		super.init();
		Intent i = getIntent();
		// ConnectPerActivity's child-click handler puts the "DETAIL", "TITLE" and "ID" extras; a
		// missing extra reads as null.
		mDetail = i.getStringExtra("DETAIL");
		mTitle = i.getStringExtra("TITLE");
		mID = i.getStringExtra("ID");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.conper_de_sub:
			checkMessage();
			break;

		default:
			break;
		}
	}

	private void checkMessage() {
		// Length is measured after trimming, so "  short  " counts as 5 characters and is
		// rejected. Lengths 10 through 200 are accepted, and 201 is refused.
		String mess = conper_de_et.getText().toString().trim();
		if (mess.length() < 10) {
			ToastUtils.show("留言不得小于10个字符");
		} else if (mess.length() > 200) {
			ToastUtils.show("留言字数不能大于200");

		} else {
			sendMessage2Us(mess);
		}
	}

	private void sendMessage2Us(String mess) {
		ComQMesRequest request = new ComQMesRequest();
		request.userId = mApplication.getUuid();
		request.questionId = mID;
		request.content = mess;
		// The dialog is assigned to the field before sending, because both handler callbacks
		// dismiss mDialog.
		mDialog = MyDialogUtils.getDialog(this, "正在提交", "提交中,请稍候...");
		mDialog.show();
		NetHelper<ComQMesRequest, BaseResponse> helper = new NetHelper<ComQMesRequest, BaseResponse>(
				mHandler, request, "http://api.service.example/YCYL/app/cs/message", this,
				BaseResponse.class);
		helper.sendHttp();
	}

	@Override
	protected void initData() {
		super.initData();
		conper_de_title.setText(mTitle);
		conper_de_con.setText(mDetail);
	}

	@Override
	protected void initListener() {
		back_iv.setOnClickListener(this);
		conper_de_sub.setOnClickListener(this);
		SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(
				conper_de_et);
		// When the keyboard opens, the scroll view moves down by the keyboard height so the edit
		// box stays visible; a 600 px keyboard scrolls to y = 600. Closing the keyboard scrolls
		// back to the top. Both moves happen only while the edit box has focus.
		helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx) {
				// 软键盘打开
				LogUtils.print("软键盘高度================="
						+ keyboardHeightInPx);
				if (conper_de_et.isFocused())
					cs_scroll.smoothScrollTo(0, keyboardHeightInPx);
			}

			@Override
			public void onSoftKeyboardClosed() {
				// 软键盘关闭
				if (conper_de_et.isFocused())
					cs_scroll.smoothScrollTo(0, 0);
			}
		});
		
		// Returning true consumes every touch, so the scroll position changes only through the
		// keyboard listener above.
		cs_scroll.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// consume touches so the user cannot scroll manually
				return true;
			}
		});
	}

	@Override
	protected int setRootLayout() {
		return R.layout.connectper_detail;
	}

	@Override
	protected void fillDataFromNet() {

	}

	@Override
	protected void initView() {
		conper_de_title = (TextView) findViewById(R.id.conper_de_title);
		conper_de_con = (TextView) findViewById(R.id.conper_de_con);
		conper_de_et = (EditText) findViewById(R.id.conper_de_et);
		conper_de_sub = (TextView) findViewById(R.id.conper_de_sub);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		cs_scroll = (ScrollView) findViewById(R.id.cs_scroll);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued handler messages so that a response arriving after destruction does not
		// touch this finished screen.
		mHandler.removeCallbacksAndMessages(null);
	}
}
