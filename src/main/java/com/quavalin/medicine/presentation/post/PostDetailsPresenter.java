/*
 * Drives the detail screen of one post. It loads the post header and its comments page by page
 * into a PostCommentAdapter, and it handles commenting, liking posts and comments, and paying to
 * see a reply. start must run before loadData, because start creates the adapter that the load
 * methods and the like handler use. Requests are kept with addSubscription2Destroy, and most pass
 * through SchedulersCompat.applyIoSchedulers. Results are posted on RxBus so other screens can
 * react. Actions that need an account check UserManager first and, after a successful login,
 * repeat the same call. mHasMore is shared between the first page and later pages, and isPostOwner
 * is set from the post detail.
 */
package com.quavalin.medicine.presentation.post;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.PostDetail;
import com.quavalin.medicine.data.model.PostReplyOrder;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.PayUserCase;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.exception.PayException;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.presentation.post.event.PostCommentedEvent;
import com.quavalin.medicine.presentation.post.event.PostLikedEvent;
import com.quavalin.medicine.presentation.post.event.PostPaySuccessEvent;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PostDetailsPresenter extends BaseRxPresenter<PostDetailsContract.View> implements PostDetailsContract.Presenter, PostCommentAdapter.OnPostCommentItemListener {

    /**
     * Post id fixed at construction and passed to every request and every RxBus event here.
     */
    private long mPostId;

    private PostCommentAdapter mAdapter;

    private PayUserCase mPayUserCase;

    /**
     * Set only when the post detail arrives and false until then, so a payment that finishes
     * earlier skips the consultation updates.
     */
    private boolean isPostOwner;

    /**
     * A page holding exactly this many comments is taken to mean more may follow.
     */
    private int mPageSize = 10;

    /**
     * For example, a page of 10 sets this to true and a page of 7 sets it to false. If the total
     * is exactly 20, it turns false only after a third request returns an empty page.
     */
    private boolean mHasMore;

    public PostDetailsPresenter(long postId) {
        this.mPostId = postId;
    }

    @Override
    public void start() {
        super.start();
        // The adapter starts empty, and loadPostComments relies on that to decide whether to fetch
        // the first page.
        mAdapter = new PostCommentAdapter(new ArrayList<QAComment>());
        mAdapter.setOnPostCommentItemListener(this);
    }

    @Override
    public void loadData() {
        // Loading is shown before both requests, but only the detail response switches the view to
        // content or error.
        if (isViewAttached()) {
            getView().showLoading();
        }
        loadPostDetail();
        loadPostComments();
    }

    @Override
    public void loadMoreData() {
        loadMorePostComments();
    }

    private void loadPostDetail() {
        // The adapter is handed to the view only here, after the header is built, so comments that
        // arrive first are still shown once this runs.
        addSubscription2Destroy(DataManager.getInstance().getPostDetail(mPostId)
                .compose(SchedulersCompat.<PostDetail>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<PostDetail>() {
                    @Override
                    public void onNext(PostDetail postDetail) {
                        // Only a value of exactly 1 marks the current user as the owner.
                        isPostOwner = postDetail.isOwner == 1;
                        if (isViewAttached()) {
                            mAdapter.setHeaderView(getView().createPostInfoView(postDetail));
                            getView().setAdapter(mAdapter);
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showError(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    private void loadPostComments() {
        // The first page is fetched only while the list is empty, so a repeated loadData after
        // comments exist reloads the header alone. It reads from offset 0.
        if (mAdapter.getData().isEmpty()) {
            addSubscription2Destroy(DataManager.getInstance().getPostComments(mPostId, mPageSize, 0)
                    .compose(SchedulersCompat.<List<QAComment>>applyIoSchedulers())
                    .subscribe(new SimpleSubscriber<List<QAComment>>() {
                        @Override
                        public void onNext(List<QAComment> qaComments) {
                            mAdapter.setNewData(qaComments);
                            // Same page-full rule as in loadMorePostComments; the footer then
                            // shows either more-to-load or the end.
                            mHasMore = qaComments.size() == mPageSize;
                            if (mHasMore) {
                                getView().showMoreFrom();
                            } else {
                                getView().showTheEnd();
                            }
                        }
                    }));
        }
    }

    private void loadMorePostComments() {
        if (isViewAttached()) {
            if (!mHasMore) {
                getView().showTheEnd();
                return;
            } else {
                getView().showMoreLoading();
            }
        }
        // The offset is the number of comments already held. For example, after 10 are loaded it
        // asks for 10 more starting at offset 10.
        addSubscription2Destroy(DataManager.getInstance().getPostComments(mPostId, mPageSize, mAdapter.getData().size())
                .compose(SchedulersCompat.<List<QAComment>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<QAComment>>() {
                    @Override
                    public void onNext(List<QAComment> qaComments) {
                        // The new page is appended, and the flag is recomputed from this page's
                        // size alone.
                        mAdapter.addData(qaComments);
                        getView().showMoreFrom();
                        mHasMore = qaComments.size() == mPageSize;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showMoreError();
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    @Override
    public void sendComment(final String content) {
        // Null, empty or whitespace-only content is ignored with no message.
        if (content != null && content.trim().length() > 0) {
            if (UserManager.getInstance().isLogin()) {
                doSendComment(content);
            } else {
                // content is final so the login callback can send the same text after the user
                // signs in.
                AppRouter.showLoginActivity(getView().provideContext(), new LoginActivity.OnLoginListener() {
                    @Override
                    public void onLoginSuccess(Token token) {
                        doSendComment(content);
                    }

                    @Override
                    public void onLoginCanceled() {
                        //canceled
                    }
                });
            }
        }
    }

    private void doSendComment(String content) {
        addSubscription2Destroy(DataManager.getInstance().sendPostComment(mPostId, content)
                .map(new Func1<HttpResp<HashMap<String, String>>, String>() {
                    @Override
                    public String call(HttpResp<HashMap<String, String>> hashMapHttpResp) {
                        if (!TextUtils.isEmpty(hashMapHttpResp.hint)) {
                            return hashMapHttpResp.hint;
                        }
                        return "评论成功,审核通过后展示";
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<String>(getView().provideContext()) {
                    @Override
                    public void onNext(String s) {
                        // Posted before the view check, so listeners get the event even if this
                        // screen is detached.
                        RxBus.getDefault().post(new PostCommentedEvent(mPostId));
                        if (isViewAttached()) {
                            getView().showCommentSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shown with ToastUtil and not through the view, so no attached-view check
                        // is needed.
                        ToastUtil.showToast(AppException.getExceptionMessage(e));
                    }
                }));
    }

    @Override
    public void likePost() {
        // Logged-in users like at once. Otherwise login opens and doLikePost runs on success.
        if (UserManager.getInstance().isLogin()) {
            doLikePost();
        } else {
            AppRouter.showLoginActivity(getView().provideContext(), new LoginActivity.OnLoginListener() {
                @Override
                public void onLoginSuccess(Token token) {
                    doLikePost();
                }

                @Override
                public void onLoginCanceled() {

                }
            });
        }
    }

    private void doLikePost() {
        // The returned map is not read. Any successful response posts PostLikedEvent and marks the
        // post liked.
        addSubscription2Destroy(DataManager.getInstance().likePost(mPostId)
                .compose(SchedulersCompat.<HashMap<String, String>>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HashMap<String, String>>(getView().provideContext()) {
                    @Override
                    public void onNext(HashMap<String, String> dataMap) {
                        RxBus.getDefault().post(new PostLikedEvent(mPostId));
                        if (isViewAttached()) {
                            getView().showLikedPost();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    @Override
    public void createSeePostReplyOrder(final Activity activity, final long diagnosisId, final int payMethod) {
        if (UserManager.getInstance().isLogin()) {
            doCreateSeePostReplyOrder(activity, diagnosisId, payMethod);
        } else {
            AppRouter.showLoginActivity(getView().provideContext(), new LoginActivity.OnLoginListener() {
                @Override
                public void onLoginSuccess(Token token) {
                    doCreateSeePostReplyOrder(activity, diagnosisId, payMethod);
                }

                @Override
                public void onLoginCanceled() {

                }
            });
        }
    }

    @Override
    public void doPay(Activity activity, OrderInfo orderInfo, int payMethod) {
        List<OrderInfo.PaymentInfo> paymentInfoList = orderInfo.paymentInfos;
        // With no payment entries it returns with no message and no request.
        if (paymentInfoList == null || paymentInfoList.size() <= 0) {
            return;
        }
        Observable<Boolean> observable = null;
        // Created on first use with the activity passed then, and reused later here and in
        // doCreateSeePostReplyOrder.
        if (mPayUserCase == null) {
            mPayUserCase = new PayUserCase(activity);
        }
        // payment type: 1 = Alipay, 2 = WeChat, 3 = score
        for (OrderInfo.PaymentInfo paymentInfo : paymentInfoList) {
            if (payMethod == 0) {
                if (paymentInfo.type == 1) {
                    observable = mPayUserCase.aliPay(paymentInfo.signedContent);
                    break;
                }
            } else if (payMethod == 1) {
                if (paymentInfo.type == 2) {
                    observable = mPayUserCase.wxPay(paymentInfo.signedContent);
                    break;
                }
            } else if (payMethod == 2) {
                if (paymentInfo.type == 3) {
                    // The score response is not inspected. Any non-error reply becomes true and
                    // counts as paid.
                    observable = DataManager.getInstance().payByScore(orderInfo.orderId, paymentInfo.totalFee).map(new Func1<HttpResp, Boolean>() {
                        @Override
                        public Boolean call(HttpResp payResult) {
                            return true;
                        }
                    });
                    break;
                }
            }
        }

        // Reached when payMethod has no matching entry or is not 0, 1 or 2.
        if (observable == null) {
            getView().showToast("获取支付信息失败");
            return;
        }
        addSubscription2Destroy(observable
                .compose(SchedulersCompat.<Boolean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                    @Override
                    public void onNext(Boolean result) {
                        // PostPaySuccessEvent is always posted. The consultation refresh happens
                        // only for the post owner.
                        RxBus.getDefault().post(new PostPaySuccessEvent(mPostId));
                        if (isPostOwner) {
                            RxBus.getDefault().post(new EventConsultationStatusChanged());
                            ConsultationAction.refreshConsultationCount();
                        }
                        if (isViewAttached()) {
                            getView().showToast("支付成功");
                            getView().showLookDiagnosisPaySuccess();
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    @Override
    public void getOrderPaymentInfo(final Activity activity, long diagnosisId) {
        if (!UserManager.getInstance().isLogin()) {
            AppRouter.showLoginActivity(getView().provideContext());
            getView().showToast("请先登录");
            return;
        }

        // Creates the order for the diagnosis, then fetches its payment info with the extra
        // argument 1. The OrderInfo goes to the view so the user can pick a method, which then
        // leads to doPay.
        addSubscription2Destroy(DataManager.getInstance()
                .createSeePostReplyOrder(diagnosisId)
                .flatMap(new Func1<PostReplyOrder, Observable<OrderInfo>>() {
                    @Override
                    public Observable<OrderInfo> call(PostReplyOrder postReplyOrder) {
                        return DataManager.getInstance().getConsultationOrderPaymentInfo(postReplyOrder.id, 1);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<OrderInfo>(getView().provideContext()) {
                    @Override
                    public void onNext(OrderInfo orderInfo) {
                        if (isViewAttached()) {
                            getView().showChoicePaymentView(orderInfo);
                        }
                    }
                }));
    }

    /**
     * Creates the order, fetches its payment info and starts payment in one chain. Only payMethod
     * 0 and 1 can match here; any other value, or no matching entry, ends in a PayException whose
     * message onError shows as a toast.
     */
    public void doCreateSeePostReplyOrder(final Activity activity, long diagnosisId, final int payMethod) {
        addSubscription2Destroy(DataManager.getInstance()
                .createSeePostReplyOrder(diagnosisId)
                .flatMap(new Func1<PostReplyOrder, Observable<OrderInfo>>() {
                    @Override
                    public Observable<OrderInfo> call(PostReplyOrder postReplyOrder) {
                        return DataManager.getInstance().getConsultationOrderPaymentInfo(postReplyOrder.id);
                    }
                })
                .flatMap(new Func1<OrderInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(OrderInfo orderInfo) {
                        if (mPayUserCase == null) {
                            mPayUserCase = new PayUserCase(activity);
                        }
                        List<OrderInfo.PaymentInfo> paymentInfoList = orderInfo.paymentInfos;
                        if (paymentInfoList != null && paymentInfoList.size() > 0) {
                            for (OrderInfo.PaymentInfo paymentInfo : paymentInfoList) {
                                switch (payMethod) {
                                    case 0:
                                        if (paymentInfo.type == 1) {
                                            return mPayUserCase.aliPay(paymentInfo.signedContent);
                                        }
                                        break;
                                    case 1:
                                        if (paymentInfo.type == 2) {
                                            return mPayUserCase.wxPay(paymentInfo.signedContent);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Reached when the entry list is null or empty, or no entry matches
                        // payMethod.
                        return Observable.error(new PayException("获取支付参数失败,请稍后再试"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Boolean>(this.getView().provideContext()) {
                    @Override
                    public void onNext(Boolean result) {
                        // On success only the owner's consultation updates and the view's success
                        // display run; no PostPaySuccessEvent is posted.
                        if (isPostOwner) {
                            RxBus.getDefault().post(new EventConsultationStatusChanged());
                            ConsultationAction.refreshConsultationCount();
                        }
                        if (isViewAttached()) {
                            getView().showToast("支付成功");
                            getView().showLookDiagnosisPaySuccess();
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                })
        );
    }

    @Override
    public void onActionLikeComment(CommonViewHolder holder, View v, String commentId) {
        if (UserManager.getInstance().isLogin()) {
            // The layout position includes header rows, so they are subtracted. For example,
            // position 3 with one header is comment index 2.
            QAComment comment = mAdapter.getData().get(holder.getLayoutPosition() - mAdapter.getHeaderLayoutCount());
            holder.setSelected(R.id.iv_like, true);
            // The like is shown before the request is made, as the stored count plus one. The
            // support flag and the raised count are written back to the comment for a rebind.
            holder.setText(R.id.tv_like_count, String.valueOf(comment.getSupportCount() + 1));
            comment.setSupportCount(comment.getSupportCount() + 1);
            comment.setSupport(true);
            // Clearing the listener stops the same row view from sending another like.
            v.setOnClickListener(null);

            addSubscription2Destroy(DataManager.getInstance().requestCommentSupport(commentId)
                    .compose(SchedulersCompat.<HashMap<String, String>>applyIoSchedulers())
                    .subscribe(new SimpleSubscriber<HashMap<String, String>>() {
                        @Override
                        public void onNext(HashMap<String, String> map) {
                            // The response is only logged. The count and flag set above stay as
                            // they are whatever the server replies.
                            Logger.e(map);
                        }
                    }));
        } else {
            // No login listener is passed, so the like is not repeated after signing in.
            AppRouter.showLoginActivity(getView().provideContext(), null);
        }
    }

}
