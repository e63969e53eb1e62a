/*
 * Loads pages of posts for one fixed lab value through DataManager, hands them to the base list
 * presenter, and after each load asks the view to show a one-time hint at the first post matching
 * a set of flags. RxBus subscriptions made in start reload the list on login or logout and patch
 * single rows in place when a post is liked or paid for elsewhere. Row child clicks lead to
 * commenting, liking, doctor info, or a paid flow where getOrderPaymentInfo creates an order and
 * fetches its payment options, the view shows a chooser, and doPay runs the chosen method. The
 * adapter held by the base class and a lazily built PayUserCase are the state these paths share.
 */
package com.quavalin.medicine.presentation.post;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.Post;
import com.quavalin.medicine.data.model.PostReplyOrder;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.domain.PayUserCase;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.eventbus.LoginSuccessEvent;
import com.quavalin.medicine.exception.PayException;
import com.quavalin.medicine.presentation.post.event.PostLikedEvent;
import com.quavalin.medicine.presentation.post.event.PostPaySuccessEvent;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PostListLabPresenter extends BaseListPresenter<PostListContract.View, Post> implements
        BaseQuickAdapter.OnItemChildClickListener, PostListContract.Presenter {

    /**
     * Lab value sent with every page request; it is fixed at construction, so every page comes
     * from the same lab.
     */
    private String mLab;

    /**
     * Created on first use in createSeePostReplyOrder or doPay from the Activity passed in at that
     * time, then reused by later payments.
     */
    private PayUserCase mPayUserCase;

    public PostListLabPresenter(String lab) {
        // Passes 15 to the base list presenter.
        super(15);
        mLab = lab;
    }


    @Override
    protected Observable<List<Post>> doLoadData(boolean pullToRefresh, int requestCount, int requestPage) {
        // Page number and count come from the base class; the request runs on the io schedulers
        // that SchedulersCompat applies.
        return DataManager.getInstance().getPostList(mLab, requestPage, requestCount)
                .compose(SchedulersCompat.<List<Post>>applyIoSchedulers());
    }

    @Override
    protected void onLoadDataSucceed(boolean pullToRefresh, List<Post> data) {
        // The base class handles the data before the hint check, so the view is filled when
        // showSeeDoctorHint is called.
        super.onLoadDataSucceed(pullToRefresh, data);
        // The hint check runs only while a view is attached and the hint preference reads false.
        if (isViewAttached() && !PreferencesHelper.getInstance().isShowSeeDoctorHint()) {
            for (int i = 0; i < data.size(); i++) {
                Post post = data.get(i);
                // A post qualifies when it is not the user's own, its message or diagnosis is not
                // yet shown, and it has a non-empty showMsg; only the first match gets the hint.
                if (post.getIsOwner() == 0
                        && post.getShowMsgOrDiagnosis() == 0
                        && post.getShowMsg() != null && post.getShowMsg().length() > 0) {
                    getView().showSeeDoctorHint(0, i);
                    return;
                }
            }
        }
    }

    @Override
    protected void onLoadMoreDataSucceed(List<Post> addData) {
        // Taken before the base class appends, so it is the last index of the old data; with 15
        // rows loaded it is 14.
        int startPosition = mAdapter.getData().size() - 1;
        super.onLoadMoreDataSucceed(addData);
        List<Post> result = mAdapter.getData();
        if (isViewAttached() && !PreferencesHelper.getInstance().isShowSeeDoctorHint()) {
            // Scans the whole list after the append, not only the new page, so the index i passed
            // to the view counts from the list start.
            for (int i = 0; i < result.size(); i++) {
                Post post = result.get(i);
                if (post.getIsOwner() == 0
                        && post.getShowMsgOrDiagnosis() == 0
                        && post.getShowMsg() != null && post.getShowMsg().length() > 0) {
                    getView().showSeeDoctorHint(startPosition, i);
                    return;
                }
            }
        }
    }

    @Override
    protected Observable<List<Post>> doLoadMoreData(int requestCount, int requestPage) {
        return DataManager.getInstance().getPostList(mLab, requestPage, requestCount)
                .compose(SchedulersCompat.<List<Post>>applyIoSchedulers());
    }

    @Override
    protected PostListAdapter createAdapter(List<Post> data) {
        PostListAdapter adapter = new PostListAdapter(data);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked post is read from the adapter's current data by position and passed
                // to the details screen.
                AppRouter.showPostDetailsActivity(view.getContext(), ((List<Post>) adapter.getData()).get(position));
            }
        });
        adapter.setOnItemChildClickListener(this);
        // The view itself receives image-open callbacks from the adapter.
        adapter.setOnImageOpenListener(getView());
        return adapter;
    }


    @Override
    public void start() {
        super.start();
        // Each subscription is registered with addSubscription2Destroy and observed on the main
        // thread, so the adapter is touched only from the UI thread.
        addSubscription2Destroy(RxBus.getDefault().toObservable(LoginSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LoginSuccessEvent>() {
                    @Override
                    public void onNext(LoginSuccessEvent o) {
                        // A login reloads the list as a pull-to-refresh; the null check skips
                        // events that arrive before the adapter exists.
                        if (mAdapter != null) loadData(true);
                    }
                }));
        addSubscription2Destroy(RxBus.getDefault().toObservable(EventLogoutSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventLogoutSuccess>() {
                    @Override
                    public void onNext(EventLogoutSuccess o) {
                        // Logout reloads the same way, since posts carry per-user flags such as
                        // isSupport and isOwner.
                        if (mAdapter != null) loadData(true);
                    }
                }));

        addSubscription2Destroy(RxBus.getDefault().toObservable(PostLikedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<PostLikedEvent>() {
                    @Override
                    public void onNext(PostLikedEvent event) {
                        // Applies a like made on another screen: the first post with the same
                        // article id is marked supported, its count raised by one, and only that
                        // row redrawn.
                        if (mAdapter != null) {
                            PostListAdapter adapter = (PostListAdapter) mAdapter;
                            List<Post> data = adapter.getData();
                            for (int index = 0; index < data.size(); index++) {
                                Post post = data.get(index);
                                if (post.getArticleId() == event.postId) {
                                    post.setIsSupport(1);
                                    post.setSupportCount(post.getSupportCount() + 1);
                                    adapter.notifyItemChanged(index);
                                    break;
                                }
                            }
                        }
                    }
                }));

        addSubscription2Destroy(RxBus.getDefault().toObservable(PostPaySuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PostPaySuccessEvent>() {

                    @Override
                    public void call(PostPaySuccessEvent event) {
                        // Applies a payment made elsewhere by flipping the first matching post's
                        // showMsgOrDiagnosis to 1 and redrawing only that row.
                        if (mAdapter != null) {
                            List<Post> data = mAdapter.getData();
                            for (int index = 0; index < data.size(); index++) {
                                Post post = data.get(index);
                                if (post.getArticleId() == event.articleId) {
                                    post.setShowMsgOrDiagnosis(1);
                                    mAdapter.notifyItemChanged(index);
                                    break;
                                }
                            }
                        }
                    }
                }));

    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        switch (view.getId()) {
            case R.id.ll_comment: {
                ((LinearLayoutManager) (getView().provideRecyclerView().getLayoutManager())).scrollToPositionWithOffset(position, 0);
                // The comment screen opens only from onLogged, so a user who is not logged in goes
                // through checkLogin first, with the given message.
                UserManager.getInstance().checkLogin(view.getContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        view.getContext().startActivity(PostCommentSendActivity.newIntent(view.getContext(),
                                ((List<Post>) adapter.getData()).get(position).getArticleId()));
                    }
                }, "评论需要登录");
            }
            break;
            case R.id.ll_like: {
                final Post post = ((List<Post>) adapter.getData()).get(position);
                // A post already supported (isSupport equal to 1) ignores the tap, so one user
                // cannot add a second like from this list.
                if (post.getIsSupport() != 1) {
                    UserManager.getInstance().checkLogin(view.getContext(), new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            doLikePost(post, view);
                        }
                    });
                }
            }
            break;
            case R.id.btn_look_post_reply: {
                if (isViewAttached()) {
                    UserManager.getInstance().checkLogin(view.getContext(), new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            // The view supplies the Activity; the payment options come back later
                            // through showChoicePaymentView.
                            getOrderPaymentInfo(getView().provideActivity(), position);
                        }
                    });
                }
            }
            break;
            default: {
                // Any other child id opens the doctor screen using the doctor id from the post's
                // diagnosis.
                AppRouter.showDoctorInfoActivity(view.getContext(),
                        ((List<Post>) adapter.getData()).get(position).getDiagnosis().getDoctorId());
            }
            break;
        }
    }

    private void openPay() {

    }


    /**
     * Sends the like request with a progress subscriber; on success it updates the model and then
     * edits the tapped view's own children instead of redrawing the row.
     */
    private void doLikePost(final Post post, final View view) {
        DataManager.getInstance().likePost(post.getArticleId())
                .compose(SchedulersCompat.<HashMap<String, String>>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HashMap<String, String>>(getView().provideContext()) {
                    @Override
                    public void onNext(HashMap<String, String> stringStringHashMap) {
                        // The model is updated before the attach check, so the post stays correct
                        // in the adapter data even when the view has gone.
                        post.setIsSupport(1);
                        post.setSupportCount(post.getSupportCount() + 1);
                        if (!isViewAttached()) return;
                        // findViewById is called on the tapped child view, so the icon and count
                        // are looked up among its descendants.
                        view.findViewById(R.id.iv_commend_icon).setSelected(true);
                        ((TextView) view.findViewById(R.id.tv_commend_num)).setText(String.valueOf(post.getSupportCount()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()) return;
                        getView().showToast(AppException.getExceptionMessage(e));
                    }
                });
    }

    /**
     * Creates a reply order for the post's diagnosis, fetches its payment info, and pays in one
     * chain; type 0 means Alipay and type 1 means WeChat Pay.
     */
    @Override
    public void createSeePostReplyOrder(final Activity activity, final int adapterPosition, final int type) {
        final Post post = ((List<Post>) mAdapter.getData()).get(adapterPosition);
        // A post without a diagnosis has nothing to buy, so the details screen opens instead.
        if (post.getDiagnosis() == null) {
            AppRouter.showPostDetailsActivity(activity, post);
            return;
        }
        DataManager.getInstance().createSeePostReplyOrder(post.getDiagnosis().getDiagnosisId())
                .flatMap(new Func1<PostReplyOrder, Observable<OrderInfo>>() {
                    @Override
                    public Observable<OrderInfo> call(PostReplyOrder orderId) {
                        // The order id from the create step is the only input to the payment info
                        // request.
                        return DataManager.getInstance().getConsultationOrderPaymentInfo(orderId.id);
                    }
                })
                .flatMap(new Func1<OrderInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(OrderInfo orderInfo) {
                        List<OrderInfo.PaymentInfo> paymentInfos = orderInfo.paymentInfos;
                        Observable payResult = null;
                        if (mPayUserCase == null) mPayUserCase = new PayUserCase(activity);
                        if (paymentInfos != null && paymentInfos.size() > 0) {
                            // Type 0 takes the first entry whose type is 1 and type 1 takes the
                            // first entry whose type is 2; continue inside the switch moves on to
                            // the next entry. Example: with type 1 and entries of types 1 then 2,
                            // the first is skipped and the second starts wxPay.
                            for (OrderInfo.PaymentInfo info : paymentInfos) {
                                switch (type) {
                                    case 0: {
                                        if (info.type != 1) continue;
                                        payResult = mPayUserCase.aliPay(info.signedContent);
                                        return payResult;
                                    }
                                    case 1: {
                                        if (info.type != 2) continue;
                                        payResult = mPayUserCase.wxPay(info.signedContent);
                                        return payResult;
                                    }
                                }
                            }
                            // Reached only when the list had entries but none fit; types 0 and 1
                            // get an error suggesting another payment method, and any other type
                            // falls through to the generic error.
                            switch (type) {
                                case 0: {
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                                }
                                case 1: {
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                        // Also covers a null or empty payment list.
                        return Observable.error(new PayException("获取支付参数失败,请稍后再试"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Closes the progress dialog at once, since the payment result is final
                        // here.
                        dismissProgressDialog();
                        post.setShowMsgOrDiagnosis(1);
                        mAdapter.notifyItemChanged(adapterPosition);
                        // For a post the user owns, a consultation status event is posted and the
                        // consultation count refreshed as well.
                        if (post.getIsOwner() != 0) {
                            RxBus.getDefault().post(new EventConsultationStatusChanged());
                            ConsultationAction.refreshConsultationCount();
                        }
                        if (isViewAttached())
                            getView().showToast("支付成功");

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e));
                    }
                });
    }

    @Override
    public void getOrderPaymentInfo(final Activity activity, final int adapterPosition) {
        if (!UserManager.getInstance().isLogin()) {
            AppRouter.showLoginActivity(getView().provideContext());
            getView().showToast("请先登录");
        }

        // Reaches this line even when the login branch above has run.
        final Post post = ((List<Post>) mAdapter.getData()).get(adapterPosition);
        Post.DiagnosisBean diagnosis = post.getDiagnosis();
        // Same rule as createSeePostReplyOrder: no diagnosis means the details screen opens
        // instead of an order.
        if (diagnosis == null) {
            AppRouter.showPostDetailsActivity(activity, post);
            return;
        }
        addSubscription2Destroy(DataManager.getInstance().createSeePostReplyOrder(diagnosis.getDiagnosisId())
                .flatMap(new Func1<PostReplyOrder, Observable<OrderInfo>>() {
                    @Override
                    public Observable<OrderInfo> call(PostReplyOrder orderId) {
                        // Asks for payment info with an extra argument of 1, unlike the
                        // two-argument call in createSeePostReplyOrder.
                        return DataManager.getInstance().getConsultationOrderPaymentInfo(orderId.id, 1);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<OrderInfo>(getView().provideContext()) {

                    @Override
                    public void onNext(OrderInfo orderInfo) {
                        // The OrderInfo goes to the view's chooser only while attached; the chosen
                        // method comes back through doPay with the same position.
                        if (!isViewAttached()) return;
                        getView().showChoicePaymentView(adapterPosition, orderInfo);
                    }
                }));
    }

    /**
     * Runs the chosen payment from an OrderInfo: payType 0 uses the entry with type 1 (Alipay),
     * payType 1 type 2 (WeChat Pay), payType 2 type 3 (payment with score, sending orderId and
     * totalFee).
     */
    @Override
    public void doPay(final Activity activity, final int adapterPosition,
                      OrderInfo orderInfo, int payType) {
        Observable payResult = null;
        List<OrderInfo.PaymentInfo> paymentInfos = orderInfo.paymentInfos;
        // With a null or empty payment list, nothing happens and no message is shown.
        if (paymentInfos != null && paymentInfos.size() > 0) {
            if (mPayUserCase == null) mPayUserCase = new PayUserCase(activity);
            // Each branch stops at the first matching entry; an unknown payType matches nothing
            // and leaves payResult null.
            for (OrderInfo.PaymentInfo info : paymentInfos) {
                if (payType == 0) {
                    if (info.type != 1) continue;
                    payResult = mPayUserCase.aliPay(info.signedContent);
                    break;

                } else if (payType == 1) {
                    if (info.type != 2) continue;
                    payResult = mPayUserCase.wxPay(info.signedContent);
                    break;
                } else if (payType == 2) {
                    if (info.type != 3) continue;

                    payResult = DataManager.getInstance().payByScore(orderInfo.orderId, info.totalFee)
                            .map(new Func1<HttpResp, Boolean>() {
                                @Override
                                public Boolean call(HttpResp orderInfos) {
                                    // The score payment response is not inspected; any success
                                    // value counts as a paid order.
                                    return true;
                                }
                            });
                    break;
                }
            }
            // No entry for the chosen method leaves payResult null, so only a toast is shown and
            // no request runs.
            if (payResult == null) {
                getView().showToast("获取支付信息失败");
                return;
            }
            // The post is read before subscribing, so the row updated on success is the one at
            // adapterPosition when doPay was called.
            final Post post = ((List<Post>) mAdapter.getData()).get(adapterPosition);
            addSubscription2Destroy(payResult
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            dismissProgressDialog();
                            // Marks the post paid and redraws that row, the same update the
                            // PostPaySuccessEvent handler makes for payments from other screens.
                            post.setShowMsgOrDiagnosis(1);
                            mAdapter.notifyItemChanged(adapterPosition);
                            if (post.getIsOwner() != 0) {
                                RxBus.getDefault().post(new EventConsultationStatusChanged());
                                ConsultationAction.refreshConsultationCount();
                            }
                            if (isViewAttached())
                                getView().showToast("支付成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base subscriber handles the error first; the toast shows only
                            // while a view is attached.
                            super.onError(e);
                            if (isViewAttached())
                                getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }));
        }
    }


}
