/*
 * Backs the doctor list screen: each public method starts an RxJava request on the io scheduler,
 * brings its result back to the Android main thread and reports it through DoctorView callbacks.
 * Every resulting Subscription is handed to addSubscription. loadDoctors picks one of two paths.
 * With all-zero arguments it fetches departments and then the first page; otherwise it fetches one
 * page, where offset 0 replaces the list and a larger offset appends to it. Every doctor request
 * asks for a page of 20. getFilterConfig and loadExpertGroup fetch the filter options and the
 * expert group modules on their own.
 */
package com.quavalin.medicine.presentation.presenter;

import android.view.View;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DoctorAction;
import com.quavalin.medicine.action.FilterConfigAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Department;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.FilterConfig;
import com.quavalin.medicine.data.model.HomeModule;
import com.quavalin.medicine.presentation.view.DoctorView;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DoctorPresenter extends AbsLoadDataPresenter<DoctorView> {

    /**
     * Both actions are created once in the constructor and reused by every request. doctorAction
     * supplies departments and filterConfigAction supplies the filter options.
     */
    private DoctorAction doctorAction;
    private FilterConfigAction filterConfigAction;

    public DoctorPresenter(DoctorView view) {
        super(view);
        doctorAction = new DoctorAction();
        filterConfigAction = new FilterConfigAction();
    }

    /**
     * Always requests offset 0 with a page of 20, so the result replaces the list through
     * onRefreshDoctorsSuccess. Unlike loadDoctors, it shows no loading indicator and no error
     * screen; a failure only calls onRefreshDoctorsFailed and shows a toast.
     */
    public void refreshDoctors(final int jobTitleId, final int categoryId, final int orderType) {
        // Hides any earlier error screen first, so it does not stay on top of the new results.
        view.hideError();
        addSubscription(DataManager.getInstance().getDoctorList(0, 20, jobTitleId, categoryId, orderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Doctor>>() {
                    @Override
                    public void call(List<Doctor> doctors) {
                        view.onRefreshDoctorsSuccess(doctors);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onRefreshDoctorsFailed();
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }));
    }

    public void loadDoctors(final int offset, final int jobTitleId, final int categoryId, final int orderType) {
        view.hideError();
        Subscription subscription;
        // All-zero arguments mean the first unfiltered load, and only this case also fetches
        // departments. For example, (0,0,0,0) loads departments and then page one. (0,3,0,0) loads
        // page one with the loading screen. (20,3,0,0) appends the next page with no loading
        // screen.
        if (offset == 0 && jobTitleId == 0 && categoryId == 0 && orderType == 0) {
            view.showLoading();
            subscription = doctorAction.getDepartments()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<List<Department>>() {
                        @Override
                        public void call(List<Department> departments) {
                            if (departments != null && departments.size() > 0) {
                                view.onGetDepartmentsSuccess(departments);
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<List<Department>, Observable<List<Doctor>>>() {
                        @Override
                        public Observable<List<Doctor>> call(List<Department> departments) {
                            return DataManager.getInstance().getDoctorList(offset, 20, jobTitleId, categoryId, orderType);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Doctor>>() {
                        @Override
                        public void call(List<Doctor> doctors) {
                            view.hideLoading();
                            view.onRefreshDoctorsSuccess(doctors);
                            // An empty first page is still passed to the view, and then the
                            // no-result error screen is shown over it.
                            if (doctors.size() == 0) {
                                view.showError(getResources().getString(R.string.empty_no_search_doctor));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.hideLoading();
                            view.onRefreshDoctorsFailed();
                            // The retry listener calls loadDoctors again with the same captured
                            // arguments, so a retry fetches the departments again as well.
                            view.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadDoctors(offset, jobTitleId, categoryId, orderType);
                                }
                            }, getResources().getString(R.string.empty_request_error_and_retry));
                            view.toastMessage(AppException.getExceptionMessage(throwable));
                        }
                    });
        } else {
            // Only a first page (offset 0) shows the full-screen loading indicator; later pages do
            // not.
            if (offset == 0) {
                view.showLoading();
            }
            subscription = DataManager.getInstance().getDoctorList(offset, 20, jobTitleId, categoryId, orderType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Doctor>>() {
                        @Override
                        public void call(List<Doctor> doctors) {
                            // The offset decides whether the page replaces the list (refresh) or
                            // is appended to it (load more).
                            if (offset == 0) {
                                view.hideLoading();
                                view.onRefreshDoctorsSuccess(doctors);
                                if (doctors.size() == 0) {
                                    view.showError(getResources().getString(R.string.empty_no_search_doctor));
                                }
                            } else {
                                view.onLoadMoreDoctorsSuccess(doctors);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure at offset 0 shows an error screen with a retry action. A
                            // failed later page only calls onLoadMoreDoctorsFailed, so the pages
                            // already shown stay. Both cases show a toast.
                            if (offset == 0) {
                                view.hideLoading();
                                view.onRefreshDoctorsFailed();
                                view.showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loadDoctors(offset, jobTitleId, categoryId, orderType);
                                    }
                                }, getResources().getString(R.string.empty_request_error_and_retry));
                            } else {
                                view.onLoadMoreDoctorsFailed();
                            }
                            view.toastMessage(AppException.getExceptionMessage(throwable));
                        }
                    });
        }
        addSubscription(subscription);
    }

    /**
     * Because doOnSubscribe sits below subscribeOn, the start callback runs on the thread that
     * calls this method, before the request moves to io. A failure calls
     * onGetDoctorFilterConfigFailed and shows no toast.
     */
    public void getFilterConfig() {
        Subscription subscription = filterConfigAction.getFilterConfig()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.onGetDoctorFilterConfigStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FilterConfig>() {
                    @Override
                    public void call(FilterConfig filterConfig) {
                        view.onGetDoctorFilterConfigSuccess(filterConfig);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onGetDoctorFilterConfigFailed();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * SchedulersCompat.applyIoSchedulers sets the threading in place of explicit subscribeOn and
     * observeOn. Only onNext is overridden, so errors are left to SimpleSubscriber.
     */
    public void loadExpertGroup() {
        addSubscription(DataManager.getInstance().getExpertGroup()
                .compose(SchedulersCompat.<List<HomeModule>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<HomeModule>>() {
                    @Override
                    public void onNext(List<HomeModule> data) {
                        view.setExpertGroupData(data);
                    }
                })
        );
    }
}
