/*
 * Fetches the signed-in user's own articles through QAAction and hands them to a MyArticleView,
 * keeping every loaded article in one list that the view reads back through the getter. A refresh
 * replaces that list and a load appends the next batch to it. Each request runs on an IO thread
 * and its result is handled on the main thread. Deleting an article reports only failures.
 */
package com.quavalin.medicine.presentation.presenter;

import android.view.View;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QAAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.presentation.view.MyArticleView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyReleasePresenter extends AbsLoadDataPresenter<MyArticleView> {
  private QAAction qaAction = new QAAction();
  /**
   * Both fetch paths share this list: refresh clears it, and load appends to it and passes its
   * size as the argument of the next request, so changing its contents changes what the next load
   * asks for.
   */
  private List<ArticleInfo> mArticleInfos = new ArrayList<>();

  public MyReleasePresenter(MyArticleView view) {
    super(view);
  }

  public List<ArticleInfo> getmArticleInfos() {
    return mArticleInfos;
  }

  /**
   * 刷新我的发布
   */
  public void refreshMyRelease() {
    view.showLoading();
    view.hideError();
    addSubscription(qaAction.refreshMyArticles().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<ArticleInfo>>() {
          @Override public void call(List<ArticleInfo> articleInfos) {
            view.hideLoading();
            view.hideError();
            // Clearing happens before the empty check, so an empty refresh removes the old
            // articles as well as showing the empty message.
            mArticleInfos.clear();
            if (articleInfos != null && articleInfos.size() > 0) {
              mArticleInfos.addAll(articleInfos);
              // The flag is true only for a batch of 10 or more: 10 items give true, 7 give false.
              view.onRefreshArticleSuccess(articleInfos.size() >= 10);
            } else {
              view.showError(getResources().getString(R.string.empty_no_my_release_error));
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            view.hideLoading();
            view.onRefreshArticleFailed();
            // The retry panel appears only when no articles are held, and its listener calls
            // refreshMyRelease again; articles already shown stay in place after a failed refresh.
            if (mArticleInfos.size() == 0) {
              view.showError(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  refreshMyRelease();
                }
              },getResources().getString(R.string.empty_request_error_and_retry));
            }
          }
        }));
  }

  public void loadMyRelease() {
    view.showLoading();
    // Passes the count already held, for example 20 after two batches of 10.
    addSubscription(qaAction.getMyArticles(mArticleInfos.size()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<ArticleInfo>>() {
          @Override public void call(List<ArticleInfo> articleInfos) {
            view.hideLoading();
            if (articleInfos == null || articleInfos.size() == 0) {
              // A null or empty batch leaves the list unchanged and reports false.
              view.onRefreshArticleSuccess(false);
            } else {
              mArticleInfos.addAll(articleInfos);
              view.onRefreshArticleSuccess(articleInfos.size() >= 10);
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            view.hideLoading();
            view.onLoadArticleFailed();
          }
        }));
  }

  public void deleteArticle(String id) {
    addSubscription(qaAction.deleteArticle(id).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          // A successful delete changes neither mArticleInfos nor the view.
          @Override public void call(Object o) {

          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            view.toastMessage("删除失败");
            view.toastMessage(AppException.getExceptionMessage(throwable));
          }
        }));
  }
}
