/*
 * Drives the consultation payment screen. loadData fetches the consultation detail and keeps its
 * order id, and doPay needs that id before it asks the server for the order's payment parameters.
 * doPay then hands the matching signed content to Alipay or WeChat Pay. The discount and
 * price-change calls are separate requests whose results go straight to the view. loadData must
 * succeed before wxPay or aliPay is called; otherwise payment stops with a missing-order toast.
 */
package com.quavalin.medicine.presentation.consult;

import android.app.Activity;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.PointDiscount;
import com.quavalin.medicine.domain.PayUserCase;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.exception.PayException;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConsultPayPresenter extends BaseRxPresenter<ConsultPayContract.View>
        implements ConsultPayContract.Presenter {
    /**
     * Consultation whose detail loadData fetches; fixed at construction.
     */
    private long mConsultId;
    /**
     * Order id parsed in loadData. It stays 0 until that call succeeds, and doPay refuses to run
     * while it is 0.
     */
    private long mOrderId;
    /**
     * Created on the first pay attempt with that attempt's activity and reused afterwards, so
     * later payments keep using the first activity.
     */
    private PayUserCase mPayUserCase;

    public ConsultPayPresenter(long consultId) {
        this.mConsultId = consultId;
    }

    @Override
    public void loadData() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        addSubscription2Destroy(DataManager.getInstance().getConsultDetail(mConsultId)
                .compose(SchedulersCompat.<ConsultationInfo>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<ConsultationInfo>(getView().provideContext()) {
                    @Override
                    public void onNext(ConsultationInfo consultInfo) {
                        // Converts the order id string to a long, e.g. "10086" becomes 10086, and
                        // stores it before the attached-view check so a later payment can find it.
                        mOrderId = Long.parseLong(consultInfo.orderInfo.orderId);
                        if (isViewAttached()) {
                            getView().setData(consultInfo);
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            // Shows a toast built from the error, with a fixed order-info failure
                            // text passed as the fallback message.
                            getView().showToast(AppException.getExceptionMessage(e, "获取订单信息失败"));
                        }
                    }
                }));
    }

    @Override
    public void wxPay(Activity activity) {
        // WeChat Pay is pay type 2, which doPay matches against PaymentInfo.type 2.
        doPay(activity, 2);
    }

    @Override
    public void aliPay(Activity activity) {
        // Alipay is pay type 1, which doPay matches against PaymentInfo.type 1.
        doPay(activity, 1);
    }

    @Override
    public void loadDiscount(String code) {
        // Looks up the point discount for the given code and passes it to setPointDiscount, or
        // passes the error text to loadDiscountError.
        addSubscription2Destroy(DataManager.getInstance().getConsultPointDiscount(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<PointDiscount>(getView().provideContext()) {
                    @Override
                    public void onNext(PointDiscount discount) {
                        if (isViewAttached()) {
                            getView().setPointDiscount(discount);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().loadDiscountError(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    @Override
    public void modifyPrice(String code, boolean isUse) {
        // Asks the server to apply or drop the discount for the code. The returned PointDiscount
        // is ignored and only success is reported to the view.
        addSubscription2Destroy(DataManager.getInstance().modifyPrice(code, isUse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<PointDiscount>(getView().provideContext()) {
                    @Override
                    public void onNext(PointDiscount entity) {
                        if (isViewAttached()) {
                            getView().setModifyPriceSucceed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().modifyPriceError(AppException.getExceptionMessage(e));
                    }
                }));
    }

    // payType: 1 = Alipay, 2 = WeChat Pay
    private void doPay(final Activity activity, final int payType) {
        // Enforces the call order: without a successful loadData there is no order to pay.
        if (mOrderId == 0) {
            getView().showToast("缺少订单参数");
            return;
        }

        DataManager.getInstance().getConsultationOrderPaymentInfo(mOrderId)
                .flatMap(new Func1<OrderInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(OrderInfo orderInfo) {
                        List<OrderInfo.PaymentInfo> paymentInfos = orderInfo.paymentInfos;

                        if (mPayUserCase == null) {
                            mPayUserCase = new PayUserCase(activity);
                        }

                        // A null or empty list fails at once with a retry-later message.
                        if (paymentInfos == null || paymentInfos.size() <= 0) {
                            return Observable.error(new PayException("获取支付参数失败,请稍后再试"));
                        }

                        // Returns on the first entry whose type equals payType and pays with its
                        // signedContent. Each break leaves only the switch, so the loop keeps
                        // looking. Example: payType 2 with entries of type 1 then type 2 skips the
                        // first entry and calls wxPay with the second.
                        for (OrderInfo.PaymentInfo info : paymentInfos) {
                            switch (payType) {
                                case 2:
                                    if (info.type == 2) {
                                        return mPayUserCase.wxPay(info.signedContent);
                                    }
                                    break;
                                case 1:
                                    if (info.type == 1) {
                                        return mPayUserCase.aliPay(info.signedContent);
                                    }
                                    break;
                            }
                        }

                        // Reached only when no entry matches. For types 1 and 2 the message
                        // suggests switching payment method; the default branch covers other pay
                        // types, which wxPay and aliPay never pass.
                        switch (payType) {
                            case 1:
                                return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));

                            case 2:
                                return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));

                            default:
                                return Observable.error(new PayException("获取支付参数失败,请稍后再试"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                    @Override
                    public void onNext(Boolean entity) {
                        //支付成功
                        dismissProgressDialog();
                        //返回结果通知下一界面刷新数据
                        RxBus.getDefault().post(new EventConsultationStatusChanged());
                        // Also refreshes the consultation count, so other screens are updated
                        // before the view reports success.
                        ConsultationAction.refreshConsultationCount();
                        if (isViewAttached()) {
                            getView().showPaySucceed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Payment failures, including the PayException messages built above, are
                        // shown as a toast.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                });
    }
}
