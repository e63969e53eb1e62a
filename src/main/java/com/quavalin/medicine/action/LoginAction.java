/*
 * Coordinates login and logout across the server, the chat service, push aliases and local
 * storage. login exchanges a mobile number and code for a Token, then logs into the chat service
 * with the token's chat credentials. Only when that chat login succeeds is the user saved and the
 * login events posted on RxBus. logout resets the consultation cache for the last login mobile,
 * optionally logs out of chat, clears local user data and clears the push alias. refreshToken
 * repeats the chat login and save steps with a refreshed token.
 */
package com.quavalin.medicine.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.MemCacheUtil;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.model.ConsultationCache;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.VerificationCode;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.domain.entity.User;
import com.quavalin.medicine.eventbus.EventConsultationCountChanged;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.eventbus.LoadTestRecordEvent;
import com.quavalin.medicine.eventbus.LoginSuccessEvent;
import com.quavalin.medicine.exception.IMException;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.talriren.chat.ChatComponent;
import com.talriren.log.Logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginAction {
    private LoginAction() {
    }

    public static Observable<Token> checkLoginStatus(final Activity activity) {
        // When a user is stored, emits the token and completes. Otherwise it opens the login
        // screen and emits nothing, since both login listener callbacks are empty. subscribeOn
        // runs this body, including startActivity, on the main thread.
        return Observable.create(new Observable.OnSubscribe<Token>() {
            @Override
            public void call(Subscriber<? super Token> subscriber) {
                Token token = getToken();
                if (token != null) {
                    subscriber.onNext(token);
                    subscriber.onCompleted();
                } else {
                    // not logged in: open the login screen
                    Intent intent = LoginActivity.newIntent(activity, new LoginActivity.OnLoginListener() {

                        @Override
                        public void onLoginSuccess(Token token) {
                        }

                        @Override
                        public void onLoginCanceled() {
                        }
                    });
                    activity.startActivity(intent);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    public static boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }

    /**
     * Builds a fresh Token from the stored User on each call, or returns null when no user is
     * stored.
     */
    public static Token getToken() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            Token token = new Token();
            token.accessToken = user.getAccessToken();
            token.refreshToken = user.getRefreshToken();
            token.tokenType = user.getTokenType();
            // expiresIn is converted through its string form. parseInt throws
            // NumberFormatException if that string is not a valid int.
            token.expiresIn = Integer.parseInt(String.valueOf(user.getExpiresIn()));
            token.alias = user.getPushAlias();
            token.huanxinid = user.getChatId();
            token.huanxinpwd = user.getChatPassword();
            return token;
        }
        return null;
    }

    public static Observable sendCode(String type, String action, String mobile) {
        return DataManager.getInstance().sendCode(type, action, mobile);
    }

    public static Observable<VerificationCode> getVerifyCode() {
        return DataManager.getInstance().getVerifyCode();
    }

    /**
     * The server token alone does not finish a login. flatMap hands it to loginIMServer, so the
     * returned observable emits only after the chat login outcome.
     */
    public static Observable<Token> login(final String mobile, String code) {
        return DataManager.getInstance().login(mobile, code)
                .flatMap(new Func1<Token, Observable<Token>>() {
                    @Override
                    public Observable<Token> call(Token token) {
                        return loginIMServer(token, mobile);
                    }
                });
    }

    /**
     * Wraps the callback-based chat login in an Observable. Each subscription starts a new chat
     * login.
     */
    private static Observable<Token> loginIMServer(final Token token, final String mobile) {
        return Observable.create(new Observable.OnSubscribe<Token>() {
            @Override
            public void call(final Subscriber<? super Token> subscriber) {
                // Missing chat credentials fail the login with an IMException before anything is
                // saved or posted.
                if (TextUtils.isEmpty(token.huanxinid) || TextUtils.isEmpty(token.huanxinpwd)) {
                    subscriber.onError(new IMException("IM服务登录失败,请稍后再试"));
                    subscriber.onCompleted();
                } else {
                    //save last login mobile,when logout
                    PreferencesHelper.getInstance().setLastLoginMobile(mobile);
                    ChatComponent.getInstance().login(token.huanxinid, token.huanxinpwd, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Chat groups and conversations are loaded, then the user is saved.
                            // refreshConsultationCount returns early unless UserManager reports a
                            // login, and here it runs after saveUser has stored the user.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();

                            UserManager.getInstance().saveUser(mobile, token);

                            ConsultationAction.refreshConsultationCount();

                            MessageAction.sendWelcomeWorld();

                            AppContext.context().monitorForceLogout();
                            // Three posts follow: a LoginSuccessEvent, a LoadTestRecordEvent and
                            // the bare Token, one for each type that subscribers listen for.
                            RxBus.getDefault().post(new LoginSuccessEvent(token));
                            RxBus.getDefault().post(new LoadTestRecordEvent());
                            RxBus.getDefault().post(token);

                            // The subscriber may have unsubscribed while the chat login ran.
                            // Emission is then skipped, but the user has already been saved and
                            // the events posted.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(token);
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            // A code of 200 is treated as success and the token is emitted without
                            // saving the user. Any other code becomes an IMException whose message
                            // includes the code.
                            if (200 != code) {
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onError(new IMException("IM服务登录失败,请稍后再试(error code" + code + ")"));
                                }
                            } else if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(token);
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears local login state. Zero counts are posted before the stored counts are cleared, so
     * listeners reset their badges. Then the patient and address tables and the in-memory doctor
     * list are emptied, and EventLogoutSuccess is posted last.
     */
    public static void realLogout() {
        UserManager.getInstance().logout();
        RxBus.getDefault().post(new EventConsultationCountChanged(0, 0, 0, 0));
        ConsultationAction.clearConsultationCount();
        DBManager.daoSession().getPatientDao().deleteAll();
        DBManager.daoSession().getUserAddressDao().deleteAll();
        MemCacheUtil.setMyDoctors(null);
        RxBus.getDefault().post(new EventLogoutSuccess());
    }

    /**
     * logoutChat only decides whether the chat client is logged out first. realLogout and the push
     * alias reset run in both cases.
     */
    public static void logout(boolean logoutChat) {
        //reset the consultation cache of the last login mobile
        SPCacheUtil.putConsultationCache(PreferencesHelper.getInstance().getLastLoginMobile(), new ConsultationCache());
        if (logoutChat) {
            ChatComponent.getInstance().logout();
            realLogout();
        } else {
            realLogout();
        }
        outJPush();
    }

    private static void outJPush() {
        // Setting an empty alias clears the push alias for this device. The callback reports the
        // result code and alias to the server through JPushEventAction.
        JPushInterface.setAlias(AppContext.context(), "",
                new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        JPushEventAction.sendJPushEvent(code, alias);
                        Logger.i("Randy  退出时清空别名");
                    }
                });
    }

    /**
     * Does nothing when logged out. When a refreshed token arrives, the chat login is repeated,
     * and only on its success are the user saved and the login side effects and events repeated as
     * in loginIMServer. A chat login error leaves the stored user unchanged.
     */
    public static void refreshToken() {
        if (LoginAction.isLogin()) { // 已经登录
            User user = UserManager.getInstance().getUser();
            // The mobile is read before the asynchronous request, so saveUser can pair it with the
            // new token.
            final String mobile = user.getMobile();
            DataManager.getInstance().refreshToken(user.getRefreshToken())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SimpleSubscriber<Token>() {
                        @Override
                        public void onNext(final Token token) {
                            ChatComponent.getInstance().login(token.huanxinid, token.huanxinpwd, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();

                                    UserManager.getInstance().saveUser(mobile, token);

                                    ConsultationAction.refreshConsultationCount();

                                    MessageAction.sendWelcomeWorld();

                                    AppContext.context().monitorForceLogout();
                                    RxBus.getDefault().post(new LoginSuccessEvent(token));
                                    RxBus.getDefault().post(new LoadTestRecordEvent());
                                    RxBus.getDefault().post(token);
                                }

                                @Override
                                public void onError(int code, String message) {

                                }

                                @Override
                                public void onProgress(int progress, String status) {

                                }
                            });
                        }
                    });
        }
    }

    /**
     * Marker annotation kept at runtime and allowed only on types, so it can be read from a class
     * by reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface ForceLogin {
    }
}
