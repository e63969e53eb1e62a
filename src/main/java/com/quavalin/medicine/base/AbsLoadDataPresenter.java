/*
 * Wraps an RxJava load so the view shows a loading state while it runs and gets results or errors
 * on the main thread. subscribeLoadData clears the error and shows loading at subscription time.
 * It then routes items, completion and errors to the optional callbacks and the view, and
 * registers the subscription through addSubscription from AbsPresenter.
 */
package com.quavalin.medicine.base;

import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.LoadDataView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 逻辑实现基础类
 */
@Deprecated
public class AbsLoadDataPresenter<T extends LoadDataView> extends AbsPresenter<T> {
    public AbsLoadDataPresenter(T view) {
        super(view);
    }

    /**
     * The source subscribes on io because the first subscribeOn takes effect for it. The later
     * subscribeOn(mainThread) makes the doOnSubscribe view calls run on the main thread. Either
     * action may be null.
     */
    protected <R> void subscribeLoadData(Observable<R> observable, final Action1<R> nextAction, final Action1<ApiException> errorAction) {
        addSubscription(observable
                .subscribeOn(Schedulers.io())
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
                        // Loading is hidden on completion and on error, never per item. An error
                        // that is not an ApiException is wrapped with code -1 and its message.
                        // With no errorAction, the message is toasted instead.
                        view.hideLoading();
                        if (errorAction != null) {
                            if (e instanceof ApiException) {
                                errorAction.call((ApiException) e);
                            } else {
                                errorAction.call(new ApiException(-1, e.getMessage()));
                            }
                        } else {
                            view.toastMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(R r) {
                        if (nextAction != null) {
                            nextAction.call(r);
                        }
                    }
                }));
    }
}
