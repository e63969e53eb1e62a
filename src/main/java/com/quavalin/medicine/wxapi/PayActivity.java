/*
 * Shows a consultation order and lets the user pay for it with Alipay or WeChat Pay. Order details
 * come from one of two places. When the "WHEREFROM" extra is false, init copies them from a
 * Parcelable extra and initData displays them. When it is true, fillDataFromNet requests them and
 * mHandler passes the PayorderResponse to fillData. Tapping submit stores the chosen method and
 * sends a PayRequest for a signature string; the PayResponse returns through mHandler, and go2Pay
 * hands it to the Alipay or WeChat helper. The selection and paid flag are static fields that init
 * resets.
 */
package com.quavalin.medicine.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.OrderRequest;
import com.quavalin.medicine.common.bean.PayRequest;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.resultbean.PayResponse;
import com.quavalin.medicine.resultbean.PayorderResponse;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.pay.AlipayUtil;
import com.quavalin.medicine.ui.pay.WeiPay;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.IntentUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

/**
 * 支付
 */

@SuppressLint("HandlerLeak")
public class PayActivity extends BaseActivity
{

	/**
	 * These values serve both as the selected checkbox and as the pay type, and pay() sends them
	 * as the strings "1" and "2".
	 */
	public static final int ZHIFUBAO = 1;
	public static final int WEIXIN = 2;

	// 1表示支付宝选中
	// 2表示微信选中

	private long finalclicktime; // 最后一次点击时间
	/**
	 * Because this is static, it is shared by every instance of the screen. init sets it back to
	 * ZHIFUBAO, and onClick changes it only when the user picks a different row.
	 */
	private static int mCheckedCount = ZHIFUBAO;
	/**
	 * Only the Alipay success callback sets this to true. back() finishes the screen either way,
	 * but shows a reminder toast when it is false.
	 */
	private static boolean mIsAlreadyPay = false;
	
	private TextView tv_order_id; // 订单号
	private TextView tv_pro; // 病种
	private TextView tv_pro_type; // 病因
	private TextView tv_pro_doctor;// 医生姓名和工作
	private TextView tv_pro_time;// 问诊时间
	private TextView tv_money;// 费用
	private RelativeLayout rel_zhifubao; // 支付宝
	private RelativeLayout rel_weixin; // 微信
	private CheckBox cb_zhifubao;// 支付宝选择框
	private CheckBox cb_weixin; // 微信选择框
	private Button bt_sub_order; // 提交订单

	private View rel_activity;
	private TextView tv_active_price;
	private TextView tv_content;

	private IWXAPI mApi;

	private String mOrderdId;

	private PayorderResponse.PayOrderInfo mInfo;



	private String mProblem;
	private String mDoctorName;
	private String mJob;
	private String mTime;
	private String mOriginPrice;
	private String mPrice;
	private String mWay;
	private String mActivity;

	private View back_iv;

	private boolean mNeedVisitNet;

	/**
	 * Messages are routed by the runtime type of msg.obj: a PayResponse starts payment and a
	 * PayorderResponse fills the order views. failure is empty, so a failed request shows nothing
	 * to the user.
	 */
	private Handler mHandler = new BaseHandler() {

		@Override
		protected void handleMyMessage(Message msg) {
			// 获取签名串

			if (msg.obj instanceof PayResponse)
			{
				PayResponse response = (PayResponse) msg.obj;
				mySign = response.data;

				go2Pay(response.data);

			} else if (msg.obj instanceof PayorderResponse){
				PayorderResponse response = (PayorderResponse)msg.obj;
				fillData(response.data);

			}

		}

		@Override
		protected void failure(Message msg) {

		}

	};

	private String mySign;

	/**
	 * pay() sets this from mCheckedCount when the request is sent. Toggling the rows while the
	 * request is in flight therefore does not change which helper go2Pay calls.
	 */
	private int mPayType = ZHIFUBAO;

	/**
	 * 选择支付方式
	 * 
	 * @param data
	 *            支付参数
	 */
	private void go2Pay(String data)
	{
		// The branch is picked from the choice at the moment the request was sent, not at the
		// moment the response arrives.
		switch (mPayType)
		{

		case ZHIFUBAO:
			zhifubaoPay(data);
			break;
		case WEIXIN:
			weiXinPay(data);
			break;

		default:
			break;
		}

	}

	/**
	 * Network-path twin of initData. It also makes rel_activity visible itself, because on this
	 * path initView had no mInfo to check.
	 */
	protected void fillData(PayorderResponse.PayOrderInfo data) {
		tv_pro.setText(data.complaint);
		tv_pro_doctor.setText(data.docName + "    " + data.job_title);
		tv_pro_time.setText(data.create_time);
		tv_pro_type.setText(data.way);
		mActivity = data.activityName;
		if (!TextUtils.isEmpty(mActivity)){
			tv_money.setText("￥" + data.original_pirce);
			// OR-ing the flag into the current flags keeps the existing paint flags and adds the
			// strike-through on the original price.
			tv_money.getPaint().setFlags(tv_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			rel_activity.setVisibility(View.VISIBLE);
			tv_active_price.setText("￥" + data.price);
			tv_content.setText(data.activityName + ":");
		}else{
			tv_money.setText("￥" + data.price);
		}
	}

	/**
	 * 微信支付
	 * 
	 * @param data
	 */
	private void weiXinPay(String data)
	{
		LogUtils.print("1111111111111");

		// On success here only a toast is shown; mIsAlreadyPay stays unchanged and the screen
		// stays open, unlike the Alipay path.
		WeiPay weiPay = new WeiPay(this, data, mApi);
		weiPay.weiPay(new WeiPay.WeiPayListener()
		{

			@Override
			public void unInstal()
			{

			}

			@Override
			public void paySuccess()
			{
				ToastUtils.show("订单支付成功!请到\"我\"->\"我的咨询\"里查看咨询详情!");
			}

			@Override
			public void payFalure()
			{
				ToastUtils.show("支付失败");
			}
		});

	}

	/**
	 * 支付宝支付
	 * 
	 * @param sign
	 *            支付参数
	 */
	private void zhifubaoPay(String sign)
	{
		AlipayUtil util = new AlipayUtil(new AlipayUtil.PayListener()
		{

			@Override
			public void unInstal()
			{

			}

			@Override
			public void success()
			{
				ToastUtils.show("订单支付成功!请到\"我\"->\"我的咨询\"里查看咨询详情!");
				// The flag is set before navigating, so a later back() sees the order as paid.
				mIsAlreadyPay = true;
				IntentUtils.goWithNothing(PayActivity.this, MainpageNewActivity.class);

			}

			@Override
			public void runninng()
			{
				LogUtils.print("running===============");
			}

			@Override
			public void failure()
			{
				ToastUtils.show("支付失败");
			}
		});

		util.pay(PayActivity.this, sign);

	}

	@Override
	protected void init() {
		super.init();
		mCheckedCount = ZHIFUBAO;
		mIsAlreadyPay = false;
		Intent intent = getIntent();
		// On the Parcelable path this value is later replaced by mInfo.order_no.
		mOrderdId = intent.getStringExtra("ORDER_ID");

		mNeedVisitNet = intent.getBooleanExtra("WHEREFROM", false);

		mApi = WXAPIFactory.createWXAPI(this, null);

		if (!mNeedVisitNet){
			// mInfo is dereferenced below without a null check, so when WHEREFROM is false this
			// extra must be present.
			mInfo = intent.getParcelableExtra("pay_order_info_enity");
			LogUtils.print("==========" + mInfo + "=============");

			mWay = intent.getStringExtra("WAY");

			mWay = mInfo.way;
			mDoctorName = mInfo.docName;
			mProblem = mInfo.complaint;
			mPrice = mInfo.price;
			mJob = mInfo.job_title;
			mTime = mInfo.create_time;
			mOriginPrice = mInfo.original_pirce;
			mActivity = mInfo.activityName;
			mOrderdId = mInfo.order_no;
		}
	}

	protected void initData() {
		super.initData();

		// The order number is shown on both paths; the other fields are filled here only when no
		// network fetch is pending.
		tv_order_id.setText("订单号：" + mOrderdId);

		if (!mNeedVisitNet){
			tv_pro.setText(mProblem);
			tv_pro_doctor.setText(mDoctorName + "    " + mJob);
			tv_pro_time.setText(mTime);
			tv_pro_type.setText(mWay);
			if (!TextUtils.isEmpty(mActivity)){
				tv_money.setText("￥" + mOriginPrice);
				tv_money.getPaint().setFlags(tv_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

				tv_active_price.setText("￥" + mPrice);
				tv_content.setText(mActivity + ":");
			}else{
				tv_money.setText("￥"+ mPrice);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rel_zhifubao:
				if (mCheckedCount != ZHIFUBAO){
					mCheckedCount = ZHIFUBAO;
					changeCheckState();
				}

				break;
			case R.id.rel_weixin:
				if (mCheckedCount != WEIXIN){
					mCheckedCount = WEIXIN;
					changeCheckState();
				}
				break;

			case R.id.bt_sub_order: { // 提交支付请求
				long clicktime = System.currentTimeMillis();
				LogUtils.print("xxxxxxx第二次点击时间" + clicktime);
				long ts = clicktime - finalclicktime;
				// ts is measured from finalclicktime, which initView sets to the creation time. So
				// taps in the first three seconds after opening are ignored too. For example,
				// opening at t=10000 and tapping at 11500 gives ts=1500, which is ignored; tapping
				// at 14000 gives 4000, which proceeds and moves finalclicktime to 14000.
				if(ts>0&&ts<3000) {//不能三秒钟点击两次
					break;
				}
				finalclicktime = clicktime;
				ToastUtils.show("正在跳转支付系统......");
				pay();
				break;
			}
			case R.id.back_iv:
				back();
				break;
		}
	}

	private void back(){
		if (mIsAlreadyPay)
		{
			finish();
		} else
		{
			ToastUtils.show("未支付，可到我的咨询里进行支付");
			finish();
		}
	}

	private void pay(){
		mPayType = mCheckedCount;
		switch (mCheckedCount)
		{
			case ZHIFUBAO: // 发起支付宝支付请求

				PayRequest request = new PayRequest();
				request.pay_type = "1";
				request.order_no = mOrderdId;

				String ip = ComonUtils.getLocalIpAddress();
				// The Alipay request sets ip only when it is non-empty, while the WeChat branch
				// below assigns whatever getLocalIpAddress returns.
				if (!TextUtils.isEmpty(ip)){
					request.ip = ip;
				}

				getPara(request);
				break;
			case WEIXIN: // 发起微信请求

				PayRequest requestWei = new PayRequest();
				requestWei.pay_type = "2";
				requestWei.order_no = mOrderdId;

				String mip = ComonUtils.getLocalIpAddress();
				requestWei.ip = mip;

				getPara(requestWei);
				break;
		}
	}

	/**
	 * 获取微信支付和支付宝支付的签名串
	 */
	private void getPara(PayRequest request)
	{
		// Both payment methods use the same endpoint; the server tells them apart by
		// request.pay_type.
		NetHelper<PayRequest, PayResponse> payGetHelper = new NetHelper<>(mHandler, request,
				"https://api.skinclinic.example/YCYL/app/pay/getAlipayStr", this, PayResponse.class);
		payGetHelper.sendHttp();

	}

	@Override
	protected void onResume() {
		super.onResume();
		//防止第一次点击后不能再次点击
		bt_sub_order.setClickable(true);
	}

	@Override
	protected void initListener() {
		// 监听器的设置
		rel_zhifubao.setOnClickListener(this);
		rel_weixin.setOnClickListener(this);
		bt_sub_order.setOnClickListener(this);
		back_iv.setOnClickListener(this);
	}

	@Override
	protected int setRootLayout()
	{
		// 支付界面

		return R.layout.activity_pay;
	}

	@Override
	protected void fillDataFromNet() {
		// Runs only on the network path. The PayorderResponse arrives in mHandler, which calls
		// fillData.
		if(mNeedVisitNet){
			OrderRequest payResquest = new OrderRequest();
			payResquest.order_no = mOrderdId;

			NetHelper<OrderRequest, PayorderResponse> helper = new NetHelper<>(mHandler,
					payResquest, "https://api.skinclinic.example/YCYL/app/order/consulationDetail", this, PayorderResponse.class);

			helper.sendHttp();
		}

	}

	private void changeCheckState() {
		//两个中只能选一个
		LogUtils.print("================" + cb_zhifubao.isChecked() + "==============" + cb_weixin.isChecked());
		// Both boxes are inverted rather than set, so they stay opposite only if exactly one
		// starts checked. onClick calls this only on a real change: going from Alipay to WeChat
		// flips (true,false) to (false,true).
		cb_zhifubao.setChecked(!cb_zhifubao.isChecked());
		cb_weixin.setChecked(!cb_weixin.isChecked());

	}

	@Override
	protected void initView() {
		tv_order_id = (TextView) findViewById(R.id.tv_order_id);
		tv_pro = (TextView) findViewById(R.id.tv_pro);
		tv_pro_type = (TextView) findViewById(R.id.tv_pro_type);
		tv_pro_doctor = (TextView) findViewById(R.id.tv_pro_doctor);
		tv_pro_time = (TextView) findViewById(R.id.tv_pro_time);
		tv_money = (TextView) findViewById(R.id.tv_money);
		rel_zhifubao = (RelativeLayout) findViewById(R.id.rel_zhifubao);
		rel_weixin = (RelativeLayout) findViewById(R.id.rel_weixin);
		cb_zhifubao = (CheckBox) findViewById(R.id.cb_zhifubao);
		cb_weixin = (CheckBox) findViewById(R.id.cb_weixin);

		rel_activity = findViewById(R.id.rel_activity);
		tv_active_price = (TextView) findViewById(R.id.tv_orgin);
		tv_content = (TextView) findViewById(R.id.tv_content);
		// mInfo is non-null only when init read the Parcelable extra, so the activity-price row is
		// revealed here only on that path.
		if (mInfo != null && !TextUtils.isEmpty(mInfo.activityName)){
			rel_activity.setVisibility(View.VISIBLE);
		}

		bt_sub_order = (Button) findViewById(R.id.bt_sub_order);
		back_iv = findViewById(R.id.back_iv);

		// This is the baseline for the three-second double-tap guard in onClick.
		finalclicktime=System.currentTimeMillis();//初始值
		LogUtils.print("cccccccccccc第一次点击时间" + finalclicktime);

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDownEvent;
		// Only the first event of a press triggers back(), so holding the key does not repeat it.
		// Returning true consumes the key so the superclass does not handle it as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			isKeyDownEvent = true;
		} else {
			isKeyDownEvent = super.onKeyDown(keyCode, event);
		}
		return isKeyDownEvent;
	}

}
