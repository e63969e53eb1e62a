/*
 * Loads one question or article with its comments and handles the actions a reader takes on it:
 * liking the article or a comment, deleting a comment and posting one. loadDetail fetches the
 * article first and requests the first comment page only when that stream completes, so a failed
 * detail load never requests comments. loadComment then pages on from the current size of the
 * shared comment list, which the view reads back through getQaComments. Each request runs on the
 * io scheduler, delivers on the Android main thread and is registered with addSubscription, and
 * each outcome is reported to the view.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.QAAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.QADetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QADetailPresenter extends AbsLoadDataPresenter<QADetailView> {
    /**
     * Id of the article being shown. Every detail and comment-list request uses it, while
     * deleteComment, supportArticle and addComment take their own id argument instead.
     */
    private String id;
    private QAAction qaAction = new QAAction();
    /**
     * Comments loaded so far, in fetch order. Its size is the offset for the next page, so it must
     * hold exactly what has been fetched.
     */
    private List<QAComment> mQaComments = new ArrayList<>();
    /**
     * Holds at most one entry, the latest article detail, which is replaced on each successful
     * load.
     */
    private List<ArticleInfo> mArticleInfo = new ArrayList<>();

    public QADetailPresenter(QADetailView view, String id) {
        super(view);
        this.id = id;
    }

    public List<ArticleInfo> getmArticleInfo() {
        return mArticleInfo;
    }

    public List<QAComment> getQaComments() {
        return mQaComments;
    }

    /**
     * 加载文章详情，同时加载评论列表
     */
    public void loadDetail() {
        addSubscription(qaAction.getArticleDetail(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArticleInfo>() {
                    @Override
                    public void call(ArticleInfo articleInfo) {
                        view.hideLoading();
                        // Clearing first keeps the list to the single current article when
                        // loadDetail is called again.
                        mArticleInfo.clear();
                        mArticleInfo.add(articleInfo);
                        view.onLoadDetailSuccess(articleInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a detail failure the completion callback below never runs, so no
                        // comment request is made.
                        view.hideLoading();
                        view.onLoadDetailFailed();
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }, new Action0() {

                    // Reached only after the detail stream completes without error, and this is
                    // where the first comment page is requested.
                    @Override
                    public void call() {

                        // Offset 0 asks for the first page. The list is cleared when the page
                        // arrives, so a reload replaces the comments instead of appending to them.
                        addSubscription(qaAction.getQAComment(id, 0)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<QAComment>>() {
                                    @Override
                                    public void call(List<QAComment> data) {
                                        mQaComments.clear();
                                        if (data != null) {
                                            mQaComments.addAll(data);
                                            // A full page of 10 or more signals that further pages
                                            // may exist: 10 comments gives true, 7 gives false. A
                                            // null result reports no more pages and leaves the
                                            // list empty.
                                            view.onLoadCommentSuccess(data.size() >= 10);
                                        } else {
                                            view.onLoadCommentSuccess(false);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        view.onLoadCommentFailed();
                                        view.toastMessage(AppException.getExceptionMessage(throwable));
                                    }
                                }));
                    }
                }));
    }

    /**
     * 加载评论列表
     */
    public void loadComment() {
        // The current list size is passed as the offset, so loading continues where the last page
        // ended: with 10 comments loaded, the next request starts at 10. The request goes to the
        // base class helper with a success callback and an ApiException callback.
        subscribeLoadData(qaAction.getQAComment(id, getQaComments().size()), new Action1<List<QAComment>>() {
            @Override
            public void call(List<QAComment> data) {
                view.hideLoading();
                if (data != null) {
                    mQaComments.addAll(data);
                    // Here any non-empty page reports more data, unlike the first page, which
                    // needs 10 items. Only an empty or null page stops further loading.
                    view.onLoadCommentSuccess(data.size() > 0);
                } else {
                    view.onLoadCommentSuccess(false);
                }
            }
        }, new Action1<ApiException>() {
            @Override
            public void call(ApiException apiException) {
                view.hideLoading();
                view.onLoadCommentFailed();
                view.toastMessage(AppException.getExceptionMessage(apiException));
            }
        });
    }

    /**
     * 删除评论
     *
     * @param id
     */
    public void deleteComment(String id) {
        // The id argument is the comment's id and hides the article id field. The success callback
        // does nothing, so neither the comment list nor the view is touched here.
        addSubscription(qaAction.deleteComment(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Two toasts are shown on failure: a fixed message, then the text derived
                        // from the exception.
                        view.toastMessage("删除失败");
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }));
    }

    /**
     * 评论点赞
     *
     * @param commentId
     */
    public void commentSupport(String commentId) {
        addSubscription(qaAction.commentSupport(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<String, String>>() {
                    @Override
                    public void call(HashMap<String, String> integerStringHashMap) {
                        // The response map is not read, and any success just shows a fixed
                        // confirmation.
                        view.toastMessage("点赞成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }));
    }

    /**
     * 问题点赞
     *
     * @param id
     */
    public void supportArticle(String id) {
        addSubscription(qaAction.supportArticle(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<String, String>>() {
                    @Override
                    public void call(HashMap<String, String> integerStringHashMap) {
                        // The new count is read from the "supportCount" key. HashMap.get yields
                        // null when the key is absent, and that null is passed to the view as is.
                        String count = integerStringHashMap.get("supportCount");
                        view.onSupportArticleSuccess(count);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }));
    }

    /**
     * 发表评论
     *
     * @param id      问题的获得或专题的id
     * @param content 评论内容
     */
    public void addComment(String id, String content) {
        // Loading is shown synchronously before subscribing, and each of the two callbacks hides
        // it again.
        view.showLoading();
        addSubscription(qaAction.addComment(id, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<String, String>>() {
                    @Override
                    public void call(HashMap<String, String> integerStringHashMap) {
                        view.hideLoading();
                        // Comments are not reloaded here; the view is only told that the send
                        // succeeded.
                        view.onSendCommentSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }));
    }


}
