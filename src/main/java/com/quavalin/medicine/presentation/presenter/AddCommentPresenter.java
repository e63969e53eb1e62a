/*
 * Sends a new comment through QAAction on an IO thread and reports the outcome to AddCommentView
 * on the main thread. The loading indicator is shown before the request starts and is hidden on
 * both success and failure, so the view is not left loading either way.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.QAAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.presentation.view.AddCommentView;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddCommentPresenter extends AbsLoadDataPresenter<AddCommentView> {

    QAAction qaAction = new QAAction();

    public AddCommentPresenter(AddCommentView view) {
        super(view);
    }

    public void addComment(String dialyId, String content) {
        view.showLoading();
        addSubscription(qaAction.addComment(dialyId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<String, String>>() {
                    @Override
                    public void call(HashMap<String, String> hashMap) {
                        view.hideLoading();
                        // The returned map is ignored; only the fact that the call succeeded is
                        // passed on.
                        view.onSendSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                        // AppException turns any throwable into display text.
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }));
    }

}
