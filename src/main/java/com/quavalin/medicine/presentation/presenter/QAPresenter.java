/*
 * Loads the question-and-answer categories and hands them to the view, or shows an error panel
 * whose retry calls loadCategory again.
 */
package com.quavalin.medicine.presentation.presenter;

import android.view.View;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QAAction;
import com.quavalin.medicine.base.AbsPresenter;
import com.quavalin.medicine.data.model.QACategory;
import com.quavalin.medicine.presentation.view.QAView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QAPresenter extends AbsPresenter<QAView> {
    QAAction qaAction = new QAAction();
    public QAPresenter(QAView view) {
        super(view);
    }

    public void loadCategory() {
        // Clears a previous error panel so that a retry starts from a clean state.
        view.hideError();
        addSubscription(qaAction.getQACategory()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<QACategory>>() {
            @Override
            public void call(List<QACategory> qaCategories) {
                // A null or empty category list is treated like a failure, though with a different
                // message string than a request error.
                if ((qaCategories == null)||(qaCategories.size()==0)){
                    view.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadCategory();
                        }
                    },getResources().getString(R.string.request_error_and_retry));
                }else{
                    view.loadCategorySuccess(qaCategories);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A request failure shows the retry panel, and nothing is passed to
                // loadCategorySuccess.
                view.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCategory();
                    }
                },getResources().getString(R.string.empty_request_error_and_retry));
            }
        }));
    }
}
