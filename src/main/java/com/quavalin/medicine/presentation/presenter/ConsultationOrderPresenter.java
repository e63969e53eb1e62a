/*
 * Drives a consultation order screen: it keeps the current order and its Alipay and WeChat payment
 * entries, reloads them from the server, and starts a payment through PayAction. Entries are
 * picked from paymentInfos by type, 1 for Alipay and 2 for WeChat, and a later entry of the same
 * type replaces an earlier one. Both constructors and refreshOrderInfo fill this state and report
 * it through onGetOrderSuccess. alipay and wxPay use the cached entry when present and fetch the
 * order only if none was loaded yet; on success they broadcast a status change, refresh the
 * consultation count and notify the view.
 */
package com.quavalin.medicine.presentation.presenter;

import android.app.Activity;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.action.PayAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.remote.service.ConsultationService;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.ConsultationOrderView;
import com.quavalin.medicine.rx.RxBus;
import com.talriren.log.Logger;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 问诊订单页面
 */

public class ConsultationOrderPresenter extends AbsLoadDataPresenter<ConsultationOrderView> {

    /**
     * Order id used for every order request; volatile because it is also read inside pipelines
     * subscribed on the io scheduler.
     */
    private volatile long mConsultationOrderId;
    // 请求服务
    private ConsultationService consultationService = new ConsultationService();
    // 存储当前的订单信息
    private AtomicReference<OrderInfo> mOrderInfo = new AtomicReference<>();
    // 存储当前的支付宝的支付信息
    private AtomicReference<OrderInfo.PaymentInfo> mAlipayPaymentInfo = new AtomicReference<>();
    // 存储当前的微信的支付信息
    private AtomicReference<OrderInfo.PaymentInfo> mWxPaymentInfo = new AtomicReference<>();

    /**
     * Builds from an id only; mOrderInfo stays null, so the first payment attempt fetches the
     * order itself.
     */
    public ConsultationOrderPresenter(ConsultationOrderView view, long id) {
        super(view);
        this.mOrderInfo.set(null);
        this.mConsultationOrderId = id;
    }

    // 如果当前的orderInfo已经存在，则需要再从订单信息中解析出paymentInfo
    public ConsultationOrderPresenter(ConsultationOrderView view, OrderInfo info) {
        // Sets the order, takes the id and payment entries from it and reports to the view at
        // once, so the view must be able to take onGetOrderSuccess while the presenter is being
        // built.
        super(view);
        this.mOrderInfo.set(info);
        if (info.orderId != null) {
            try {
                // A parse failure is only logged and construction continues.
                mConsultationOrderId = Long.parseLong(info.orderId);
            } catch (Exception e) {
                Logger.e(e, "ConsultationOrderPresenter");
            }
        }
        // The id kept from here on is the value returned by getOrderIdLong, assigned after the
        // parse above.
        mConsultationOrderId = info.getOrderIdLong();
        
        // A missing or empty list leaves both entries null, and the view is told neither channel
        // is available.
        if (info != null && info.paymentInfos != null && info.paymentInfos.size() > 0) {
            for (OrderInfo.PaymentInfo pay : info.paymentInfos) {
                if (pay.type == 1) {
                    mAlipayPaymentInfo.set(pay);
                } else if (pay.type == 2) {
                    mWxPaymentInfo.set(pay);
                }
            }
        }
        view.onGetOrderSuccess(info, mAlipayPaymentInfo.get() != null, mWxPaymentInfo.get() != null);
    }

    /**
     * Reloads the order. On success both old entries are cleared before the new list is scanned,
     * so a channel the server no longer lists disappears locally. Errors are only logged; the view
     * is not told.
     */
    public void refreshOrderInfo() {
        subscribeLoadData(consultationService.requestConsultationOrder(mConsultationOrderId), new Action1<OrderInfo>() {
            @Override
            public void call(OrderInfo orderInfo) {
                mOrderInfo.set(orderInfo);
                mAlipayPaymentInfo.set(null);
                mWxPaymentInfo.set(null);
                if (orderInfo != null && orderInfo.paymentInfos != null) {
                    for (OrderInfo.PaymentInfo pay : orderInfo.paymentInfos) {
                        if (pay.type == 1) {
                            mAlipayPaymentInfo.set(pay);
                        } else if (pay.type == 2) {
                            mWxPaymentInfo.set(pay);
                        }
                    }
                }
                view.onGetOrderSuccess(orderInfo, mAlipayPaymentInfo.get() != null, mWxPaymentInfo.get() != null);
            }
        }, new Action1<ApiException>() {
            @Override
            public void call(ApiException apiException) {
                Logger.e(apiException, "ConsultationOrderPresenter");
            }
        });
    }

    /**
     * Pays through Alipay. The first flatMap resolves the entry: the cached one if present,
     * otherwise the order is fetched only when none was ever loaded, and an order already loaded
     * without an Alipay entry fails at once. The second flatMap hands signedContent to
     * PayAction.alipay. Any error on the way, including the exception messages thrown here,
     * reaches onPayFailed through AppException.getExceptionMessage.
     */
    public void alipay(final Activity activity){
        addSubscription(
            Observable
                .just(mAlipayPaymentInfo.get())
                .flatMap(new Func1<OrderInfo.PaymentInfo, Observable<OrderInfo.PaymentInfo>>() {
                    @Override
                    public Observable<OrderInfo.PaymentInfo> call(OrderInfo.PaymentInfo paymentInfo) {
                        // 如果已经存在
                        if (paymentInfo != null) {
                            return Observable.just(paymentInfo);
                        }
                        // 如果不存在则自行查询
                        else {
                            // 如果之前没有请求过订单信息，则自行请求
                            if (mOrderInfo.get() == null) {
                                return consultationService
                                    .requestConsultationOrder(mConsultationOrderId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(new Func1<OrderInfo, OrderInfo.PaymentInfo>() {
                                        @Override
                                        public OrderInfo.PaymentInfo call(OrderInfo info) {
                                            Logger.i("onGetPayChannel");
                                            mOrderInfo.set(info);
                                            // Cleared before scanning for the same reason as in
                                            // refreshOrderInfo.
                                            mAlipayPaymentInfo.set(null);
                                            mWxPaymentInfo.set(null);
                                            if (info != null && info.paymentInfos != null) {
                                                for (OrderInfo.PaymentInfo pay : info.paymentInfos) {
                                                    if (pay.type == 1) {
                                                        mAlipayPaymentInfo.set(pay);
                                                    }
                                                    else if (pay.type == 2) {
                                                        mWxPaymentInfo.set(pay);
                                                    }
                                                }
                                            }
                                            view.onGetOrderSuccess(info, mAlipayPaymentInfo.get() != null, mWxPaymentInfo.get() != null);
                                            // Thrown inside map, so it becomes a stream error and
                                            // ends in onPayFailed, after the view has already
                                            // received the order.
                                            if (mAlipayPaymentInfo.get() == null) {
                                                throw new RuntimeException("当前订单不支持支付宝支付");
                                            }
                                            return mAlipayPaymentInfo.get();
                                        }
                                    });
                            }
                            // 如果之前请求过了，订单信息里面没有该支付方式，抛出异常
                            else {
                                // A loaded order has already been scanned, so it is not fetched
                                // again and the attempt fails straight away.
                                return Observable.error(new RuntimeException("当前订单不支持支付宝支付"));
                            }
                        }
                    }
                })
                .flatMap(new Func1<OrderInfo.PaymentInfo, Observable<?>>() {
                    @Override
                    public Observable<?> call(OrderInfo.PaymentInfo paymentInfo) {
                        // Every item PayAction.alipay emits runs the success handler below.
                        return PayAction.alipay(activity, paymentInfo.signedContent);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Other screens hear of the change through RxBus, then the count is
                        // refreshed and the view notified last.
                        RxBus.getDefault().post(new EventConsultationStatusChanged());
                        ConsultationAction.refreshConsultationCount();
                        view.onPaySuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is turned into display text before reaching the view.
                        view.onPayFailed(AppException.getExceptionMessage(throwable));
                    }
                })
        );
    }

    /**
     * Same flow as alipay, keyed on the type 2 entry and PayAction.wxpay; a change to one of the
     * two methods needs the same change in the other.
     */
    public void wxPay(final Activity activity) {
        addSubscription(
                Observable
                        .just(mWxPaymentInfo.get())
                        .flatMap(new Func1<OrderInfo.PaymentInfo, Observable<OrderInfo.PaymentInfo>>() {
                            @Override
                            public Observable<OrderInfo.PaymentInfo> call(OrderInfo.PaymentInfo paymentInfo) {
                                // 如果已经存在
                                if (paymentInfo != null) {
                                    // The cached entry is used directly with no request.
                                    return Observable.just(paymentInfo);
                                }
                                // 如果不存在则自行查询
                                else {
                                    // 如果之前没有请求过订单信息，则自行请求
                                    if (mOrderInfo.get() == null) {
                                        return consultationService
                                                .requestConsultationOrder(mConsultationOrderId)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .map(new Func1<OrderInfo, OrderInfo.PaymentInfo>() {
                                                    @Override
                                                    public OrderInfo.PaymentInfo call(OrderInfo info) {
                                                        Logger.i("onGetPayChannel");
                                                        // Stores the fetched order so later attempts skip
                                                        // this request.
                                                        mOrderInfo.set(info);
                                                        mAlipayPaymentInfo.set(null);
                                                        mWxPaymentInfo.set(null);
                                                        if (info != null && info.paymentInfos != null) {
                                                            for (OrderInfo.PaymentInfo pay : info.paymentInfos) {
                                                                if (pay.type == 1) {
                                                                    mAlipayPaymentInfo.set(pay);
                                                                }
                                                                else if (pay.type == 2) {
                                                                    mWxPaymentInfo.set(pay);
                                                                }
                                                            }
                                                        }
                                                        view.onGetOrderSuccess(info, mAlipayPaymentInfo.get() != null, mWxPaymentInfo.get() != null);
                                                        // Checks only the WeChat entry; an order with just
                                                        // an Alipay entry fails here although the view was
                                                        // just told Alipay is available.
                                                        if (mWxPaymentInfo.get() == null) {
                                                            throw new RuntimeException("当前订单不支持微信支付");
                                                        }
                                                        return mWxPaymentInfo.get();
                                                    }
                                                });
                                    }
                                    // 如果之前请求过了，订单信息里面没有该支付方式，抛出异常
                                    else {
                                        // The loaded order had no type 2 entry, so the attempt
                                        // fails without a request.
                                        return Observable.error(new RuntimeException("当前订单不支持微信支付"));
                                    }
                                }
                            }
                        })
                        .flatMap(new Func1<OrderInfo.PaymentInfo, Observable<?>>() {
                            @Override
                            public Observable<?> call(OrderInfo.PaymentInfo paymentInfo) {
                                // Every item PayAction.wxpay emits runs the success handler below.
                                return PayAction.wxpay(activity, paymentInfo.signedContent);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // Same success order as alipay: broadcast, count refresh, then the
                                // view.
                                RxBus.getDefault().post(new EventConsultationStatusChanged());
                                ConsultationAction.refreshConsultationCount();
                                view.onPaySuccess();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The error is turned into display text before reaching the view.
                                view.onPayFailed(AppException.getExceptionMessage(throwable));
                            }
                        })
        );
    }

}
