/*
 * Runs doctor search for DoctorSearchView. It keeps search history and hot words through
 * DoctorAction, asks for the first 20 matches for a keyword and pages further matches onto
 * mDoctors. searchDoctors has to run before loadMoreDoctors, because loadMoreDoctors reads the
 * keyword stored in mKeyworks and uses mDoctors.size() as its offset. Both searchDoctors and its
 * failure path reset mDoctors and advance mDoctorsGeneration.
 */
package com.quavalin.medicine.presentation.presenter;

import android.support.annotation.MainThread;
import android.view.View;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DoctorAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.DoctorSearchView;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DoctorSearchPresenter extends AbsLoadDataPresenter<DoctorSearchView> {

    /**
     * Holds the keyword of the latest search. The retry listener and loadMoreDoctors read it, so
     * page requests follow the newest keyword.
     */
    public AtomicReference<String> mKeyworks = new AtomicReference<>();
    /**
     * The growing result list; its size is the offset for the next page.
     */
    private List<Doctor> mDoctors = new ArrayList<>();
    /**
     * This counts how many times mDoctors has been reset, so a page requested before a reset is
     * not appended after it.
     */
    private int mDoctorsGeneration;
    private DoctorAction doctorAction;

    public DoctorSearchPresenter(DoctorSearchView view) {
        super(view);
        doctorAction = new DoctorAction();
    }

    /**
     * Returns the live list, not a copy, so callers see later clears and appends.
     */
    public List<Doctor> getDoctors() {
        return mDoctors;
    }

    @MainThread
    public void loadSearchHistory() {
        view.onShowSearchHistory(doctorAction.getSearchHistory());
    }

    @MainThread
    public void clearSearchHistory() {
        doctorAction.clearSearchHistory();
    }

    @MainThread
    public void loadSearchHotwords() {
        addSubscription(doctorAction.getSearchHotwords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        view.onShowSearchHotword(strings);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable, "DoctorSearchPresenter");
                    }
                }));
    }

    @MainThread
    public void searchDoctors(String keyword) {
        // The keyword goes into history before the request, so it is recorded even when the search
        // fails.
        doctorAction.addSearchHistory(keyword);
        mKeyworks.set(keyword);
        subscribeLoadData(DataManager.getInstance().searchDoctors(0, 20, keyword),
                new Action1<List<Doctor>>() {
                    @Override
                    public void call(List<Doctor> data) {
                        // Clearing before adding replaces the results rather than extending them.
                        // For example, with 40 doctors held, a search that returns 20 leaves 20,
                        // so the next load-more asks for offset 20.
                        mDoctors.clear();
                        mDoctorsGeneration++;
                        mDoctors.addAll(data);
                        view.onSearchDoctorsSuccess(data);
                        if (mDoctors.size() == 0) {
                            view.showError(getResources().getString(R.string.empty_no_search_doctor));
                        }
                    }
                },
                new Action1<ApiException>() {
                    @Override
                    public void call(ApiException apiException) {
                        // On failure the list is emptied and the generation advanced too, so a
                        // later loadMoreDoctors starts at offset 0 with the stored keyword.
                        mDoctors.clear();
                        mDoctorsGeneration++;
                        view.onSearchDoctorsFailed();
                        view.toastMessage(apiException.getMessage());
                        view.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads mKeyworks when the user clicks, and goes through
                                // searchDoctors, so the keyword is added to history again.
                                searchDoctors(mKeyworks.get());
                            }
                        }, getResources().getString(R.string.empty_request_error_and_retry));
                    }
                });
    }

    @MainThread
    public void loadMoreDoctors() {
        // The offset is the number of results already held, so pages follow on without overlap as
        // long as nothing else changes mDoctors. A page that returns after a reset is dropped.
        final int generation = mDoctorsGeneration;
        // For example, after a search returns 20 doctors this asks for offset 20; after one more
        // full page it asks for offset 40.
        addSubscription(DataManager.getInstance().searchDoctors(mDoctors.size(), 20, mKeyworks.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Doctor>>() {
                    @Override
                    public void call(List<Doctor> doctors) {
                        if (generation != mDoctorsGeneration) {
                            return;
                        }
                        // A null page adds nothing but is still passed to the view.
                        if (doctors != null) {
                            mDoctors.addAll(doctors);
                        }
                        view.onLoadMoreDoctorsSuccess(doctors);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure leaves mDoctors unchanged, so calling again requests the same
                        // offset.
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                        view.onLoadMoreDoctorsFailed();
                    }
                }));
    }
}
