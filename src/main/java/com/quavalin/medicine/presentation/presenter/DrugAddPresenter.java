/*
 * Backs DrugAddView's drug search and its history of used drugs through DrugAddAction.
 * loadDurgInfos looks up drug names on io and shows them on the main thread. addDrug and
 * clearSearchHistory change the history and then read it back, so the view shows what is actually
 * stored.
 */
package com.quavalin.medicine.presentation.presenter;

import android.support.annotation.MainThread;

import com.quavalin.medicine.action.DrugAddAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.DrugInfo;
import com.quavalin.medicine.presentation.view.DrugAddView;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DrugAddPresenter extends AbsLoadDataPresenter<DrugAddView> {

    /**
     * Holds the name last passed to addDrug.
     */
    public AtomicReference<String> mKeyworks = new AtomicReference<>();
    private List<DrugInfo> mDrugInfos = new ArrayList<>();
    private DrugAddAction drugAddAction;

    public DrugAddPresenter(DrugAddView view) {
        super(view);
        drugAddAction = new DrugAddAction();
    }

    public List<DrugInfo> getDrugInfos() {
        return mDrugInfos;
    }

    @MainThread
    public void loadDrugHistory() {
        // The history is read right away on the calling thread, with no subscription.
        view.onShowUsedDrugs(drugAddAction.getDrugHistory());
    }

    @MainThread
    public void clearSearchHistory() {
        drugAddAction.clearDrugHistory();
        // Reads the history back after clearing it, instead of assuming it is now empty.
        view.onShowUsedDrugs(drugAddAction.getDrugHistory());
    }

    @MainThread
    public void loadDurgInfos(String keywords) {
        // A failure is only logged: the view is not told and keeps its earlier results.
        addSubscription(drugAddAction.getSearchDrugName(keywords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DrugInfo>>() {
                    @Override
                    public void call(List<DrugInfo> drugInfos) {
                        view.onShowSearchDrugInfos(drugInfos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable, null);
                    }
                }));
    }

    @MainThread
    public void addDrug(String drugName) {
        // Records the name in history, keeps it in mKeyworks and then shows the history again, so
        // the name just added appears.
        drugAddAction.addDrugHistory(drugName);
        mKeyworks.set(drugName);
        view.onShowUsedDrugs(drugAddAction.getDrugHistory());
    }
}
