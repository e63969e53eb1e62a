/*
 * Holds one list of doctors that three loaders fill from DataManager: refreshDoctors uses
 * refreshMyDoctors, loadDoctors uses getMyDoctors, and loadFavoriteDoctors uses
 * getMyFavoriteDoctors. Each loader clears and replaces the whole list; none of them pages.
 * Results arrive on the main thread, an empty result shows a message, and a failure while the list
 * is empty shows a retry error. Retries from refreshDoctors and loadDoctors both go to
 * refreshDoctors, while the favorites retry reloads favorites. Because the list is shared, a
 * favorites load and a regular load on one presenter overwrite each other's results.
 */
package com.quavalin.medicine.presentation.presenter;

import android.view.View;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DoctorAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.presentation.view.MyDoctorView;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyDoctorPresenter extends AbsLoadDataPresenter<MyDoctorView> {

    private DoctorAction doctorAction = new DoctorAction();
    /**
     * The live list returned by getMyDoctors and filled by whichever loader finished last.
     */
    private List<Doctor> myDoctors = new ArrayList<>();

    public MyDoctorPresenter(MyDoctorView view) {
        super(view);
    }

    public List<Doctor> getMyDoctors(){
        return myDoctors;
    }

    public void refreshDoctors(){
        // Clears the error before the request, and the success callback clears it again, so an
        // error set in between does not linger.
        view.hideError();
        addSubscription(DataManager.getInstance()
                .refreshMyDoctors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Doctor>>() {
                    @Override
                    public void call(List<Doctor> doctors) {
                        view.hideError();
                        myDoctors.clear();
                        // A null or empty result leaves the list empty and shows the no-doctor
                        // message; the success callback still fires.
                        if(doctors!=null && doctors.size()>0){
                            myDoctors.addAll(doctors);
                        }else {
                            view.showError(getResources().getString(R.string.empty_no_consultation_doctor_error));
                        }
                        view.onRefreshDoctorsSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Here the failed callback fires even when the retry screen is shown,
                        // unlike in the two load methods.
                        view.onRefreshDoctorsFailed();
                        if(myDoctors.size()==0){
                            view.showError(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    refreshDoctors();
                                }
                            }, getResources().getString(R.string.empty_request_error_and_retry));
                        }
                    }
                }));
    }

    public void loadDoctors(){
        Logger.i("load my doctor");
        addSubscription(DataManager.getInstance()
                .getMyDoctors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Doctor>>() {
                    @Override
                    public void call(List<Doctor> doctors) {
                        view.hideError();
                        myDoctors.clear();
                        // A null result leaves the list cleared, so the size check below shows the
                        // empty message.
                        if(doctors!=null){
                            myDoctors.addAll(doctors);
                        }
                        if(myDoctors.size() == 0){
                            view.showError(getResources().getString(R.string.empty_no_consultation_doctor_error));
                        }
                        view.onRefreshDoctorsSuccess();
                        Logger.i("refresh my doctor");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // With no data only the retry error is shown; with data only the failed
                        // callback fires, so existing entries stay visible.
                        if(myDoctors.size() == 0){
                            view.showError(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    // The retry uses refreshDoctors and so calls refreshMyDoctors,
                                    // not getMyDoctors.
                                    refreshDoctors();
                                }
                            }, getResources().getString(R.string.empty_request_error_and_retry));
                        }else {
                            view.onRefreshDoctorsFailed();
                        }
                    }
                }));
    }



    public void loadFavoriteDoctors(){
        Logger.i("load my doctor");
        addSubscription(DataManager.getInstance()
                .getMyFavoriteDoctors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Doctor>>() {
                    @Override
                    public void call(List<Doctor> doctors) {
                        view.hideError();
                        myDoctors.clear();
                        if(doctors!=null){
                            myDoctors.addAll(doctors);
                        }
                        if(myDoctors.size() == 0){
                            // Uses a favorites-specific empty message instead of the one shown for
                            // regular doctors.
                            view.showError(getResources().getString(R.string.empty_no_favorite_doctor_error));
                        }
                        view.onRefreshDoctorsSuccess();
                        Logger.i("refresh my favorite doctor");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(myDoctors.size() == 0){
                            view.showError(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    // Hides the error before retrying, because loadFavoriteDoctors
                                    // hides it only once a result arrives.
                                    view.hideError();
                                    loadFavoriteDoctors();
                                }
                            }, getResources().getString(R.string.empty_request_error_and_retry));
                        }else {
                            // A failure while doctors are listed reuses the refresh-failed
                            // callback, since there is no separate callback for favorites.
                            view.onRefreshDoctorsFailed();
                        }
                    }
                }));
    }
}
