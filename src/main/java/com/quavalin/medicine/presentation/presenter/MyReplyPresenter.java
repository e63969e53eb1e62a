/*
 * Fetches the current user's own comments through QAAction for a MyArticleView and holds them in
 * one list that the view reads through getmQaComments. Refresh requests start a new list and load
 * requests extend it. Each request runs on an IO thread and its result is handled on the main
 * thread, where the view gets a flag that is true for batches of 10 or more. Deleting a comment
 * reports only failures.
 */
package com.quavalin.medicine.presentation.presenter;

import android.view.View;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QAAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.presentation.view.MyArticleView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyReplyPresenter extends AbsLoadDataPresenter<MyArticleView> {
  private QAAction qaAction = new QAAction();
  /**
   * Refresh clears it and load appends to it; its size is also the argument getMyComment receives,
   * so the next load depends on how many comments are held.
   */
  private List<QAComment> mQaComments = new ArrayList<>();

  public MyReplyPresenter(MyArticleView view) {
    super(view);
  }

  public List<QAComment> getmQaComments() {
    return mQaComments;
  }

  public void refreshMyReply() {
    view.hideError();
    view.showLoading();
    addSubscription(
        qaAction.refreshMyComment().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<QAComment>>() {
              @Override public void call(List<QAComment> comments) {
                view.hideLoading();
                view.hideError();
                // Clearing happens before the empty test, so a refresh that returns nothing drops
                // earlier comments and shows the empty message instead of calling
                // onRefreshArticleSuccess.
                mQaComments.clear();
                if (comments == null || comments.size() == 0) {
                  view.showError(getResources().getString(R.string.empty_no_my_reply_error));
                } else {
                  mQaComments.addAll(comments);
                  view.onRefreshArticleSuccess(comments.size() >= 10);
                }
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                view.hideLoading();
                view.onRefreshArticleFailed();
                // If comments are already listed, a failed refresh keeps them and skips the retry
                // panel; the panel's listener reruns refreshMyReply.
                if (mQaComments.size() == 0) {
                  view.showError(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      refreshMyReply();
                    }
                  },getResources().getString(R.string.empty_request_error_and_retry));
                }
              }
            })
    );

  }

  public void loadMyReply() {
    view.showLoading();
    addSubscription(
        qaAction.getMyComment(mQaComments.size()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<QAComment>>() {
              @Override public void call(List<QAComment> comments) {
                view.hideLoading();
                // Nothing is appended for a null or empty batch, and the view gets false.
                if (comments == null || comments.size() == 0) {
                  view.onRefreshArticleSuccess(false);
                } else {
                  mQaComments.addAll(comments);
                  // A batch of 10 or more gives true; a batch of 4 gives false.
                  view.onRefreshArticleSuccess(comments.size() >= 10);
                }
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                view.hideLoading();
                view.onLoadArticleFailed();
              }
            })
    );
  }

  public void deleteComment(String id) {
    addSubscription(
        qaAction.deleteComment(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Object>() {
              // A successful delete changes neither mQaComments nor the view.
              @Override public void call(Object o) {

              }
            }, new Action1<Throwable>() {
              // On failure two toasts are shown: a fixed message first, then the exception's text
              // from AppException.
              @Override public void call(Throwable throwable) {
                view.toastMessage("删除失败");
                view.toastMessage(AppException.getExceptionMessage(throwable));
              }
            })
    );
  }

}
