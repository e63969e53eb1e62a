/*
 * Runs phone/password login, third-party login and push binding through one process-wide
 * singleton. Each request method stores its caller's listener and sends a NetHelper request whose
 * reply reaches mHandler, which tells replies apart by the class of msg.obj. A successful reply
 * copies the uid, device token, bind flags and any sub-account into TelemedicineApplication,
 * starts the YTX login through YTXLoginHelper and writes values to SPUtils. Each listener field
 * holds only one listener, so a second request of the same kind replaces the first caller's
 * listener.
 */
package com.quavalin.medicine.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.JPushRequest;
import com.quavalin.medicine.common.bean.ThirdPlatformLogin;
import com.quavalin.medicine.common.bean.YTXUserInfo;
import com.quavalin.medicine.common.bean.webservice.LoginResponse;
import com.quavalin.medicine.common.bean.webservice.UserLoginRequest;
import com.quavalin.medicine.utils.MD5;
import com.quavalin.medicine.resultbean.JPushResponse;
import com.quavalin.medicine.resultbean.ThirdLoginResponse;
import com.quavalin.medicine.resultbean.YTXAccontInfo;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.easemobActivity.YTXLoginHelper;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

public class LoginHelper {

    /**
     * Created lazily in getInstance, and all callers share its listeners, pending flags and cached
     * values.
     */
    private static LoginHelper loginHelper = null;
    private Context context;
    private LoginListener mHloginListener;
    /**
     * Filled by setRonglian from a login reply and read by the no-argument loginVedio.
     */
    private YTXUserInfo mInfo = new YTXUserInfo();
    private JpushLoinListener mJpushListener;

    private TelemedicineApplication mApplication;

    /**
     * mPhone and mPassword hold the plain values used by the last login, taken from the
     * application when the caller passed empty strings. save2Local writes them to storage.
     */
    private String mPhone = "";
    private String mPassword = "";
    /**
     * Set when a request is sent and cleared by its reply. connectFailure reads these flags to
     * decide which listener a connection error belongs to.
     */
    private boolean mLoginPending;
    private boolean mJpushPending;
    /**
     * 设置全局变量，便于提交
     */
    private static String mUID = "";
    private LoginHelper() {
    }

    private void setRonglian(LoginResponse object) {
        // Does nothing when the reply has no sub-account; otherwise it copies the VoIP account,
        // password, app id and token into both mInfo and the application.
        if (object.getSubAccount() != null) {

            mInfo.setVoipId(object.getSubAccount().getVoip_account());
            mInfo.setVoipId(object.getSubAccount().getVoip_account());
            mInfo.setVoipPwd(object.getSubAccount().getVoip_password());
            mInfo.setAppId(object.getSubAccount().getApp_id());
            mApplication.setVoip_account(object.getSubAccount().getVoip_account());
            mInfo.setAppToken(object.getSubAccount().getApp_token());
            LogUtils.print(object.getSubAccount().getVoip_account() + "VoIP账号=================");
            mApplication.setAppid(object.getSubAccount().getApp_id());
            mApplication.setAppToken(object.getSubAccount().getApp_token());
            mApplication.setVoip_password(object.getSubAccount().getVoip_password());
        }

    }

    //保存信息到本地
    protected void save2Local(){
        // Writes the keys that setLocalInfo2Application reads back ("uuid", "device_token",
        // "is_complete", "voip_accout", "voip_passward"), so the spelling must match exactly in
        // both methods. These keys are separate from the "voip_account" and "voip_password" keys
        // written by the static loginVedio.
        SPUtils.setText(mPhone, "USERNAME");
        SPUtils.setText(mPassword,"PASSWORD");
        SPUtils.setText(mUID,"uuid");
        SPUtils.setText(mApplication.devicetoken,"device_token");
        SPUtils.setText(mUID,"uuid");
        SPUtils.setBoolean("is_complete",mApplication.getIsBind());
        SPUtils.setText(mApplication.getVoip_account(), "voip_accout");
        SPUtils.setText(mApplication.getVoip_password(),"voip_passward");
    }

    public static void setLocalInfo2Application(TelemedicineApplication application){
        // Rebuilds session state from storage without contacting the server and sets login success
        // to true in every case, so stored values must come from an earlier successful save2Local.
        application.setUuid(SPUtils.getText("uuid"));
        application.setDevicetoken(SPUtils.getText("device_token"));
        application.setIsBind(SPUtils.getBoolean("is_complete"));
        application.setLoginSuccess(true);
        application.setVoip_account(SPUtils.getText("voip_accout"));
        application.setVoip_password(SPUtils.getText("voip_passward"));
    }

    public static synchronized LoginHelper getInstance() {

        // Because the method is synchronized, two threads calling it first cannot each create
        // their own instance.
        if (loginHelper == null) {
            loginHelper = new LoginHelper();
        }
        return loginHelper;
    }

    private ThirdLoginListener mThirdLoginListener;
    public interface ThirdLoginListener{
        /**
         * 三方登陆成功的标志
         * @param hasNumber 已绑定号码的话会回调true
         */
        public void ThirdLoginSuccess(boolean hasNumber);
    }

    public void login(LoginListener listener, Context context,String phoneNumber,String password){
        // isMD5 is false here, so a given password is sent unchanged.
        login(listener, context,phoneNumber, password, false);
    }
    /**
     * @param listener
     * @param context
     * @param phoneNumber
     * @param password
     * @param isMD5 为true时对传入的密码进行md5加密
     */
    public void login(LoginListener listener, Context context, String phoneNumber, String password, boolean isMD5) {
        // The listener is kept until the reply arrives or unRegeisterListener clears it.
        this.mHloginListener = listener;
        mLoginPending = true;
        // An empty phone or password falls back to the values stored on the application, which is
        // how login(listener, context) logs in again with saved credentials.
        mPhone = TextUtils.isEmpty(phoneNumber) ? TelemedicineApplication.instance.getPhone() : phoneNumber;
        mPassword = TextUtils.isEmpty(password) ? TelemedicineApplication.instance.getPasword() : password;
        UserLoginRequest userLoginRequest = new UserLoginRequest();
        mApplication = TelemedicineApplication.instance;
        userLoginRequest.setAccount(TextUtils.isEmpty(phoneNumber) ? mApplication.getPhone() : phoneNumber);
        // Password cases: with isMD5 false, "abc" is sent as "abc"; with isMD5 true, it is sent as
        // MD5("abc"). An empty password is sent as the MD5 of the application's stored password in
        // both cases.
        if(!isMD5){
            userLoginRequest.setPassWord(TextUtils.isEmpty(password) ? MD5.getMD5Code(mApplication.getPasword()) : password);
        }else {
            userLoginRequest.setPassWord(TextUtils.isEmpty(password) ? MD5.getMD5Code(mApplication.getPasword()) : MD5.getMD5Code(password));
        }
        /**
         * 为1为密码登陆
         */
        userLoginRequest.setType(1);
        // Marks this as a phone login before the request goes out, and the success branch sets the
        // same value again.
        mApplication.setLoginType(TelemedicineApplication.PHONE_LOGIN);
        userLoginRequest.setUserType(1);
        // The push registration id goes out with the login request; it may be empty if push
        // registration has not finished.
        userLoginRequest.setRegistration_id(JPushInterface.getRegistrationID(TelemedicineApplication.getInstance()));
        NetHelper<UserLoginRequest, LoginResponse> netHelper = new NetHelper<UserLoginRequest, LoginResponse>(mHandler, userLoginRequest, "https://api.telemedicine.example/YCYL/app/clientLogin/login", context, LoginResponse.class);
        // No result is returned here; the reply or failure arrives later through mHandler.
        netHelper.sendHttp();
    }

    /**
     * 三方登陆
     * @param thirdPlatformLogin
     * @param context
     * @param thirdListener
     */
    public void thirdLogin(ThirdPlatformLogin thirdPlatformLogin,Context context, ThirdLoginListener thirdListener) {
        this.mThirdLoginListener = thirdListener;
        mApplication = TelemedicineApplication.instance;
        // Unlike login, this sets no pending flag, so connectFailure does not route connection
        // errors for this request.
        mApplication.setLoginType(TelemedicineApplication.THIRD_LOGNI);
        this.context = context;
        // The reply is handled in the ThirdLoginResponse branch of mHandler, which calls
        // mThirdLoginListener without a null check, so thirdListener must not be null.
        NetHelper<ThirdPlatformLogin, ThirdLoginResponse> netHelper = new NetHelper<ThirdPlatformLogin, ThirdLoginResponse>(mHandler, thirdPlatformLogin, "https://api.telemedicine.example/YCYL/app/thirdlogin/login", context, ThirdLoginResponse.class);
        netHelper.sendHttp();
    }
    public void login(LoginListener listener, Context context) {
        login(listener, context, "", "");
    }
    //登陆易通讯
    public void loginVedio() {
        // Builds credentials from mInfo, so it carries sub-account values only after setRonglian
        // has filled mInfo from a login reply.
        YTXUserInfo ytxUserInfo = new YTXUserInfo();
        // 赋值VOIP账号（必须设置）
        ytxUserInfo.setVoipId(mInfo.getVoipId());
        // 赋值VOIP密码（必须设置）
        ytxUserInfo.setVoipPwd(mInfo.getVoipPwd());
        // 赋值AppId（必须设置）
        ytxUserInfo.setAppId(mInfo.getAppId());
        // 赋值易通行API令牌（必须设置）
        ytxUserInfo.setAppToken(mInfo.getAppToken());
        LogUtils.print(ytxUserInfo + "请求容联信息==================");
        // Starts the YTX login with the application and these credentials.
        YTXLoginHelper.init(mApplication, ytxUserInfo);
    }

    public static void loginVedio(YTXAccontInfo yTXAccontInfo) {
       // Used by both reply branches: it copies the sub-account into the application, starts the
       // YTX login, then stores the app id, token, VoIP account and password, sub token and sub
       // account under their own keys.
       YTXUserInfo  ytxUserInfo = new YTXUserInfo();
        TelemedicineApplication application = TelemedicineApplication.instance;

        // 赋值VOIP账号（必须设置）
        ytxUserInfo.setVoipId(yTXAccontInfo.getVoip_account());
        // 赋值VOIP密码（必须设置）
        ytxUserInfo.setVoipPwd(yTXAccontInfo.getVoip_password());
        // 赋值AppId（必须设置）
        ytxUserInfo.setAppId(yTXAccontInfo.getApp_id());
        // 赋值易通行API令牌（必须设置）
        ytxUserInfo.setAppToken(yTXAccontInfo.getApp_token());

        //保存数据
        application.setVoip_account(yTXAccontInfo.getVoip_account());
        application.setAppid(yTXAccontInfo.getApp_id());
        application.setAppToken(yTXAccontInfo.getApp_token());
        application.setVoip_password(yTXAccontInfo.getVoip_password());
        LogUtils.print(ytxUserInfo + "请求容联信息==================");
        YTXLoginHelper.init(application, ytxUserInfo);
        SPUtils.setText(yTXAccontInfo.getApp_id(),"app_id");
        SPUtils.setText(yTXAccontInfo.getApp_token(),"app_token");
        SPUtils.setText(yTXAccontInfo.getVoip_account(),"voip_account");
        SPUtils.setText(yTXAccontInfo.getVoip_password(),"voip_password");
        SPUtils.setText(yTXAccontInfo.getSub_token(),"sub_token");
        SPUtils.setText(yTXAccontInfo.getSub_account(),"sub_account");

    }


    /**
     * loginSuccess is called after the reply has been applied and saved. loginFail receives the
     * server's message, or "网络错误" when the connection fails.
     */
    public interface LoginListener {
        public void loginSuccess();

        public void loginFail(String msg);
    }

    //解绑极光
    public interface exitListener {
        public void unBindSuccess();
    }
    //绑定极光的接口

    public interface JpushLoinListener {
        public void bindJpushSuccess();

        public void bindJpushFail();
    }

    public void bindJpush(JpushLoinListener JpushListener) {

        // Needs mApplication set by an earlier login, thirdLogin or login reply, because it is
        // used in the next line.
        this.mJpushListener = JpushListener;
        LogUtils.print("极光ID----------------------------------------------------------------" + mApplication.getRegistrationID());
        LogUtils.print("用户ID========================================================" + mUID);
        String registrationID = JPushInterface.getRegistrationID(TelemedicineApplication.getInstance());
        String deviceID = registrationID;
        LogUtils.print(deviceID + "====================设备ID==============");
        // With an empty registration id, no request is sent and the listener is told it succeeded
        // at once. Otherwise the bind sends type "1" and the current mUID, and waits for mHandler.
        if (!TextUtils.isEmpty(deviceID)) {
            JPushRequest jPushRequest = new JPushRequest();
            jPushRequest.registration_id = deviceID;
            jPushRequest.type = "1";
            jPushRequest.user_id = mUID;
            mJpushPending = true;
            NetHelper<JPushRequest, JPushResponse> netHelper = new NetHelper<JPushRequest, JPushResponse>(mHandler, jPushRequest, "https://api.telemedicine.example/YCYL/app/jpush/binding", mApplication, JPushResponse.class);
            netHelper.sendHttp();
        } else {
            mJpushListener.bindJpushSuccess();
        }
    }

    public void unBindJpush() {
    }

    /**
     * Receives every NetHelper reply started by this class, and tells them apart only by the
     * runtime class of msg.obj.
     */
    private Handler mHandler = new BaseHandler() {
        @Override
        protected void handleMyMessage(Message msg) {
            if (msg.obj instanceof  LoginResponse){
                //TODO 登录应该分为密码登录和三方登录；再做判断
                LoginResponse loginResponse = (LoginResponse)msg.obj;
                // Clears the pending flag before anything else, so a later connectFailure is not
                // reported to the login listener.
                mLoginPending = false;
                mApplication = TelemedicineApplication.getInstance();
                mApplication.setLoginSuccess(true);
                mApplication.setUuid(loginResponse.getUid());
                mUID = loginResponse.getUid();
                // is_complete of 1 means bound, and any other value means not bound.
                mApplication.setIsBind((loginResponse.userInfo.is_complete == 1) ? true : false);
                mApplication.setLoginType(TelemedicineApplication.PHONE_LOGIN);
                // Reports the sign-in to the analytics agent under the phone number.
                MobclickAgent.onProfileSignIn(mPhone);
                mApplication.setDevicetoken(loginResponse.getDevicetoken());

                // setRonglian fills mInfo and the application, and the static loginVedio then
                // starts the YTX login and stores the credentials.
                if (loginResponse.getSubAccount() != null){
                    //登录易通讯
                    setRonglian(loginResponse);
                    loginVedio(loginResponse.getSubAccount());
                }

                //设置是否需要绑定极光
                if (loginResponse.getIs_jpush() == null || loginResponse.getIs_jpush() == 0) {
                    mApplication.setIsNeedBind(false);
                }else {
                    mApplication.setIsNeedBind(true);
                }
                //将数据写到本地
                save2Local();
                // The listener may have been cleared by unRegeisterListener, and in that case the
                // reply is applied and saved without notifying anyone.
                if (mHloginListener != null) {
                    mHloginListener.loginSuccess();
                }
            }
            else if (msg.obj instanceof  JPushResponse){
                mJpushPending = false;
                // A successful bind clears the need-bind flag.
                mApplication.setIsNeedBind(false);
                mJpushListener.bindJpushSuccess();
            }else if (msg.obj instanceof ThirdLoginResponse){
                mApplication = TelemedicineApplication.getInstance();
                boolean bindPhoneNumber = false;
                    LogUtils.print(msg.obj.toString());
                if (msg.obj != null) {
                    ThirdLoginResponse thirdLoginResponse = (ThirdLoginResponse) msg.obj;
                    String uid = thirdLoginResponse.userInfo.getUid();
                    LogUtils.print(uid);
                    String isbind = thirdLoginResponse.userInfo.getIsbind();
                    LogUtils.print(isbind);
                    String devicetoken = thirdLoginResponse.userInfo.getDevicetoken();
                    LogUtils.print(devicetoken);
                    Integer is_complete = thirdLoginResponse.userInfo.getIs_complete();
                    // Unboxes is_complete; 1 means bound, and any other value means not bound.
                    if (is_complete == 1) {
                        mApplication.setIsBind(true);
                    } else {
                        mApplication.setIsBind(false);
                    }
                    // A null or "0" isbind (in any letter case) means no phone number is bound;
                    // any other value, such as "1", counts as bound and is passed on as hasNumber.
                    if (isbind == null || "0".equalsIgnoreCase(isbind)) {
                        //说明手机号没有绑定
                        bindPhoneNumber = false;
                    } else {
                        bindPhoneNumber = true;
                    }

                    if (bindPhoneNumber) {
                        mApplication.setBindPhone(true);
                    } else {
                        mApplication.setBindPhone(false);
                    }
                    mApplication.setUuid(uid);
                    mUID = uid;
                    // Stores the uid here directly because this branch does not call save2Local.
                    SPUtils.setText(uid,"uuid");
                    mApplication.setLoginType(TelemedicineApplication.THIRD_LOGNI);
                    mApplication.setDevicetoken(devicetoken);
                    mApplication.setLoginSuccess(true);
                    YTXAccontInfo yTXAccontInfo = thirdLoginResponse.getSubaccount();
                    // Without a sub-account, the application is marked as not logged in to the
                    // video service.
                    if (yTXAccontInfo != null) {
                        //登录易通讯
                         loginVedio(yTXAccontInfo);
                    }else {
                        //没有易通讯账号
                        mApplication.setIsLoginYun(false);
                    }

                    //注册极光
                    bindJpush(new JpushLoinListener() {
                        @Override
                        public void bindJpushSuccess() {

                        }

                        @Override
                        public void bindJpushFail() {

                        }
                    });

                }
                // Called right after the push bind starts, without waiting for its reply, whose
                // outcome goes to the empty listener above.
                mThirdLoginListener.ThirdLoginSuccess(bindPhoneNumber);
            }
        }

        @Override
        protected void failure(Message msg) {
            // Server-reported failures: a login failure passes on the server's message, and a bind
            // failure calls the bind listener.
            if (msg.obj instanceof LoginResponse){
                LoginResponse loginResponse = (LoginResponse)msg.obj;
                mLoginPending = false;
                if (mHloginListener != null) {
                    mHloginListener.loginFail(loginResponse.getMsg());
                }

            }else if (msg.obj instanceof  JPushResponse){
                //绑定失败
                mJpushPending = false;
                mJpushListener.bindJpushFail();
            }
        }

        @Override
        protected void connectFailure() {
            super.connectFailure();
            // A connection error goes to the login listener if a login is pending, otherwise to
            // the bind listener if a bind is pending, so only one of them is told even when both
            // are pending.
            if (mLoginPending && mHloginListener != null) {
                mLoginPending = false;
                mHloginListener.loginFail("网络错误");
            } else if (mJpushPending) {
                mJpushPending = false;
                mJpushListener.bindJpushFail();
            }
        }
    };


    public void unRegeisterListener() {
        // After this, a login reply still updates the application and storage but notifies no one,
        // and mLoginPending stays as it was.
        if (mHloginListener != null)
            mHloginListener = null;
    }
}
