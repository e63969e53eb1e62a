/*
 * Groups doctor-related data access. Detail and favourite calls pass straight to DoctorService,
 * and collection, hot-word and department requests go through DataManager. Search history lives in
 * SPCacheUtil as a most-recent-first list capped at ten entries. Hot words are served from
 * SPCacheUtil and refreshed in the background. Departments are kept in MemCacheUtil after the
 * first successful load.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.MemCacheUtil;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.Department;
import com.quavalin.medicine.data.model.DoctorCollection;
import com.quavalin.medicine.data.remote.service.DoctorService;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DoctorAction {

    private static final int PAGE_SIZE = 20;

    private DoctorService doctorRemoteSource;

    public DoctorAction() {
        this.doctorRemoteSource = new DoctorService();
    }

    public Observable<String> getDoctorDetailJson(long id) {
        return doctorRemoteSource.requestDoctorDetailJson(id);
    }

    public Observable<String> addFavoriteDoctor(long id) {
        return doctorRemoteSource.requestAddFavoriteDoctorJson(id);
    }

    public Observable<String> delFavoriteDoctor(long id) {
        return doctorRemoteSource.requestDelFavoriteDoctorJson(id);
    }

    public Observable<DoctorCollection> getCollections(int offset) {
        return DataManager.getInstance().requestCollectionList(offset);
    }

    public List<String> getSearchHistory() {
        return SPCacheUtil.getSearchHistory();
    }

    public void clearSearchHistory() {
        SPCacheUtil.putSearchHistory(null);
    }

    /**
     * Moves an existing keyword to the front rather than duplicating it. For example, history [a,
     * b, c] plus b becomes [b, a, c]. An eleventh distinct keyword pushes the oldest one out,
     * because only the first ten are stored.
     */
    public void addSearchHistory(String keyword) {
        List<String> histories = SPCacheUtil.getSearchHistory();
        // A null stored list means nothing was saved yet or the history was cleared.
        if (histories != null) {
            if (histories.contains(keyword)) {
                histories.remove(keyword);
            }
            histories.add(0, keyword);
        } else {
            histories = new ArrayList<>();
            histories.add(keyword);
        }
        if (histories.size() > 10) {
            SPCacheUtil.putSearchHistory(histories.subList(0, 10));
        } else {
            SPCacheUtil.putSearchHistory(histories);
        }
    }

    public Observable<List<String>> getSearchHotwords() {
        List<String> cache = SPCacheUtil.getSearchHotwords();
        // With a non-empty cache, the cached list is returned at once. A background request
        // overwrites the cache for the next call, so callers only see the new words on a later
        // call.
        if (cache != null && cache.size() > 0) {
            //更新缓存
            DataManager.getInstance().requestSearchHotwords()
                    .throttleFirst(30, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new SimpleSubscriber<List<String>>() {
                        @Override
                        public void onNext(List<String> hotwords) {
                            SPCacheUtil.putSearchHotwords(hotwords);
                        }
                    });
            return Observable.just(cache);
        } else {
            // With no cache, the caller's subscription drives the request, and each result is
            // written to the cache before it is delivered.
            return DataManager.getInstance().requestSearchHotwords()
                    .doOnNext(new Action1<List<String>>() {
                        @Override
                        public void call(List<String> hotwords) {
                            SPCacheUtil.putSearchHotwords(hotwords);
                        }
                    });
        }
    }

    public Observable<List<Department>> getDepartments() {
        List<Department> cache = MemCacheUtil.getDepartments();
        // A cached non-empty list is served from memory with no request.
        if (cache != null && cache.size() > 0) {
            return Observable.just(cache);
        } else {
            return DataManager.getInstance()
                    .requestDepartments()
                    .doOnNext(new Action1<List<Department>>() {
                        @Override
                        public void call(List<Department> departmentList) {
                            MemCacheUtil.setDepartments(departmentList);
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, List<Department>>() {
                        @Override
                        public List<Department> call(Throwable t) {
                            return null;
                        }
                    });
        }
    }
}
