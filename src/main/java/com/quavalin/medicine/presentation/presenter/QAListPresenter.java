/*
 * Shows a paged list of articles for one category key. refreshArticleInfo replaces the shared list
 * with the first page, while loadArticleInfo appends the next page using the list's current size
 * as the offset, so a refresh must come before paging. If a refresh fails, the list falls back to
 * articles cached under the same key in SPCacheUtil, and an error panel with a retry appears only
 * when no cached list exists. readArticle sends a read notification for one article and reports
 * only failures. All results are delivered to the view on the Android main thread.
 */
package com.quavalin.medicine.presentation.presenter;

import android.support.annotation.MainThread;
import android.view.View;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QAAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.QAListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QAListPresenter extends AbsLoadDataPresenter<QAListView> {
    private QAAction qaAction = new QAAction();
    private String categoryKey;
    /**
     * Articles currently shown, in load order. The view reads it through getArticleInfos, and its
     * size is the offset for the next page.
     */
    private List<ArticleInfo> myArticleInfos = new ArrayList<>();
    public QAListPresenter(QAListView view, String categoryKey) {
        super(view);
        this.categoryKey = categoryKey;
    }

    public List<ArticleInfo> getArticleInfos() {
        return myArticleInfos;
    }

    /**
     * 加载一续页数据
     */
    @MainThread
    public void loadArticleInfo(){
        // The offset is the number of articles already loaded, so after two full pages of 10 the
        // next page starts at 20. Subscription is left to the base class helper.
        subscribeLoadData(qaAction.getArticleInfoService(categoryKey,myArticleInfos.size()), new Action1<List<ArticleInfo>>() {
            @Override
            public void call(List<ArticleInfo> articleInfos) {
                if (articleInfos!= null&&articleInfos.size()>0){
                    myArticleInfos.addAll(articleInfos);
                    // A page of 10 or more reports that more may follow: 10 gives true, 4 gives
                    // false. A null or empty page adds nothing and reports false.
                    view.onLoadArticleInfoSuccess(articleInfos.size()>=10?true:false);
                }else{
                    view.onLoadArticleInfoSuccess(false);
                }
            }
        }, new Action1<ApiException>() {
            @Override
            public void call(ApiException e) {
                view.onLoadArticleInfoFailed();
                view.toastMessage(AppException.getExceptionMessage(e));
            }
        });
    }

    /**
     * 刷新页面
     */
    @MainThread
    public void refreshArticleInfo(boolean silent){
        // Any error panel from an earlier attempt is cleared before the request starts.
        view.hideError();
        // A silent refresh differs from a normal one only in showing no loading indicator first.
        // Both branches handle results the same way.
        if(silent){
            addSubscription(qaAction.getArticleInfo(categoryKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ArticleInfo>>() {
                        @Override
                        public void call(List<ArticleInfo> articleInfos) {
                            view.hideError();
                            view.hideLoading();
                            // The list is cleared before the null check, so an empty response
                            // leaves nothing shown except the error panel.
                            myArticleInfos.clear();
                            if (articleInfos!= null&&articleInfos.size()>0){
                                myArticleInfos.addAll(articleInfos);
                                view.loadArticleInfoSuccess(articleInfos.size()>=10?true:false);
                            }else{
                                view.loadArticleInfoSuccess(false);
                                view.showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The retry is always non-silent, so the user sees the
                                        // loading indicator.
                                        refreshArticleInfo(false);
                                    }
                                },getResources().getString(R.string.empty_no_article_error));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.hideLoading();
                            view.loadArticleInfoFailed();
                            // The cache is read twice, once to test for null and again to copy. A
                            // cached list is shown in place of the failed result, no further pages
                            // are reported, and the error is still shown as a toast.
                            if(SPCacheUtil.getArticleInfo(categoryKey)!=null){
                                myArticleInfos.clear();
                                myArticleInfos.addAll(SPCacheUtil.getArticleInfo(categoryKey));
                                view.loadArticleInfoSuccess(false);
                                view.toastMessage(AppException.getExceptionMessage(throwable));
                            }else {
                                // Without a cached list, the error panel with a retry is shown,
                                // and the list itself is left as it was.
                                view.showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refreshArticleInfo(false);
                                    }
                                },getResources().getString(R.string.empty_request_error_and_retry));
                            }
                        }
                    }));
        }else{
            // Visible refresh: loading is shown before subscribing and hidden in both callbacks.
            view.showLoading();
            addSubscription(qaAction.getArticleInfo(categoryKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ArticleInfo>>() {
                        @Override
                        public void call(List<ArticleInfo> articleInfos) {
                            view.hideError();
                            view.hideLoading();
                            myArticleInfos.clear();
                            if (articleInfos!= null&&articleInfos.size()>0){
                                myArticleInfos.addAll(articleInfos);
                                view.loadArticleInfoSuccess(articleInfos.size()>=10?true:false);
                            }else{
                                view.loadArticleInfoSuccess(false);
                                view.showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refreshArticleInfo(false);
                                    }
                                },getResources().getString(R.string.empty_no_article_error));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.hideLoading();
                            view.loadArticleInfoFailed();
                            if(SPCacheUtil.getArticleInfo(categoryKey)!=null){
                                myArticleInfos.clear();
                                myArticleInfos.addAll(SPCacheUtil.getArticleInfo(categoryKey));
                                view.loadArticleInfoSuccess(false);
                                view.toastMessage(AppException.getExceptionMessage(throwable));
                            }else {
                                view.showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refreshArticleInfo(false);
                                    }
                                },getResources().getString(R.string.empty_request_error_and_retry));
                            }
                        }
                    }));
        }
    }

    /**
     * Fire-and-forget: the response map is ignored, and only a failure reaches the user, as a
     * toast.
     */
    public void readArticle(String articleId){
        addSubscription(qaAction.readArticle(articleId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<HashMap<String, String>>() {
            @Override
            public void call(HashMap<String, String> integerStringHashMap) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.toastMessage(AppException.getExceptionMessage(throwable));
            }
        }));
    }
}
