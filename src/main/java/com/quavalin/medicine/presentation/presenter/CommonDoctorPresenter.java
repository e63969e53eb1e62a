/*
 * Loads doctor lists for CommonDoctorView from DataManager and DoctorAction, and records click
 * statistics. Each loader runs its request on an IO thread and delivers results on the main
 * thread. Loaders that show a loading indicator hide it in both their success and failure
 * callbacks. Plain lists go to onRefreshDoctorsSuccess or onLoadMoreDoctorsSuccess, and
 * DoctorCollection results go to onRefreshSpecialDoctorsSuccess. Every failure reports through
 * onRefreshDoctorsFailed except a failed load-more. operationLog is fire-and-forget and never
 * touches the view.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.action.DoctorAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.DoctorCollection;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.presentation.view.CommonDoctorView;
import com.talriren.log.Logger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommonDoctorPresenter extends AbsLoadDataPresenter<CommonDoctorView> {

    /**
     * Used only by loadCollections; the other loaders go through DataManager.
     */
    private DoctorAction doctorAction;

    public CommonDoctorPresenter(CommonDoctorView view) {
        super(view);
        doctorAction = new DoctorAction();
    }

    public void refreshDoctors() {
        // Refreshes without showing the loading indicator and passes the list on unchanged.
        addSubscription(DataManager.getInstance().refreshMyDoctors()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<Doctor>>() {
                            @Override
                            public void call(List<Doctor> doctors) {
                                view.onRefreshDoctorsSuccess(doctors);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The throwable itself is dropped; the view only learns that the
                                // refresh failed.
                                view.onRefreshDoctorsFailed();
                            }
                        })
        );
    }

    public void loadSpecialDoctors(int type) {
        // type goes straight to getSpecialDoctor. Because a second subscribeOn(mainThread) follows
        // doOnSubscribe, showLoading runs on the main thread.
        addSubscription(DataManager.getInstance().getSpecialDoctor(type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DoctorCollection>() {
                    @Override
                    public void call(DoctorCollection collection) {
                        view.hideLoading();
                        view.onRefreshSpecialDoctorsSuccess(collection);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                        view.onRefreshDoctorsFailed();;
                    }
                }));

    }


    public void loadCollections(int type) {
        // Same flow as loadSpecialDoctors, but the data comes from DoctorAction.getCollections and
        // reaches the same onRefreshSpecialDoctorsSuccess callback.
        addSubscription(doctorAction.getCollections(type)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showLoading();
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DoctorCollection>() {
                    @Override
                    public void call(DoctorCollection collection) {
                        view.hideLoading();
                        view.onRefreshSpecialDoctorsSuccess(collection);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                        view.onRefreshDoctorsFailed();;
                    }
                }));

    }


    public void loadDoctors(int type) {
        // Compared with the five-argument overload below, this fixes offset 0, page size 20,
        // categoryId 0 and grade 0, and passes type in the sortType position, so it always fetches
        // the first page.
        addSubscription(DataManager.getInstance().getDoctorList(0, 20, 0, type, 0)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showLoading();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<Doctor>>() {
                            @Override
                            public void call(List<Doctor> doctors) {
                                view.hideLoading();
                                view.onRefreshDoctorsSuccess(doctors);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.hideLoading();
                                view.onRefreshDoctorsFailed();
                            }
                        })
        );
    }


    /**
     * offset is final because the callbacks capture it to choose between refresh and load-more
     * handling.
     */
    public void loadDoctors(final int offset, int categoryId, int sortType, int grade) {
        addSubscription(DataManager.getInstance().getDoctorList(offset, 20, categoryId, sortType, grade)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Only the first page shows the loading indicator. For example,
                                // offset 20 asks for the second page of 20 and leaves the current
                                // list on screen.
                                if (offset == 0) {
                                    view.showLoading();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<Doctor>>() {
                            @Override
                            public void call(List<Doctor> doctors) {
                                if (offset == 0) {
                                    view.hideLoading();
                                    view.onRefreshDoctorsSuccess(doctors);
                                } else {
                                    // Later pages go to the load-more callback, and no hideLoading
                                    // is needed since none was shown.
                                    view.onLoadMoreDoctorsSuccess(doctors);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (offset == 0) {
                                    view.hideLoading();
                                    view.onRefreshDoctorsFailed();
                                } else {
                                    view.onLoadMoreDoctorsFailed();
                                }
                            }
                        })
        );
    }

    /**
     * Maps an article id to one operationLog call. Ids 229, 230 and 234 send 1, 2 and 3 as the
     * second argument with fixed labels, and any other id is sent as itself with a generic label.
     * Example: operationLog(229) calls operationLog(0, 1, ...), while operationLog(99) calls
     * operationLog(0, 99, ...).
     */
    public void operationLog(int articleId) {
        Observable<HttpResp> observable = null;
        DataManager dataManager = DataManager.getInstance();
        switch (articleId) {
            case 229:
                observable = dataManager.operationLog(0,1,"皮炎湿疹专家团-更多按钮单机次数");
                break;
            case 230:
                observable = dataManager.operationLog(0, 2, "青春痘专家团-更多按钮单机次数");
                break;
            case 234:
                observable = dataManager.operationLog(0, 3, "青春痘专家团-更多按钮单机次数");
                break;
            default:
                observable = dataManager.operationLog(0, articleId, "未定义类别的统计次数");
                break;
        }
        if (observable == null) {
            return;
        }
        // There is no observeOn, so the callbacks run on the IO thread; they only log and never
        // touch the view.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and otherwise ignored, so the user sees nothing.
                        Logger.e(e,null);
                    }

                    @Override
                    public void onNext(HttpResp httpResp) {
                        Logger.e(httpResp);
                    }
                });
        // Registered through addSubscription like every other request in this presenter.
        addSubscription(subscription);
    }

}
