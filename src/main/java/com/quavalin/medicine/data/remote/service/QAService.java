/*
 * Wraps the question-and-answer endpoints of the remote API as RxJava Observables: categories,
 * article lists and details, comments, topics, the user's own articles and comments, and creating,
 * supporting, reading and deleting articles and comments. Each request method builds a body map or
 * passes a model object, gets an implementation of QAInterface from HttpManager.create, and calls
 * the matching endpoint. Most calls then map the HttpResp envelope through FuncGetData to the
 * payload type. The class holds no fields, so its methods can be called in any order, and no
 * request goes out until the returned Observable is subscribed.
 */
package com.quavalin.medicine.data.remote.service;

import com.quavalin.medicine.data.model.ArticleConfig;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.data.model.QACategory;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.data.model.QATopic;
import com.quavalin.medicine.data.remote.http.FuncGetData;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class QAService {

    public interface QAInterface {
        /**
         * These paths begin with a slash, so Retrofit resolves them from the host root of the base
         * URL and drops any path segment the base URL carries. The relative paths in UploadService
         * and UserAddressService are handled differently.
         */
        @POST("/v1/ask/article/categories")
        Observable<HttpResp<List<QACategory>>> createQACategory();

        @POST("/v1/ask/article/list")
        Observable<HttpResp<List<ArticleInfo>>> createArticleInfo(@Body Map<String, Object> paramMap);

        @POST("/v1/ask/article/findOne")
        Observable<HttpResp<ArticleInfo>> createArticleDetail(@Body Map<String, Object> paramMap);

        @POST("/v1/ask/article/comments")
        Observable<HttpResp<List<QAComment>>> createComments(@Body Map<String, Object> paramMap);

        @POST("/v1/ask/article/topicsForCreateArticle")
        Observable<HttpResp<List<QATopic>>> createTopic();

        @POST("/v1/ask/article/myArticles")
        Observable<HttpResp<List<ArticleInfo>>> createMyArticles(@Body Map<String, Object> params);

        @POST("/v1/ask/article/myComments")
        Observable<HttpResp<List<QAComment>>> createMyComments(@Body Map<String, Object> params);

        /**
         * Sends the ArticleConfig object itself as the body instead of a map, and expects a
         * string-to-string map as the payload.
         */
        @POST("/v1/ask/article/createArticle")
        Observable<HttpResp<HashMap<String, String>>> createArticle(@Body ArticleConfig articleConfig);

        /**
         * Declared with a raw HttpResp and no payload type, as is deleteArticle; their wrappers
         * below return the envelope without mapping it.
         */
        @POST("/v1/ask/article/deleteComment")
        Observable<HttpResp> deleteComment(@Body Map<String, Object> params);

        @POST("/v1/ask/article/supportComment")
        Observable<HttpResp<HashMap<String, String>>> commentSupport(@Body Map<String, Object> params);

        @POST("/v1/ask/article/supportArticle")
        Observable<HttpResp<HashMap<String, String>>> supportArticle(@Body Map<String, Object> params);

        @POST("/v1/ask/article/readArticle")
        Observable<HttpResp<HashMap<String, String>>> readArticle(@Body Map<String, Object> params);

        @POST("/v1/ask/article/deleteArticle")
        Observable<HttpResp> deleteArticle(@Body Map<String, Object> params);

        @POST("/v1/ask/article/addComment")
        Observable<HttpResp<HashMap<String, String>>> addComment(@Body Map<String, Object> params);
    }

    /**
     * Every request method follows this pattern: get a fresh interface implementation from
     * HttpManager.create, call the endpoint, then map through FuncGetData. The type argument of
     * FuncGetData must match the payload type inside HttpResp.
     */
    public Observable<List<QACategory>> requestQACategory() {
        return HttpManager.create(QAInterface.class)
                .createQACategory()
                .map(new FuncGetData<List<QACategory>>());
    }

    /**
     * Requests one page of articles in a category, with the page size fixed at 10. pageIndex is
     * sent unchanged as offset, so pageIndex 3 produces offset 3 and limit 10.
     */
    public Observable<List<ArticleInfo>> requestArticleInfo(String categoryKey, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryKey);
        // The same constant circleId string goes with every list request, and callers cannot
        // change it.
        params.put("circleId", "2");
        params.put("offset", pageIndex);
        params.put("limit", 10);
        return HttpManager.create(QAInterface.class)
                .createArticleInfo(params)
                .map(new FuncGetData<List<ArticleInfo>>());
    }

    public Observable<ArticleInfo> requestArticleDetail(String articalId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", articalId);
        return HttpManager.create(QAInterface.class)
                .createArticleDetail(params)
                .map(new FuncGetData<ArticleInfo>());
    }

    /**
     * Comment paging uses the same fixed limit of 10, and forwards the offset as given together
     * with the article id.
     */
    public Observable<List<QAComment>> requestComment(String articleId, int offset) {
        Map<String, Object> map = new HashMap<>();
        map.put("articleId", articleId);
        map.put("limit", 10);
        map.put("offset", offset);
        return HttpManager.create(QAService.QAInterface.class)
                .createComments(map)
                .map(new FuncGetData<List<QAComment>>());
    }

    public Observable<List<QATopic>> requestTopic() {
        return HttpManager.create(QAInterface.class)
                .createTopic()
                .map(new FuncGetData<List<QATopic>>());
    }


    /**
     * Sends only limit 10 and the offset; no user identifier appears in the body.
     */
    public Observable<List<ArticleInfo>> requestMyArticles(int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        params.put("offset", offset);
        return HttpManager.create(QAInterface.class)
                .createMyArticles(params)
                .map(new FuncGetData<List<ArticleInfo>>());
    }

    public Observable<List<QAComment>> requestMyComment(int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        params.put("offset", offset);
        return HttpManager.create(QAInterface.class)
                .createMyComments(params)
                .map(new FuncGetData<List<QAComment>>());
    }

    /**
     * Emits the string map the server returns for a newly created article; the keys it holds are
     * set by the server.
     */
    public Observable<HashMap<String, String>> requestCreateArticle(ArticleConfig articleConfig) {
        return HttpManager.create(QAInterface.class)
                .createArticle(articleConfig)
                .map(new FuncGetData<HashMap<String, String>>());
    }

    /**
     * Returns the raw HttpResp Observable with no FuncGetData step, so subscribers receive the
     * envelope itself. Because the return type is a raw Observable, callers get no compile-time
     * element type.
     */
    public Observable requestDeleteComment(String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commentId);
        return HttpManager.create(QAInterface.class)
                .deleteComment(params);
    }

    /**
     * The support, read and delete calls for a single item each send one key, id, which holds the
     * comment or article id.
     */
    public Observable<HashMap<String, String>> requestCommentSupport(String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commentId);
        return HttpManager.create(QAInterface.class)
                .commentSupport(params)
                .map(new FuncGetData<HashMap<String, String>>());
    }

    public Observable<HashMap<String, String>> requestSupportArticle(String articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", articleId);
        return HttpManager.create(QAInterface.class)
                .supportArticle(params)
                .map(new FuncGetData<HashMap<String, String>>());
    }

    public Observable<HashMap<String, String>> requestReadArticle(String articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", articleId);
        return HttpManager.create(QAInterface.class)
                .readArticle(params)
                .map(new FuncGetData<HashMap<String, String>>());
    }

    public Observable requestDeleteArticle(String articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", articleId);
        return HttpManager.create(QAInterface.class)
                .deleteArticle(params);
    }

    /**
     * Sends the article id and the comment text under the keys articleId and content.
     */
    public Observable<HashMap<String, String>> requestAddComment(String articleId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("content", content);
        return HttpManager.create(QAInterface.class)
                .addComment(params)
                .map(new FuncGetData<HashMap<String, String>>());
    }
}
