/*
 * Runs a payment through the Alipay or WeChat SDK and turns the outcome into an Observable that
 * emits on success and errors otherwise. alipay parses the string returned by the SDK's pay call.
 * wxpay parses order fields joined by '&' into a PayReq on an io thread and sends it from the main
 * thread. It then blocks an io thread until RxBus delivers a BaseResp for the result. Both methods
 * return an immediate error for a null activity or empty order info.
 */
package com.quavalin.medicine.action;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavalin.medicine.exception.PayException;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.wxapi.WXPayEntryActivity;
import com.talriren.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayAction {

    /**
     * 处理支付宝SDK的支付，返回处理过后的Rxjava类型
     */
    public static Observable alipay(final Activity activity, final String payInfo) {
        if (activity == null || TextUtils.isEmpty(payInfo)) {
            return Observable.error(new RuntimeException("支付信息错误"));
        }
        // The SDK call runs inside flatMap, on whatever thread the caller subscribes on, because
        // no scheduler is set here.
        return Observable.just(payInfo).flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String orderInfo) {
                PayTask payTask = new PayTask(activity);
                String payResult = payTask.pay(orderInfo, true);
                String status = null;
                String memo = null;
                // The result is split on ';'. Each part that starts with resultStatus or memo
                // yields the text between its first '{' and its first '}'; for example, memo={x}
                // yields x.
                String[] results = payResult.split(";");
                for (String result : results) {
                    if (result.trim().startsWith("resultStatus")) {
                        status = result.substring(result.indexOf("{") + 1, result.indexOf("}"));
                    } else if (result.trim().startsWith("memo")) {
                        memo = result.substring(result.indexOf("{") + 1, result.indexOf("}"));
                    }
                }

                // Status 9000 emits the status string, and 8000 errors with the
                // pending-confirmation message. Any other or missing status falls through to the
                // memo.
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("9000")) {// 支付成功
                        return Observable.just(status);
                    } else if (status.equals("8000")) {
                        return Observable.error(new RuntimeException("支付结果确认中"));
                    }
                }
                // The memo text, when present, becomes the error message; otherwise a generic
                // failure message is used.
                if (TextUtils.isEmpty(memo)) {
                    return Observable.error(new RuntimeException("支付失败"));
                } else {
                    return Observable.error(new RuntimeException(memo));
                }
            }
        });
    }

    /**
     * 处理微信支付SDK的支付，返回处理过后的Rxjava类型
     */
    public static Observable wxpay(final Activity activity, final String payInfo) {
        if (activity == null || TextUtils.isEmpty(payInfo)) {
            return Observable.error(new RuntimeException("支付信息错误"));
        }
        return Observable
                .just(payInfo)
                .observeOn(Schedulers.io())
                .map(new Func1<String, PayReq>() {
                    @Override
                    public PayReq call(String wechatPayInfo) {
                        Logger.i("微信支付，解析服务器参数 创建PayReq ");
                        // For example, appid=a%2Bb&sign=c sets appId to a+b and sign to c. Unknown
                        // keys are ignored.
                        String[] wechatPays = wechatPayInfo.split("&");
                        PayReq payReq = new PayReq();
                        try {
                            for (String pay : wechatPays) {
                                String[] param = pay.split("=");
                                // Only parts that split into exactly two pieces are used. A value
                                // holding a raw '=', or an empty value such as sign=, gives a
                                // different length and is skipped, which leaves that field null.
                                if (param != null && param.length == 2) {
                                    if (param[0].equals("appid")) {
                                        payReq.appId = URLDecoder.decode(param[1], "UTF-8");
                                    } else if (param[0].equals("partnerid")) {
                                        payReq.partnerId = URLDecoder.decode(param[1], "UTF-8");
                                    } else if (param[0].equals("prepayid")) {
                                        payReq.prepayId = URLDecoder.decode(param[1], "UTF-8");
                                    } else if (param[0].equals("package")) {
                                        payReq.packageValue = URLDecoder.decode(param[1], "UTF-8");
                                    } else if (param[0].equals("noncestr")) {
                                        payReq.nonceStr = URLDecoder.decode(param[1], "UTF-8");
                                    } else if (param[0].equals("timestamp")) {
                                        payReq.timeStamp = URLDecoder.decode(param[1], "UTF-8");
                                    } else if (param[0].equals("sign")) {
                                        payReq.sign = URLDecoder.decode(param[1], "UTF-8");
                                    }
                                }
                            }
                            return payReq;
                        } catch (UnsupportedEncodingException e) {
                            // The checked encoding exception is rethrown unchecked so that it
                            // reaches the subscriber through onError.
                            throw new RuntimeException("支付失败，支付参数错误");
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<PayReq, Boolean>() {
                    @Override
                    public Boolean call(PayReq payReq) {
                        Logger.i("wxpay start activity ");
                        // The app id is stored in WXPayEntryActivity's static field before the
                        // request is sent.
                        WXPayEntryActivity.APP_ID = payReq.appId;
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, payReq.appId);
                        api.registerApp(payReq.appId);
                        // A missing WeChat app, or a supported API level below
                        // Build.PAY_SUPPORTED_SDK_INT, ends the chain with a PayException instead
                        // of sending.
                        if (!api.isWXAppInstalled()) {
                            throw new PayException("支付失败，需要安装微信才能进行支付！");
                        } else if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
                            throw new PayException("支付失败，升级微信到4.0版本后才能支付！");
                        }
                        // The boolean from sendReq decides below whether to wait for a result;
                        // false goes straight to the generic failure.
                        return api.sendReq(payReq);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Boolean, Observable<?>>() {
                    @Override
                    public Observable<?> call(Boolean payRequest) {
                        if (payRequest) {
                            // 同步实现，不能直接回调
                            final AtomicReference<Object> result = new AtomicReference<>();
                            final CountDownLatch latch = new CountDownLatch(1);
                            final Subscription subscription = RxBus
                                    .getDefault()
                                    .toObservable(BaseResp.class)
                                    .subscribe(new Action1<BaseResp>() {
                                        @Override
                                        public void call(BaseResp baseResp) {
                                            result.set(baseResp);
                                            latch.countDown();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            result.set(throwable);
                                            latch.countDown();
                                        }
                                    });
                            try {
                                Logger.i("wxpay waiting for pay result");
                                // The await has no timeout, so this io thread stays blocked until
                                // RxBus delivers a BaseResp or an error.
                                latch.await();
                            } catch (InterruptedException e) {
                                // If the thread is interrupted, the reference may still be null,
                                // which falls through to the generic failure.
                                e.printStackTrace();
                            }
                            Logger.i("wxpay complete");
                            // Unsubscribing stops later BaseResp events from reaching this
                            // finished payment.
                            if (!subscription.isUnsubscribed()) {
                                subscription.unsubscribe();
                            }
                            Object pay = result.get();
                            // ERR_OK emits the BaseResp, and ERR_USER_CANCEL errors with the
                            // cancel message. Other codes, or a Throwable, fall through to the
                            // generic failure below.
                            if (pay instanceof BaseResp) {
                                BaseResp resp = (BaseResp) pay;
                                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                                    return Observable.just(pay);
                                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                                    return Observable.error(new RuntimeException("取消支付"));
                                }
                            }
                        }
                        return Observable.error(new RuntimeException("支付失败"));
                    }
                });
    }
}
