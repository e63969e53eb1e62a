/*
 * Shows one chat conversation and lets the user send text, gift-expression, voice and image
 * messages in it. Incoming messages and revoke commands reach the screen through an SDK listener.
 * For chat types other than 1 it also shows a consultation bar with a countdown and cancel,
 * referral and review actions. onCreate resolves the conversation from the intent, wires the
 * views, registers listeners and asks the presenter for the group icon. The loadGroupIconFinish
 * callback then calls initData, which builds the message adapter, so the list exists only after
 * that reply. mConversation, mAdapter, chatType and roomid are shared by every method, and
 * onDestroy undoes each registration made in onCreate.
 */
package com.quavalin.medicine.presentation.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.model.ChatEmojiBean;
import com.quavalin.medicine.data.model.ChatInfoBean;
import com.quavalin.medicine.data.model.Coupon;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.table.ChatUser;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.chat.session.SessionHeader;
import com.quavalin.medicine.presentation.consults.WaitDiagnosisCouponAdapter;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.chat.ChatComponent;
import com.talriren.chat.chat.ChatAdapter;
import com.talriren.chat.utils.ChatCommonUtils;
import com.talriren.chat.utils.DensityUtil;
import com.talriren.chat.utils.EaseChatRowVoicePlayer;
import com.talriren.chat.utils.EaseCommonUtils;
import com.talriren.chat.utils.EaseVoiceRecorderView;
import com.talriren.chat.utils.OnTopScrollListener;
import com.talriren.chat.utils.SampleEMMessageListener;
import com.talriren.chat.widget.VoiceRecorderPopupWindow;
import com.talriren.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * Screen controller and MVP view in one: the presenter calls back into the MessageContract.View
 * methods below, ChatComponent reports messages sent elsewhere through onSendMessage,
 * pull-to-refresh requests older server history, and coupon list child clicks arrive through
 * onItemChildClick.
 */
public class ChatActivity extends MvpBaseActivity<MessageContract.Presenter> implements ChatComponent.OnSendMessageListener, MessageContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Builds the launch intent from an existing conversation: its id becomes the user id extra,
     * and its SDK conversation type is converted to the int chat type that initConversation reads
     * back.
     */
    public static Intent newIntent(Context packageContext, EMConversation emConversation, String name) {
        Intent intent = new Intent(packageContext, ChatActivity.class);
        intent.putExtra(EXTRA_USER_ID, emConversation.conversationId())
                .putExtra(EXTRA_USER_NAME, name)
                .putExtra(EXTRA_CHAT_TYPE, ChatCommonUtils.getConversationType2Int(emConversation.getType()));

        return intent;
    }

    /**
     * Variant without a display name; initView then falls back to the user id for the toolbar
     * title.
     */
    public static Intent newIntent(Context packageContext, String emUser, int chatType) {
        Intent intent = new Intent(packageContext, ChatActivity.class);
        intent.putExtra(EXTRA_USER_ID, emUser)
                .putExtra(EXTRA_CHAT_TYPE, chatType);
        return intent;
    }

    /**
     * Variant carrying a display name, which initView may extend with a suffix for chat type 2
     * before showing it as the title.
     */
    public static Intent newIntent(Context packageContext, String emUser, int chatType, String personName) {
        Intent intent = new Intent(packageContext, ChatActivity.class);
        intent.putExtra(EXTRA_USER_ID, emUser)
                .putExtra(EXTRA_USER_NAME, personName)
                .putExtra(EXTRA_CHAT_TYPE, chatType);
        return intent;
    }

    static {
        // Runs once when the class is loaded, before any instance inflates its layout, so
        // AppCompat can load vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Intent extra keys written by the newIntent factories and read in initConversation; both
     * sides must use the same strings.
     */
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    /**
     * 拍照
     */
    private static final int CAMERA_REQUEST_CODE = 1;

    /**
     * Activity result codes, dispatched in onActivityResult; they are separate from the permission
     * request codes below even where the numbers coincide.
     */
    private static final int GALLERY_REQUEST_CODE = 2;


    /**
     * ------------权限------------
     */
    private static final int PERMISSION_REQUEST_CODE_GALLERY = 1;
    /**
     * Permission request codes come back only through onRequestPermissionsResult, so reusing the
     * values 1 and 2 from the activity result codes does not clash.
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 2;
    private static final int PERMISSION_REQUEST_CODE_VOICE = 3;

    private Toolbar toolbar;
    private AppCompatImageView ivActionVoice;
    private TextView tvActionRecording;
    private AppCompatEditText etChat;
    private TextView btnSend;
    private AppCompatImageView ivActionMore;
    private LinearLayout layout_menu;
    private TextView tv_name;
    private ImageView iv_header;
    private TextView tv_job;
    private LinearLayout layout_downtime;
    private LinearLayout panel_gift;

    /**
     * ------------聊天相关属性值------------
     */
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ChatAdapter mAdapter;
    private EMConversation mConversation;
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread;
     * pending posts are removed in onDestroy.
     */
    private Handler mHandler = new Handler();
    private String toUserName;
    private String personName;
    private File photoFile;
    /**
     * Default input hint; onCreate replaces it for chat type 1 before setting it on etChat.
     */
    private String messageHint = "输入文字描述病情";
    /**
     * Number of the last server history page loaded; 0 means none yet, and onRefresh then derives
     * a starting page from how many messages are already shown.
     */
    private int currentPageIndex = 0;
    /**
     * Local database page size used for loadMoreMsgFromDB; loadDataPageSize is the server page
     * size, and a server page shorter than it disables pull-to-refresh in loadDataGone.
     */
    private int pageSize = 20;
    private int loadDataPageSize = 25;
    /**
     * Set in initData; hidePanelAndKeyboard fetches it itself if it is still null.
     */
    private InputMethodManager mInputManager;// 软键盘管理类
    /**
     * Created on the first touch of the record button, then reused for later recordings.
     */
    private VoiceRecorderPopupWindow recorderPopupWindow;
    private RelativeLayout layout_patient;
    private RelativeLayout layout_input;
    private TextView tv_line;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_second;
    private TextView tv_cancle;
    private TextView tv_comment;
    private TextView tv_referral;
    private RelativeLayout layout_gift;
    private RelativeLayout layout_lan;
    private ImageView iv_cancle;
    private LinearLayout layout_pennant;
    private LinearLayout layout_thinks;
    private LinearLayout layout_hard;
    /**
     * Chat kind from the intent, default 2; doSendMessage maps 1 to single chat, 2 to group chat
     * and 3 to chat room.
     */
    private int chatType;
    /**
     * Conversation id, set in initConversation; used as the key for presenter requests and for the
     * ChatUser row saved in loadDataGone.
     */
    private String roomid;
    /**
     * Holds the coupon popup shown by showRedEnvelope.
     */
    private PopupWindow mPopupWindow;

    /**
     * Views inside the coupon popup, assigned by showRedEnvelope and used by setCoupon, so
     * setCoupon relies on the popup having been shown first.
     */
    RelativeLayout layout_open;
    RelativeLayout layout_Ticket;
    RecyclerView rc_ticket;
    WaitDiagnosisCouponAdapter couponAdapter;
    private TextView tv_tipmessage;

    /**
     * Status flags copied from ChatInfoBean in setChatroomInfo; for each one, the value 1 turns on
     * the matching control.
     */
    int isShowEndDate;
    int evaluateStatus;
    int referralStatus;
    int cancleStatus;
    int msgCloseStatus;
    /**
     * Consultation id from the last setChatroomInfo; the cancel and referral dialogs and the
     * post-referral navigation use it.
     */
    long consultationId;

    /**
     * Consultation countdown started by downTime; onDestroy and closeDownTine cancel it and set it
     * to null.
     */
    CountDownTimer mCountDownTimer;

    /**
     * Registered with the chat manager in onCreate and removed in onDestroy, so it only lives as
     * long as this screen.
     */
    private SampleEMMessageListener messageListener = new SampleEMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // The listener receives messages for every conversation, so only those whose
            // conversation id matches this one are kept; the filtered copy is then posted to the
            // main-thread handler before it touches the adapter.
            final ArrayList<EMMessage> tempMessages = new ArrayList<>();
            for (EMMessage message : messages) {
                if (message.conversationId().equals(mConversation.conversationId())) {
                    tempMessages.add(message);
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The adapter is created only after the group icon reply, so messages arriving
                    // before then are not added to the list.
                    if (mAdapter != null) {
                        mAdapter.addData(tempMessages, true);
                    }
                }
            });


        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) message.getBody();
                final String action = cmdMessageBody.action();
                if (action.equals("REVOKE_FLAG")) {
                    String msgId = null;
                    // If the attribute cannot be read, msgId stays null and no list entry matches
                    // it in updateDateList.
                    try {
                        msgId = message.getStringAttribute("msgId");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                    final String finalMsgId = msgId;
                    final String textContent = "对方撤销了一个消息！";
                    ((ChatActivity) provideContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateDateList(finalMsgId, textContent);
                        }
                    });

                }
            }
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

    };

    /**
     * True when the next countdown tick must also refresh the hour and minute fields; it starts
     * true and is set again whenever the seconds reach 0.
     */
    private boolean times = true;
    ToolbarHelper.ToolbarHolder toolbarHolder;
    private RxPermissions mRxPermissions;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or the window feature request is
        // rejected once content exists.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Runs before the views are wired, because initView reads mConversation for the toolbar
        // title and the header provider.
        initConversation();

        setContentView(R.layout.activity_chat1);

        // A missing conversation ends the screen here, before any listener is registered or any
        // presenter call is made.
        if (mConversation == null) {
            finish();
            return;
        }

        initView();

        //设置接收事件
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        // Lets messages sent from other parts of the app appear in this list through
        // onSendMessage.
        ChatComponent.getInstance().addOnSendMessageListener(this);

        getPresenter().start();

        // The reply to this request arrives in loadGroupIconFinish, which builds the message list
        // by calling initData.
        getPresenter().getGroupIcon(roomid);

        // Chat type 1 is a plain chat: the tip banner and gift panel are hidden, and no
        // consultation info is requested. Any other type asks for chatroom info, which arrives in
        // setChatroomInfo.
        if (chatType == 1) {
            messageHint = "输入新消息";
            layout_lan.setVisibility(View.GONE);
            panel_gift.setVisibility(View.GONE);
        } else {
            getPresenter().getChatroomInfo(roomid);
        }

        etChat.setHint(messageHint);
    }

    /**
     * Builds the adapter from the newest local page, or from nothing if the conversation has no
     * messages yet. In the empty case, for chat types other than 1, it requests server page 1 and
     * shows the refresh spinner until loadDataGone answers. It also installs the revoke long-press
     * and the scroll behaviours.
     */
    public void initData() {
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<EMMessage> msgList;
        EMMessage emMessage;
        //判断最后一条消息是否存在，如果存在即证明该对话有历史消息
        //否则是新对话，需要初始化对话
        if (mConversation.getLastMessage() != null) {
            //获取到聊天的最近消息记录
            msgList = mConversation.loadMoreMsgFromDB(null, pageSize);
            //获取当前聊天界面的最后一条消息
            emMessage = mConversation.getLastMessage();
            //最后一条消息不在已加载的列表中时手动添加
            if (emMessage != null) {
                //判断msgList中的最后一条消息是否存在
                if (msgList.size() > 0) {
                    //msgList中最后一条的消息
                    EMMessage emMessage2 = msgList.get(msgList.size() - 1);
                    //判断msgList中的消息是否等于当前聊天框的最后一条消息，
                    //如果不等于，就手动添加进去
                    if (!emMessage.getMsgId().equals(emMessage2.getMsgId())) {
                        // Example: the loaded page ends with message A, but getLastMessage returns
                        // B, so B is appended and the newest message is still shown at the bottom.
                        msgList.add(emMessage);
                    }
                } else {
                    msgList.add(emMessage);
                }
            }
            mAdapter = createAdapter(msgList);
        } else {
            mAdapter = createAdapter(null);
            if (chatType != 1) {
                getPresenter().getHistoryMessage(roomid, loadDataPageSize, currentPageIndex + 1, false);
                refreshLayout.setRefreshing(true);
            }

        }
        // Only the user's own messages can be revoked, and only within 2 × 60 × 1000 = 120000 ms;
        // for example, a message sent 130000 ms ago is ignored without any notice.
        mAdapter.setOnItemLongClickListener(new ChatAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                EMMessage msg = mAdapter.getItem(position);
                if (msg.getFrom().equals(EMClient.getInstance().getCurrentUser())) {
                    long currentTime = new Date().getTime();
                    long msgTime = msg.getMsgTime();
                    if (currentTime - msgTime > 2 * 60 * 1000) {
                        //超过2分钟不能撤销消息
                        return;
                    }
                    // The confirmation dialog checks the two-minute limit again when the user
                    // confirms, because time passes while it is open.
                    putLongClickListener(msg);
                }
            }
        });
        // Binds the adapter to the list only after the long-click listener is set.
        mAdapter.attachRecyclerView(recyclerView);

        // Scrolls to the bottom of the RecyclerView when its bottom moves up,
        // e.g. when the soft keyboard opens.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight,
                                       int oldBottom) {
                if (oldBottom > bottom) {
                    // Posting defers the scroll until the current layout pass has finished, so the
                    // scroll uses the new, smaller height.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.scrollToBottom();
                        }
                    });
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Starting to drag the list closes the menu panel and the keyboard, so the
                    // messages have the full height.
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 拖动
                        hidePanelAndKeyboard();
                        break;
                }
            }
        });
    }

    /**
     * Reports whether the list is at its end. Example: extent 400 plus offset 600 is at least a
     * range of 1000, so the result is true.
     */
    private boolean isScrollToBottom(RecyclerView recyclerView) {
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * 隐藏软键盘和面板
     */
    private void hidePanelAndKeyboard() {
        // switchVoiceInput can call this before initData has set mInputManager, so the service is
        // fetched here when needed.
        if (mInputManager == null) {
            mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mInputManager.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        // Clearing focus keeps the EditText from opening the keyboard again on its own.
        etChat.clearFocus();
        layout_menu.setVisibility(View.GONE);
    }


    //聊天界面初始化， 需要传入对方用户的id，和发送显示的name
    private void initConversation() {

        Intent intent = getIntent();
        //拿到目标用户的id
        toUserName = intent.getStringExtra(EXTRA_USER_ID);
        //目标用户的name
        personName = intent.getStringExtra(EXTRA_USER_NAME);

        // When no chat type extra is present, 2 is used.
        chatType = intent.getIntExtra(EXTRA_CHAT_TYPE, 2);

        EMChatManager emChatManager = EMClient.getInstance().chatManager();

        //获取到跟目标对话的 EMConversation 对象
        mConversation = emChatManager.getConversation(toUserName, ChatCommonUtils.getConversationType(chatType), true);

        if (mConversation == null) {
            mConversation = emChatManager.getConversation(toUserName);
        }

        if (mConversation == null) {
            // Returns with mConversation still null; onCreate then finishes the activity.
            Toast.makeText(this, "无法询问", Toast.LENGTH_SHORT).show();
            return;
        }
        roomid = mConversation.conversationId();

        //指定会话消息未读数清零
        mConversation.markAllMessagesAsRead();

        // Tells ChatComponent which conversation is open; onDestroy sets it back to null.
        ChatComponent.getInstance().setCurrentConversation(mConversation);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            ChatComponent.ChatToolbarTitleProvide toolbarTitleProvide = ChatComponent.getInstance().getChatToolbarTitleProvide();
            // A registered title provider may set the title itself; if there is none, or it
            // returns false, the conversation id is used. ToolbarHelper later sets the title view
            // text to personName.
            if (toolbarTitleProvide == null || !toolbarTitleProvide.bindChatToolbarTitle(supportActionBar, mConversation)) {
                supportActionBar.setTitle(mConversation.conversationId());
            }
        }

        // The navigation icon behaves like the back key, so dispatchKeyEvent still gets a chance
        // to close the menu panel.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_refresh);
        refreshLayout.setColorSchemeColors(Color.parseColor("#34bbff"));
        // Pulling down calls onRefresh, which loads older server history.
        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager emLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(emLayoutManager);

        ivActionVoice = (AppCompatImageView) findViewById(R.id.iv_action_voice);
        tvActionRecording = (TextView) findViewById(R.id.tv_action_recording);
        etChat = (AppCompatEditText) findViewById(R.id.et_chat);
        btnSend = (TextView) findViewById(R.id.btn_send);
        ivActionMore = (AppCompatImageView) findViewById(R.id.iv_action_more);
        layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_job = (TextView) findViewById(R.id.tv_job);
        layout_patient = (RelativeLayout) findViewById(R.id.layout_patient);
        layout_downtime = (LinearLayout) findViewById(R.id.layout_downtime);
        panel_gift = (LinearLayout) findViewById(R.id.panel_gift);
        layout_input = (RelativeLayout) findViewById(R.id.layout_input);
        tv_line = (TextView) findViewById(R.id.tv_line);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_min = (TextView) findViewById(R.id.tv_min);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_referral = (TextView) findViewById(R.id.tv_referral);
        tv_tipmessage = (TextView) findViewById(R.id.tv_tipmessage);
        layout_gift = (RelativeLayout) findViewById(R.id.layout_gift);
        layout_lan = (RelativeLayout) findViewById(R.id.layout_lan);
        iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
        layout_pennant =(LinearLayout) findViewById(R.id.layout_pennant);
        layout_thinks =(LinearLayout) findViewById(R.id.layout_thinks);
        layout_hard =(LinearLayout) findViewById(R.id.layout_hard);

        // Opens the attachment menu and hides the keyboard so the two do not overlap.
        ivActionMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_menu.setVisibility(View.VISIBLE);
                DensityUtil.hideIme(ChatActivity.this);
            }
        });

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_gift.setVisibility(View.GONE);
            }
        });

        // The SessionHeader object wraps the header view; no reference to it is kept here.
        new SessionHeader(findViewById(R.id.session_header));

        // An optional component-supplied header is added to ll_chat_header; onDestroy gives the
        // provider its onDestroyHeaderView call.
        ChatComponent.ChatHeaderViewProvide chatHeaderViewProvide = ChatComponent.getInstance().getChatHeaderViewProvide();
        if (chatHeaderViewProvide != null) {
            LinearLayout linearLayout = ((LinearLayout) findViewById(R.id.ll_chat_header));
            View view = chatHeaderViewProvide.onCreateHeaderView(LayoutInflater.from(this), linearLayout, mConversation);
            if (view != null) {
                linearLayout.addView(view);
            }
        }
        // For group chats the display name gets the suffix 医生工作室, unless the name contains 物流.
        if (chatType == 2) {
            if (personName != null && !personName.contains("物流")) {
                personName = personName + "医生工作室";
            }
        }
        // With no usable name, the title shows the raw user id.
        if (TextUtils.isEmpty(personName)) {
            personName = toUserName;
        }
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title(personName).canBack(true).build();
        // Reaching the top loads the pageSize local messages older than the first one shown and
        // puts them above it; nothing happens while the list is empty.
        recyclerView.addOnScrollListener(new OnTopScrollListener() {
            @Override
            public void onTop(RecyclerView recyclerView) {
                List<EMMessage> data = mAdapter.getData();
                if (data.size() > 0) {
                    List<EMMessage> emMessages = mConversation.loadMoreMsgFromDB(data.get(0).getMsgId(), pageSize);
                    if (emMessages != null && emMessages.size() > 0) {
                        mAdapter.addData(0, emMessages);
                    }
                }
            }
        });

        etChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                layout_menu.setVisibility(View.GONE);
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        etChat.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The send button appears only when there is text and voice mode is off; otherwise
                // the more button takes its place.
                if ((TextUtils.isEmpty(s) || s.length() <= 0) || ivActionVoice.isSelected()
                        ) {
                    ivActionMore.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                } else {
                    ivActionMore.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //发送文字消息
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is still sent and added to the list when there is no connection;
                // only the toast warns the user.
                if (!EMClient.getInstance().isConnected()) {
                    Toast.makeText(ChatActivity.this, "未连接聊天服务器，不会存储该消息", Toast.LENGTH_SHORT).show();
                }
                sendTextMessage(etChat.getText().toString());
                etChat.setText("");
            }
        });

        ivActionVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon's selected state records voice mode, so each tap toggles it.
                switchVoiceInput(!view.isSelected());
            }
        });

        //发送语音消息
        tvActionRecording.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Without the microphone permission, the touch asks for it and is not consumed;
                // the user must press again after granting it, because the permission callback
                // only reacts to a denial.
                if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE_VOICE);
                    return false;
                }
                if (recorderPopupWindow == null) {
                    recorderPopupWindow = new VoiceRecorderPopupWindow(ChatActivity.this, getWindow().getDecorView());
                }
                // The popup handles press, move and release; a finished recording comes back with
                // its file path and length, and is sent as a voice message.
                recorderPopupWindow.onPressToSpeakBtnTouch(view, motionEvent, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });
                return true;
            }
        });

        //相册
        findViewById(R.id.panel_menu_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto4Gallery();
            }
        });
        //拍照
        findViewById(R.id.panel_menu_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto4Camera();
            }
        });

        // 送礼物
        findViewById(R.id.panel_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift chooser opens and the attachment menu closes, so only one panel is
                // visible.
                layout_gift.setVisibility(View.VISIBLE);
                layout_menu.setVisibility(View.GONE);

            }
        });

       layout_thinks.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                layout_gift.setVisibility(View.GONE);
               // Each gift option sends a text message with its bracketed label, tagged with an
               // expression id from emoti_000 to emoti_002.
               sendEmjjiMessage("[谢谢您]","emoti_000");
           }
       });

        layout_hard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_gift.setVisibility(View.GONE);
                sendEmjjiMessage("[辛苦了]","emoti_001");

            }
        });

        layout_pennant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmjjiMessage("[锦旗]","emoti_002");
                layout_gift.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Voice mode swaps the text box for the hold-to-record button and closes the keyboard and
     * menu; leaving voice mode swaps them back.
     */
    private void switchVoiceInput(boolean isVoiceInput) {
        if (isVoiceInput) {
            tvActionRecording.setVisibility(View.VISIBLE);
            etChat.setVisibility(View.GONE);
            ivActionVoice.setSelected(true);
            hidePanelAndKeyboard();
        } else {
            tvActionRecording.setVisibility(View.GONE);
            etChat.setVisibility(View.VISIBLE);
            ivActionVoice.setSelected(false);
        }

    }


    //发送text消息
    protected void sendTextMessage(String content) {
        // Messages are created for toUserName; doSendMessage sets the chat type before sending.
        EMMessage message = EMMessage.createTxtSendMessage(content, toUserName);
        doSendMessage(message);
    }

    //发送表情消息
    protected void sendEmjjiMessage(String content, String emjji_id) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toUserName);
        // The two attributes travel with the message and mark it as a large expression with the
        // given id.
        message.setAttribute("em_is_big_expression", true);
        message.setAttribute("em_expression_id",emjji_id);
        doSendMessage(message);
    }

    //发送语音消息
    protected void sendVoiceMessage(String filePath, int length) {
        // length is the recording duration reported by the recorder callback.
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toUserName);
        doSendMessage(message);
    }

    //发送图片消息
    protected void sendImageMessage(String imagePath) {
        // The false argument asks the SDK not to send the original full-size image.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toUserName);
        doSendMessage(message);
    }

    //发送消息
    protected void doSendMessage(@NonNull EMMessage message) {
        // Shared send path for every kind of message. The chat type is set from chatType, and
        // values other than 1, 2 or 3 leave the SDK default. The message is added to the list
        // right after sendMessage, so it appears before delivery is confirmed.
        if (!EMClient.getInstance().isConnected()) {
            Toast.makeText(this, "未连接聊天服务器，不会存储该消息", Toast.LENGTH_SHORT).show();
        }
        if (chatType == 1) {
            message.setChatType(EMMessage.ChatType.Chat);
        } else if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        if (mAdapter != null) {
            mAdapter.addData(message, true);
        }

    }


    @Override
    public void onSendMessage(EMMessage emMessage) {
        // Called by ChatComponent for messages sent elsewhere in the app; they are appended and
        // the list scrolls to the end.
        mAdapter.addData(emMessage, true);
    }

    /**
     * A component-supplied adapter factory takes priority; otherwise a default ChatAdapter wraps
     * the list, which may be null for an empty conversation.
     */
    protected ChatAdapter createAdapter(List<EMMessage> msgList) {
        ChatComponent.ChatAdapterProvide chatAdapterProvide = ChatComponent.getInstance().getChatAdapterProvide();
        ChatAdapter chatAdapter;
        if (chatAdapterProvide != null) {
            chatAdapter = chatAdapterProvide.provideChatAdapter(msgList);
        } else {
            chatAdapter = new ChatAdapter(msgList);
        }
        return chatAdapter;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the menu panel is visible, the back release is consumed so the activity is not
        // left, and the menu panel and the soft keyboard are hidden.
        if ((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && layout_menu.getVisibility() == View.VISIBLE) {
            layout_menu.setVisibility(View.GONE);
            DensityUtil.hideIme(ChatActivity.this);
            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    private void takePhoto4Camera() {
        // Without camera permission, the request's result continues through
        // onRequestPermissionsResult, which opens the camera once permission is granted.
        if (!hasPermission(Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE_CAMERA);
            return;
        }
        doTakePhoto4Camera();
    }

    private void doTakePhoto4Camera() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Photos go into a photo folder under the external cache directory, which is created if
        // missing. The file name is the current milliseconds followed by Photo.jpg. photoFile is
        // kept so onActivityResult can send the picture.
        File file1 = new File(getExternalCacheDir() + "/photo");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        String cacheName = getExternalCacheDir() + "/photo" + File.separator
                + System.currentTimeMillis() + "Photo.jpg";
        photoFile = new File(cacheName);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, //将拍取的照片保存路径
                    FileProvider.getUriForFile(this, getPackageName() + ".photo.provider", photoFile));
        } else {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, //将拍取的照片保存路径
                    Uri.fromFile(photoFile));

        }

        // The camera writes the picture to EXTRA_OUTPUT, so the result intent's data is not
        // needed.
        startActivityForResult(takePhotoIntent, CAMERA_REQUEST_CODE);
    }

    private void takePhoto4Gallery() {
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_GALLERY);
        } else {
            doTakePhoto4Gallery();
        }
    }

    private void doTakePhoto4Gallery() {
        // Pick an image from storage
        Intent intent;
        // Before KitKat a GET_CONTENT picker filtered to images is used; later versions pick
        // directly from the external images table.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }


    private boolean hasPermission(String permission) {
        // Checks the permission at run time; no request is made here.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断是否拥有权限

        boolean hasPermission = true;

        // Every permission asked for must be granted; the first denied one sets the flag to false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                break;
            }
        }

        final String hint;
        // Gallery and camera continue their action once granted; for voice there is nothing to
        // continue, so only a denial triggers the settings dialog.
        if (requestCode == PERMISSION_REQUEST_CODE_GALLERY) {
            if (hasPermission) {
                doTakePhoto4Gallery();
            } else {
                hint = "发送相册图片需要访问“外部存储器”，请到 “应用信息 -> 权限” 中授予！";
                openAppDetails(hint);
            }

        } else if (requestCode == PERMISSION_REQUEST_CODE_CAMERA) {
            if (hasPermission) {
                doTakePhoto4Camera();
            } else {
                hint = "拍照需要访问“相机”，请到 “应用信息 -> 权限” 中授予！";
                openAppDetails(hint);
            }

        } else if (requestCode == PERMISSION_REQUEST_CODE_VOICE) {
            if (!hasPermission) {//没有录音权限
                hint = "发送语言需要“录音权限”，请到 “应用信息 -> 权限” 中授予！";
                openAppDetails(hint);

            }
        }
    }

    /**
     * 打开权限弹框
     */
    private void openAppDetails(String hint) {
        // On denial, explains why the permission is needed and offers to open this app's system
        // details screen, where it can be granted by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
        builder.setMessage(hint);
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The settings screen opens as a separate task that keeps no history and stays out
                // of recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* 如果返回数据 */
        if (resultCode == Activity.RESULT_OK) {
            String picturePath = null;
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // The camera result carries no data; the image is the file named before the
                    // camera was launched.
                    if (photoFile != null) {
                        sendImageMessage(photoFile.getPath());
                    }
                    break;
                case GALLERY_REQUEST_CODE:
                    if (data == null) {
                        break;
                    }
                    /* 从返回数据中得到图片数据 */
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // The picked content URI is resolved through the DATA column to a file
                        // path, since the image message is built from a path. If the query returns
                        // no cursor, nothing is sent.
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        if (c != null) {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePathColumns[0]);
                            picturePath = c.getString(columnIndex);
                            c.close();
                            sendImageMessage(picturePath);
                        }
                    }
                    break;
            }
        }
        layout_menu.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Undoes everything onCreate set up: the message listener, pending handler posts, the send
        // listener, the custom header, the current conversation and the countdown.
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        mHandler.removeCallbacksAndMessages(null);
        ChatComponent.getInstance().removeOnSendMessageListener(this);
        ChatComponent.ChatHeaderViewProvide chatHeaderViewProvide = ChatComponent.getInstance().getChatHeaderViewProvide();
        if (chatHeaderViewProvide != null) {
            chatHeaderViewProvide.onDestroyHeaderView();
        }
        ChatComponent.getInstance().setCurrentConversation(null);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    @NonNull
    public MessageContract.Presenter createPresenter() {
        // The presenter gets roomid when it is constructed, so its value depends on
        // initConversation having already run.
        return new MessagePresenter(roomid);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 未读清零
        mConversation.markAllMessagesAsRead();
        EaseChatRowVoicePlayer.getInstance(this).stop();
    }

    @Override
    public void onRefresh() {
        // The first refresh derives the page from the messages already shown. Example: 45 loaded
        // messages give 45 / 20 = 2, so server page 3 of size 25 is requested. Chat type 1 has no
        // server history, so the spinner simply stops; older local messages load through the
        // top-scroll listener.
        List<EMMessage> data = mAdapter.getData();
        if(currentPageIndex==0){
            currentPageIndex = data.size()/pageSize;
        }
        if(chatType!=1){
            getPresenter().getHistoryMessage(roomid, loadDataPageSize, currentPageIndex + 1, false);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void loadDataGone(int page, int size, boolean finish) {
        currentPageIndex = page;
        List<EMMessage> emMessages;
        List<EMMessage> data = mAdapter.getData();
        if (data == null || data.size() == 0) {
             emMessages = mConversation.loadMoreMsgFromDB(null, pageSize);
        } else {
            emMessages = mConversation.loadMoreMsgFromDB(data.get(0).getMsgId(), pageSize);
        }
        mAdapter.addData(0, emMessages);
        // On the finish flag the list jumps to the bottom, and the newest message of that batch is
        // saved as this conversation's ChatUser row: its digest text and time, inserted or
        // replaced by roomid.
        if (finish) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.scrollToBottom();
                }
            });
            if (emMessages != null && !emMessages.isEmpty()) {
                //取最后一条消息
                EMMessage emMessage = emMessages.get(emMessages.size() - 1);
                String message = EaseCommonUtils.getMessageDigest(emMessage, provideContext());
                //保存到会话列表
                ChatUser chatUser = DBManager.daoSession().getChatUserDao().load(roomid);
                if (chatUser == null) {
                    chatUser = new ChatUser();
                    chatUser.setConversationId(roomid);
                }
                chatUser.setMessage(message);
                chatUser.setTime(emMessage.getMsgTime());

                Logger.i("==============insert" + chatUser.toString());
                DBManager.daoSession().getChatUserDao().insertOrReplace(chatUser);
            }
        }

        refreshLayout.setRefreshing(false);
        // A short server page means there is no more history. Example: 12 messages with a page
        // size of 25 turn pull-to-refresh off for good.
        if (size < loadDataPageSize) {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void loadGroupIconFinish() {
        // The message list is built only after the group icon request has been answered.
        initData();
    }

    //长按该条消息的方法接口
    public void putLongClickListener(EMMessage msg) {
        final EMMessage emMessage = msg;
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(provideContext());
        builder.setTitle("温馨提示");
        builder.setMessage("你确定要撤销这条信息吗？");
        builder.setPositiveButton("撤回消息", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Date date = new Date();
                //判断消息时间是否超过两分钟
                if (date.getTime() - emMessage.getMsgTime() > (2 * 60 * 1000)) {
                    ToastUtil.showToastLongCenter("目前只能撤销两分钟以内的消息");
                } else {
                    Log.i("pifubao", "===============" + emMessage.toString());

                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    message.setChatType(emMessage.getChatType());
                    EMCmdMessageBody body = new EMCmdMessageBody("REVOKE_FLAG");
                    message.addBody(body);
                    //发送给目标用户的
                    message.setFrom(emMessage.getFrom());
                    message.setMsgTime(emMessage.getMsgTime());
                    message.setTo(emMessage.getTo());
                    //附带对应的消息id
                    message.setAttribute("msgId", emMessage.getMsgId());
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            ChatActivity activity = (ChatActivity) ChatActivity.this.provideContext();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateDateList(emMessage.getMsgId(), "您消息撤销成功！");
                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                            // A failed send shows the SDK's error text, and the message stays in
                            // the list.
                            ToastUtil.showToastLongCenter(s);
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    //发送命令消息给服务器
                    EMClient.getInstance().chatManager().sendMessage(message);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling does nothing beyond closing the dialog.
                builder.create().dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Removes the message from the conversation store and from the adapter's list, then shows the
     * given toast and redraws. Both callers post it to the UI thread. It stops at the first
     * matching id, and the break also ends the loop before the modified list is iterated again.
     * When nothing matches, no toast is shown.
     */
    public synchronized void updateDateList(String msgId, String toastTest) {
        mConversation.removeMessage(msgId);
        Logger.i("=========================" + Thread.currentThread().getName());
        List<EMMessage> data = mAdapter.getData();
        for (EMMessage msgTest : data) {
            String msgIdTest = msgTest.getMsgId();
            if (msgIdTest.equals(msgId)) {
                data.remove(msgTest);
                ToastUtil.showToastLongCenter(toastTest);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    public void setChatroomInfo(final ChatInfoBean info) {

        if (info != null) {
            consultationId = info.getConsultationId();
            tv_tipmessage.setText(info.getTipMessage());
            final DoctorBean doctorInfoBean = info.getDoctorInfo();
            if (doctorInfoBean != null) {
                layout_patient.setVisibility(View.VISIBLE);
                tv_line.setVisibility(View.VISIBLE);
                tv_name.setText(doctorInfoBean.getName());
                tv_job.setText(StringUtil.joinString(doctorInfoBean.getTitleName(), " ", doctorInfoBean.getAbstractStr()));
                // Glide is not started for an activity that is already finishing.
                if (!isFinishing()) {
                    GlideApp.with(provideContext()).load(doctorInfoBean.getFigureUrl()).into(iv_header);
                }
                layout_patient.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRouter.showDoctorHomeActivity(provideContext(), doctorInfoBean, doctorInfoBean.getId());
                    }
                });
            } else {
                layout_patient.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
            }
            //暂不处理
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toCancleConsult(consultationId);
                }
            });
            //转诊
            tv_referral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTransfer(consultationId);
                }
            });
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.showEvaluateDoctorActivity(provideContext(), doctorInfoBean, info.getConsultationId(), roomid);
                }
            });
            isShowEndDate = info.getIsShowEndDate();
            referralStatus = info.getReferralStatus();
            cancleStatus = info.getCancleStatus();
            evaluateStatus = info.getEvaluateStatus();
            msgCloseStatus = info.getMsgCloseStatus();
            // 都是显示暂不处理按钮
            if (1 == cancleStatus) {
                tv_cancle.setVisibility(View.VISIBLE);
            } else {
                tv_cancle.setVisibility(View.GONE);
            }
            //都是显示转诊按钮
            if (1 == referralStatus) {
                tv_referral.setVisibility(View.VISIBLE);
            } else {
                tv_referral.setVisibility(View.GONE);
            }
            //都是显示评论按钮
            if (1 == evaluateStatus) {
                tv_comment.setVisibility(View.VISIBLE);
                tv_referral.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                layout_downtime.setVisibility(View.GONE);

            } else {
                tv_comment.setVisibility(View.GONE);
            }
            // msgCloseStatus 0 keeps the input open. The countdown runs only when isShowEndDate is
            // 1 and no review is pending, using endDate minus now. Example: endDate 90000 ms ahead
            // starts a 90-second countdown. If no time is left, the input and countdown are both
            // hidden.
            if (msgCloseStatus == 0) {
                layout_input.setVisibility(View.VISIBLE);
                //显示倒计时
                if (1 == isShowEndDate && 1 != evaluateStatus) {
                    layout_downtime.setVisibility(View.VISIBLE);
                    long endDate = info.getEndDate();
                    long time = endDate - (new Date()).getTime();
                    if (time > 0) {
                        downTime(time);
                    } else {
                        layout_downtime.setVisibility(View.GONE);
                        layout_input.setVisibility(View.GONE);
                    }
                } else {
                    layout_downtime.setVisibility(View.GONE);
                }
            } else {
                layout_input.setVisibility(View.GONE);
                layout_downtime.setVisibility(View.GONE);
            }
            // When all four flags are 0 there are no buttons, so the tip text is centred in the
            // banner with no margins.
            if (isShowEndDate == 0 && referralStatus == 0 && cancleStatus == 0 && evaluateStatus == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, R.id.layout_lan);
                layoutParams.setMargins(0, 0, 0, 0);
                tv_tipmessage.setLayoutParams(layoutParams);
            }
            // The banner is hidden when there is no tip text.
            if (TextUtils.isEmpty(info.getTipMessage())) {
                layout_lan.setVisibility(View.GONE);
            } else {
                tv_tipmessage.setText(info.getTipMessage());
                layout_lan.setVisibility(View.VISIBLE);
            }
        } else {
            layout_patient.setVisibility(View.GONE);
        }
    }

    @Override
    public void cancleConsultOk(String tip) {
        // A successful cancel closes the chat.
        finish();
    }

    @Override
    public void transferConsultOk(HttpResp resp) {
        if (resp != null) {
            // Only response code 1 counts as success: the hint is shown, the waiting-diagnosis
            // screen for this consultation opens, and the chat closes; any other code does nothing
            // here.
            if (resp.code == 1) {
                ToastUtil.showToast(resp.hint);
                AppRouter.showWaitingDiagnosisActivity(provideContext(), consultationId);
                finish();
            }
        }
    }


    private void downTime(long millisInFuture) {
        // Ticks once per second. Example: 3725000 ms remaining gives i = 3725, so hour 1, minute
        // 125 / 60 = 2 and second 125 % 60 = 5. Hours and minutes are redrawn only on the first
        // tick and the tick after the seconds reach 0. When the timer finishes, the chatroom info
        // is fetched again with argument 2L.
        mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long time) {
                long i = time / 1000;

                // 时、分只在整分钟时刷新
                if (times) {
                    long hour = i / 3600;
                    setTime(tv_hour, hour);
                    long min = i % 3600 / 60;
                    setTime(tv_min, min);
                    times = false;
                }
                long second = i % 3600 % 60;
                if (second == 0) {
                    times = true;
                }

                setTime(tv_second, second);
            }

            @Override
            public void onFinish() {
                getPresenter().getChatroomInfo(roomid, 2L);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Pads to two digits: 7 is shown as "07" and 12 as "12".
     */
    private void setTime(TextView tv_time, long time) {
        if (time < 10) {
            tv_time.setText(StringUtil.joinString("0", String.valueOf(time)));
        } else {
            tv_time.setText(String.valueOf(time));
        }
    }

    //取消咨询
    public void toCancleConsult(long consultationId) {
        // After confirmation, asks the presenter to cancel and refund; success comes back through
        // cancleConsultOk, which closes the screen.
        final long consultId = consultationId;
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(provideContext());
        builder.setTitle("温馨提示");
        builder.setMessage("你确定要取消咨询并退款吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getPresenter().cancleConsult(consultId);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.create().dismiss();
            }
        });
        builder.create().show();
    }

    //转诊
    public void toTransfer(long consultationId) {
        // After confirmation, asks the presenter for a referral; the result comes back through
        // transferConsultOk.
        final long consultId = consultationId;
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(provideContext());
        builder.setTitle("温馨提示");
        builder.setMessage("你确定要转诊吗？");
        builder.setPositiveButton("立即转诊", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getPresenter().transferConsult(consultId);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.create().dismiss();
            }
        });
        builder.create().show();
    }

    private void showRedEnvelope() {
        // Builds a full-width coupon popup. The open button asks the presenter for coupons, which
        // arrive in setCoupon; the mall button goes to the main screen's mall tab and closes the
        // chat.
        MyPopTools myPopTools = new MyPopTools("");
        mPopupWindow = myPopTools.getPopWindow(R.layout.evaluate_redenvelope, this, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(false);
        // 获取布局文件中的控件
        View rootView = mPopupWindow.getContentView();
        layout_open = (RelativeLayout) rootView.findViewById(R.id.layout_open);
        layout_Ticket = (RelativeLayout) rootView.findViewById(R.id.layout_Ticket);
        TextView tv_open = (TextView) rootView.findViewById(R.id.tv_open);
        TextView tv_toMall = (TextView) rootView.findViewById(R.id.tv_toMall);
        rc_ticket = (RecyclerView) rootView.findViewById(R.id.rc_ticket);
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getCoupon();
            }
        });
        tv_toMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showMainActivity(provideContext(), R.id.bottom_item_mall);
                finish();
            }
        });

        // Showing it only when it is not already visible avoids stacking the same popup twice.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
        }
    }

    @Override
    public void setChatEmoji(List<ChatEmojiBean> list) {
        if (list != null) {
            int len = list.size();
        }
    }

    @Override
    public void redEnvelope() {
        // Presenter callback that opens the coupon popup.
        showRedEnvelope();
    }

    @Override
    public void setCoupon(List<Coupon> coupons) {
        // Once coupons arrive, the open view is swapped for the coupon list; clicks on a row's
        // button come back to onItemChildClick.
        if (coupons != null) {
            layout_open.setVisibility(View.GONE);
            layout_Ticket.setVisibility(View.VISIBLE);
            rc_ticket.setLayoutManager(new LinearLayoutManager(this));
            couponAdapter = new WaitDiagnosisCouponAdapter(R.layout.item_red_packet_evaluate, null, 1);
            couponAdapter.setNewData(coupons);
            rc_ticket.setAdapter(couponAdapter);
            couponAdapter.setOnItemChildClickListener(this);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Coupon item = (Coupon) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.btn_used:
                // Type 1 marks a coupon as already received. Any other type asks the presenter to
                // receive it, and receiveTicketOk then marks that row at the same position.
                if (item.getType() == 1) {
                    ToastUtil.showToast("此优惠券你已经领取过了！");
                } else {
                    getPresenter().receiveTicket(item.getId(), position);
                }

                break;
        }
    }

    @Override
    public void receiveTicketOk(int position) {
        // Marks the received coupon as type 1 and redraws, so a second tap shows the
        // already-received toast.
        couponAdapter.getItem(position).setType(1);
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeDownTine() {
        // Stops the countdown and sets the refresh flag again, so the next countdown draws hours
        // and minutes on its first tick. Then the chatroom info is reloaded.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        times = true;
        getPresenter().getChatroomInfo(roomid);
    }

    @Override
    public void callme() {
        // Asks for the CALL_PHONE permission at run time and starts a direct call to the fixed
        // number only if it is granted; a denial does nothing.
        mRxPermissions = new RxPermissions(this);
        mRxPermissions
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            //同意了，拨打电话
                            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "4000000000"));
                            startActivity(phoneIntent);
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


}
