/*
 * Runs an Rx Observable for a LoadDataView and routes its results back to that view on the main
 * thread. Subscribing hides any error and shows loading, and completion or failure hides loading
 * again. Each value goes to nextAction. Each failure goes to errorAction as an HttpException, or
 * is toasted when errorAction is null. The subscription is kept in the inherited subscriptions
 * collection.
 */
package com.quavalin.medicine.presentation.presenter.base;

import com.quavalin.medicine.data.remote.http.HttpException;
import com.quavalin.medicine.presentation.view.LoadDataView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AbsLoadDataPresenter<T extends LoadDataView> extends AbsPresenter<T> {
    public AbsLoadDataPresenter(T view) {
        super(view);
    }

    protected <R> void subscribeLoadData(Observable<R> observable, final Action1<R> nextAction,
                                         final Action1<HttpException> errorAction) {
        // In RxJava 1 the source subscribes on the io scheduler set by the first subscribeOn,
        // while the later main-thread subscribeOn makes the doOnSubscribe view calls run on the UI
        // thread.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideError();
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<R>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (errorAction != null) {
                            if (e instanceof HttpException) {
                                errorAction.call((HttpException) e);
                            } else {
                                // Non-HTTP failures are wrapped with code -1 and the throwable's
                                // message, so errorAction only ever receives an HttpException.
                                errorAction.call(new HttpException(-1, e.getMessage()));
                            }
                        } else {
                            view.toastMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(R data) {
                        if (nextAction != null) {
                            nextAction.call(data);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
