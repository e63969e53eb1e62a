/*
 * Drives the consultation payment screen by turning each presenter call into an RxJava request on
 * the DataManager singleton, subscribed on the io scheduler and observed on the Android main
 * thread. Each subscription is registered with addSubscription2Destroy and uses a
 * ProgressSubscriber built from the view's context, and results reach the view only while
 * isViewAttached is true. doPay chains two stages: it fetches the order's payment info, then hands
 * the signed content of the entry matching the chosen pay type to PayUserCase, whose emitted value
 * is reported as a successful payment.
 */
package com.quavalin.medicine.presentation.consults;

import android.app.Activity;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.CheckConsultation;
import com.quavalin.medicine.data.model.ConsultDetailBean;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.domain.PayUserCase;
import com.quavalin.medicine.exception.PayException;
import com.quavalin.medicine.rx.ProgressSubscriber;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConsultPayPresenter extends BaseRxPresenter<ConsultPayContract.View> implements ConsultPayContract.Presenter {

    /**
     * Created lazily inside doPay's flatMap on the first call that reaches the payment stage and
     * reused afterwards, so it stays bound to the Activity passed on that first call.
     */
    private PayUserCase mPayUserCase;

    @Override
    public void getConsultationDetail(long orderId) {
        // Unlike the other requests, a failure here only runs ProgressSubscriber's own onError,
        // and this class sends no showError or toast to the view.
        addSubscription2Destroy(
                DataManager.getInstance()
                        .getConsultationDetail(orderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<ConsultDetailBean>(getView().provideContext()) {
                            @Override
                            public void onNext(ConsultDetailBean consultDetailBean) {
                                // Guards against a response arriving after the view has detached;
                                // every callback in this class repeats the check before touching
                                // the view.
                                if (isViewAttached()) {
                                    getView().setConsultationDetail(consultDetailBean);
                                }
                            }


                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
        );
    }

    @Override
    public void favoritrDocotr(long orderId) {
        addSubscription2Destroy(
                DataManager.getInstance()
                        .favoritrDocotr(orderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                            @Override
                            public void onNext(HttpResp httpResp) {
                                if (isViewAttached()) {
                                    getView().favorDoctor(httpResp);
                                }
                            }


                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (isViewAttached()) {
                                    // Favorite and unfavorite failures go through showError, while
                                    // transfer and checkDoctorStatus report theirs with showToast.
                                    getView().showError(AppException.getExceptionMessage(e));
                                }
                            }
                        })
        );
    }

    @Override
    public void unFavoritrDocotr(long orderId) {
        addSubscription2Destroy(
                DataManager.getInstance()
                        .unFavoritrDocotr(orderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                            @Override
                            public void onNext(HttpResp httpResp) {
                                if (isViewAttached()) {
                                    getView().unFavorDoctor(httpResp);
                                }
                            }


                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (isViewAttached()) {
                                    getView().showError(AppException.getExceptionMessage(e));
                                }
                            }
                        })
        );
    }

    @Override
    public void transfer(long id) {
        addSubscription2Destroy(
                DataManager.getInstance()
                        .transfer(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                            @Override
                            public void onNext(HttpResp httpResp) {
                                // The response body is not inspected: any emitted HttpResp is
                                // treated as a completed transfer.
                                if (isViewAttached()) {
                                    getView().setTransferOk();
                                }
                            }


                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (isViewAttached()) {
                                    getView().showToast(AppException.getExceptionMessage(e));
                                }
                            }
                        })
        );
    }

    @Override
    public void checkDoctorStatus(long id) {
        addSubscription2Destroy(
                DataManager.getInstance()
                        .checkDoctorStatus(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<CheckConsultation>(getView().provideContext()) {
                            @Override
                            public void onNext(CheckConsultation status) {
                                if (isViewAttached()) {
                                    getView().setDoctorStatus(status);
                                }
                            }


                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (isViewAttached()) {
                                    getView().showToast(AppException.getExceptionMessage(e));
                                }
                            }
                        })
        );
    }

    @Override
    public void doPay(final Activity activity, final int payType, long orderId) {

        // An id of 0 is rejected up front with a toast and no request is made, so the chain below
        // never sees a zero order id.
        if (orderId == 0) {
            getView().showToast("缺少订单参数");
            return;
        }
        addSubscription2Destroy(DataManager.getInstance()
                .getConsultationOrderPaymentInfo(orderId,0)
                .flatMap(new Func1<OrderInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(OrderInfo orderInfo) {
                        List<OrderInfo.PaymentInfo> paymentInfos = orderInfo.paymentInfos;
                        // The null check runs on every emission, so only the first payment attempt
                        // constructs the use case.
                        if (mPayUserCase == null) {
                            mPayUserCase = new PayUserCase(activity);
                        }
                        // A null or empty list skips matching entirely and falls through to the
                        // generic retry-later error at the end.
                        if(paymentInfos!=null&&paymentInfos.size()>0){
                            // 1 = Alipay, 2 = WeChat Pay
                            for (OrderInfo.PaymentInfo paymentInfo : paymentInfos) {
                                // Returns for the first entry whose type equals payType. Example:
                                // payType 2 with entries of types 1 then 2 skips the first entry
                                // and calls wxPay with the second entry's signedContent.
                                switch (payType){
                                    case 1:
                                        if (paymentInfo.type == 1) {
                                            return mPayUserCase.aliPay(paymentInfo.signedContent);
                                        }
                                        // This break leaves only the switch, so the loop moves on
                                        // to the next entry instead of stopping.
                                        break;
                                    case 2:
                                        if (paymentInfo.type == 2) {
                                            return mPayUserCase.wxPay(paymentInfo.signedContent);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Reached only when the list has entries but none matches: pay types 1
                            // and 2 get an error suggesting another payment method, while any
                            // other pay type breaks out and reaches the generic error below.
                            switch (payType){
                                case 1:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                                case 2:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                                default:
                                    break;
                            }
                        }
                        // Covers both a null or empty payment list and a pay type other than 1 or
                        // 2.
                        return Observable.error(new PayException("获取支付参数失败,请稍后再试"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                    // Receives both failures of the payment info request and the PayException
                    // errors built in the flatMap, and shows their message as a toast.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }

                    }

                    @Override
                    public void onNext(Boolean success) {
                        // The value of success is not checked: any emitted Boolean, true or false,
                        // closes the progress dialog and is shown as a successful payment.
                        dismissProgressDialog();
                        if (isViewAttached()) {
                            getView().showPaySucceed();
                        }
                    }
                }));
    }
}
