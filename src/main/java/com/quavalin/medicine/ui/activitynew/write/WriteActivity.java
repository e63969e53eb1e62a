/*
 * Lets the user edit a problem description and hands it back through RxBus when it is confirmed.
 * Any starting text comes from an intent extra read in init, which the base class runs before the
 * layout is built. initData then copies that text into the edit box and sets the header title.
 * Confirm only succeeds when the text has at least 10 characters after trimming. The text is then
 * wrapped in a ContentEntity, posted on the default bus, and the screen closes.
 */
package com.quavalin.medicine.ui.activitynew.write;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.basenew.BaseNoNetActivity;
import com.quavalin.medicine.ui.intentEvent.IntentEvent;
import com.quavalin.medicine.utils.StringUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

/**
 * 填写问题描述
 * 
 */
public class WriteActivity extends BaseNoNetActivity {
	private String mContent;
	private TextView tv_confirm;
	private EditText et_complaint;// 问题描述
	private TextView title_left;
	private TextView title_right;
	private TextView title_middle;
	private ImageView title_left_iv;
	private View left_container;

	@Override
	protected void setDefaultTitle(int left_container, int tv_title, int tv_right, int iv_sign) {
		super.setDefaultTitle(left_container, tv_title, tv_right, iv_sign);
		title_left = (TextView) findViewById(left_container);
		title_right = (TextView) findViewById(tv_right);
		title_middle = (TextView) findViewById(tv_title);
		title_left_iv = (ImageView) findViewById(iv_sign);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:// 确定
			// Length is taken after trim, so "  abc  " counts as 3 and is rejected, while exactly
			// 10 characters passes.
			if (et_complaint.getText().toString().trim().length() >= 10) {
				ContentEntity entity = new ContentEntity();
				entity.content = et_complaint.getText().toString().trim();
				RxBus.getDefault().post(entity);
				onBackPressed();
			} else {
				ToastUtils.show("提交内容不得少于10个字符！");
			}
			break;
		case R.id.left_container:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		// Null when the extra is absent; initData checks it before use.
		mContent = intent.getStringExtra(IntentEvent.GO_WITE_CONTENT_KEY);
	}

	@Override
	public int setRootView() {
		return R.layout.activity_write;
	}

	@Override
	public void initView() {
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		et_complaint = (EditText) findViewById(R.id.et_complaint);
		left_container = findViewById(R.id.left_container);
	}

	@Override
	public void initData() {
		super.initData();
		if (StringUtils.isNotEmpty(mContent)) {
			et_complaint.setText(mContent);
		}
		title_middle.setText("问题描述");
	}

	@Override
	public void initListener() {
		tv_confirm.setOnClickListener(this);
		left_container.setOnClickListener(this);
	}

	@Override
	public void fillFromNet() {
	}

}
