/*
 * Loads one skincare archive and drives its list. Each load fetches the archive, keeps it in mData
 * and turns its days into SkincareItem rows through SkincareItemFunc; the first load also passes
 * the archive to the view. mData is shared by createAdapter, doFollow and getImagesByDay, so these
 * need a finished load first. Item child clicks lead to liking, toggling the sort, or the paid
 * reply flow: checkLogin, getOrderPaymentInfo, the view's payment dialog, and back into doPay.
 * Every network call is registered with addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.skincare;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DiscoveryArchive;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.ImageByDayIndex;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.PostReplyOrder;
import com.quavalin.medicine.domain.PayUserCase;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.eventbus.SkincareFollewedEvent;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserSkincarePresenter extends BaseListPresenter<UserSkincareContract.View,
        SkincareItem>
        implements
        UserSkincareContract.Presenter, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Fixed for the presenter's life; it names the archive in load and follow requests.
     */
    private long discoveryId;
    /**
     * Created on the first doPay from the Activity passed in, then reused for later payments.
     */
    private PayUserCase mPayUserCase;
    /**
     * Latest archive from either load path; doFollow reads and updates its follow value, and
     * getImagesByDay reads its owner info.
     */
    private DiscoveryArchive mData;
    /**
     * Toggled by the ll_sort child; true sends 2 to getDiscoveryArchives and false sends 1, and
     * the same flag goes to SkincareItemFunc.
     */
    private boolean sort = true;

    public UserSkincarePresenter(long discoveryId) {
        super(100);
        this.discoveryId = discoveryId;

    }

    @Override
    protected Observable<List<SkincareItem>> doLoadData(boolean pullToRefresh, int offset, int
            limit) {
        // offset and limit are not passed on; every request returns the whole archive, and its
        // discoveryDays become the items.
        return DataManager.getInstance()
                .getDiscoveryArchives(discoveryId, sort ? 2 : 1)
                .map(new Func1<DiscoveryArchive, List<DiscoveryArchive.DiscoveryDaysBean>>() {
                    @Override
                    public List<DiscoveryArchive.DiscoveryDaysBean> call(DiscoveryArchive
                                                                                 bean) {
                        mData = bean;
                        // setData runs here, before the items are emitted, so the fragment already
                        // holds the archive when it builds its header in setAdapter.
                        if (isViewAttached()) getView().setData(bean);
                        return bean.discoveryDays;
                    }
                })
                .map(new SkincareItemFunc(sort))
                .compose(SchedulersCompat.<List<SkincareItem>>applyIoSchedulers());
    }

    @Override
    protected Observable<List<SkincareItem>> doLoadMoreData(int offset, int limit) {
        // Same request and conversion as doLoadData, but only mData is refreshed; the view is not
        // given the archive again.
        return DataManager.getInstance()
                .getDiscoveryArchives(discoveryId, sort ? 2 : 1)
                .map(new Func1<DiscoveryArchive, List<DiscoveryArchive.DiscoveryDaysBean>>() {
                    @Override
                    public List<DiscoveryArchive.DiscoveryDaysBean> call(DiscoveryArchive
                                                                                 bean) {
                        mData = bean;
                        return bean.discoveryDays;
                    }
                })
                .map(new SkincareItemFunc(sort))
                .compose(SchedulersCompat.<List<SkincareItem>>applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<SkincareItem> items) {
        // Reads mData.userPhone, so it depends on a load having stored the archive first.
        SkincareAdapter skincareAdapter = new SkincareAdapter(items, mData.userPhone);
        // Child clicks in the rows are routed to this presenter's onItemChildClick.
        skincareAdapter.setOnItemChildClickListener(this);
        return skincareAdapter;
    }

    @Override
    public void createSeePostReplyOrder(Activity activity, int adapterPosition, int
            consultationType) {
    }

    @Override
    public void follow() {
        // doFollow runs only once checkLogin reports a logged-in user.
        UserManager.getInstance().checkLogin(getView().provideContext(), new UserManager.CallBack
                () {
            @Override
            public void onLogged() {
                doFollow();
            }
        });

    }

    @Override
    public void getOrderPaymentInfo(final Activity activity, final int adapterPosition) {
        // A user who is not logged in is sent to login with a toast, and no order is created.
        if (!UserManager.getInstance().isLogin()) {
            AppRouter.showLoginActivity(getView().provideContext());
            getView().showToast("请先登录");
            return;
        }
        final SkincareDoctorBean doctorBean = ((SkincareItem) mAdapter.getData().get
                (adapterPosition))
                .getDoctorBean();
        // A diagnosis id of 0 means this row has no reply to buy, so nothing is requested.
        if (doctorBean.getDiagnosisId() == 0) {
            return;
        }
        // First creates an order for the reply, then fetches its payment info using the new order
        // id. The result goes to the view, which lets the user pick a payment method and then
        // calls doPay.
        addSubscription2Destroy(DataManager.getInstance()
                .createSeePostReplyOrder(doctorBean.getDiagnosisId())
                .flatMap(new Func1<PostReplyOrder, Observable<OrderInfo>>() {
                    @Override
                    public Observable<OrderInfo> call(PostReplyOrder postReplyOrder) {
                        return DataManager.getInstance()
                                .getConsultationOrderPaymentInfo(postReplyOrder.id, 1);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<OrderInfo>(getView().provideContext()) {
                    @Override
                    public void onNext(OrderInfo orderInfo) {
                        if (isViewAttached()) {
                            getView().showChoicePaymentView(adapterPosition, orderInfo);
                        }
                    }
                }));
    }


    @Override
    public void doPay(Activity activity, final int adapterPosition, final OrderInfo order, int
            payType) {
        // Without payment infos there is nothing to match, so the call ends with no message.
        List<OrderInfo.PaymentInfo> infos = order.paymentInfos;
        if (infos == null || infos.size() <= 0) {
            return;
        }
        Observable<Boolean> payObservable = null;
        if (mPayUserCase == null) {
            mPayUserCase = new PayUserCase(activity);
        }
        // payType: 0 = Alipay, 1 = WeChat, 2 = score; matched against the payment info type 1/2/3
        for (OrderInfo.PaymentInfo info : infos) {
            if (payType == 0 && info.type == 1) {
                payObservable = mPayUserCase.aliPay(info.signedContent);
                break;
            } else if (payType == 1 && info.type == 2) {
                payObservable = mPayUserCase.wxPay(info.signedContent);
                break;
            } else if (payType == 2 && info.type == 3) {
                payObservable = DataManager.getInstance()
                        .payByScore(order.orderId, info.totalFee)
                        .map(new Func1<HttpResp, Boolean>() {
                            @Override
                            public Boolean call(HttpResp ret) {
                                return true;
                            }
                        });
                break;
            }
        }
        // When no info has the chosen type, the user is told payment info could not be fetched.
        if (payObservable == null) {
            getView().showToast("获取支付信息失败");
            return;
        }
        // Read before subscribing; onNext changes this same bean to hide the pay button.
        final SkincareDoctorBean doctorBean = ((SkincareItem) mAdapter.getData().get
                (adapterPosition))
                .getDoctorBean();
        addSubscription2Destroy(payObservable
                .compose(SchedulersCompat.<Boolean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Owner payments also post a consultation status event and refresh the
                        // count, even when the view is no longer attached.
                        if (doctorBean.isOwner()) {
                            RxBus.getDefault().post(new EventConsultationStatusChanged());
                            ConsultationAction.refreshConsultationCount();
                        }
                        if (isViewAttached()) {
                            dismissProgressDialog();
                            doctorBean.setShowPay(false);
                            // Adapter rows include headers, so getHeaderLayoutCount is added: with
                            // one header, item 4 is row 5. The item right after the paid one must
                            // carry a diagnosis bean, which is then marked as shown.
                            mAdapter.notifyItemChanged(adapterPosition + mAdapter
                                    .getHeaderLayoutCount());
                            ((SkincareItem) mAdapter.getData().get(adapterPosition + 1))
                                    .getDiagnosisBean().isShow = true;
                            mAdapter.notifyItemChanged((adapterPosition + 1) + mAdapter
                                    .getHeaderLayoutCount());
                            getView().showToast("支付成功");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e));
                    }
                }));
    }

    @Override
    public void getImagesByDay(boolean isBefore, int dayIndex, final String initUrl) {
        // Images are looked up by day index and by the archive owner's userId from mData, so a
        // load must have finished.
        addSubscription2Destroy(
                DataManager.getInstance().getImageByDayIndex(dayIndex, mData.discoveryInfo.userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<ImageByDayIndex>(getView()
                                .provideContext()) {
                            @Override
                            public void onNext(ImageByDayIndex index) {
                                if (isViewAttached()) {
                                    DiscoveryArchive
                                            .DiscoveryInfoBean discoveryInfo = mData
                                            .discoveryInfo;
                                    ArrayList<String> images = new ArrayList<>();
                                    if (index.details != null && index.details.size() > 0) {
                                        for (ImageByDayIndex.detailsBean bean : index.details) {
                                            if (bean.imageUrls != null && bean
                                                    .imageUrls.size() > 0) {
                                                images.addAll(bean.imageUrls);
                                            }
                                        }
                                    }
                                    // If the day's lists lack the tapped image, it is put first,
                                    // so the viewer always gets at least one URL and can open at
                                    // initUrl.
                                    if (!images.contains(initUrl)) {
                                        images.add(0, initUrl);
                                    }
                                    // Title, date and author come from the archive info; the
                                    // viewer's button flag is true only when isOwner is 1.
                                    getView().showImageViewer(isBefore, images, initUrl,
                                            discoveryInfo.content, DateUtil.getDateString
                                                    (discoveryInfo.updateAt), discoveryInfo
                                                    .userPhone, index.isOwner == 1);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (isViewAttached()) {
                                    getView().showToast(AppException
                                            .getExceptionMessage(e, "获取图片列表失败"));
                                }
                            }
                        }));
    }

    private void doFollow() {
        // Inverts the stored state: follow 1 sends an unfollow (false), and any other value sends
        // a follow (true).
        final boolean followed = mData.follow != 1;
        addSubscription2Destroy(DataManager
                .getInstance()
                .discoveryFollow(discoveryId, followed)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        if (isViewAttached()) {
                            getView().updateFollowStatus(followed);
                            getView().showToast(followed ? "已关注" : "已取消关注");
                            RxBus.getDefault().post(new SkincareFollewedEvent
                                    (followed));
                            // mData.follow is updated only while the view is attached, so the next
                            // doFollow reads the new state.
                            if (followed) {
                                mData.follow = 1;
                            } else {
                                mData.follow = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e, "关注档案失败"));
                    }
                }));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            // The tapped row's count bean is liked or unliked after a login check.
            case R.id.iv_like_count:
                like(((SkincareItem) adapter.getData().get(position)).getCountBean(),
                        position);
                break;
            case R.id.btn_look_post_reply:
                if (isViewAttached()) {
                    // The paid reply flow starts only after login; the view's context is cast to
                    // Activity for payment.
                    UserManager.getInstance().checkLogin(view.getContext(),
                            new UserManager.CallBack() {
                                @Override
                                public void onLogged() {
                                    getOrderPaymentInfo((Activity)
                                            getView().provideContext(), position);
                                }
                            });
                }
                break;
            case R.id.ll_sort:
                // Flips the order flag and reloads as a refresh, so the new argument and item
                // order apply to the whole list.
                sort = !sort;
                loadData(true);
                break;
        }
    }

    private void like(final SkincareCountBean countBean, final int position) {
        UserManager.getInstance().checkLogin(getView().provideContext(), new UserManager.CallBack
                () {
            @Override
            public void onLogged() {
                doLike(countBean, position);
            }
        });
    }

    private void doLike(final SkincareCountBean countBean, final int position) {
        // Sends 1 to like when not yet liked and 0 to unlike, based on the bean's state when the
        // tap happened.
        addSubscription2Destroy(DataManager.getInstance()
                .discoveryCommentSupport(countBean.getDiscoveryId(), 1L, !countBean.isSupport() ? 1 : 0)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        // The bean is read again from the adapter at this position, and its count
                        // moves one step toward the new state, e.g. liked with 5 becomes unliked
                        // with 4.
                        SkincareCountBean bean = ((SkincareItem) mAdapter.getData().get
                                (position)).getCountBean();
                        if (bean.isSupport()) {
                            bean.setSupportCount(bean.getSupportCount() - 1);
                        } else {
                            bean.setSupportCount(bean.getSupportCount() + 1);
                        }
                        bean.setSupport(!bean.isSupport());
                        // The header count is added because adapter rows include the header above
                        // the items.
                        mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e, "点赞失败"));
                    }
                }));
    }
}
