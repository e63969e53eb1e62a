/*
 * Drives the consult submission screen. Each request method runs a DataManager call off the main
 * thread, delivers the result to the view on the main thread and hands the subscription to
 * addSubscription2Destroy. start also listens on RxBus for patients, patient-info beans and
 * coupons posted by other screens, such as the PatientBean that AddPatientActivity posts after a
 * save. createConsult works in two steps: it uploads all pictures first, and only when that upload
 * stream completes does it create the consultation with the uploaded picture strings. View
 * callbacks inside the subscribers are guarded by isViewAttached because results can arrive after
 * the view has detached.
 */
package com.quavalin.medicine.presentation.consult;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.AddPatientInfoBean;
import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.DoctorHomeBean;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.data.model.ScoreTypeInfo;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubmitConsultPresenter extends BaseRxPresenter<SubmitConsultContract.View> implements SubmitConsultContract.Presenter {

    /**
     * Holds the strings emitted by the picture upload for the current createConsult call, in
     * emission order.
     */
    private ArrayList<String> uploadedPictures = new ArrayList<>();

    @Override
    public void start() {
        super.start();

        // Patients posted on RxBus, for example by AddPatientActivity.saveOk, are switched to the
        // main thread and passed to the view's setPatient.
        addSubscription2Destroy(RxBus.getDefault().toObservable(PatientBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<PatientBean>() {
                    @Override
                    public void onNext(PatientBean patientBean) {
                        if(isViewAttached()){
                            getView().setPatient(patientBean);
                        }
                    }
                }));

        addSubscription2Destroy(RxBus.getDefault().toObservable(AddPatientInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<AddPatientInfoBean>() {
                    @Override
                    public void onNext(AddPatientInfoBean addPatientInfoBean) {
                        if(isViewAttached()){
                            getView().setAddPatientInfoBean(addPatientInfoBean);
                        }
                    }
                }));

        // Bus-posted coupons go to the same setUseCoupon as the first coupon from getCouponsList,
        // so the view holds whichever arrived last.
        addSubscription2Destroy(RxBus.getDefault().toObservable(UseCoupon.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UseCoupon>() {
                    @Override
                    public void onNext(UseCoupon useCoupon) {
                        if(isViewAttached()){
                            getView().setUseCoupon(useCoupon);
                        }
                    }
                }));

    }

    @Override
    public void loadPaitents(final boolean isFirst) {
        // The ProgressSubscriber is built from getView().provideContext(), so the view must be
        // attached when this method is called.
        Subscription s = DataManager.getInstance().getPatientList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<PatientBean>>(getView().provideContext()) {

                    @Override
                    public void onNext(List<PatientBean> list) {
                        if (isViewAttached()) {
                            getView().setContent(list, isFirst);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base error handling runs, and the view gets no setContent call
                        // on failure.
                        super.onError(e);
                        //加载失败
                    }
                });

        addSubscription2Destroy(s);
    }

    @Override
    public void getScoreTypeInfo() {
        Subscription s =
                DataManager.getInstance().getScoreTypeInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<ScoreTypeInfo>(getView().provideContext()) {
                            @Override
                            public void onNext(ScoreTypeInfo scoreTypeInfo) {
                                if (isViewAttached()) {
                                    getView().setScoreTypeInfo(scoreTypeInfo);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure leaves the view's score-type info unchanged.
                                super.onError(e);
                            }
                        });
        addSubscription2Destroy(s);
    }

    @Override
    public void createConsult(final Consultation consultation, List<String> pictures, boolean isQuickOrder, long coupon_id) {

        // Clearing first keeps the picture results of an earlier submission out of this one.
        uploadedPictures.clear();

        // Each emitted string is one uploaded picture result, collected in onNext until the stream
        // completes.
        Subscription upload = QiniuAction.uploadPhotos(pictures)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(getView().provideContext()) {
                    @Override
                    public void onNext(String s) {
                        uploadedPictures.add(s);
                    }

                    @Override
                    public void onCompleted() {
                        // Creation starts only from onCompleted, so it never starts if any upload
                        // fails, because an Rx stream that errors does not complete.
                        super.onCompleted();
                        // picList is set even after the view detaches, but the consultation is
                        // submitted only while the view is attached.
                        consultation.picList = uploadedPictures;

                        if (!isViewAttached()) {
                            return;
                        }

                        //开始提交资料
                        Subscription s1 = DataManager.getInstance().createConsultationV4(consultation)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ProgressSubscriber<OrderInfo>(getView().provideContext()) {

                                    @Override
                                    public void onNext(OrderInfo orderInfo) {
                                        if (isViewAttached()) {
                                            // The view receives only the created order's id.
                                            getView().submitok(orderInfo.id);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        if (isViewAttached()) {
                                            getView().showToast(AppException.getExceptionMessage(e, "提交咨询出错"));
                                        }
                                    }
                                });

                        // This inner subscription is registered on its own because it exists only
                        // once the upload has completed.
                        addSubscription2Destroy(s1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upload errors and creation errors show different toast texts, so the
                        // user can tell which step failed.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "图片上传出现了一些问题"));
                        }
                    }
                });
        addSubscription2Destroy(upload);
    }

    @Override
    public void getCouponsList(long doc_id) {
        // Fetches the coupons that can be used with this doctor; only doc_id varies between calls.
        Subscription s2 = DataManager.getInstance().canUseCoupon(1, null, doc_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<UseCoupon>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<UseCoupon> useCoupons) {

                        // Only the first coupon is applied, and a null or empty list leaves the
                        // view unchanged.
                        if (isViewAttached() && useCoupons != null && useCoupons.size() > 0) {
                            getView().setUseCoupon(useCoupons.get(0));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are not reported to the view.
                        super.onError(e);
                    }
                });
        addSubscription2Destroy(s2);
    }

    @Override
    public void getDocotorHomeDetail(long docId) {
        // Threading comes from SchedulersCompat.applyIoSchedulers rather than explicit subscribeOn
        // and observeOn calls.
        Subscription s = DataManager.getInstance().getDoctorHomeDetail(docId)
                .compose(SchedulersCompat.<DoctorHomeBean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<DoctorHomeBean>(getView().provideContext()) {

                    @Override
                    public void onNext(DoctorHomeBean o) {
                        if (isViewAttached()) {
                            // The doctor details go to the View's DoctorHomeBean overload of
                            // setContent.
                            getView().setContent(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {

                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                        }
                    }
                });
        addSubscription2Destroy(s);
    }
}
