/*
 * Presenter for the consultation detail screen. It loads the consultation, routes a drug purchase
 * to one of two screens, and cancels a consultation, each through a DataManager request whose
 * results reach the view only while it is attached. start subscribes to two RxBus event types on
 * the main thread and forwards them to the view as payOk and payOk2. Every subscription, whether
 * for events or requests, is registered through addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.consults;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.CanclePayBean;
import com.quavalin.medicine.data.model.ConsultDetailBean;
import com.quavalin.medicine.data.model.SeparateOrderResp;
import com.quavalin.medicine.eventbus.PayOkEvent;
import com.quavalin.medicine.eventbus.SeparateEvent;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConsultDetailPresenter extends BaseRxPresenter<ConsultDetailContract.View> implements ConsultDetailContract.Presenter {
    @Override
    public void start() {
        super.start();
        // SeparateEvent maps to payOk. observeOn moves delivery to the main thread because the
        // handler calls into the view.
        addSubscription2Destroy(RxBus.getDefault().toObservable(SeparateEvent.class).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<SeparateEvent>(){
                @Override
                public void onNext(SeparateEvent separateEvent) {
                    if (isViewAttached()){
                        getView().payOk();
                    }
                }
            })
        );
        // PayOkEvent is subscribed separately and maps to payOk2, so the view can react to the two
        // events differently.
        addSubscription2Destroy(RxBus.getDefault().toObservable(PayOkEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<PayOkEvent>(){
                    @Override
                    public void onNext(PayOkEvent payOkEvent) {
                        if (isViewAttached()){
                            getView().payOk2();
                        }
                    }
                })
        );
    }

    @Override
    public void loadDada(long consultId) {
        // Fetches on an io thread and delivers on the main thread. ProgressSubscriber is built
        // from getView().provideContext(), so a view must be present when this is called.
        addSubscription2Destroy(DataManager.getInstance().getConsultationDetail(consultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ConsultDetailBean>(getView().provideContext()) {
                    @Override
                    public void onNext(ConsultDetailBean consultDetailBean) {
                        if(isViewAttached()){
                            getView().setConsultationDetail(consultDetailBean);
                        }
                    }

                    // Only defers to ProgressSubscriber. Unlike the other two requests, this one
                    // shows no toast of its own.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void toBuyDrugs(final long consultId, final long orderId) {
        // applyIoSchedulers takes the place of explicit subscribeOn and observeOn.
        // SimpleSubscriber is built without a context, so this request takes none from the view.
        addSubscription2Destroy(DataManager.getInstance().getDoctorSuggestDetail(consultId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<SeparateOrderResp>(){
                    @Override
                    public void onNext(SeparateOrderResp resp) {
                        if(isViewAttached() && resp != null){
                            // A status of 1 opens the doctor-suggested drug screen with only the
                            // consult id. Any other status, for example 0, opens the distribution
                            // screen, which also receives orderId.
                            if (1 == resp.getStatus()) {
                                AppRouter.showDoctorSuggestDrugActivity(getView().provideContext(),consultId);
                            }else{
                                AppRouter.showDistributionActivity(getView().provideContext(),consultId,orderId);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()){
                            // The fixed fallback text is passed to
                            // AppException.getExceptionMessage along with the error.
                            getView().showToast(AppException.getExceptionMessage(e,"获取到数据失败"));
                        }
                    }
                }));
    }


    @Override
    public void doCancelConsult(final long consultId) {
        addSubscription2Destroy(DataManager.getInstance().cancleConsult(consultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CanclePayBean>(getView().provideContext()) {
                    @Override
                    public void onNext(CanclePayBean bean) {
                        if(isViewAttached() && bean!= null){
                            // Only code 1 is handled further. Any other code just toasts the
                            // message from the response.
                            if(bean.getCode() == 1){
                                // Within code 1, a data value of 700 shows a dialog whose message
                                // comes from the response. Any other value toasts the message,
                                // refreshes the consultation count and calls loadDada again, so
                                // the screen is fetched anew.
                                if(700 == bean.getData()){
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(getView().provideContext());
                                    builder.setTitle("退款失败");
                                    builder.setMessage(bean.getMsg());
                                    builder.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The dialog can still be open after the view
                                            // detaches, so attachment is checked again at click
                                            // time.
                                            if(isViewAttached()){
                                                getView().callme();
                                            }
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            builder.create().dismiss();
                                        }
                                    });
                                    builder.create().show();
                                }else {
                                    ToastUtil.showToast(bean.getMsg());
                                    // The count refresh comes before the reload. Both run only
                                    // after a code-1 response that is not 700.
                                    ConsultationAction.refreshConsultationCount();
                                    loadDada(consultId);
                                }
                            }else {
                                ToastUtil.showToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Mirrors the error path of toBuyDrugs: ProgressSubscriber handles the
                        // error first, then a toast is shown only if the view is still attached.
                        if(isViewAttached()){
                            getView().showToast(AppException.getExceptionMessage(e,"获取到数据失败"));
                        }
                    }
                })
        );
    }
}
