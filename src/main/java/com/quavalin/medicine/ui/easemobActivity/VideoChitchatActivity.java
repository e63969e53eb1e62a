/*
 * Runs a video consultation screen that combines a VoIP video call with a text and image chat.
 * onCreate builds the views, picks a camera and capture resolution, and registers a call listener.
 * The accept button calls videoCallOut, which accepts an incoming call, while the local preview
 * floats as a draggable overlay window added in onStart and removed in onStop. Outgoing chat goes
 * through YTXIMChattingHelper to the caller number, and received history arrives through the
 * static receiveMsg, which refreshes the shared adapter. When the call is answered, a Timer drives
 * a main-thread Handler that counts fifteen minutes down and then counts overtime up; releasing
 * the call stops the timer and closes the screen.
 */
package com.quavalin.medicine.ui.easemobActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.quavalin.medicine.ui.activity.SendImageActivity;
import com.quavalin.medicine.ui.view.LineEditText;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.voip.video.ECCaptureView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kjDataBase.KJDB;

/**
 * Handles clicks for every view registered in setOnclick and receives the SDK's send-message
 * callbacks for chat messages.
 */
public class VideoChitchatActivity extends Activity implements View.OnClickListener,
        ECChatManager.OnSendMessageListener {
    /**
     * Intent extra read in videoCallOut: true marks this side as the caller, while absent or false
     * makes the call incoming, so it is accepted there.
     */
    public static final String EXTRA_OUTGOING_CALL = "con.yuntongxun.ecdemo.VoIP_OUTGOING_CALL";
    private ImageView goBack, switchBig, switchCarema, switchHd;
    private ECVoIPCallManager mCallInterface;
    private ECVoIPSetupManager mCallSetInterface;
    private SurfaceView view, mVideoView;
    private FrameLayout video_layout;
    private LinearLayout video_items, video_chitchat, accept_call_linear;
    private View locallayout, mFloatView;
    private View mFloatLayout;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private LineEditText video_input;
    private Button video_send;
    private KJDB kjdb;
    private RecyclerView chitchat;
    /**
     * Static so receiveMsg can replace it without holding an instance of the screen.
     */
    private static List<ChitchatBean> mList = new ArrayList<>();
    /**
     * Static handle to the live adapter so receiveMsg can refresh it. onDestroy clears it only if
     * it still belongs to this instance's RecyclerView, so a newer screen's adapter survives an
     * older screen's teardown.
     */
    private static ChitchatAdapter adapter;
    private LinearLayout video_picture;
    private ImageView video_add, accept_call;
    private String mPhotoPath, photopath;
    private Context mContext;
    private RelativeLayout ll_btns;
    private SubVoIPCallback mVoIPCallback;
    private ECCaptureView mCaptureView;
    private YTXIMChattingHelper helper;
    private TextView doctor_name;
    public boolean isCameraBack = false;
    /**
     * 判断当前是否全屏
     */
    public boolean isFull = false;
    boolean isShowInput = false;
    /**
     * Position in cameraInfos of the camera whose SDK index is 1; it stays 0 when no camera
     * matches or the SDK returns no camera info.
     */
    public int defaultCameraId;
    public int cameraCurrentlyLocked;
    private float density;
    /**
     * width1 and height1 hold the full display size, and width and height hold the default band
     * (full width, 300 dp tall); switch_big toggles the remote view between the two.
     */
    private int width1, height1, width, height;
    private TelemedicineApplication mApplication;

    /**
     * Peer number used for sent text and images; only the incoming-call path in videoCallOut sets
     * it, otherwise it stays empty.
     */
    private String mCallNumber = "";
    private boolean isHide = false;
    /**
     * Acquired in onResume and released in onPause, so it is held only while the screen is in the
     * foreground.
     */
    private PowerManager.WakeLock mWakeLock;
    int numberOfCameras;
    CameraInfo[] cameraInfos;
    /**
     * Adds the local preview layout as a TYPE_PHONE window sized 100 by 140 dp scaled by density
     * (200 by 280 px at density 2.0), placed at the top left and 152 px down. FLAG_NOT_FOCUSABLE
     * leaves key input and the soft keyboard with the activity. It needs density and locallayout
     * from initView, and every call must be matched by removeView in onStop, because onStart calls
     * it on each start.
     */
    private void createFloatView(SurfaceView localView, RelativeLayout ll_btns) {
        // 注意LayoutParams的设置
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置window type
        wmParams.format = android.graphics.PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        // 设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        wmParams.gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP; // 调整悬浮窗一开始的位置
        wmParams.x = 0;
        wmParams.y = 152;

        // 设置悬浮窗口长宽
        wmParams.width = (int) (100 * density);
        wmParams.height = (int) (140 * density);

        LayoutInflater inflater = LayoutInflater.from(getApplication());

        // 获取浮动窗口视图所在布局

        mFloatLayout = locallayout;

        mFloatView = localView;

        // 添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);
        // Measured without constraints so getMeasuredWidth and getMeasuredHeight are known when
        // the window is centred on the finger during a drag.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        /*
		 * 浮动窗口的触摸监听主要是为了控制悬浮窗，监听是否有拖动等动作。
		 */
        mFloatLayout.setOnTouchListener(new View.OnTouchListener() {
            // Becomes true once a move happens in the current gesture, so it marks a drag rather
            // than a click.
            boolean isClick;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 开始拖动
                        isClick = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 拖动
                        isClick = true;
                        // Centres the window under the finger: with raw x 500 and a measured width
                        // of 200, x becomes 400.
                        wmParams.x = (int) event.getRawX() - mFloatLayout.getMeasuredWidth() / 2;
                        wmParams.y = (int) event.getRawY() - mFloatLayout.getMeasuredHeight() / 2 - 75; // 需要一直处于浮动窗口的中心点
                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        return false;
                }
                // After a drag, returning true consumes the event; a plain tap returns false and
                // leaves the event to the view.
                return isClick;
            }
        });
    }

    /**
     * initView must run before setOnclick because the listeners need the views. getCamera must run
     * before onResume so that showmCaptureView has a camera and a capability index. The VoIP
     * listener set here is cleared again in onDestroy.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mContext = this;
        setContentView(R.layout.vedio_chitchat);
        PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        helper = YTXIMChattingHelper.getInstance();
        mApplication = (TelemedicineApplication) this.getApplication();
        // Registered in the application's activity list; onDestroy removes it again.
        TelemedicineApplication.listActivity.add(this);
        kjdb = KJDB.create(this);
        initView();

        setOnclick();
        boolean isInit = ECDevice.isInitialized();
        LogUtils.print("是否初始化成功=================" + isInit + "=====================");

        getCamera();

        mCallInterface = ECDevice.getECVoIPCallManager();
        mCallSetInterface = ECDevice.getECVoIPSetupManager();
        mVoIPCallback = new SubVoIPCallback();
        mCallInterface.setOnVoIPCallListener(mVoIPCallback);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Countdown state: starts at 15:00 and is reset by stopTime; minusMinute counts overtime
     * minutes once minute drops below zero.
     */
    private int minute = 15;
    private int minusMinute = 0;
    private int second = 0;
    Timer timer;
    TimerTask timerTask;

    /**
     * 更新显示时间
     */
    private void setTime(String surplusTime, int minute, int second) {
        if (second >= 10) {
            if (minute >= 10) {
                doctor_name.setText(surplusTime + minute + ":" + second);
            } else {
                doctor_name.setText(surplusTime + "0" + minute + ":" + second);
            }
        } else {
            if (minute >= 10) {
                doctor_name.setText(surplusTime + minute + ":" + "0" + second);
            } else {
                doctor_name.setText(surplusTime + "0" + minute + ":" + "0" + second);
            }
        }
    }

    /**
     * Works even with no live screen; then only the static list changes. initView still builds its
     * adapter from the database, not from this list.
     */
    public static void receiveMsg(List<ChitchatBean> list) {
        mList = list;
        if (adapter != null) {
            adapter.refreshData(list);
        }
    }

    private void initView() {
        // Both avatar URLs are passed to the chat adapter in this method.
        SharedPrefenceDb db = new SharedPrefenceDb(mContext);
        mPhotoPath = db.getPatientImageURL();
        photopath = db.getDoctorImageURL();
        // Inflated but not attached here; createFloatView adds it as the floating window.
        locallayout = View.inflate(mContext, R.layout.local_view, null);

        ll_btns = (RelativeLayout) locallayout.findViewById(R.id.localvideo_view);
        view = (SurfaceView) findViewById(R.id.video_view);
        goBack = (ImageView) findViewById(R.id.go_back);
        switchBig = (ImageView) findViewById(R.id.switch_big_image);
        switchCarema = (ImageView) findViewById(R.id.switch_carema_image);
        switchHd = (ImageView) findViewById(R.id.switch_hd_image);
        chitchat = (RecyclerView) findViewById(R.id.chitchat);
        video_items = (LinearLayout) findViewById(R.id.video_items);
        accept_call_linear = (LinearLayout) findViewById(R.id.accept_call_linear);
        mVideoView = (SurfaceView) findViewById(R.id.video_view);
        mCaptureView = (ECCaptureView) findViewById(R.id.localvideo_view);
        video_add = (ImageView) findViewById(R.id.video_add);
        video_input = (LineEditText) findViewById(R.id.video_input);
        video_picture = (LinearLayout) findViewById(R.id.video_picture);
        video_send = (Button) findViewById(R.id.video_send);
        video_chitchat = (LinearLayout) findViewById(R.id.video_chitchat);
        video_layout = (FrameLayout) findViewById(R.id.video_layout);
        accept_call = (ImageView) findViewById(R.id.accept_call);
        doctor_name = (TextView) findViewById(R.id.doctor_name);
        // Tapping the input field hides the attachment panel that video_add opens.
        video_input.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                video_items.setVisibility(View.GONE);
            }
        });
        video_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Swaps the send and add buttons so that only one shows: any text shows send, and an
            // empty field shows add again, which also happens when a send clears the field.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    video_send.setVisibility(View.VISIBLE);
                    video_add.setVisibility(View.GONE);
                } else {
                    video_send.setVisibility(View.GONE);
                    video_add.setVisibility(View.VISIBLE);
                }
            }
        });
        // Binds the remote surface and the local capture view to the SDK before any call is
        // accepted.
        ECDevice.getECVoIPSetupManager().setVideoView(mVideoView, mCaptureView);
        // 设置本地画面为最顶层
        mCaptureView.setZOrderMediaOverlay(true);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        width1 = metric.widthPixels;
        height1 = metric.heightPixels;
        density = metric.density;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        width = width1;
        // Default remote video band: full display width and 300 dp tall, for example 900 px on a
        // density 3.0 screen.
        height = (int) (300 * density);
        lp.width = width;
        lp.height = height;
        view.getHolder().setFixedSize(height, width);
        view.setLayoutParams(lp);
        // Chat history is loaded from the local database, oldest first.
        List<ChitchatBean> lists = kjdb.findAll(ChitchatBean.class, " time asc");
        LinearLayoutManager linManager = new LinearLayoutManager(this);
        chitchat.setLayoutManager(linManager);
        adapter = new ChitchatAdapter(this, lists, mPhotoPath, photopath);
        chitchat.setAdapter(adapter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mWakeLock.release();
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
     * If the SDK returns no camera info, numberOfCameras stays 0 and the loop is skipped, so
     * defaultCameraId and mCameraCapbilityIndex keep 0. If several cameras report index 1, the
     * last one wins.
     */
    private void getCamera() {
        cameraInfos = ECDevice.getECVoIPSetupManager().getCameraInfos();
        if (cameraInfos != null) {
            numberOfCameras = cameraInfos.length;
        }
        for (int i = 0; i < numberOfCameras; i++) {
            if (cameraInfos[i].index == 1) {
                defaultCameraId = i;
                comportCapbilityIndex(cameraInfos[i].caps);
            }
        }
    }

    /**
     * Runs when the accept button is tapped. It shows the preview layout, rebinds the remote and
     * local views, and for an incoming call accepts the call by the id from the intent and stores
     * the caller as the chat peer.
     */
    public void videoCallOut() {
        ll_btns.setVisibility(View.VISIBLE);
        view.getHolder().setFixedSize(240, 320);
        ECDevice.getECVoIPSetupManager().setVideoView(view, null);
        ECDevice.getECVoIPSetupManager().setVideoView(view, mCaptureView);
        final String mCallId = getIntent().getStringExtra("com.ccp.phone.callId");

        // The call counts as incoming unless the intent explicitly flags it as outgoing.
        final boolean mIncomingCall = getIntent().getBooleanExtra(EXTRA_OUTGOING_CALL, false) ? false : true;

        if (mIncomingCall)// 接收方
        {

            mCallInterface.acceptCall(mCallId);
            getIntent().getStringExtra("com.ccp.phone.caller");
            getIntent().getSerializableExtra("com.ccp.phone.call_type");
            // Text and images sent from this screen go to this number.
            mCallNumber = getIntent().getStringExtra("com.ccp.phone.caller");


        } else {// 拨打方

            if (mCallId != null && mCallId.equals("")) {
                ECDevice.getECVoIPCallManager().acceptCall(mCallId);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Added again on every start, because onStop removes it.
        createFloatView(mCaptureView, ll_btns);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showmCaptureView();
        mWakeLock.acquire();
    }

    /**
     * Selects the default camera again with the capability chosen by comportCapbilityIndex. This
     * runs on every resume and when the hidden video is shown again.
     */
    private void showmCaptureView() {
        cameraCurrentlyLocked = defaultCameraId;
        if (ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().selectCamera(cameraCurrentlyLocked, mCameraCapbilityIndex, 15,
                    ECVoIPSetupManager.Rotate.ROTATE_AUTO, true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                mApplication.backPreviousActivity();
                break;
            case R.id.accept_call:
                accept_call.setVisibility(View.GONE);
                accept_call_linear.setVisibility(View.GONE);
                video_layout.setVisibility(View.VISIBLE);
                videoCallOut();
                break;

            case R.id.switch_carema_image:

                switchCarema.setEnabled(false);
                if (mCaptureView != null) {
                    mCaptureView.switchCamera();
                }
                switchCarema.setEnabled(true);
                break;
            case R.id.switch_big_image:
                // Toggles the remote video between the full display size and the default 300 dp
                // band set in initView.
                if (!isFull) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = width1;
                    lp.height = height1;
                    view.getHolder().setFixedSize(height1, width1);
                    view.setLayoutParams(lp);
                    isFull = true;
                    isFull = true;
                } else {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = width;
                    lp.height = height;
                    view.getHolder().setFixedSize(height, width);
                    view.setLayoutParams(lp);
                    isFull = false;
                }
                break;
            case R.id.video_add:
                try {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus can be null when no view has focus; the catch absorbs that
                    // failure so the panel still opens.
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                video_items.setVisibility(View.VISIBLE);
                break;
            case R.id.video_send:
                String msg = video_input.getText().toString();
                if (!TextUtils.isEmpty(msg)) {
                    // Sends from the user's own VoIP account to mCallNumber. Clearing the field
                    // then fires afterTextChanged, which brings back the add button.
                    helper.sendECMessage(msg, mApplication.getVoip_account(), mCallNumber);
                    video_input.setText("");
                }
                break;
            case R.id.video_chitchat:
                // Hides or shows the video area and the preview together; showing them again
                // reselects the camera through showmCaptureView.
                if (isHide) {
                    isHide = false;
                    video_layout.setVisibility(View.VISIBLE);
                    ll_btns.setVisibility(View.VISIBLE);
                    mCaptureView.setVisibility(View.VISIBLE);
                    showmCaptureView();
                } else {
                    isHide = true;
                    video_layout.setVisibility(View.GONE);
                    ll_btns.setVisibility(View.GONE);
                    mCaptureView.setVisibility(View.GONE);

                }
                break;
            case R.id.video_picture:
                Intent intent = new Intent(VideoChitchatActivity.this, SendImageActivity.class);
                // Request code 100 is matched in onActivityResult together with result code 110.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.print("requestCode:" + requestCode + "   resultCode:" + resultCode);
        // Only this request and result pair is handled; any other result, such as a cancel, is
        // ignored.
        if (requestCode == 100 && resultCode == 110) {
            ImageItem imageItem = (ImageItem) data.getExtras().getSerializable("ImageItem");
            if (imageItem != null) {
                LogUtils.print("=imageItem.getImagePath()=" + imageItem.getImagePath());

                // The image is named from the current time in milliseconds and sent to the same
                // peer as text messages.
                YTXIMChattingHelper.getInstance().sendImageECMessage(System.currentTimeMillis() + ".jpg",
                        imageItem.getImagePath(),
                        mApplication.getVoip_account(), mCallNumber);
            } else {
                ToastUtils.show("所传照片不得为空");
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before pending handler messages are dropped, so no new tick is
        // queued after the queue is cleared and none reaches the views of a destroyed screen.
        stopTime();
        handler.removeCallbacksAndMessages(null);
        if (adapter == chitchat.getAdapter()) {
            adapter = null;
        }
        // Clearing the listener stops SDK call events from reaching this destroyed instance.
        mCallInterface.setOnVoIPCallListener(null);
        TelemedicineApplication.listActivity.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mFloatLayout != null) {
            // Matches the addView in createFloatView, which onStart calls, so the window is
            // attached only between start and stop.
            mWindowManager.removeView(mFloatLayout);
        }
    }

    // 通话中屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * Receives call state changes from the SDK; only answered and released change the screen, and
     * the other states are just logged.
     */
    private class SubVoIPCallback implements ECVoIPCallManager.OnVoIPListener {

        @Override
        public void onSwitchCallMediaTypeRequest(String callId, ECVoIPCallManager.CallType media) {

        }

        @Override
        public void onSwitchCallMediaTypeResponse(String callId, ECVoIPCallManager.CallType media) {

        }

        @Override
        public void onDtmfReceived(String callid, char dtmf) {

        }

        @Override
        public void onCallEvents(ECVoIPCallManager.VoIPCall callinfo) {
            if (callinfo == null) {
                return;
            }
            switch (callinfo.callState) {
                case ECCALL_PROCEEDING:// 呼叫中

                    LogUtils.print("呼叫中==================");
                    break;

                case ECCALL_ALERTING:// 对方振铃

                    LogUtils.print("对方振铃==================");
                    break;

                case ECCALL_ANSWERED:// 用户接受了应答

                    LogUtils.print("========用户接受了应答=========");
                    // The name label doubles as the timer display; it is shown and the countdown
                    // begins once the call is answered.
                    doctor_name.setVisibility(View.VISIBLE);

                    startTime();
                    break;

                case ECCALL_FAILED:// 呼叫失败
                {

                    LogUtils.print("呼叫失败==========");
                }
                break;
                case ECCALL_RELEASED: {// 结束当前通话

                    LogUtils.print("==========================结束当前通话");

                    // stopTime can run again in onDestroy without harm, because it checks for null
                    // before cancelling.
                    stopTime();
                    finish();
                }
                break;
                default:
                    break;
            }

        }

        @Override
        public void onVideoRatioChanged(VideoRatio videoRatio) {
            if (videoRatio != null) {
                // Resizes the remote surface's buffer to the width and height the SDK reports for
                // the stream.
                view.getHolder().setFixedSize(videoRatio.getWidth(), videoRatio.getHeight());
            }
        }

    }

    @Override
    public void onProgress(String msgId, int totalByte, int progressByte) {

    }

    @Override
    public void onSendMessageComplete(ECError error, ECMessage message) {
        if (message == null) {
            return;
        }

        if (message == null) {
            return;
        }

        if (message.getType() != ECMessage.Type.VOICE) {
            return;
        }

    }

    /**
     * Capability slot passed to selectCamera in showmCaptureView; it stays 0 until
     * comportCapbilityIndex sets it.
     */
    public int mCameraCapbilityIndex;

    /**
     * Stores each capability's pixel area in a slot given by its index, then picks the first slot
     * whose area is exactly 101376 or equals the smallest area. An empty capability array leaves
     * the current choice unchanged.
     */
    public void comportCapbilityIndex(CameraCapability[] caps) {
        if (caps != null) {
            int[] pixel = new int[caps.length];
            int[] sortedPixel = new int[caps.length];
            for (CameraCapability cap : caps) {
                // A capability whose index is out of range is skipped and its slot stays 0; that 0
                // then sorts first and becomes the smallest area.
                if (cap.index < pixel.length) {
                    pixel[cap.index] = cap.width * cap.height;
                    LogUtils.print("width :" + cap.width + " , height :" + cap.height);
                }
            }
            System.arraycopy(pixel, 0, sortedPixel, 0, caps.length);
            // 升序
            Arrays.sort(sortedPixel);
            // Example: areas [307200, 101376, 76800] sort to [76800, 101376, 307200]. Slot 0
            // matches neither value and slot 1 matches 101376, so 1 is chosen. The result is a
            // slot, which equals cap.index and not the position in caps.
            for (int i = 0; i < caps.length; i++) {
                // 352x288 或最小分辨率
                if (pixel[i] == 101376 || pixel[i] == sortedPixel[0]) {
                    mCameraCapbilityIndex = i;
                    return;
                }
            }
        }
    }

    /**
     * 开始计时
     */

    private void startTime() {
        // Posts a tick to handler every 1000 ms from the Timer thread, with the first tick at
        // once. The handler was created on the main thread, so it may update the views.
        timerTask = new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update the label directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Countdown phase: the first tick shows 15:00, later ticks show 14:59 down to 00:00,
            // and then minute becomes -1 and second 1, which switches to counting up.
            if (minute >= 0) {
                if ((second == 0 && minute != 0)) {
                    setTime("", minute, second);
                    second = 59;
                    minute--;
                } else if (second == 0 && minute == 0) {
                    setTime("", minute, second);
                    second = 1;
                    minute--;
                } else {
                    setTime("", minute, second);
                    second--;
                }

            } else {
                // Overtime phase: shows -00:01 up to -00:59, then wraps second to 0 and advances
                // minusMinute, so the next tick shows -01:00.
                if (second == 59) {
                    setTime("-", minusMinute, second);
                    second = 0;
                    minusMinute++;
                } else {
                    setTime("-", minusMinute, second);
                    second++;
                }

            }
            if (minute <= 0) {
                // Switches the text to the warning color once minute reaches 0, which happens on
                // the tick that shows 01:00; the color then stays through overtime.
                doctor_name.setTextColor(getResources().getColor(R.color.video_timer));
            }
        }
    };

    /**
     * 停止计时
     */
    private void stopTime() {
        // Cancels the timer and resets the countdown to 15:00, so the next answered call starts
        // the count from the beginning.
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


}
