/*
 * Presents a paged list of posts and handles taps inside each row. Pages come from
 * DataManager.getPostList using the list type fixed at construction. After a first page or a
 * further page loads, the presenter may ask the view to show a hint at the first locked reply. Row
 * buttons lead to liking, commenting, paying to unlock a reply, or a doctor page, and most are
 * gated by UserManager.checkLogin. start() subscribes to bus events that reload the list on login
 * or logout and mirror likes, while createSeePostReplyOrder chains order creation, payment lookup
 * and payment into one stream.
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
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PostListPresenter extends BaseListPresenter<PostListContract.View, Post> implements BaseQuickAdapter.OnItemChildClickListener,PostListContract.Presenter {
    /**
     * List type passed unchanged to every getPostList call, so refreshes and later pages always
     * query the same list.
     */
    private int mType;
    /**
     * Created on the first payment and reused for later ones, bound to the Activity passed in at
     * that first time.
     */
    private PayUserCase mPayUserCase;

    /**
     * Fixes the list type for the presenter's lifetime and passes 15 to the base list presenter.
     */
    public PostListPresenter(int type) {
        super(15);
        this.mType = type;
    }

    /**
     * The refresh flag is not used: an initial load and a pull-to-refresh send the same request
     * for the given page, with the IO scheduler transform applied before the base class
     * subscribes.
     */
    @Override
    protected Observable<List<Post>> doLoadData(boolean refresh, int pageSize, int pageIndex) {
        return DataManager.getInstance().getPostList(mType, pageIndex, pageSize).compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected void onLoadDataSucceed(boolean refresh, List<Post> PostList) {
        super.onLoadDataSucceed(refresh, PostList);
        // The hint is considered only while the stored preference returns false, and only when a
        // view is attached to receive it.
        if (isViewAttached() && !PreferencesHelper.getInstance().isShowSeeDoctorHint()) {
            for (int i = 0; i < PostList.size(); i++) {
                Post post = PostList.get(i);
                // A post qualifies when the viewer does not own it, its reply is still locked
                // (showMsgOrDiagnosis 0) and it has a non-empty preview message; for rows [own
                // post, locked post, locked post] the call is showSeeDoctorHint(0, 1).
                if (post.getIsOwner() == 0
                        && post.getShowMsgOrDiagnosis() == 0
                        && post.getShowMsg() != null
                        && post.getShowMsg().length() > 0) {
                    getView().showSeeDoctorHint(0, i);
                    // Stops at the first match, so at most one hint is requested per load.
                    return;
                }
            }
        }
    }

    @Override
    protected void onLoadMoreDataSucceed(List<Post> PostList) {
        // Read before the base class appends the new page, so it is the old item count minus one;
        // with 15 rows already loaded it is 14.
        int firstNewInsertItemIndex = mAdapter.getData().size() - 1;
        super.onLoadMoreDataSucceed(PostList);
        List<Post> list = mAdapter.getData();
        // Unlike the first-page case, the scan covers the whole adapter list including older rows,
        // so the matching index may fall in a page loaded earlier.
        if (isViewAttached() && !PreferencesHelper.getInstance().isShowSeeDoctorHint()) {
            for (int i = 0; i < list.size(); i++) {
                Post post = list.get(i);
                if (post.getIsOwner() == 0
                        && post.getShowMsgOrDiagnosis() == 0
                        && post.getShowMsg() != null
                        && post.getShowMsg().length() > 0) {
                    getView().showSeeDoctorHint(firstNewInsertItemIndex, i);
                    return;
                }
            }
        }
    }

    /**
     * Same endpoint and list type as the first load; only the page index supplied by the base
     * class differs.
     */
    @Override
    protected Observable<List<Post>> doLoadMoreData(int pageSize, int pageIndex) {
        return DataManager.getInstance().getPostList(mType, pageIndex, pageSize).compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected PostListAdapter createAdapter(List<Post> dataList) {
        PostListAdapter adapter = new PostListAdapter(dataList);
        // A row tap opens the detail screen for the Post at that adapter position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppRouter.showPostDetailsActivity(view.getContext(), (Post) adapter.getData().get(position));
            }
        });
        // Child-view taps go to onItemChildClick below, and image-open callbacks go straight to
        // the view.
        adapter.setOnItemChildClickListener(this);
        adapter.setOnImageOpenListener(getView());
        return adapter;
    }

    @Override
    public void start() {
        super.start();
        // Each subscription is registered with addSubscription2Destroy and delivered on the main
        // thread, so the handlers can touch the adapter directly.
        addSubscription2Destroy(RxBus.getDefault().toObservable(LoginSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LoginSuccessEvent>() {
                    @Override
                    public void onNext(LoginSuccessEvent event) {
                        // Reloads from the first page so the list reflects the new login state;
                        // events that arrive before the adapter exists are ignored.
                        if (mAdapter != null) {
                            PostListPresenter.this.loadData(true);
                        }
                    }
                }));
        addSubscription2Destroy(RxBus.getDefault().toObservable(EventLogoutSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventLogoutSuccess>() {
                    @Override
                    public void onNext(EventLogoutSuccess event) {
                        if (mAdapter != null) {
                            PostListPresenter.this.loadData(true);
                        }
                    }
                }));
        // Mirrors a like announced on the bus: the first row with the same article id is marked
        // liked, its count goes up by one, and only that row is redrawn.
        addSubscription2Destroy(RxBus.getDefault().toObservable(PostLikedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<PostLikedEvent>() {
                    @Override
                    public void onNext(PostLikedEvent event) {
                        if (mAdapter != null) {
                            PostListAdapter adapter = (PostListAdapter) mAdapter;
                            List<Post> posts = adapter.getData();
                            for (int i = 0; i < posts.size(); i++) {
                                Post post = posts.get(i);
                                if (post.getArticleId() == event.postId) {
                                    post.setIsSupport(1);
                                    post.setSupportCount(post.getSupportCount() + 1);
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Dispatches on the id of the tapped child view; position indexes the adapter's current data.
     */
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        switch (view.getId()) {
            case R.id.ll_like:
                final Post post = (Post) adapter.getData().get(position);
                // Already-liked posts ignore the tap; otherwise the like request runs only from
                // checkLogin's onLogged callback.
                if (post.getIsSupport() != 1) {
                    UserManager.getInstance().checkLogin(view.getContext(), new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            doLikePost(post, view);
                        }
                    });
                }
                break;
            // Scrolls the tapped row to the top of the list before the login check and comment
            // screen, which requires the view's RecyclerView to use a LinearLayoutManager.
            case R.id.ll_comment:
                ((LinearLayoutManager) getView().provideRecyclerView().getLayoutManager())
                        .scrollToPositionWithOffset(position, 0);
                // The post is read again from the adapter inside the callback, using the position
                // captured at tap time; the extra string is the message handed to checkLogin.
                UserManager.getInstance().checkLogin(view.getContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        view.getContext().startActivity(PostCommentSendActivity.newIntent(view.getContext(), ((Post) adapter.getData().get(position)).getArticleId()));
                    }
                }, "评论需要登录");
                break;
            // Only asks the view to offer a payment method; the payment itself is run by
            // createSeePostReplyOrder, which takes the same adapter position.
            case R.id.btn_look_post_reply:
                if (isViewAttached()) {
                    UserManager.getInstance().checkLogin(view.getContext(), new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            getView().showChoicePaymentView(position);
                        }
                    });
                }
                break;
            // Every other child id lands here and opens the doctor page of the post's diagnosis.
            default:
                AppRouter.showDoctorInfoActivity(view.getContext(), ((Post) adapter.getData().get(position)).getDiagnosis().getDoctorId());
        }
    }

    /**
     * Sends the like for the post and, on success, updates both the Post model and the tapped
     * container's icon and count in place, without rebinding the row.
     */
    private void doLikePost(final Post post, final View view) {
        DataManager.getInstance().likePost(post.getArticleId())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HashMap<String, String>>(getView().provideContext()) {
                    @Override
                    public void onNext(HashMap<String, String> result) {
                        // The model is updated even when no view is attached, so a later rebind
                        // still shows the liked state.
                        post.setIsSupport(1);
                        post.setSupportCount(post.getSupportCount() + 1);
                        if (isViewAttached()) {
                            // view is the ll_like container, so the icon and count are looked up
                            // among its children.
                            view.findViewById(R.id.iv_commend_icon).setSelected(true);
                            ((TextView) view.findViewById(R.id.tv_commend_num)).setText(String.valueOf(post.getSupportCount()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress subscriber handles the error first, then a message built by
                        // AppException is toasted.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                });
    }

    /**
     * Buys access to a post's locked reply: it creates an order for the post's diagnosis, fetches
     * that order's payment parameters, hands the entry matching payMethod to PayUserCase, and on
     * success unlocks the row in place.
     */
    @Override
    public void createSeePostReplyOrder(final Activity activity, final int adapterPosition, final int payMethod) {
        final Post post = (Post) mAdapter.getData().get(adapterPosition);
        // Without a diagnosis there is nothing to order, so the detail screen opens instead.
        if (post.getDiagnosis() == null) {
            AppRouter.showPostDetailsActivity(activity, post);
            return;
        }
        DataManager.getInstance().createSeePostReplyOrder(post.getDiagnosis().getDiagnosisId())
                .flatMap(new Func1<PostReplyOrder, Observable<OrderInfo>>() {
                    @Override
                    public Observable<OrderInfo> call(PostReplyOrder order) {
                        // The second request is keyed by the id of the order just created, so the
                        // two calls must run in this order.
                        return DataManager.getInstance().getConsultationOrderPaymentInfo(order.id);
                    }
                })
                .flatMap(new Func1<OrderInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(OrderInfo orderInfo) {
                        List<OrderInfo.PaymentInfo> List = orderInfo.paymentInfos;
                        if (mPayUserCase == null) {
                            mPayUserCase = new PayUserCase(activity);
                        }
                        // A null or empty list, or one with no entry matching payMethod, ends the
                        // stream with a PayException instead of paying.
                        if (List != null && List.size() > 0) {
                            for (OrderInfo.PaymentInfo info : List) {
                                // payMethod 0 = Alipay, 1 = WeChat; payment info type 1 = Alipay, 2 = WeChat.
                                // The Alipay case falls through to the WeChat check.
                                switch (payMethod) {
                                    case 0:
                                        if (info.type == 1) {
                                            return mPayUserCase.aliPay(info.signedContent);
                                        }
                                    case 1:
                                        if (info.type == 2) {
                                            return mPayUserCase.wxPay(info.signedContent);
                                        }
                                    default:
                                        break;
                                }
                            }
                            // Reached only when no entry matched; method 0 or 1 gets a message
                            // suggesting another payment method, and any other value gets a
                            // generic retry message.
                            switch (payMethod) {
                                case 0:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                                case 1:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                                default:
                                    return Observable.error(new PayException("获取支付参数失败,请稍后再试"));
                            }
                        }
                        return Observable.error(new PayException("获取支付参数失败,请稍后再试"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                    @Override
                    public void onNext(Boolean b) {
                        dismissProgressDialog();
                        // Marks the reply as unlocked and redraws only that row, at the position
                        // captured when the payment started.
                        post.setShowMsgOrDiagnosis(1);
                        mAdapter.notifyItemChanged(adapterPosition);
                        // For a post the viewer owns, the bus is told the consultation status
                        // changed and the consultation count is refreshed.
                        if (post.getIsOwner() != 0) {
                            RxBus.getDefault().post(new EventConsultationStatusChanged());
                            ConsultationAction.refreshConsultationCount();
                        }
                        if (isViewAttached()) {
                            getView().showToast("支付成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                });
    }
    @Override
    public void doPay(Activity activity, int payMethod, OrderInfo orderInfo, int adapterPosition) {

    }

    private void openPay() {

    }

    @Override
    public void getOrderPaymentInfo(Activity activity, int adapterPosition) {

    }
}
