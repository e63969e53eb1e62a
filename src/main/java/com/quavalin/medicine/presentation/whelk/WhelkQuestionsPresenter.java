/*
 * Presenter for the whelk questions screen: each request method starts one call through
 * DataManager and passes the result to the view, or shows a toast when it fails. start listens on
 * RxBus for PatientBean events, so a patient chosen elsewhere reaches the view. createConsult runs
 * two steps in a row: it uploads the pictures through QiniuAction first, and creates the
 * consultation only after every upload key is collected. Callbacks check isViewAttached before
 * touching the view, because a response may arrive after the view has detached.
 */
package com.quavalin.medicine.presentation.whelk;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.BaseBean;
import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.data.model.WhelkPersonnumBean;
import com.quavalin.medicine.data.model.WhelkQuestionBody;
import com.quavalin.medicine.data.model.WhelkQuestionContentBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every subscription below is tied to the presenter's lifetime through addSubscription2Destroy.
 */
public class WhelkQuestionsPresenter extends BaseRxPresenter<WhelkQuestionsContract.View>
        implements WhelkQuestionsContract.Presenter {

    @Override
    public void start() {
        super.start();

        // The bus subscription lasts until the presenter is destroyed, so every PatientBean posted
        // in the meantime updates the view; observeOn delivers it on the Android main thread,
        // where view calls run.
        addSubscription2Destroy(
                RxBus.getDefault()
                        .toObservable(PatientBean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<PatientBean>() {
                            @Override
                            public void onNext(PatientBean patientBean) {
                                if (isViewAttached()) {
                                    getView().setPatient(patientBean);
                                }
                            }
                        }));
    }

    @Override
    public void getBanners(int gotype) {
        // The view is dereferenced here with no isViewAttached check while the subscriber is
        // built, so this must be called while a view is attached; only the later callbacks guard
        // against detachment. The other request methods follow the same pattern.
        Subscription subscribe = DataManager.getInstance().getBanners(gotype).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<List<JumpBean>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<JumpBean> list) {
                        if (isViewAttached()) getView().setBanner(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so the base subscriber's own error handling
                        // happens before the toast, whose text AppException.getExceptionMessage
                        // builds from the throwable.
                        super.onError(e);
                        if (isViewAttached()) getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                });
        addSubscription2Destroy(subscribe);
    }

    @Override
    public void whelkPeopleNum() {
        Subscription whelkPeopleNum = DataManager.getInstance().whelkPeopleNum().compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<WhelkPersonnumBean>(getView().provideContext()) {
                    @Override
                    public void onNext(WhelkPersonnumBean whelkPersonnumBean) {
                        if (isViewAttached()) getView().setWhelkPeopleNum(whelkPersonnumBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                });
        addSubscription2Destroy(whelkPeopleNum);
    }

    @Override
    public void getQuestion(long patientId, int gender) {
        // patientId and gender go straight into the request, and the whole returned content is
        // handed to setQuestions.
        Subscription question = DataManager.getInstance().getWhelkQuestion(patientId, gender).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<WhelkQuestionContentBean>(getView().provideContext()) {
                    @Override
                    public void onNext(WhelkQuestionContentBean whelkQuestionContentBean) {
                        if (isViewAttached()) getView().setQuestions(whelkQuestionContentBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                });
        addSubscription2Destroy(question);
    }

    @Override
    public void submitAnswer(WhelkQuestionBody body) {
        Subscription question = DataManager.getInstance().submitWhelkQuestion(body).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<BaseBean>(getView().provideContext()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A null response body triggers no callback, so the view is not told the
                        // submit succeeded; otherwise the view receives the answer id taken from
                        // the response.
                        if (isViewAttached() && baseBean != null) {
                            getView().submitQuestionOk(baseBean.getDiseaseAnswerId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                });
        addSubscription2Destroy(question);
    }

    @Override
    public void createConsult(final Consultation consultation, List<String> pictures, boolean isLimitTime, long diseaseAnswerId) {
        // Keys are added in the order the upload stream emits them; observeOn puts every onNext on
        // the main thread, so this plain list is only touched from one thread.
        final ArrayList<String> pictureKeys = new ArrayList<>();
        addSubscription2Destroy(QiniuAction.uploadPhotos(pictures)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(getView().provideContext()) {
                    @Override
                    public void onNext(String s) {
                        pictureKeys.add(s);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        // onCompleted fires only after the upload stream ends without error, so a
                        // failed upload stops here and no consultation is created; picList
                        // replaces any list the caller had set.
                        consultation.picList = pictureKeys;

                        // The second request starts inside the first one's completion, which fixes
                        // the order. It is registered on its own with addSubscription2Destroy, so
                        // it is also released with the presenter.
                        Subscription subscribe =
                                DataManager.getInstance().createConsultationV4(consultation)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ProgressSubscriber<OrderInfo>(getView().provideContext()){
                                            @Override
                                            public void onNext(OrderInfo orderInfo) {
                                                if (isViewAttached()){
                                                    // Only the id of the returned order is passed on to
                                                    // the view.
                                                    getView().createConsultOk(orderInfo.id);
                                                }
                                            }
                                        });
                        addSubscription2Destroy(subscribe);
                    }
                }));
    }

    @Override
    public void loadPatient() {
        addSubscription2Destroy(DataManager.getInstance().getPatientList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<PatientBean>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<PatientBean> patientBeans) {
                        if (isViewAttached()) {
                            // The first patient in the list becomes the default; a null or empty
                            // list sends null, so the view must cope with having no patient.
                            PatientBean patientBean = null;
                            if (patientBeans != null && patientBeans.size() > 0) {
                                patientBean = patientBeans.get(0);
                                getView().setDefaultPatient(patientBean);
                            } else {
                                getView().setDefaultPatient(patientBean);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only the base handling here; unlike the other requests, no
                        // toast is shown.
                        super.onError(e);

                    }
                }));
    }
}
