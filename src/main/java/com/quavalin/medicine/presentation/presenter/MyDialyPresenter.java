/*
 * Manages a paged list of diary entries of one diary type, together with deleting an entry and
 * changing its hide state, all through DataManager. refreshDialyInfo requests from 0 and replaces
 * the list, while loadMore passes the current list size and appends. deleteWriteDaily and
 * updateDailyState both call refreshDialyInfo from their onNext, so after either change the list
 * is reloaded from the start. updateDailyState may also call getScore, which fetches score info
 * and shows it as a toast. Results are observed on the main thread, where the shared list and the
 * view are used.
 */
package com.quavalin.medicine.presentation.presenter;

import android.view.View;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.MyDialyAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.ScoreTypeInfo;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.MyDialyView;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyDialyPresenter extends AbsLoadDataPresenter<MyDialyView> {

    private MyDialyAction myDialyAction = new MyDialyAction();
    /**
     * The live list returned by getDialyModels: refreshDialyInfo clears and refills it, loadMore
     * appends to it.
     */
    private List<DailyDetail> dialyModels = new ArrayList<>();
    public MyDialyPresenter(MyDialyView view) {
        super(view);
    }


    public List<DailyDetail>getDialyModels(){
        return dialyModels;
    }


    /**
     * diaryType is final so the retry listeners below can call this again with the same type.
     */
    public void refreshDialyInfo(final int diaryType){
        addSubscription(DataManager
                .getInstance()
                .refreshDialyInfo(diaryType,0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DailyDetail>>() {
                    @Override
                    public void call(List<DailyDetail> dailyDetails) {
                        view.hideError();
                        view.hideLoading();
                        // Cleared before adding so a refresh replaces the entries instead of
                        // stacking on old ones.
                        dialyModels.clear();

                        if(dailyDetails!=null&&dailyDetails.size()>0){

                            dialyModels.addAll(dailyDetails);
                            // Ten items is the threshold: fewer than 10 passes false and 10 or
                            // more passes true, e.g. 7 gives false and 10 gives true.
                            view.loadArticleInfoSuccess(dailyDetails.size()<10?false:true);

                        }else {
                            view.loadArticleInfoSuccess(false);
                            // An empty or null result shows an error with a retry that reloads the
                            // same diary type.
                            view.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshDialyInfo(diaryType);
                                }
                            },getResources().getString(R.string.empty_no_article_error));
                        }
                    }


                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        view.hideLoading();
                        view.loadArticleInfoFailed();
                        // On failure the retry error is shown whether or not entries are already
                        // held, and no toast is shown.
                        view.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshDialyInfo(diaryType);
                            }
                        },getResources().getString(R.string.empty_request_error_and_retry));

                    }
                }));


    }
    public void loadMore(int diaryType){
        addSubscription(DataManager
                .getInstance()
                .refreshDialyInfo(diaryType,dialyModels.size())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // No loading indicator is shown while paging.
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DailyDetail>>() {
                    @Override
                    public void call(List<DailyDetail> dialyInfo) {
                        if (dialyInfo != null && dialyInfo.size() > 0) {
                            dialyModels.addAll(dialyInfo);
                            // Same 10-item threshold as in refresh, e.g. 4 items gives false.
                            view.onLoadArticleInfoSuccess(dialyInfo.size() >= 10? true:false);
                        } else {
                            view.onLoadArticleInfoSuccess(false);
                        }

                    }


                    },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed page leaves the list as it is; only the view callback and a
                        // toast report it.
                        view.onLoadArticleInfoFailed();
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }));


    }

    public void deleteWriteDaily(long id,final int diaryType) {

        // showLoading runs on the main thread through the same doOnSubscribe and subscribeOn
        // ordering as in refreshDialyInfo.
        addSubscription(DataManager.getInstance()
                .deleteWriteDaily(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                        // By the Rx contract this runs after onNext, so the server's message toast
                        // and the reload come before this fixed success text.
                        view.deleteSuccess("删除成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Any other throwable is wrapped as an ApiException with code -1 and its
                        // own message, so the same message helper handles both kinds.
                        if (e instanceof ApiException) {
                            view.toastMessage(AppException.getExceptionMessage(e));
                        } else {
                            ApiException apiException = new ApiException(-1, e.getMessage());
                            view.toastMessage(AppException.getExceptionMessage(apiException));
                        }
                    }

                    @Override
                    public void onNext(HttpResp httpResp) {
                        view.toastMessage(httpResp.msg);
                        // Reloads from 0 so the deleted entry leaves the list.
                        refreshDialyInfo(diaryType);

                    }
                }));
    }


    /**
     * hideStatus is sent to the server, while isCheckStatus only chooses which score message is
     * shown afterwards.
     */
    public void updateDailyState(long id, final int hideStatus, final int diaryType, final int isCheckStatus){
        addSubscription(DataManager.getInstance()
                .updateDailyState(id, hideStatus)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof ApiException) {
                            view.toastMessage(AppException.getExceptionMessage(e));
                        } else {
                            ApiException apiException = new ApiException(-1, e.getMessage());
                            view.toastMessage(AppException.getExceptionMessage(apiException));
                        }
                    }

                    @Override
                    public void onNext(HttpResp httpResp) {
                        // When hideStatus is 0 the toast comes from getScore instead of the server
                        // message: isCheckStatus 2 gives getScore(0), the plain text, and any
                        // other value gives getScore(1), which appends a fixed suffix.
                        if (hideStatus == 0){
                            if (isCheckStatus == 2){
                                getScore(0);
                            }else {
                                getScore(1);
                            }
                        }else {
                            view.toastMessage(httpResp.msg);
                        }
                        // Runs in every branch, so the list always reloads from the start after
                        // the state change.
                        refreshDialyInfo(diaryType);
                    }
                }));
    }

    /**
     * No loading indicator is used here; a null score info shows no toast, and errors go to
     * SimpleSubscriber's own handling.
     */
    public void getScore(final int status){
        addSubscription(DataManager.getInstance()
                .getScoreTypeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ScoreTypeInfo>() {
                    @Override
                    public void onNext(ScoreTypeInfo scoreTypeInfo) {
                        if (scoreTypeInfo != null){
                            if (status == 0){
                                view.toastMessage(scoreTypeInfo.getPublish_diary());
                            }else {
                                view.toastMessage(scoreTypeInfo.getPublish_diary()+",审核通过后在[发现]可见");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to SimpleSubscriber, so behaviour is the same as not
                        // overriding it.
                        super.onError(e);
                    }
                }));
    }

}
