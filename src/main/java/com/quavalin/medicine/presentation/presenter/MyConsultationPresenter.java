/*
 * Keeps a paged list of consultations for a view, fetched from ConsultationService with six
 * optional filter flags that are fixed at construction. refreshMyConsultations passes 0 as the
 * first request argument and replaces the list. loadMyConsultations passes the current list size
 * and appends, so a load continues after what is already held. The view reads the same list object
 * through getMyConsultations, and every change to it happens in main-thread callbacks. An empty
 * result, or a failure while nothing is held, puts the view into an error state, and its retry
 * button calls refreshMyConsultations.
 */
package com.quavalin.medicine.presentation.presenter;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.view.View;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.remote.service.ConsultationService;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.MyConsultationView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyConsultationPresenter extends AbsLoadDataPresenter<MyConsultationView>{

    private ConsultationService consultationService = new ConsultationService();
    /**
     * The one list handed out by getMyConsultations; refresh clears and refills it in place and
     * load appends to it, so the view's reference stays valid.
     */
    private List<ConsultationInfo> myConsultations = new ArrayList<>();
    /**
     * Each filter may be null and is passed unchanged to every request, in this order, for both
     * refresh and load.
     */
    private Boolean payStatus;
    private Boolean diagnoseStatus;
    private Boolean closeStatus;
    private Boolean refundStatus;
    private Boolean buyDrugStatus;
    private Boolean hasDrugStatus;

    public MyConsultationPresenter(MyConsultationView view, @Nullable Boolean payStatus,
                                   @Nullable Boolean diagnoseStatus, @Nullable Boolean closeStatus,
                                   @Nullable Boolean refundStatus,@Nullable Boolean buyDrugStatus,
                                   @Nullable Boolean hasDrugStatus) {
        super(view);
        this.payStatus = payStatus;
        this.diagnoseStatus = diagnoseStatus;
        this.closeStatus = closeStatus;
        this.refundStatus = refundStatus;
        this.buyDrugStatus = buyDrugStatus;
        this.hasDrugStatus = hasDrugStatus;
    }

    @MainThread
    public List<ConsultationInfo> getMyConsultations(){
        // Returns the live list rather than a copy, so callers see later refreshes and loads as
        // soon as they land.
        return myConsultations;
    }

    @MainThread
    public void refreshMyConsultations(){
        view.hideError();
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the list and the view are touched.
        addSubscription(consultationService.requestConsultations(0, payStatus, diagnoseStatus, closeStatus,
                refundStatus, buyDrugStatus, hasDrugStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ConsultationInfo>>() {
                               @Override
                               public void call(List<ConsultationInfo> consultations) {
                                   // Clearing first makes a refresh replace the list; with a null
                                   // or empty result it ends up empty and the empty message is
                                   // shown.
                                   myConsultations.clear();
                                   if(consultations!=null && consultations.size()>0){
                                       myConsultations.addAll(consultations);
                                   }else {
                                       view.showError(getResources().getString(R.string.empty_no_consultation_error));
                                   }
                                   // Called in both branches, after the list has been updated, so
                                   // the view can redraw from the new contents.
                                   view.onRefreshConsultationsSuccess();
                                   view.hideLoading();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   view.onRefreshConsultationsFailed();
                                   // The full-screen retry error appears only when nothing is
                                   // listed; otherwise the old entries stay visible and only the
                                   // toast reports the failure.
                                   if(myConsultations.size()==0){
                                       view.showError(new View.OnClickListener(){
                                           @Override
                                           public void onClick(View v) {
                                               refreshMyConsultations();
                                           }
                                       }, getResources().getString(R.string.empty_request_error_and_retry));
                                   }
                                   view.hideLoading();
                                   view.toastMessage(AppException.getExceptionMessage(throwable));
                               }
                           }
                ));
    }



    @MainThread
    public void loadMyConsultations(){
        // Goes through the base class's subscribeLoadData instead of addSubscription; the first
        // argument is the current size, e.g. 20 held items gives 20, so new results are appended
        // after them.
        subscribeLoadData(consultationService.requestConsultations(myConsultations.size(), payStatus, diagnoseStatus, closeStatus,
                refundStatus, buyDrugStatus, hasDrugStatus),
                new Action1<List<ConsultationInfo>>() {
                    @Override
                    public void call(List<ConsultationInfo> consultations) {
                        if(consultations!=null){
                            myConsultations.addAll(consultations);
                            // Passes whether this page had any items, e.g. an empty page gives
                            // false.
                            view.onLoadConsultationsSuccess(consultations.size()>0);
                        }else {
                            view.onLoadConsultationsSuccess(false);
                        }
                        // Checked after appending, so the empty message shows only when neither
                        // earlier nor new results hold anything.
                        if(myConsultations.size()==0){
                            view.showError(getResources().getString(R.string.empty_no_consultation_error));
                        }
                    }
                },
                new Action1<ApiException>() {
                    @Override
                    public void call(ApiException e) {
                        if(myConsultations.size()==0){
                            view.showError(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    // Retry from the error screen runs a full refresh from 0, not
                                    // another load.
                                    refreshMyConsultations();
                                }
                            }, getResources().getString(R.string.empty_request_error_and_retry));
                        }else {
                            view.onLoadConsultationsFailed();
                        }
                        view.toastMessage(AppException.getExceptionMessage(e));
                    }
                });
    }
}
