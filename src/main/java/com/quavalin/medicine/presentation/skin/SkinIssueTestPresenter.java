/*
 * Runs the network calls for one questionnaire paper: loading its questions, recording each chosen
 * option and posting the final score. Each request runs on the io scheduler, delivers on the main
 * thread and is registered for disposal with the presenter. Every callback checks that the view is
 * still attached before using it.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.SkinIssuePaper;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkinIssueTestPresenter extends BaseRxPresenter<SkinIssueTestContract.View>
        implements SkinIssueTestContract.Presenter {


    @Override
    public void getData(long categoryId) {
        addSubscription2Destroy(DataManager.getInstance()
                .getSkinIssueTestQuestion(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<SkinIssuePaper>(getView().provideContext()) {
                    @Override
                    public void onNext(SkinIssuePaper data) {
                        if (isViewAttached()) {
                            getView().setData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                })
        );
    }


    @Override
    public void submitQuestionData(long paperId, long testQuestionId, long testOptionId, float score) {
        // Only the three ids are sent; score stays local and is handed back to the view on
        // success.
        addSubscription2Destroy(DataManager.getInstance().submitQuestionData(paperId, testQuestionId, testOptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp data) {
                        if (isViewAttached()) {
                            // Returns the score the caller supplied, not a value read from the
                            // response.
                            getView().submitData(score);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                            // On failure the view receives both the error toast and a resetdate
                            // call.
                            getView().resetdate();
                        }
                    }
                }));

    }

    @Override
    public void getQuestionTestData(long tagId, float score, int logLevel) {
        addSubscription2Destroy(DataManager.getInstance()
                .getQuestionTestData(tagId, score, logLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResp>() {

                    @Override
                    public void onNext(HttpResp httpResult) {
                        // A response that arrives but is not successful is ignored without notice;
                        // only a successful one triggers getDataSuccess.
                        if (isViewAttached() && httpResult.isSuccessful()){
                            getView().getDataSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                })
        );
    }
}
