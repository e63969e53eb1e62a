package com.quavalin.medicine.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.DiagnosisMsgBean;
import com.hyphenate.easeui.model.IMCloseBean;
import com.hyphenate.easeui.model.IMLogisticsBean;
import com.hyphenate.easeui.model.LinkBean;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.OnTextClickCallBack;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowConsultation;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowLogistics;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowSystemText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.presentation.presenter.ChatPresenter;
import com.quavalin.medicine.presentation.view.ChatView;
import com.talriren.log.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * Chat screen. The presenter is created with the "userId" extra and later calls showChat, which
 * builds the EaseChatFragment. Custom rows render diagnosis-card, IMClose and logistics messages.
 */
public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatView {
    /**
     * 医生名字
     */
    private String doctorName = null;
    /**
     * 聊天Fragment
     */
    private EaseChatFragment chatFragment;

    /**
     * 构建 Intent
     */
    public static final Intent createIntentForUser(String userId, Context context) {
        // Returns null for a null or empty userId, so callers must check the result before
        // starting the activity.
        Intent intent = null;
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    /**
     * 构建 Intent
     */
    public static final Intent createIntentForConversation(EMConversation conversation, Activity activity) {
        String userId = conversation.conversationId();
        Intent intent = new Intent(activity, ChatActivity.class);
        // chatType is set only for group conversations: 3 for a chat room, 2 for any other group.
        // Single chats get no chatType extra.
        if (conversation.isGroup()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                intent.putExtra("chatType", 3);
            } else {
                intent.putExtra("chatType", 2);
            }
        }
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        String hxuid = getIntent().getStringExtra("userId");
        presenter = new ChatPresenter(this, hxuid);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The loading dialog stays up until showChat or refreshChat hides it. start runs on every
        // onStart, so coming back to the screen shows it again.
        showLoading(); // show loading dialog
        presenter.start();
    }

    @Override
    public void showChat(String hxuserid, String userName) {

        // 聊天标题
        setTitle(userName);

        chatFragment = new EaseChatFragment();
        chatFragment.setLayoutId(R.layout.fragment_chat);
        // chatFragmentHelper is a field initializer, so it already exists when showChat runs.
        chatFragment.setChatFragmentListener(chatFragmentHelper);

        Bundle args = new Bundle();
        // The fragment's chatType and userId come from these arguments, not from the activity's
        // Intent extras.
        args.putInt("chatType", 2);
        args.putString("userId", hxuserid);
        chatFragment.setArguments(args);

        setFragmentContainer(R.id.chat_container);
        showFragment(chatFragment);
        hideLoading();
    }

    @Override
    public void refreshChat() {
        hideLoading();
    }

    @Override
    public void handleJump(LinkBean.JumpBean jumpBean) {
        if (jumpBean != null) {
            String data = new Gson().toJson(jumpBean);
            UISkipAction.jump(this, data);
        } else {
            // A null jumpBean means there is no link to open. The user gets a "still shipping"
            // dialog instead of a jump.
            showDialog(null, "药品正在发货中,请稍后再来查询", null,
                    null, "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onReady() {

    }

    class MyEaseChatFragmentHelper implements EaseChatFragment.EaseChatFragmentHelper {
        @Override
        public void onSetMessageAttributes(EMMessage message) {
            //在此处为消息设置自定义属性.
            message.setAttribute("CONSULTATION_DETAIL", true);

        }

        @Override
        public void onEnterToChatDetails() {

        }

        @Override
        public void onAvatarClick(String username) {

        }

        @Override
        public void onAvatarLongClick(String username) {

        }

        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            //消息框点击事件，这里不做覆盖，如需覆盖，return true.
            return false;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {

        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            return false;
        }

        @Override
        public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            return new CustomChatRowProvider();
        }
    }

    /**
     * chat row provider
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 1;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, final int position, final BaseAdapter adapter) {
            // Every row build shows the input menu first, and only the logistics branch hides it
            // again. So the last row built decides whether the menu is visible.
            chatFragment.showInputMenu();
            try {
                // The attributes are checked in order: diagnosisCard, IMClose, then logistics, and
                // the first one present decides the row. A HyphenateException from one lookup is
                // logged, and the next attribute is tried.
                if (message.getType() == EMMessage.Type.TXT) {
                    try {
                        String diagnosisJson = message.getStringAttribute("diagnosisCard");
                        if (diagnosisJson != null) {
                            DiagnosisMsgBean diagnosisMsg = new Gson().fromJson(diagnosisJson, new TypeToken<DiagnosisMsgBean>() {
                            }.getType());
                            return new EaseChatRowConsultation(ChatActivity.this, message, position, adapter, new OnTextClickCallBack() {

                                @Override
                                public void onClickCallBack(LinkBean.JumpBean bean) {
                                    // Only the druglist command and the disease/drug props record
                                    // events. The jump happens on every click.
                                    if (bean.getCmd() != null && bean.getCmd().equals("druglist")) {
                                        UmengAction.onEvent("19208");
                                    }
                                    String props = bean.getParam().getProps();
                                    if (props != null) {
                                        if (props.equals("disease")) {
                                            UmengAction.onEventWithLabel("22004", bean.getParam().getTitle());
                                        } else if (props.equals("drug")) {
                                            UmengAction.onEventWithLabel("22005", bean.getParam().getTitle());
                                        }
                                    }
                                    String data = new Gson().toJson(bean);
                                    UISkipAction.jump(ChatActivity.this, data);
                                }
                            });
                        }
                    } catch (HyphenateException e) {
                        Logger.a(e, "普通txt");
                    }

                    try {
                        String IMCloseJson = message.getStringAttribute("IMClose");
                        if (IMCloseJson != null) {
                            IMCloseBean IMCloseMsg = new Gson().fromJson(IMCloseJson, new TypeToken<IMCloseBean>() {
                            }.getType());
                            return new EaseChatRowSystemText(ChatActivity.this, message, position, adapter, new OnTextClickCallBack() {
                                @Override
                                public void onClickCallBack(LinkBean.JumpBean bean) {
                                    String jsonString = new Gson().toJson(bean);
                                    try {
                                        JSONObject jsonObject = new JSONObject(jsonString);
                                        String cmd = jsonObject.getString("cmd");
                                        // An empty cmd throws into the catch below, so the click
                                        // only logs and does not navigate.
                                        if (TextUtils.isEmpty(cmd)) {
                                            throw new Exception("跳转协议JSON字符串中没有cmd数据");
                                        }
                                        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                                        if (jsonObject.has("param")) {
                                            // The param values must parse as Map<String, String>,
                                            // and a nested object value fails and is logged.
                                            // Without a "param" key nothing happens.
                                            Map<String, String> params = gson.fromJson(jsonObject.getJSONObject("param").toString(), new TypeToken<Map<String, String>>() {
                                            }.getType());
                                            // doctorName is added to the jump params and may be
                                            // null.
                                            params.put("doctorName", doctorName);
                                            UISkipAction.jump(ChatActivity.this, cmd, params);
                                        }
                                    } catch (Exception e) {
                                        Logger.d("跳转协议JSON格式错误 " + e.getMessage());
                                    }
                                }
                            });
                        }
                    } catch (HyphenateException e) {
                        Logger.a(e, "普通txt");
                    }

                    try {
                        String logisticsCloseJson = message.getStringAttribute("logistics");
                        if (logisticsCloseJson != null) {
                            IMLogisticsBean logisticsBean = new Gson().fromJson(logisticsCloseJson, new TypeToken<IMLogisticsBean>() {
                            }.getType());
                            //物流1对1隐藏下面布局填写留言
                            chatFragment.hideInputMenu();
                            return new EaseChatRowLogistics(ChatActivity.this, message, position, adapter, new OnTextClickCallBack() {
                                @Override
                                public void onClickCallBack(LinkBean.JumpBean bean) {
                                    // 只统计物流的链接
                                    if (bean.getCmd() != null && bean.getCmd().equals("logistics")) {
                                        UmengAction.onEvent("23601");
                                    }
                                    // A logistics click does not jump with the bean itself; the
                                    // presenter loads a link by orderId instead.
                                    String orderId = bean.getParam().getOrderId();
                                    presenter.loadLink(orderId);
                                }
                            });
                        }
                    } catch (HyphenateException e) {
                        Logger.a(e, "普通txt");
                    }
                }
                // Null means no custom row for this message. This covers non-text messages and
                // text messages carrying none of the three attributes.
                return null;
            } catch (Exception e) {
                // Any other failure, such as malformed attribute JSON passed to Gson, is printed
                // and also yields null.
                e.printStackTrace();
            }
            return null;
        }
    }


    private EaseChatFragment.EaseChatFragmentHelper chatFragmentHelper = new MyEaseChatFragmentHelper();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.c("ChatActivity onDestory...................");
    }
}
