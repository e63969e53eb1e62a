/*
 * Presenter for the add-price waiting screen. It loads the raise-price options, cancels or
 * continues a consultation, loads pick-card info and coupons, claims a coupon, and creates and
 * pays an add-price order. Each request is built from DataManager, runs its work on the io
 * scheduler and delivers results on the Android main thread, then reports back through the
 * attached view. Most subscriptions are registered with addSubscription2Destroy. The only field is
 * mPayUserCase, which is created on the first payment and reused afterwards. Every public method
 * calls getView().provideContext() while it subscribes, so a view must be attached before any of
 * them is called.
 */
package com.quavalin.medicine.presentation.consults;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.CanclePayBean;
import com.quavalin.medicine.data.model.Coupon;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.WaitPickConCardInfoBean;
import com.quavalin.medicine.data.model.WaitingEvent;
import com.quavalin.medicine.domain.PayUserCase;
import com.quavalin.medicine.exception.PayException;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WaitingDiagnosisAddPricePresenter extends BaseRxPresenter<WaitingDiagnosisAddPriceContract.View>
        implements WaitingDiagnosisAddPriceContract.Presenter {

    /**
     * Created lazily inside doPay with the Activity of the first payment; later payments reuse
     * this instance even if they pass a different Activity.
     */
    private PayUserCase mPayUserCase;

    @Override
    public void addPrices(long consultationId, int index) {
    }

    @Override
    public void loadPrices() {
        // Fetches the list of integer price options and hands it unchanged to setPrice.
        addSubscription2Destroy(DataManager.getInstance().raisePrices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<Integer>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<Integer> price) {
                        if (isViewAttached()) getView().setPrice(price);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to ProgressSubscriber, so no extra message is shown here,
                        // unlike the other requests.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void cancleConsult(final long consultationId) {
        // consultationId is final because the anonymous subscriber needs it for the WaitingEvent
        // posted after a successful cancel.
        addSubscription2Destroy(DataManager.getInstance().cancleConsult(consultationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CanclePayBean>(getView().provideContext()) {
                    @Override
                    public void onNext(CanclePayBean canclePayBean) {
                        // A null bean, or a detached view, ends the callback without any feedback.
                        if (isViewAttached() && canclePayBean != null) {
                            // code 1 means the cancel was accepted. Any other code only shows the
                            // server message, posts no event and does not call cancleConsult on
                            // the view.
                            if (canclePayBean.getCode() == 1) {
                                // When data equals 700, a refund-failed dialog replaces the toast.
                                // Both of its buttons still call cancleConsult on the view, and
                                // the positive button also calls callme.
                                if (700 == canclePayBean.getData()) {
                                    final AlertDialog.Builder builder1 = new AlertDialog.Builder(getView().provideContext());
                                    builder1.setTitle("退款失败");
                                    builder1.setMessage(canclePayBean.getMsg());
                                    builder1.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            getView().cancleConsult();
                                            if (isViewAttached()) {
                                                getView().callme();
                                            }

                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The dialog dismisses itself when a button is
                                            // clicked. This call dismisses a new AlertDialog built
                                            // from the same builder, not the one that is showing.
                                            builder1.create().dismiss();
                                            getView().cancleConsult();
                                        }
                                    });
                                    builder1.create().show();
                                } else {
                                    ToastUtil.showToast(canclePayBean.getMsg());
                                    getView().cancleConsult();
                                }
                                // Posted for every code-1 response, whether the dialog or the
                                // toast path ran. The event is built from 0, an empty string and
                                // the consultation id, and other subscribers on the bus can use it
                                // to learn of the cancel.
                                RxBus.getDefault().post(new WaitingEvent(0,
                                        "", consultationId));
                            } else {
                                ToastUtil.showToast(canclePayBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                    }
                }));
    }

    @Override
    public void continueWait(long conId) {
        // Asks the server to keep waiting. Threading comes from SchedulersCompat.applyIoSchedulers
        // instead of explicit subscribeOn and observeOn calls.
        addSubscription2Destroy(DataManager.getInstance().continueWait(conId)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        if (isViewAttached()) {
                            // Only code 1 moves the view on. Otherwise the server hint is shown as
                            // a toast.
                            if (1 == httpResp.code) {
                                getView().continueWait();
                            } else {
                                ToastUtil.showToast(httpResp.hint);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                }));
    }

    @Override
    public void waitPickConCardInfo() {
        // Loads the card info and hands the bean to setwaitPickConCardInfo without checking it.
        addSubscription2Destroy(DataManager.getInstance().waitPickConCardInfo()
                .compose(SchedulersCompat.<WaitPickConCardInfoBean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<WaitPickConCardInfoBean>(getView().provideContext()) {
                    @Override
                    public void onNext(WaitPickConCardInfoBean waitPickConCardInfoBean) {
                        if (isViewAttached()) getView().setwaitPickConCardInfo(waitPickConCardInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                }));
    }

    /**
     * Shared by wxPay (payType 2) and aliPay (payType 1). It creates an add-price order for the
     * consultation and index, then runs the signed payment whose type matches payType. The result
     * is not passed to addSubscription2Destroy.
     */
    private void doPay(Activity activity, int payType, long consultationId, int index) {
        // A consultationId of 0 stops before any request and shows a toast on the view.
        if (consultationId == 0) {
            getView().showToast("缺少咨询参数");
            return;
        }

        // flatMap turns the order into the Observable<Boolean> of the payment call, so the
        // subscriber below sees one result for both steps.
        DataManager.getInstance()
                .addPriceOrder(consultationId, index)
                .flatMap(new Func1<OrderInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(OrderInfo orderInfo) {
                        List<OrderInfo.PaymentInfo> list = orderInfo.paymentInfos;
                        if (mPayUserCase == null)
                            mPayUserCase = new PayUserCase(activity);
                        // The first PaymentInfo whose type equals payType wins. Example: with
                        // payType 2 and infos of types [1, 2, 2], the first loop pass breaks, and
                        // the second returns wxPay with its signedContent.
                        if (list != null && list.size() > 0) {
                            for (OrderInfo.PaymentInfo info : list) {
                                switch (payType) {
                                    case 1:
                                        if (info.type == 1)
                                            return mPayUserCase.aliPay(info.signedContent);
                                        break;
                                    case 2:
                                        if (info.type == 2)
                                            return mPayUserCase.wxPay(info.signedContent);
                                        break;
                                }
                            }
                            // Reached only if the list is non-empty and no entry matched. Payment
                            // types 1 and 2 get the message suggesting a switch of payment method.
                            switch (payType) {
                                case 1:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                                case 2:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                            }
                        }
                        // Covers a null or empty paymentInfos list, and a non-empty list when
                        // payType is neither 1 nor 2.
                        return Observable.error(new PayException("获取支付参数失败,请稍后再试"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The progress dialog is closed explicitly when the payment emits, before
                        // the view is told it succeeded.
                        dismissProgressDialog();
                        if (isViewAttached()) getView().showPaySucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Uses the one-argument getExceptionMessage, so a PayException raised
                        // above supplies its own message.
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e));
                    }
                });
    }

    @Override
    public void wxPay(Activity activity, long consultationId, int index) {
        doPay(activity, 2, consultationId, index);
    }

    @Override
    public void aliPay(Activity activity, long consultationId, int index) {
        doPay(activity, 1, consultationId, index);
    }

    @Override
    public void getCoupon() {
        // Loads the available coupons and passes the list straight to setCoupon.
        addSubscription2Destroy(DataManager.getInstance().getTickets()
                .compose(SchedulersCompat.<List<Coupon>>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<List<Coupon>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<Coupon> coupons) {
                        if (isViewAttached()) getView().setCoupon(coupons);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                }));
    }

    @Override
    public void receiveTicket(long ticketId, int position) {
        addSubscription2Destroy(DataManager.getInstance().receiveTicket(ticketId)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        // The HttpResp is not inspected. Any emitted response calls
                        // receiveTicketOk with the position given to receiveTicket.
                        if (isViewAttached()) getView().receiveTicketOk(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                }));
    }

}
