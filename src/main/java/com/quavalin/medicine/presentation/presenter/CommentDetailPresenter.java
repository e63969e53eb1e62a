/*
 * Keeps the comment list of one diary entry and fills it page by page from DataManager, reporting
 * to CommentDetailView. refeshData fetches from offset 0 and replaces the whole list.
 * loadCommentData appends the next page, using the current list size as its offset, so each call
 * continues from where the list ends. Both share listComment, which the view reads through
 * getListComment. A page of 10 or more items tells the view more may follow. supportDialyComment
 * calls DataManager for a single comment and only toasts the outcome.
 */
package com.quavalin.medicine.presentation.presenter;

import android.view.View;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.CommentDetailInfo;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.CommentDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CommentDetailPresenter extends AbsLoadDataPresenter<CommentDetailView> {

    /**
     * Shared by both load paths; getListComment hands out this same instance, not a copy.
     */
    private List<CommentDetailInfo> listComment = new ArrayList<>();

    public CommentDetailPresenter(CommentDetailView view) {
        super(view);
    }

    public List<CommentDetailInfo> getListComment() {
        return listComment;
    }

    //加载更多
    public void loadCommentData(final long dialyId) {
        // The offset is the number of comments already held. For example, with 10 loaded the
        // request starts at offset 10.
        addSubscription(DataManager.getInstance().getDialyComment(dialyId, listComment.size())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // Load-more shows no loading indicator; this callback does nothing.
                    @Override
                    public void call() {
                    }
                })
                //订阅到主线程
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CommentDetailInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more uses onLoadArticleInfoFailed, a different callback
                        // from the refresh path's loadArticleInfoFailed, and leaves the list
                        // unchanged.
                        view.onLoadArticleInfoFailed();
                        if (e instanceof com.quavalin.medicine.exception.ApiException) {
                            view.toastMessage(AppException.getExceptionMessage(e));
                        } else {
                            // Non-API errors are wrapped with code -1 so AppException formats them
                            // the same way as ApiException.
                            ApiException apiException = new ApiException(-1, e.getMessage());
                            view.toastMessage(AppException.getExceptionMessage(apiException));
                        }
                    }

                    @Override
                    public void onNext(List<CommentDetailInfo> listComments) {
                        if (listComments != null && listComments.size() > 0) {
                            listComment.addAll(listComments);
                            // Example: after a refresh of 10, a page of 7 appends to make 17 and
                            // reports no more data; a full page of 10 would report that more may
                            // follow.
                            view.onLoadArticleInfoSuccess(listComments.size() >= 10);
                        } else {  //没有更多数据了
                            // An empty or null page leaves the list as it is and reports the end.
                            view.onLoadArticleInfoSuccess(false);
                        }
                    }
                })
        );
    }

    //刷新数据
    public void refeshData(final long dialyId) {
        addSubscription(DataManager.getInstance().getDialyComment(dialyId, 0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Because the later subscribeOn(mainThread) follows, this runs on the main
                        // thread when the request is subscribed.
                        view.showLoading();
                    }
                })
                //订阅到主线程
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CommentDetailInfo>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.loadArticleInfoFailed();
                        if (e instanceof com.quavalin.medicine.exception.ApiException) {
                            view.toastMessage(AppException.getExceptionMessage(e));
                        } else {
                            ApiException apiException = new ApiException(-1, e.getMessage());
                            view.toastMessage(AppException.getExceptionMessage(apiException));
                        }
                        // Error layout with a retry action that reruns the same refresh for the
                        // same diary id.
                        view.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                refeshData(dialyId);
                            }
                        }, getResources().getString(R.string.empty_request_error_and_retry));
                    }

                    @Override
                    public void onNext(List<CommentDetailInfo> listComments) {
                        view.hideError();
                        view.hideLoading();
                        // Cleared only when the new page arrives, so the old comments stay in
                        // place while the refresh is running and after a failed one.
                        listComment.clear();
                        if (listComments != null && listComments.size() > 0) {
                            listComment.addAll(listComments);
                            view.loadArticleInfoSuccess(listComments.size() >= 10);
                        } else {  //没有数据了
                            // An empty first page also shows the error layout, with a no-comments
                            // text whose click retries the refresh.
                            view.loadArticleInfoSuccess(false);
                            view.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    refeshData(dialyId);
                                }
                            }, "暂无评论，点击刷新试试");
                        }
                    }
                })
        );
    }

    public void supportDialyComment(String dilayId) {
        // Same thread setup as refeshData: the request runs on IO, while the loading indicator and
        // callbacks run on the main thread.
        addSubscription(DataManager.getInstance().supportDialyComment(dilayId).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HashMap<String, String>>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                if (e instanceof com.quavalin.medicine.exception.ApiException) {
                    view.toastMessage(AppException.getExceptionMessage(e));
                } else {
                    ApiException apiException = new ApiException(-1, e.getMessage());
                    view.toastMessage(AppException.getExceptionMessage(apiException));
                }
            }

            @Override
            public void onNext(HashMap<String, String> stringStringHashMap) {
                // Only onNext shows the success toast; the indicator is hidden in onCompleted or
                // onError.
                view.toastMessage("点赞成功");
            }
        }));
    }
}
