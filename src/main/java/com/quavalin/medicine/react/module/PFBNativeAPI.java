/*
 * Exposes a React Native module that lets JavaScript drive the native app through one
 * promise-based entry point. JavaScript reads device info and command names from getConstants,
 * then calls executeCommand with a map whose "cmd" field picks a branch: proxied network calls,
 * payment, HUD and title changes, toasts, phone calls, favorites, analytics events or, for any
 * other name, a screen jump through UISkipAction. Asynchronous work is subscribed on the io
 * scheduler and settles the promise from its callbacks, while UI changes are posted to the current
 * activity with runOnUiThread. On failure, hideError clears a loading indicator before the promise
 * is rejected. Some RxJava subscriptions go into a shared list through addSubscription so that
 * removeAllSubscription can cancel them together.
 */
package com.quavalin.medicine.react.module;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DoctorAction;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.MemCacheUtil;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.HomePage;
import com.quavalin.medicine.data.model.JumpParam;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.remote.service.CommonService;
import com.quavalin.medicine.data.remote.service.ConsultationService;
import com.quavalin.medicine.presentation.activity.CreateConsultationActivity;
import com.quavalin.medicine.presentation.main.MainActivity;
import com.quavalin.medicine.presentation.activity.SplashActivity;
import com.quavalin.medicine.react.view.ConsultationPaymentActivity;
import com.quavalin.medicine.react.view.HomeFragmentRN;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.utils.DeviceUtils;
import com.quavalin.medicine.utils.commonUtils.CommonUtils;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * JavaScript reaches this module under the name returned by getName; one instance holds the
 * services below and the subscription list shared by all its calls.
 */
public class PFBNativeAPI extends ReactContextBaseJavaModule {

    /**
     * The service helpers are created once per module instance and reused by each executeCommand
     * call.
     */
    DoctorAction doctorAction = new DoctorAction();
    ConsultationService consultationService = new ConsultationService();
    CommonService commonService = new CommonService();
    protected RxPermissions mRxPermissions;

    /**
     * Kept so getConstants can reach the current activity; the same context is also passed to the
     * base class in the constructor.
     */
    ReactApplicationContext reactContext = null;
    public static ReactInstanceManager mReactInstanceManager;
    protected List<Subscription> subscriptions = new ArrayList<>(); //对RxJava的管理

    public PFBNativeAPI(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks every caller
        // in the bundle.
        return "PFBNativeAPI";
    }

    @Override
    public Map<String,Object> getConstants() {
        // The map returned by DeviceUtils.getDeviceInfo must accept put, because the command names
        // below are added to it and returned as one constants object.
        Map<String, Object> constants = DeviceUtils.getDeviceInfo(this.reactContext.getCurrentActivity());
        constants.put("hideHud","hideHud");
        constants.put("showToast","showToast");
        constants.put("popNavi","popNavi");
        constants.put("crash","crash");
        constants.put("network", "network");
        // "network" takes path and param at the top level of the call map, while its "p/network"
        // form nests them one level deeper inside param.
        constants.put("pNetwork", "p/network");
        constants.put("webview", "webview");
        constants.put("browser", "browser");
        constants.put("setTitle","setTitle");
        constants.put("setTitleBgColor","setTitleBgColor");
        constants.put("setTitleBackBtnColor","setTitleBackBtnColor");
        // Several values here, such as the doctor and message list paths, match no branch in
        // executeCommand, so they fall through to the UISkipAction jump at its end.
        constants.put("docList","p/doctor/list");
        constants.put("docDetail","p/doctor/detail");
        constants.put("msgDetail","p/message/detail");
        constants.put("msgList","p/message/list");
        constants.put("consultAndroid","createConsultation");
        constants.put("consultCreate","p/consult/create");
        constants.put("consultCreateV2","p/consult/create_v2");
        constants.put("consultDetail","p/consult/detail");
        constants.put("consultList","p/consult/list");
        constants.put("payCompleted","p/payCompleted");
        constants.put("myDoctorList","p/myDoctorList");
        constants.put("collection","p/collection");
        constants.put("drugList","druglist");
        constants.put("umengV2","umeng_v2");
        constants.put("addFavorite","p/addFavorite");
        constants.put("delFavorite","p/delFavorite");
        return constants;
    }

    /**
     * Each branch reads its own keys from params and settles the promise once, and each rejection
     * in this method uses the code "-1" with a message. Exceptions thrown while the call is being
     * dispatched reach the outer catch and become rejections carrying the exception message.
     */
    @ReactMethod
    public void executeCommand(ReadableMap params,Promise promise) {
        // The connectivity check runs before cmd is read, so commands that need no network, such
        // as setTitle or showToast, are also rejected while offline.
        if (!CommonUtils.isNetworkConnected(getCurrentActivity()
        )) {
            promise.reject("-1", "当前网络不可用");
            return;
        }
        try {
            // cmd is compared with equals, so a null cmd throws NullPointerException, which the
            // outer catch turns into a rejection.
            String cmd = params.getString("cmd");
            // In the proxied form, params.param holds path plus an inner param map carrying the
            // request arguments.
            if (cmd.equals("p/network")) { //proxy network 请求方法
                if (params.hasKey("param")) {
                    ReadableMap param = params.getMap("param");
                    if (param.hasKey("path")) {
                        String path = param.getString("path");//请求路径
                        // Only two proxied paths are supported; any other path, or any missing
                        // level of nesting, rejects with the parameter-error message.
                        if (path.equals("/v1/patient/doctor/findOne")) {
                            if (param.hasKey("param")) {
                                ReadableMap param2 = param.getMap("param");
                                if (param2.hasKey("doctorId")) {
                                    String doctorId = param2.getString("doctorId");
                                    // doctorId arrives as a string and is parsed to long, so a
                                    // non-numeric id throws NumberFormatException into the outer
                                    // catch. This subscription is tracked in the module's list.
                                    addSubscription(doctorAction.getDoctorDetailJson(Long.parseLong(doctorId))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<String>() {
                                                @Override
                                                public void call(String doctor) {
                                                    // The doctor detail is resolved as the JSON string
                                                    // that getDoctorDetailJson emits, with no further
                                                    // serialization.
                                                    promise.resolve(doctor);
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    // hideError runs before rejecting, so a loading HUD
                                                    // that JavaScript opened with showHud does not stay
                                                    // on screen after the failure.
                                                    hideError();
                                                    Logger.e(throwable);
                                                    promise.reject("-1",throwable.toString());
                                                }
                                            }));
                                } else {
                                    promise.reject("-1", "参数错误");
                                }
                            } else {
                                promise.reject("-1", "参数错误");
                            }
                        } else if (path.equals("/v1/common/event/upload")) {
                            if (param.hasKey("param")) {
                                ReadableMap param2 = param.getMap("param");
                                try {
                                    ReadableMap uploadEvent = param2.getMap("uploadEvent");
                                    Map<String, Object> paramMap = new HashMap<>();
                                    paramMap.put("react_err",uploadEvent.getString("react_err"));
                                    paramMap.put("bundleName",uploadEvent.getString("bundleName"));
                                    paramMap.put("bundleVersion",uploadEvent.getString("bundleVersion"));
                                    paramMap.put("platfrom","android");
                                    // osVersion is the numeric SDK level, for example 23, rather
                                    // than a release name.
                                    paramMap.put("osVersion", Build.VERSION.SDK_INT);
                                    paramMap.put("deviceMode",Build.MODEL);
                                    // No observeOn is applied, so the callbacks settle the promise
                                    // on whatever thread sendJPushEvent emits on. This
                                    // subscription is not added to the module's list.
                                    commonService.sendJPushEvent(paramMap).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object o) {
                                            // Resolves with null, so JavaScript only learns that
                                            // the upload succeeded.
                                            promise.resolve(null);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            hideError();
                                            Logger.e(throwable);
                                            promise.reject("-1", throwable.getMessage());
                                        }
                                    });
                                } catch (Exception e) {
                                    hideError();
                                    Logger.e(e);
                                    promise.reject("-1", e.getMessage());
                                }
                            } else {
                                promise.reject("-1", "参数错误");
                            }
                        } else {
                            promise.reject("-1", "参数错误");
                        }
                    } else {
                        promise.reject("-1", "参数错误");
                    }
                } else {
                    promise.reject("-1", "参数错误");
                }
            } else if (cmd.equals("network")) {
                // Unlike p/network, path and param are read directly from params.
                String path = params.getString("path");//请求路径
                // param stays null when absent. The doctor, consultation and upload branches then
                // dereference it, and the resulting NullPointerException reaches a catch and
                // becomes a rejection.
                ReadableMap param  = null;
                if (params.hasKey("param")) {
                    param = params.getMap("param");
                }
                // A null path skips every request and rejects with the parameter-error message at
                // the end of this branch.
                if(path != null){
                    if (path.equals("/v1/patient/doctor/findOne")) {
                        String doctorId = param.getString("doctorId");
                        addSubscription(doctorAction.getDoctorDetailJson(Long.parseLong(doctorId))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String doctor) {
                                        promise.resolve(doctor);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        hideError();
                                        Logger.e(throwable);
                                        promise.reject("-1",throwable.toString());
                                    }
                                }));
                    } else if (path.equals("/v1/patient/consultation/findOne")) {
                        // The consultation and order results are objects, so they are serialized
                        // with Gson and resolved as JSON text that JavaScript must parse. The same
                        // format is used for the doctor string. These two subscriptions are not
                        // tracked in the module's list.
                        long id = Long.parseLong(param.getString("consultationId"));
                        consultationService
                                .requestConsultationDetail(id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<ConsultationInfo>() {
                                    @Override
                                    public void call(ConsultationInfo consultationInfo) {
                                        String data = new Gson().toJson(consultationInfo);
                                        promise.resolve(data);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        hideError();
                                        Logger.e(throwable);
                                        promise.reject("-1",throwable.toString());
                                    }
                                });
                    } else if (path.equals("/v1/patient/consultation/findOneOrder")) {
                    // The order id is parsed the same way as the consultation id, so a non-numeric
                    // value fails in the outer catch.
                    long id = Long.parseLong(param.getString("orderId"));
                    consultationService
                            .requestConsultationOrder(id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<OrderInfo>() {
                                @Override
                                public void call(OrderInfo orderInfo) {
                                    String data = new Gson().toJson(orderInfo);
                                    promise.resolve(data);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    hideError();
                                    Logger.e(throwable);
                                    promise.reject("-1",throwable.toString());
                                }
                            });
                } else if (path.equals("/v1/common/event/upload")) {
                        try {
                            ReadableMap uploadEvent = param.getMap("uploadEvent");
                            Map<String, Object> paramMap = new HashMap<>();
                            paramMap.put("react_err",uploadEvent.getString("react_err"));
                            paramMap.put("bundleName",uploadEvent.getString("bundleName"));
                            paramMap.put("bundleVersion",uploadEvent.getString("bundleVersion"));
                            paramMap.put("platfrom","android");
                            paramMap.put("osVersion", Build.VERSION.SDK_INT);
                            paramMap.put("deviceMode",Build.MODEL);
                            commonService.sendJPushEvent(paramMap).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    promise.resolve(null);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    hideError();
                                    Logger.e(throwable);
                                    promise.reject("-1",throwable.getMessage());
                                }
                            });
                        } catch (Exception e) {
                            hideError();
                            Logger.e(e);
                            promise.reject("-1", e.getMessage());
                        }
                    }else if(path.equals("/v2/patient/homepage/index")){
                    try {
                        Activity currentActivity = getCurrentActivity();
                        if (currentActivity != null && currentActivity instanceof BaseActivity) {
                            currentActivity = (BaseActivity) currentActivity;
                            if (((BaseActivity) currentActivity).currentFragment instanceof HomeFragmentRN) {
                                ((HomeFragmentRN)((BaseActivity) currentActivity).currentFragment)
                                        .getPresenter()
                                        .addSubscription(DataManager.getInstance().getHomePageService().subscribeOn(Schedulers.io())
                                                .subscribe(new Action1<List<HomePage>>() {
                                                    @Override
                                                    public void call(List<HomePage> homeConfigs) {
                                                        // The list of HomePage entries is resolved as one
                                                        // JSON array string.
                                                        String data = new Gson().toJson(homeConfigs);
                                                        promise.resolve(data);
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        hideError();
                                                        Logger.e(throwable);
                                                        promise.reject("-1",throwable.getMessage());
                                                    }
                                                }));
                            } else {
                                // Any other fragment, activity or a null activity rejects with a
                                // page-request error.
                                hideError();
                                promise.reject("-1", "页面请求错误");
                            }
                        } else {
                            hideError();
                            promise.reject("-1", "页面请求错误");
                        }
                    } catch (Exception e) {
                        hideError();
                        Logger.e(e);
                        promise.reject("-1", e.getMessage());
                    }
                } else {
                    promise.reject("-1", "参数错误");
                }
                } else {
                    promise.reject("-1", "参数错误");
                }
            } else if(cmd.equals("pay")) {
                try {
                    // Rebuilds an OrderInfo from the JavaScript map: top-level orderId, totalFee
                    // and consultInfoText, plus one PaymentInfo for each element of paymentInfos.
                    OrderInfo orderInfo = new OrderInfo();
                    // A map of a class other than ReadableNativeMap fails this cast, and the catch
                    // below reports that failure with the operation-failed message.
                    ReadableNativeMap orderInfoMap = (ReadableNativeMap) params.getMap("orderInfo");
                    String orderId = orderInfoMap.getString("orderId");
                    int totalFeeOrder = orderInfoMap.getInt("totalFee");
                    String consultInfoText = orderInfoMap.getString("consultInfoText");
                    orderInfo.totalFee = totalFeeOrder;
                    orderInfo.orderId = orderId;
                    orderInfo.consultInfoText = consultInfoText;
                    ReadableNativeArray paymentInfoArray = orderInfoMap.getArray("paymentInfos");
                    List<OrderInfo.PaymentInfo> paymentInfos = new ArrayList<>();
                    // Entries keep the order of the JavaScript array; for example, two entries
                    // produce a list of two PaymentInfo objects in the same order.
                    for (int i = 0; i < paymentInfoArray.size(); i++) {
                        ReadableNativeMap paymentInfoMap = paymentInfoArray.getMap(i);
                        String signedContent = paymentInfoMap.getString("signedContent");
                        int type = paymentInfoMap.getInt("type");
                        // outTradeNo is optional and stays null when the key is missing, while
                        // signedContent, type and totalFee are read unconditionally.
                        String outTradeNo = null;
                        if (paymentInfoMap.hasKey("outTradeNo")) {
                            outTradeNo = paymentInfoMap.getString("outTradeNo");
                        }
                        int totalFee = paymentInfoMap.getInt("totalFee");
                        OrderInfo.PaymentInfo paymentInfo = new OrderInfo.PaymentInfo();
                        paymentInfo.type = type;
                        paymentInfo.signedContent = signedContent;
                        paymentInfo.outTradeNo = outTradeNo;
                        paymentInfo.totalFee = totalFee;
                        paymentInfos.add(paymentInfo);
                    }
                    orderInfo.paymentInfos = paymentInfos;

                    // Any current activity other than a ConsultationPaymentActivity throws
                    // ClassCastException here, which the catch reports as operation failed. A null
                    // activity passes the cast and is checked below.
                    final ConsultationPaymentActivity currentActivity = (ConsultationPaymentActivity) getCurrentActivity();
                    // An empty paymentInfos array rejects with the cannot-pay message, and no
                    // dialog is shown.
                    if (orderInfo.paymentInfos.size() > 0) {
                        if (currentActivity != null) {
                            currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The promise is wrapped in a PromiseCallback for the dialog,
                                    // so the JavaScript call stays pending until the dialog calls
                                    // resolve or reject.
                                    currentActivity.showPaymentDialog(true, new ConsultationPaymentActivity.PromiseCallback() {
                                        @Override
                                        public void resolve(String message) {
                                            promise.resolve(message);
                                        }

                                        @Override
                                        public void reject(String message) {
                                            promise.reject("-1", message);
                                        }
                                    }, orderInfo);
                                }
                            });
                        } else {
                            promise.reject("-1", "操作失败");
                        }
                    } else {
                        hideError();
                        promise.reject("-1", "无法支付");
                    }
                } catch (Exception e) {
                    hideError();
                    Logger.e(e);
                    promise.reject("-1", "操作失败");
                }

            } else if (cmd.equals("showHud")) {
                // The promise resolves right after the task is posted, before showLoading has run
                // on the UI thread.
                if (getCurrentActivity() instanceof BaseActivity) {
                    final BaseActivity currentActivity = (BaseActivity) getCurrentActivity();
                    if (currentActivity != null) {
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentActivity.showLoading();
                            }
                        });
                        promise.resolve(null);
                    }
                } else {
                    hideError();
                    promise.reject("-1", "页面请求错误(RN_CMD_SHOW_HUD)");
                }
            } else if (cmd.equals("hideHud")) {
                // Mirrors showHud with hideLoading, and rejects with a page-request error when
                // there is no BaseActivity.
                if (getCurrentActivity() instanceof BaseActivity) {
                    final BaseActivity currentActivity = (BaseActivity) getCurrentActivity();
                    if (currentActivity != null) {
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentActivity.hideLoading();
                            }
                        });
                        promise.resolve(null);
                    } else {
                        hideError();
                        promise.reject("-1", "页面请求错误(RN_CMD_HIDE_HUD)");
                    }
                } else {
                    hideError();
                    promise.reject("-1", "页面请求错误(RN_CMD_HIDE_HUD)");
                }
            } else if (cmd.equals("crash")) {
                // bundleVersion arrives as a string and must parse as an int; the name and version
                // are then stored through SPCacheUtil.putRNCrash.
                String bundleName = params.getString("bundleName");
                int bundleVersion = Integer.parseInt(params.getString("bundleVersion"));
                SPCacheUtil.putRNCrash(bundleName,bundleVersion);
                promise.resolve(null);
            } else if (cmd.equals("popNavi")) {
                // SplashActivity is started before finish only when the current activity is
                // MainActivity; other activities are just finished. The promise resolves even when
                // there is no current activity.
                Activity currentActivity = getCurrentActivity();
                if (currentActivity != null) {
                    if (currentActivity instanceof MainActivity) {
                        Intent iNewIntent = new Intent(currentActivity, SplashActivity.class);
                        currentActivity.startActivity(iNewIntent);
                    }
                    currentActivity.finish();
                }
                promise.resolve(null);
            } else if (cmd.equals("umeng")) {
                // When label is present it is read as an int and passed to the two-argument
                // onEvent overload; otherwise the event name is sent alone.
                String event = params.getString("event");
                if (params.hasKey("label")) {
                    int label = params.getInt("label");
                    UmengAction.onEvent(event,label);
                } else {
                    UmengAction.onEvent(event);
                }
                promise.resolve(null);
            } else if (cmd.equals("createConsult")) {
                // The doctor is looked up in the memory cache first. On a miss it is fetched, and
                // the consultation screen opens from the main-thread callback once the doctor
                // arrives.
                final int doctorId = params.getInt("doctorId");
                Doctor doctor = MemCacheUtil.getDoctorDetail4RN(doctorId);
                if (doctor == null) {
                    DataManager.getInstance().getDoctorDetail(doctorId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Doctor>() {
                        @Override
                        public void call(Doctor doctor) {
                            // The current activity is read again here because it can change while
                            // the fetch is in flight.
                            if (getCurrentActivity() != null) {
                                getCurrentActivity().startActivity(CreateConsultationActivity.newIntent(getCurrentActivity(), doctor));
                                promise.resolve(null);
                            } else {
                                promise.reject("-1", "页面请求错误(RN_DOCTOR_DETAIL_CREATE_CONSULTATION)");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideError();
                            Logger.e(throwable);
                            promise.reject("-1",throwable.getMessage());
                        }
                    });
                } else if (getCurrentActivity() != null) {
                    // On a cache hit the screen opens without a network request, on the thread
                    // executeCommand runs on.
                    getCurrentActivity().startActivity(CreateConsultationActivity.newIntent(getCurrentActivity(), doctor));
                    promise.resolve(null);
                } else {
                    hideError();
                    promise.reject("-1", "页面请求错误(RN_DOCTOR_DETAIL_CREATE_CONSULTATION)");
                }
            } else if (cmd.equals("setTitle")) {
                // The title change is posted to the UI thread, and the promise resolves right
                // after posting.
                final String title = params.getString("title");
                if (getCurrentActivity() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getCurrentActivity();
                    if (activity != null && activity instanceof BaseActivity) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.setTitle(title);
                            }
                        });
                        promise.resolve(null);
                    } else {
                        hideError();
                        promise.reject("-1", "页面请求错误(RN_CMD_SET_TITLE)");
                    }
                } else {
                    hideError();
                    promise.reject("-1", "页面请求错误(RN_CMD_SET_TITLE)");
                }
            } else if (cmd.equals("setTitleBgColor")) {
                ReadableMap param = null;
                if (params.hasKey("param")) {
                    param = params.getMap("param");
                }
                if (param != null) {
                    // Any color string is passed through unchanged, and setTitleBgColor interprets
                    // its format.
                    final String color = param.getString("color");
                    if (param.hasKey("color") && !(color == null)) {
                        final Activity currentActivity = getCurrentActivity();
                        // instanceof is false for null, so a missing activity also takes the
                        // parameter-error rejection.
                        if (currentActivity instanceof BaseActivity) {
                            currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseActivity) currentActivity).setTitleBgColor(color);
                                }
                            });
                            promise.resolve(null);
                        } else {
                            promise.reject("-1", "请求参数错误");
                        }
                    } else {
                        promise.reject("-1", "请求参数错误");
                    }
                } else {
                    promise.reject("-1", "请求参数错误");
                }
            } else if (cmd.equals("setTitleBackBtnColor")) {
                ReadableMap param = null;
                if (params.hasKey("param")) {
                    param = params.getMap("param");
                }
                if (param != null) {
                    final String color = param.getString("color");
                    // Only the value "white" is applied. Any other color, or an activity that is
                    // not a BaseActivity, still resolves once param exists, without changing
                    // anything.
                    if (param.hasKey("color") && !(color == null) && "white".equals(color)) {
                        final Activity currentActivity = getCurrentActivity();
                        if (currentActivity instanceof BaseActivity) {
                            currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseActivity) currentActivity).setTitleBackBtnColor(color);
                                }
                            });
                        }
                    }
                    promise.resolve(null);
                } else {
                    promise.reject("-1", "请求参数错误");
                }
            } else if (cmd.equals("showToast")) {
                // The toast is posted to the UI thread. A missing activity, or one that is not a
                // BaseActivity, hides the HUD and rejects.
                final String text = params.getString("text");
                final Activity activity = getCurrentActivity();
                if (activity != null && activity instanceof BaseActivity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) activity).toastMessage(text);
                        }
                    });
                    promise.resolve(null);
                } else {
                    hideError();
                    promise.reject("-1", "页面请求错误(RN_CMD_SET_TITLE)");
                }
            } else if (cmd.equals("payCompleted")) {
                // Only a ConsultationPaymentActivity can be told that payment completed. It is
                // notified on the UI thread, and the promise resolves right away.
                final Activity activity = getCurrentActivity();
                if (activity != null && activity instanceof ConsultationPaymentActivity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ConsultationPaymentActivity) activity).payCompleted();
                        }
                    });
                    promise.resolve(null);
                } else {
                    hideError();
                    promise.reject("-1", "页面请求错误(RN_CMD_SET_TITLE)");
                }
            } else if (cmd.equals("openUrl")) {
                if (params.hasKey("url")&&getCurrentActivity()!=null){
                    final Activity activity = getCurrentActivity();
                    final String url = params.getString("url");
                    // The scheme is the text before the first colon; for example, "tel:123" gives
                    // "tel". Only tel URLs are handled, and any other scheme rejects.
                    String[] arr = url.split(":");
                    if (arr[0].equals("tel")) {
                        getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Builds a confirmation dialog from the dialog_service layout, and
                                // the promise stays pending until the user taps one of its
                                // buttons.
                                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View customView = inflater.inflate(R.layout.dialog_service, null);
                                PFBAlertDialog mConfirmDialog = new PFBAlertDialog(activity);
                                mConfirmDialog.setView(customView);
                                mConfirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Created on each confirmation for the activity that shows
                                        // this dialog.
                                        RxPermissions rxPermissions = new RxPermissions(activity);
                                        // CALL_PHONE is requested at runtime and a denial rejects.
                                        // The permission is checked again before ACTION_CALL is
                                        // started, because that action needs it.
                                        rxPermissions.request(Manifest.permission.CALL_PHONE)
                                                .subscribe(new Action1<Boolean>() {
                                                    @Override
                                                    public void call(Boolean aBoolean) {
                                                        if (aBoolean){
                                                            Intent intent=new Intent(Intent.ACTION_CALL);
                                                            // The whole url, including its tel: prefix, becomes
                                                            // the intent data.
                                                            Uri data=Uri.parse(url);
                                                            intent.setData(data);
                                                            //直接拨打电话
                                                            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                                                                    != PackageManager.PERMISSION_GRANTED) {
                                                                promise.reject("-1", "没有通话权限");
                                                            }else {
                                                                activity.startActivity(intent);
                                                                promise.resolve(null);
                                                            }

                                                        } else {
                                                            promise.reject("-1", "没有通话权限");
                                                        }
                                                    }
                                                });

                                    }
                                });
                                mConfirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel rejects with a cancelled message, so JavaScript
                                        // can tell it apart from a permission refusal.
                                        promise.reject("-1", "已取消");
                                    }
                                });
                                mConfirmDialog.show();
                            }
                        });
                    } else {
                        promise.reject("-1", "参数请求错误");
                    }

                }else{
                    // A missing url key or a null current activity rejects with the
                    // parameter-request error.
                    hideError();
                    promise.reject("-1", "参数请求错误");
                }
            } else if(cmd.equals("p/addFavorite")) {
                ReadableMap param = null;
                if (params.hasKey("param")) {
                    param = params.getMap("param");
                }
                if (param != null) {
                    // Adding a favorite requires login. When logged out, a BaseActivity starts
                    // LoginAction.checkLoginStatus and the call rejects at once with a
                    // not-logged-in message; the request is not retried after login.
                    final int doctorId = param.getInt("doctorId");
                    if (LoginAction.isLogin()) {
                        doctorAction.addFavoriteDoctor(doctorId).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String result) {
                                        Logger.e(result);
                                        promise.resolve(result);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Logger.e(throwable);
                                        hideError();
                                        promise.reject("-1",throwable.toString());
                                    }
                                });
                    } else {
                        Activity currentActivity = getCurrentActivity();
                        if (currentActivity instanceof BaseActivity) {
                            LoginAction.checkLoginStatus(currentActivity).subscribe();
                        }
                        promise.reject("-1", "未登录");
                    }
                } else {
                    promise.reject("-1","请求参数错误");
                }
            } else if(cmd.equals("p/delFavorite")) {
                ReadableMap param = null;
                if (params.hasKey("param")) {
                    param = params.getMap("param");
                }
                if (param != null) {
                    final int doctorId = param.getInt("doctorId");
                    // Unlike addFavorite, this branch does no login check and sends the request
                    // directly.
                    doctorAction.delFavoriteDoctor(doctorId).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String result) {
                                    promise.resolve(result);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    hideError();
                                    Logger.e(throwable);
                                    promise.reject("-1",throwable.toString());
                                }
                            });
                } else {
                    promise.reject("-1","请求参数错误");
                }
            } else {
                // Any unmatched cmd is treated as a navigation target. The param map becomes a
                // HashMap and is round-tripped through Gson JSON into a JumpParam.
                Map<String, Object> dataMap = null;
                if (params.hasKey("param")) {
                    dataMap = ((ReadableNativeMap) params.getMap("param")).toHashMap();
                }
                // With no param, Gson turns the null map into "null" and back into a null
                // JumpParam, so goTo receives null. A false result from goTo becomes a jump-error
                // rejection.
                if (UISkipAction.goTo(getCurrentActivity(), cmd, new Gson().fromJson(new Gson().toJson(dataMap), JumpParam.class))) {
                    promise.resolve(null);
                } else {
                    hideError();
                    promise.reject("-1", "跳转错误");
                }
            }
        } catch (Exception e){
            // Catches only exceptions thrown while the command is being dispatched. Errors inside
            // asynchronous callbacks are handled by each subscription's own error action.
            hideError();
            Logger.e(e);
            promise.reject("-1",e.getMessage());
        }
    }

    /**
     * Unsubscribes every tracked subscription and removes the entries from the list.
     */
    public void removeAllSubscription() {
        Iterator<Subscription> iterator = subscriptions.iterator();
        while (iterator.hasNext()) {
            Subscription subscription = iterator.next();
            removeSubscription(subscription);
            // Removing through the iterator lets the list be cleared while it is being walked,
            // without ConcurrentModificationException.
            iterator.remove();
        }
    }

    /**
     * Null and already-unsubscribed entries are skipped, so calling this twice for one
     * subscription does nothing the second time.
     */
    public void removeSubscription(Subscription subscription) {
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void hideError() {
        // Uses the current activity only when it is a BaseActivity; otherwise nothing happens, so
        // every error path can call this.
        final BaseActivity activity = getCurrentActivity() instanceof BaseActivity ? (BaseActivity) getCurrentActivity() : null;
        if (activity != null) {
            // hideLoading is posted because callers may run off the main thread, for example the
            // upload callbacks that have no observeOn.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.hideLoading();
                }
            });
        }
    }

    /**
     * Emits a "refresh" event to JavaScript listeners through RCTDeviceEventEmitter; params may be
     * null, and a null context makes the call do nothing. It is static, so native code can call it
     * without a module instance.
     */
    public static void sendRefreshEvent(ReactContext reactContext,@Nullable WritableMap params) {
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("refresh", params);
        }
    }

    /**
     * Keeps the list free of duplicates and drops finished subscriptions. The size is logged each
     * time one is added.
     */
    public void addSubscription(Subscription subscription){
        // For example, with three tracked entries of which two have finished, pruning leaves one,
        // and adding a new subscription logs size = 2.
        Iterator<Subscription> iterator = subscriptions.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isUnsubscribed()) {
                iterator.remove();
            }
        }
        if(!subscriptions.contains(subscription)){
            subscriptions.add(subscription);
            Logger.i("PFBNativeAPI addSubscription size = " + subscriptions.size());
        }
    }
}
