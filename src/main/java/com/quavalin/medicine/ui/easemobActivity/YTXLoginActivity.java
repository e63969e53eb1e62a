/*
 * Activity that initializes the SDK when created and, once that succeeds, logs in with password
 * auth in forced-login mode. Before login it registers a connect-state listener, a chat listener
 * that hands each incoming message to the shared YTXIMChattingHelper, a VoIP call listener and a
 * meeting listener. Login runs only if the parameters validate, and carries a PendingIntent that
 * opens VideoChitchatActivity. onDestroy clears the call and meeting listeners again.
 */
package com.quavalin.medicine.ui.easemobActivity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavalin.medicine.utils.loggie.LogUtils;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.OnMeetingListener;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

import java.util.List;

public class YTXLoginActivity extends Activity{
    //连接状态
    private ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login is chained from here through the init callback, not called directly.
        initVedio();
    }

    @Override
    protected void onDestroy() {
        // Removing these listeners stops the SDK from calling anonymous classes that hold a
        // reference to this destroyed activity.
        ECVoIPCallManager callInterface = ECDevice.getECVoIPCallManager();
        if (callInterface != null) {
            callInterface.setOnVoIPCallListener(null);
        }
        if (ECDevice.getECMeetingManager() != null) {
            ECDevice.getECMeetingManager().setOnMeetingListener(null);
        }
        super.onDestroy();
    }
    /**
     * 初始化SDK
     */
    private void initVedio() {

        // If the SDK is already initialized nothing happens, so this activity does not run
        // initUserInfo or login again.
        if(!ECDevice.isInitialized()) {
            ECDevice.initial(YTXLoginActivity.this,new ECDevice.InitListener() {

                @Override
                public void onInitialized() {
                    //设置完参数后第一次初始化成功
                    Toast.makeText(YTXLoginActivity.this.getApplication(),
                            "初始化成功", Toast.LENGTH_SHORT).show();
                    // Login only starts after a successful init; after an init error it is not
                    // retried.
                    initUserInfo();
                }
                @Override
                public void onError(Exception exception) {
                    //SDK第一次初始化错误
                    Toast.makeText(YTXLoginActivity.this.getApplication(),
                            "初始化失败", Toast.LENGTH_SHORT).show();
                    LogUtils.print("==========SDK 初始化失败,可能有如下原因造成===========");
                }

            });
        }
    }
    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // User id, password, app key and token are all set as literals here.
        ECInitParams params = ECInitParams.createParams();
        params.setUserid("YOUR_USER_ID");
        params.setPwd("YOUR_PASSWORD");
        params.setAppKey("YOUR_APP_KEY");
        params.setToken("YOUR_APP_TOKEN");
        params.setAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);
        // 强制登录
        params.setMode(ECInitParams.LoginMode.FORCE_LOGIN);

        params.setOnDeviceConnectListener(new ECDevice.OnECDeviceConnectListener() {

            @Override
            public void onConnect() {
            }
            @Override
            public void onDisconnect(ECError error) {
            }
            @Override
            public void onConnectState(ECDevice.ECConnectState state, ECError error) {
                // On failure the error code splits the account-used-elsewhere case from other
                // failures, and both are only logged; success shows a toast.
                if(state == ECDevice.ECConnectState.CONNECT_FAILED) {
                    // 175004: 账号在其他设备登录
                    if(error.errorCode == 175004) {
                        //账号异地登录
                        LogUtils.print("==================账号异地登陆");

                    }else {
                        //连接状态失败
                        LogUtils.print("==================连接状态失败");

                    }
                    return ;
                } else if(state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
                    //登陆成功
                    Toast.makeText(YTXLoginActivity.this.getApplication(),
                            "登陆成功", Toast.LENGTH_SHORT).show();
                    LogUtils.print("==================云通讯登录成功");

                }
            }
        });

        // Each received message is handed to YTXIMChattingHelper, which adds it to its shared list
        // and shows it, as YTXLoginHelper's login does; this listener also logs and toasts it.
        final YTXIMChattingHelper chattingHelper = YTXIMChattingHelper.getInstance();
        params.setOnChatReceiveListener(new OnChatReceiveListener() {

            @Override
            public void OnReceivedMessage(ECMessage msg) {
                if(msg == null) {
                    return;
                }
                chattingHelper.OnReceivedMessage(msg);

                // After the helper has stored the message, it is examined again only for logging
                // and a toast; text bodies are shown with toString rather than getMessage.
                ECMessage.Type type = msg.getType();
                if(type == ECMessage.Type.TXT) {
                    ECTextMessageBody textMessageBody = (ECTextMessageBody) msg.getBody();
                    LogUtils.print("接收到的消息为："+textMessageBody.toString());
                    Toast.makeText(getBaseContext(), "=="+textMessageBody.toString(), Toast.LENGTH_SHORT).show();
                }else {
                    // For media the URLs only decide the early return below; nothing else is done
                    // with them.
                    String fileUrl = null;
                    String fileName = null;
                    if(type == ECMessage.Type.FILE){
                        ECFileMessageBody fileBody = (ECFileMessageBody) msg.getBody();
                        fileName = fileBody.getRemoteUrl();
                    }else if(type == ECMessage.Type.IMAGE) {
                        ECImageMessageBody imageBody = (ECImageMessageBody) msg.getBody();
                        fileUrl = imageBody.getThumbnailFileUrl();
                        fileName = imageBody.getRemoteUrl();
                    } else if(type == ECMessage.Type.VOICE) {
                        ECVoiceMessageBody voiceBody = (ECVoiceMessageBody) msg.getBody();
                        fileName = voiceBody.getRemoteUrl();
                    } else {
                        LogUtils.print("ECSDK_Demo", "Can't handle msgType=" + type.name() + " , then ignore.");
                    }
                    if(TextUtils.isEmpty(fileName)) {
                        return;
                    }
                }

            }
            @Override
            public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage arg0) {}

            @Override
            public void onOfflineMessageCount(int arg0) {}

            @Override
            public void onReceiveOfflineMessageCompletion() {}

            @Override
            public void onServicePersonVersion(int arg0) {}

            @Override
            public int onGetOfflineMessage() {
                // Returns 0 here, while YTXIMChattingHelper's own onGetOfflineMessage returns -1.
                return 0;
            }

            @Override
            public void onReceiveDeskMessage(ECMessage arg0) {}

            @Override
            public void onSoftVersion(String arg0, int arg1) {}

            @Override
            public void onReceiveMessageNotify(ECMessageNotify arg0) {}

            @Override
            public void onReceiveOfflineMessage(List<ECMessage> arg0) {}

        });
        // Registered only if the SDK has a call manager. Each known call state just breaks, and
        // only states not listed are logged.
        ECVoIPCallManager callInterface = ECDevice.getECVoIPCallManager();
        if (callInterface != null) {
            //设置来电监听回调
            callInterface.setOnVoIPCallListener(new ECVoIPCallManager.OnVoIPListener() {
                //在收到SDK的VoIP事件后进行后续操作
                @Override
                public void onCallEvents(ECVoIPCallManager.VoIPCall voipCall) {
                    if(voipCall == null) {
                        LogUtils.print("SDKCoreHelper", "handle call event error , voipCall null");
                        return;
                    }
                    ECVoIPCallManager.ECCallState callState = voipCall.callState;
                    switch (callState) {
                        case ECCALL_PROCEEDING:
                        case ECCALL_ALERTING:
                        case ECCALL_ANSWERED:
                        case ECCALL_FAILED:
                        case ECCALL_RELEASED:
                            break;
                        default:
                            LogUtils.print("handle call event error , callState " + callState);
                            break;
                    }
                }
                @Override
                public void onSwitchCallMediaTypeRequest(String callinng, ECVoIPCallManager.CallType callType) {}
                @Override
                public void onSwitchCallMediaTypeResponse(String callid, ECVoIPCallManager.CallType callType) {}
                @Override
                public void onVideoRatioChanged(VideoRatio videoRatio) {}
                @Override
                public void onDtmfReceived(String arg0, char arg1) {}
            });
        }

        // All four meeting handlers are empty; onDestroy removes this listener again.
        if (ECDevice.getECMeetingManager() != null) {
            ECDevice.getECMeetingManager().setOnMeetingListener(new OnMeetingListener() {
                @Override
                public void onReceiveInterPhoneMeetingMsg(ECInterPhoneMeetingMsg arg0) {}

                @Override
                public void onReceiveVoiceMeetingMsg(ECVoiceMeetingMsg arg0) {}

                @Override
                public void onReceiveVideoMeetingMsg(ECVideoMeetingMsg arg0) {}

                @Override
                public void onVideoRatioChanged(VideoRatio ratio) {}
            });
        }
        // Login is skipped without notice when validate fails. The PendingIntent uses request code
        // 0 with FLAG_UPDATE_CURRENT, so a matching existing PendingIntent is reused with updated
        // extras instead of a new one being made.
        if(params.validate()) {
            LogUtils.print("======"+params.getInitParams());
            LogUtils.print("==========判断注册参数是否正确============");
            Intent intent = new Intent(this			, VideoChitchatActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this			, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            params.setPendingIntent(pendingIntent);
            ECDevice.login(params);
        }
    }
}
