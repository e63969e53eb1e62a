/*
 * Runs a video consultation screen with three parts: a large remote-video SurfaceView, a small
 * local-camera preview in a floating window that can be dragged, and a chat list with text and
 * image sending. Tapping accept links the VoIP SDK to both views and accepts the call. When the
 * call is answered, a Timer sends a message every second, and the handler uses it to count down
 * from 15:00 and then count up as negative overtime. The chat RecyclerView, adapter and list are
 * static, so receiveMsg can push messages into whichever instance is alive. getCamera in onCreate
 * sets the default camera, which onResume then selects; onStart adds the floating window and
 * onStop removes it again.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.ChitchatAdapter;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.ChitchatBean;
import com.quavalin.medicine.common.tools.SharedPrefenceDb;
import com.quavalin.medicine.photo.util.ImageItem;
import com.quavalin.medicine.ui.easemobActivity.YTXIMChattingHelper;
import com.quavalin.medicine.ui.view.LineEditText;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.VideoRatio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kjDataBase.KJDB;

/**
 * 视频聊天
 *
 */
public class VedioActivity extends Activity implements View.OnClickListener,
		ECChatManager.OnSendMessageListener {
	private LinearLayout video_chitchat, video_items, video_picture,
			accept_call_linear;
	private FrameLayout video_layout;
	private ImageView goBack, switchBig, switchCarema, switchHd;
	private SurfaceView view;
	private View locallayout;
	private RelativeLayout ll_btns;
	/**
	 * width/height hold the normal remote-view size (full screen width by 300 dp); width1/height1
	 * hold the whole screen size used for full-screen mode.
	 */
	private int width;
	private int height;
	private int width1;
	private int height1;
	private float density;
	/**
	 * Position in cameraInfos of the camera now in use, not the SDK's own camera index.
	 */
	public int cameraCurrentlyLocked;
	public boolean isCameraBack = false;
	public boolean isFull = false;
	private SurfaceView localView;
	private Context mContext;
	int numberOfCameras;
	CameraInfo[] cameraInfos;
	public int defaultCameraId;
	private LineEditText video_input;
	private Button video_send;
	private ImageView video_add;
	boolean isShowInput = false;
	/**
	 * Capability slot picked by comportCapbilityIndex and passed to every selectCamera call made
	 * after getCamera.
	 */
	public int mCameraCapbilityIndex;
	private ECVoIPCallManager mCallInterface;
	private SubVoIPCallback mVoIPCallback;
	private ECVoIPSetupManager mCallSetInterface;
	/**
	 * Set only for incoming calls, from the caller extra; it is the chat recipient for text and
	 * image messages.
	 */
	private String mCallNumber = "";
	/**
	 * Static so the static receiveMsg can reach the live screen; onDestroy clears these only when
	 * they belong to the instance being destroyed.
	 */
	private static RecyclerView chitchat;
	private static List<ChitchatBean> mList = new ArrayList<ChitchatBean>();
	private static ChitchatAdapter adapter;
	private KJDB kjdb;
	private String mPhotoPath; // 保存病人头像路径
	private String photopath; // 保存医生头像路径
	private boolean isHide = false;
	private TelemedicineApplication mApplication;
	private ImageView accept_call;
	/**
	 * Intent extra key; when it is absent or false, videoCallOut treats the call as incoming.
	 */
	public static final String EXTRA_OUTGOING_CALL = "con.yuntongxun.ecdemo.VoIP_OUTGOING_CALL";
	private TextView doctor_name;
	//计时器
	Timer timer;
	//计时任务
	TimerTask timerTask;
	/**
	 * Countdown state: minute/second count down from 15:00, and after that minusMinute/second
	 * count the overtime upward.
	 */
	private int minute = 15;
	private int minusMinute = 0;
	private int second = 0;
	private YTXIMChattingHelper helper;
	/**
	 * Runs on the main thread for each timer tick, so it can update doctor_name directly. Trace:
	 * 15:00 is shown, then second becomes 59 and minute 14. At 00:00 it sets second=1 and
	 * minute=-1, and the next ticks show -00:01 through -00:59. After -00:59, second goes to 0 and
	 * minusMinute to 1, so the next tick shows -01:00.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(minute >= 0){
				if(second == 0 && minute!=0){
					//倒计时
					setTime("", minute, second);
					second = 59;
					minute--;
				}else if(second == 0 && minute == 0){
					//倒计时结束
					setTime("", minute, second);
					second = 1;
					minute--;
				}else{
					//倒计时
					setTime("", minute, second);
					second--;
				}
			}else{
				if(second == 59 ){
					//超时后正计时，进位到下一分钟
					setTime("-", minusMinute, second);
					second = 0;
					minusMinute++;
				}else{
					//超时后正计时
					setTime("-", minusMinute, second);
					second++;
				}
			}
			//剩余时间用完后改变颜色
			if(minute <= 0){
				doctor_name.setTextColor(getResources().getColor(R.color.video_timer));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.mContext = this;
		setContentView(R.layout.vedio_chitchat);
		helper=YTXIMChattingHelper.getInstance();
		mApplication = (TelemedicineApplication) getApplication();
		TelemedicineApplication.listActivity.add(this);
		kjdb = KJDB.create(this);
		initView();
		setOnclick();
		boolean isInit = ECDevice.isInitialized();
		LogUtils.print("是否初始化成功=================" + isInit + "=====================");
		getCamera();
	}
	
	/**
	 * Pads minute and second to two digits each and puts surplusTime in front, e.g. ("-", 3, 7)
	 * gives "-03:07" and ("", 12, 45) gives "12:45".
	 */
	private void  setTime(String surplusTime,int minute,int second){
		if (second >= 10) {
			if (minute >= 10) {
				doctor_name.setText(surplusTime+ minute + ":" + second);
			} else {
				doctor_name.setText(surplusTime +"0"+ minute + ":" + second);
			}
		} else {
			if (minute >= 10) {
				doctor_name.setText(surplusTime +  minute + ":0" + second);
			} else {
				doctor_name.setText(surplusTime +"0"+ minute + ":0" + second);
			}
		}
	}

	/**
	 * Swaps in the new list and refreshes the adapter if a screen has set one; with no live
	 * screen, the list is only stored.
	 */
	public static void receiveMsg(List<ChitchatBean> list) {
		mList = list;
		if(adapter!=null){
			adapter.refreshData(list);			
		}
	}

	/**
	 * Reads avatar paths, builds the floating local-view container, connects the widgets and sizes
	 * the remote view. It then loads saved chat history from the local database, oldest first,
	 * into the adapter.
	 */
	private void initView() {
		LogUtils.print("==========cameraCurrentlyLocked===" + cameraCurrentlyLocked);
		SharedPrefenceDb db = new SharedPrefenceDb(mContext);
		mPhotoPath = db.getPatientImageURL(); //获取病人头像地址
		photopath = db.getDoctorImageURL(); //获取医生头像地址
		locallayout = View.inflate(mContext, R.layout.local_view, null);
		ll_btns = (RelativeLayout) locallayout.findViewById(R.id.localvideo_view); // 显示小屏幕的父布局
		localView = new SurfaceView(mContext);
		// 对方视频
		view = (SurfaceView) findViewById(R.id.video_view);
		//返回箭头
		goBack = (ImageView) findViewById(R.id.go_back);
		//视频放大或缩小
		switchBig = (ImageView) findViewById(R.id.switch_big_image);
		//切换摄像头
		switchCarema = (ImageView) findViewById(R.id.switch_carema_image);
		//清晰度
		switchHd = (ImageView) findViewById(R.id.switch_hd_image);
		//聊天列表
		chitchat = (RecyclerView) findViewById(R.id.chitchat);
		//图片集合
		video_items = (LinearLayout) findViewById(R.id.video_items);
		//初始化聊天界面，点击接听布局
		accept_call_linear = (LinearLayout) findViewById(R.id.accept_call_linear);
		//"+"号
		video_add = (ImageView) findViewById(R.id.video_add);
		//编辑框
		video_input = (LineEditText) findViewById(R.id.video_input);
		//照片
		video_picture = (LinearLayout) findViewById(R.id.video_picture);
		//发送
		video_send = (Button) findViewById(R.id.video_send);
		//聊天布局
		video_chitchat = (LinearLayout) findViewById(R.id.video_chitchat);
		//视频布局
		video_layout = (FrameLayout) findViewById(R.id.video_layout);
		//接听
		accept_call = (ImageView) findViewById(R.id.accept_call);
		doctor_name = (TextView) findViewById(R.id.doctor_name);
		// 触摸编辑框
		video_input.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				video_items.setVisibility(View.GONE);
			}
		});
		// 监听输入框的变化
		video_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The send button shows only while there is text; otherwise the "+" button takes
				// its place. Clearing the input after sending therefore brings "+" back.
				if (!TextUtils.isEmpty(s)) {
					video_send.setVisibility(View.VISIBLE);
					video_add.setVisibility(View.GONE);
				} else {
					video_send.setVisibility(View.GONE);
					video_add.setVisibility(View.VISIBLE);
				}
			}
		});
		// 获取当前手机的相关数据
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width1 = metric.widthPixels;
		height1 = metric.heightPixels;
		density = metric.density;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		width = width1;
		// Default remote view height is 300 dp in pixels, e.g. density 2.0 gives 600 px.
		height = (int) (300 * density);
		lp.width = width;
		lp.height = height;
		// 重新设置SurfaceView
		view.getHolder().setFixedSize(width, height);
		view.setLayoutParams(lp);

		List<ChitchatBean> lists = kjdb.findAll(ChitchatBean.class, " time asc");
		LinearLayoutManager linManager = new LinearLayoutManager(this);
		chitchat.setLayoutManager(linManager);
		adapter = new ChitchatAdapter(this, lists, mPhotoPath,photopath);
		chitchat.setAdapter(adapter);
	}

	private void setOnclick() {
		goBack.setOnClickListener(this);
		switchBig.setOnClickListener(this);
		switchCarema.setOnClickListener(this);
		switchHd.setOnClickListener(this);
		video_add.setOnClickListener(this);
		video_picture.setOnClickListener(this);
		video_send.setOnClickListener(this);
		video_chitchat.setOnClickListener(this);
		video_layout.setOnClickListener(this);
		accept_call.setOnClickListener(this);
	}

	/**
	 * 获取手机摄像头的相关数据
	 */
	private void getCamera() {
		cameraInfos = ECDevice.getECVoIPSetupManager().getCameraInfos();
		if (null != cameraInfos)
			numberOfCameras = cameraInfos.length;
		for (int i = 0; i < numberOfCameras; i++) {
			if (cameraInfos[i].index == 1) {
				defaultCameraId = i;
				comportCapbilityIndex(cameraInfos[i].caps);
			}
		}
	}

	/**
	 * First registers the call listener and binds the remote view, then puts the local SurfaceView
	 * on top inside the floating container. It selects SDK camera 1 with capability 0 at 15 fps
	 * and binds both views. Whether the call is incoming comes from EXTRA_OUTGOING_CALL being
	 * false or absent.
	 */
	public void videoCallOut() {
		ll_btns.setVisibility(View.VISIBLE);// 显示小屏幕的父布局
		// 重新设置 view的(width, height)
		view.getHolder().setFixedSize(240, 320);
		ECDevice.getECVoIPSetupManager().setVideoView(view, null);
		mCallInterface = ECDevice.getECVoIPCallManager();
		mCallSetInterface = ECDevice.getECVoIPSetupManager();
		mVoIPCallback = new SubVoIPCallback();
		mCallInterface.setOnVoIPCallListener(mVoIPCallback);
		localView.setZOrderOnTop(true);
		ll_btns.removeAllViews();
		ll_btns.setBackgroundColor(getResources().getColor(R.color.unwhite));
		ll_btns.addView(localView);
		ECDevice.getECVoIPSetupManager().selectCamera(1, 0, 15,
				ECVoIPSetupManager.Rotate.ROTATE_AUTO, true);
		ECDevice.getECVoIPSetupManager().setVideoView(view, localView);
		String mCallId = getIntent().getStringExtra("com.ccp.phone.callId");
		boolean mIncomingCall = !getIntent().getBooleanExtra(
				EXTRA_OUTGOING_CALL, false);
		// For an incoming call it accepts by call id and keeps the caller number so chat messages
		// reach the other side.
		if (mIncomingCall) {
			mCallInterface.acceptCall(mCallId);
			String mCaller = getIntent().getStringExtra("com.ccp.phone.caller");
			ECVoIPCallManager.CallType mCallType = (ECVoIPCallManager.CallType) getIntent().getSerializableExtra(
					"com.ccp.phone.call_type");
			// 保存主叫号码，用于发聊天信息
			mCallNumber = getIntent().getStringExtra("com.ccp.phone.caller");
		} else if (mCallId != null && mCallId.equals(""))
			ECDevice.getECVoIPCallManager().acceptCall(mCallId);
	}

	@Override
	protected void onStart() {
		// Pairs with onStop: each start adds the floating window and each stop removes it, so the
		// window is never added twice.
		super.onStart();
		// 创建可拖动的本地视频小窗口
		createFloatView(localView, ll_btns);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showLocalView();
	}

	/**
	 * Re-selects the camera when the screen comes back. switch_carema_image keeps defaultCameraId
	 * in step, so with two cameras the last one chosen survives a pause.
	 */
	private void showLocalView() {
		cameraCurrentlyLocked = defaultCameraId;
		if (null != ECDevice.getECVoIPSetupManager()) {
			ECDevice.getECVoIPSetupManager().selectCamera(
					cameraCurrentlyLocked, mCameraCapbilityIndex, 15,
					ECVoIPSetupManager.Rotate.ROTATE_AUTO, true);
		}
	}

	// 监听事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// getCurrentFocus can return null; the catch absorbs the exception so the picture panel
		// still opens.
		case R.id.video_add:
			try {
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			video_items.setVisibility(View.VISIBLE);
			break;
		// 隐藏聊天界面
		case R.id.video_chitchat:
			// Hides or shows the video area and the floating preview together; showing them again
			// re-selects the camera through showLocalView.
			if (isHide) {
				isHide = false;
				video_layout.setVisibility(View.VISIBLE);
				ll_btns.setVisibility(View.VISIBLE);
				localView.setVisibility(View.VISIBLE);
				showLocalView();
			} else {
				isHide = true;
				video_layout.setVisibility(View.GONE);
				ll_btns.setVisibility(View.GONE);
				localView.setVisibility(View.GONE);
			}
			break;
		// 发送
		case R.id.video_send:
			// Sends the text from this app's VoIP account to mCallNumber. Clearing the field
			// afterwards swaps the send button back to "+" through the TextWatcher.
			String msg = video_input.getText().toString();
			if (!TextUtils.isEmpty(msg)) {
				helper.sendECMessage(msg, mApplication.getVoip_account(), mCallNumber);
				video_input.setText("");
			}
			break;
		// 返回箭头
		case R.id.go_back:
			mApplication.backPreviousActivity();
			break;
		// 是否放大视频
		 case R.id.switch_big_image:
			// Toggles the remote view between the full screen size and the normal size (screen
			// width by 300 dp), changing both the layout size and the surface buffer size.
			if (!isFull) {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				lp.width = width1;
				lp.height = height1;
				view.getHolder().setFixedSize(width1, height1);
				view.setLayoutParams(lp);
				isFull = true;
				isFull = true;
			} else {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				lp.width = width;
				lp.height = height;
				view.getHolder().setFixedSize(width, height);
				view.setLayoutParams(lp);
				isFull = false;
			}
			LogUtils.print("=========case R.id.switch_big_image:=========");
			break;
		// 切换摄像头
		case R.id.switch_carema_image:
			// Needs at least two cameras. It cycles positions with a modulo, e.g. 2 cameras at
			// position 1 gives (1+1)%2 = 0. The capability index is worked out again for the new
			// camera before selectCamera. The button is disabled while this runs.
			if (numberOfCameras <= 1)
				return;
			// 切换摄像头期间禁用按键
			switchCarema.setEnabled(false);
			cameraCurrentlyLocked = (cameraCurrentlyLocked + 1)
					% numberOfCameras;
			comportCapbilityIndex(cameraInfos[cameraCurrentlyLocked].caps);
			ECDevice.getECVoIPSetupManager().selectCamera(
					cameraCurrentlyLocked, mCameraCapbilityIndex, 15,
					ECVoIPSetupManager.Rotate.ROTATE_AUTO, true);
			if (cameraCurrentlyLocked == 1) {
				defaultCameraId = 1;
				LogUtils.print("VideoChitchatActivity", "切换为前置摄像头");
			} else {
				defaultCameraId = 0;
				LogUtils.print("VideoChitchatActivity", "切换为后置摄像头");
			}
			switchCarema.setEnabled(true);
			break;
		case R.id.video_picture: // 点击选择照片
			// Request code 100 is matched in onActivityResult, which also needs result code 110.
			Intent intent = new Intent(this, SendImageActivity.class);
			startActivityForResult(intent, 100);
			// 页面切入的动画
			overridePendingTransition(R.anim.activity_translate_in,
					R.anim.activity_translate_out);
			break;
		case R.id.accept_call: // 点击接听
			// Hides the accept controls, shows the video area and starts call setup.
			accept_call.setVisibility(View.GONE);
			accept_call_linear.setVisibility(View.GONE);
			video_layout.setVisibility(View.VISIBLE);
			videoCallOut();
			break;
		}
	}

	/**
	 * 发送照片 的回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.print("requestCode:" + requestCode + "   resultCode:"
				+ resultCode);
		// The picked image arrives as a serialized ImageItem and is sent under a file name made
		// from the current time in milliseconds, e.g. 1700000000000.jpg.
		if (requestCode == 100 && resultCode == 110) { // 选择图片后返回
			ImageItem imageItem = (ImageItem) data.getExtras().getSerializable(
					"ImageItem");
			LogUtils.print("=imageItem.getImagePath()=" + imageItem.getImagePath());
			YTXIMChattingHelper
					.getInstance()
					.sendImageECMessage(
							System.currentTimeMillis() + ".jpg",
							imageItem.getImagePath(),
							mApplication.getVoip_account(), mCallNumber);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the timer and drops queued tick messages so the handler does not update views
		// after the screen is gone.
		stopTime();
		handler.removeMessages(0);
		if (chitchat != null && chitchat.getContext() == this) {
			chitchat = null;
			adapter = null;
		}
		TelemedicineApplication.listActivity.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// mFloatLayout is set only in createFloatView, so it is removed only after onStart has
		// added it.
		if (mFloatLayout != null) {
			mWindowManager.removeView(mFloatLayout);
		}
	}

	// 监听返回键，不能直接退出应用
	@Override
	public void onBackPressed() {
		// Back does nothing here; the screen is left only through the go_back arrow or when the
		// call is released.
		return;
	}

	@Override
	public void onProgress(String fileName, int progress, int total) {
	}

	/**
	 * 发送信息回调函数
	 */
	@Override
	public void onSendMessageComplete(ECError error, ECMessage message) {
		// No message type leads to any action; voice messages just return early.
		if (message != null && message.getType() == ECMessage.Type.VOICE) {
			return;
		}
	}

	/**
	 * Stores each capability's pixel area at its own index and makes a sorted copy. It then
	 * chooses the first index whose area is 352*288 or equals the smallest area. Example: areas
	 * [307200, 101376, 76800] give index 1, because 101376 = 352*288. An index that no capability
	 * fills stays 0, becomes the smallest value and matches. For a non-empty array some index
	 * always matches.
	 */
	public void comportCapbilityIndex(CameraCapability[] caps) {
		if (null == caps)
			return;

		int[] pixel = new int[caps.length];
		int[] _pixel = new int[caps.length];
		for (CameraCapability cap : caps) {
			if (cap.index < pixel.length) {
				pixel[cap.index] = cap.width * cap.height;
				LogUtils.print("VideoChitchatActivity", "width :" + cap.width
						+ " , height :" + cap.height);
			}
		}
		System.arraycopy(pixel, 0, _pixel, 0, caps.length);
		Arrays.sort(_pixel);
		for (int i = 0; i < caps.length; i++) {
			if (pixel[i] == (352 * 288) || pixel[i] == _pixel[0]) {
				mCameraCapbilityIndex = i;
				break;
			}
		}
	}

	/**
	 * 视频通话回调函数
	 */
	private class SubVoIPCallback implements ECVoIPCallManager.OnVoIPListener {

		@Override
		public void onCallEvents(ECVoIPCallManager.VoIPCall voipCall) {
			if (voipCall == null) {
				LogUtils.print("TAG", "handle call event error , " + "voipCall null");
				return;
			}
			switch (voipCall.callState) {
			case ECCALL_PROCEEDING: // 正在呼叫
				LogUtils.print("========呼叫中=========");
				break;
			case ECCALL_ALERTING: // 对方振铃
				LogUtils.print("========对方振铃=========");
				break;
			case ECCALL_ANSWERED:
				LogUtils.print("========用户接受了应答=========");
				doctor_name.setVisibility(View.VISIBLE);
				startTime();
				break;
			case ECCALL_FAILED:
				LogUtils.print("=======呼叫失败===");
				break;
			case ECCALL_RELEASED:
				LogUtils.print("=======结束当前通话===");
				stopTime();
				finish();
				break;
			}
		}

		@Override
		public void onSwitchCallMediaTypeRequest(String callId, ECVoIPCallManager.CallType media) {
		}

		@Override
		public void onSwitchCallMediaTypeResponse(String callId, ECVoIPCallManager.CallType media) {
		}

		@Override
		public void onDtmfReceived(String callId, char dtmf) {
		}

		@Override
		public void onVideoRatioChanged(VideoRatio videoratio) {
			if (videoratio == null) {
				return;
			}
			LogUtils.print("====arg0=======" + videoratio);
			view.getHolder().setFixedSize(videoratio.getWidth(),
					videoratio.getHeight());
		}
	}
	/**
	 * 开始计时
	 */
	private void startTime() {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		};
		// 每隔1秒发送一次更新指令（定时器原理）
		timer = new Timer();
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * 结束计时
	 */
	private void stopTime() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
		minute = 15;
		second = 0;
	}

	/**
	 * State of the floating local-preview window, shared by createFloatView, its touch listener
	 * and onStop.
	 */
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams wmParams;
	private View mFloatLayout;
	private View mFloatView;

	/**
	 * 创建悬浮窗
	 * @param local_view
	 */
	@SuppressLint("InflateParams")
	private void createFloatView(SurfaceView local_view, RelativeLayout ll_btns) {
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = 0;
		wmParams.y = 152;
 
		
		wmParams.width = (int) (100 * density);
		wmParams.height = (int) (140 * density);

		LayoutInflater inflater = LayoutInflater.from(getApplication());
		//获取浮动窗口视图所在布局
		mFloatLayout = locallayout;
		mFloatView = local_view;
		mWindowManager.addView(mFloatLayout, wmParams);
		//测量悬浮窗尺寸
		mFloatLayout.measure(
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));
		mFloatLayout.setOnTouchListener(new View.OnTouchListener() {

			boolean isClick;

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					isClick = true;
					wmParams.x = (int) event.getRawX()
							- mFloatLayout.getMeasuredWidth() / 2;
					wmParams.y = (int) event.getRawY()
							- mFloatLayout.getMeasuredHeight() / 2 - 75;
					
					//刷新
					mWindowManager.updateViewLayout(mFloatLayout, wmParams);
					return isClick;
				case MotionEvent.ACTION_UP:
					return isClick;
				case MotionEvent.ACTION_DOWN:
					isClick = false;
					break;
				}
				return false;
			}
		});
	}
}
