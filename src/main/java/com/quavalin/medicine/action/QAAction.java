/*
 * Fronts the Q&A and article requests of DataManager, mostly passing their Observables straight
 * through. Only the first page of a category's article list is cached. refreshArticleInfo saves
 * each page-0 fetch through SPCacheUtil, and getArticleInfo merges the cached list with that
 * refresh, so the caller gets the stored list first and the fresh one after. The other paged calls
 * and the my-articles and my-comment refreshes are not cached here.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.ArticleConfig;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.data.model.QACategory;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.data.model.QATopic;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class QAAction {
    public QAAction() {
    }

    public Observable<List<QACategory>> getQACategory() {
        return DataManager
                .getInstance()
                .requestQACategory();
    }

    /**
     * The cache source emits synchronously on subscription, so its list comes before the network
     * one. A network error still reaches onError after the cached list has been delivered.
     */
    public Observable<List<ArticleInfo>> getArticleInfo(final String categoryId) {
        return Observable.merge(getArticleInfoCache(categoryId),
                refreshArticleInfo(categoryId));
    }

    /**
     * Fetches any page without touching the cache. The map passes the list through unchanged.
     */
    public Observable<List<ArticleInfo>> getArticleInfoService(final String categoryId, int page) {
        return DataManager
                .getInstance()
                .requestArticleInfo(categoryId, page)
                .map(new Func1<List<ArticleInfo>, List<ArticleInfo>>() {
                    @Override
                    public List<ArticleInfo> call(List<ArticleInfo> articleInfos) {
                        return articleInfos;
                    }
                });
    }

    // 从缓存中取
    public Observable<List<ArticleInfo>> getArticleInfoCache(final String categoryId) {
        // Defer reads the cache at each subscription, so it sees whatever the latest refresh
        // saved.
        return Observable.defer(new Func0<Observable<List<ArticleInfo>>>() {
            @Override
            public Observable<List<ArticleInfo>> call() {
                return Observable.just(SPCacheUtil.getArticleInfo(categoryId));
            }
        });
    }

    // request一网络，然后保存至缓存
    public Observable<List<ArticleInfo>> refreshArticleInfo(final String categoryId) {
        return Observable.defer(new Func0<Observable<List<ArticleInfo>>>() {
            @Override
            public Observable<List<ArticleInfo>> call() {
                // Always requests page 0, so only the first page is stored under this category id.
                return DataManager.getInstance()
                        .requestArticleInfo(categoryId, 0)
                        .map(new Func1<List<ArticleInfo>, List<ArticleInfo>>() {
                            @Override
                            public List<ArticleInfo> call(List<ArticleInfo> articleInfos) {
                                // The cache is written before the list is emitted, so a later
                                // getArticleInfo sees this list in its cached emission.
                                SPCacheUtil.putArticleInfo(categoryId, articleInfos);
                                return articleInfos;
                            }
                        });
            }
        });
    }

    public Observable<ArticleInfo> getArticleDetail(String id) {
        return DataManager
                .getInstance()
                .requestArticleDetail(id);
    }

    /**
     * Returns paged comments for one item. The map returns the list unchanged.
     */
    public Observable<List<QAComment>> getQAComment(String id, int page) {
        return DataManager
                .getInstance()
                .requestComment(id, page)
                .map(new Func1<List<QAComment>, List<QAComment>>() {
                    @Override
                    public List<QAComment> call(List<QAComment> qaComments) {
                        return qaComments;
                    }
                });
    }

    public Observable<List<QATopic>> getQATopic() {
        return DataManager
                .getInstance()
                .requestTopic();
    }

    /**
     * Returns a paged list of the user's articles, passed through unchanged. refreshMyArticles
     * asks for page 0 of the same request.
     */
    public Observable<List<ArticleInfo>> getMyArticles(int page) {
        return DataManager
                .getInstance()
                .requestMyArticles(page)
                .map(new Func1<List<ArticleInfo>, List<ArticleInfo>>() {
                    @Override
                    public List<ArticleInfo> call(List<ArticleInfo> articleInfos) {
                        return articleInfos;
                    }
                });
    }

    /**
     * Follows the same pattern for the user's comments; refreshMyComment requests page 0.
     */
    public Observable<List<QAComment>> getMyComment(int page) {
        return DataManager
                .getInstance()
                .requestMyComment(page)
                .map(new Func1<List<QAComment>, List<QAComment>>() {
                    @Override
                    public List<QAComment> call(List<QAComment> qaCommentInfos) {
                        return qaCommentInfos;
                    }
                });
    }

    public Observable<List<ArticleInfo>> refreshMyArticles() {
        return DataManager
                .getInstance()
                .requestMyArticles(0);
    }

    public Observable<List<QAComment>> refreshMyComment() {
        return DataManager
                .getInstance()
                .requestMyComment(0);
    }

    /**
     * The HashMap reply is passed through; this class reads none of its keys.
     */
    public Observable<HashMap<String, String>> createArticle(ArticleConfig articleConfig) {
        return DataManager.getInstance().requestCreateArticle(articleConfig);
    }

    /**
     * Returns a raw Observable, so the emitted type is whatever DataManager gives back.
     */
    public Observable deleteComment(String id) {
        return DataManager.getInstance().requestDeleteComment(id);
    }

    public Observable deleteArticle(String id) {
        return DataManager.getInstance().requestDeleteArticle(id);
    }

    public Observable<HashMap<String, String>> commentSupport(String id) {
        return DataManager.getInstance().requestCommentSupport(id);
    }

    public Observable<HashMap<String, String>> supportArticle(String id) {
        return DataManager.getInstance().requestSupportArticle(id);
    }

    public Observable<HashMap<String, String>> readArticle(String id) {
        return DataManager.getInstance().requestReadArticle(id);
    }

    /**
     * The article id and comment text go to DataManager unchanged.
     */
    public Observable<HashMap<String, String>> addComment(String id, String content) {
        return DataManager.getInstance().requestAddComment(id, content);
    }
}
