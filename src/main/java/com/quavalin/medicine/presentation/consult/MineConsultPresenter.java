/*
 * Drives a paged list of the user's orders filtered by one status value. The base list presenter
 * calls doLoadData and doLoadMoreData, which both run the same DataManager query, and
 * createAdapter routes row taps and child-view taps back to this presenter. Row taps open a detail
 * or payment screen depending on whether the order's service is "consultation". Child-view taps
 * start a call, a chat, a logistics lookup, receipt confirmation, a prescription lookup or one of
 * two cancellations. Results that change the list travel over RxBus, so start() must run before
 * this presenter can drop cancelled rows or reload on status changes.
 */
package com.quavalin.medicine.presentation.consult;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.CanclePayBean;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.LinkBean;
import com.quavalin.medicine.data.model.MineGoods;
import com.quavalin.medicine.data.model.MineOrders;
import com.quavalin.medicine.data.model.SeparateOrderResp;
import com.quavalin.medicine.data.model.WaitingEvent;
import com.quavalin.medicine.eventbus.ConsultCancelEvent;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.eventbus.ReceiveCommentEvent;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MineConsultPresenter extends BaseListPresenter<BaseListContract.View, MineOrders>
        implements BaseListContract.Presenter<BaseListContract.View>, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created again on each call-permission request from the view's provided context; the cast
     * requires that context to be an Activity.
     */
    private RxPermissions mRxPermissions;
    /**
     * Status filter passed unchanged to every getMineOrders request, so one presenter instance
     * lists orders of a single status.
     */
    private int status;

    public MineConsultPresenter(@Nullable int status) {
        super(15);
        this.status = status;
    }

    @Override
    protected Observable<List<MineOrders>> doLoadData(boolean refresh, int page, int pageSize) {
        // Ignores the refresh flag and issues the same query as load-more; page and pageSize come
        // from the base class, and the request is composed with SchedulersCompat.applyIoSchedulers
        // like the prescription and cancel requests below.
        return DataManager.getInstance().getMineOrders(pageSize, page, status).compose(SchedulersCompat.<List<MineOrders>>applyIoSchedulers());
    }

    @Override
    protected Observable<List<MineOrders>> doLoadMoreData(int page, int pageSize) {
        // Identical to doLoadData, so a later page differs from a refresh only in the page number
        // the base class passes.
        return DataManager.getInstance().getMineOrders(pageSize, page, status).compose(SchedulersCompat.<List<MineOrders>>applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<MineOrders> data) {
        // Registering both listeners sends whole-row taps to onItemClick and taps on the adapter's
        // clickable child views to onItemChildClick.
        BaseQuickAdapter adapter = new MineConsultAdapter(data);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every action reads only the first goods entry, so each order needs at least one; get(0)
        // throws on an empty goods list.
        final MineOrders orders = (MineOrders) adapter.getData().get(position);
        final MineGoods goods = orders.getGoods().get(0);
        // Held as final so that dialog and network callbacks running later can still start
        // activities with the row's context.
        final Context context = view.getContext();
        switch (view.getId()) {
            case R.id.tv_callme:
                //联系客服
                LayoutInflater inflater = (LayoutInflater) getView().provideContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View viewDialog = inflater.inflate(R.layout.dialog_service, null);
                TextView textView = (TextView) viewDialog.findViewById(R.id.tv_info);
                Map<String, String> config = SPCacheUtil.getAppConfig();
                if (config != null) {
                    textView.setText(config.get("serviceonlinetime"));
                }
                PFBAlertDialog pfbAlertDialog = new PFBAlertDialog(getView().provideContext());
                pfbAlertDialog.setView(viewDialog);
                pfbAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRxPermissions = new RxPermissions((Activity) getView().provideContext());
                        // The call starts only after CALL_PHONE is granted; a denial emits false
                        // and nothing happens.
                        mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:" + "4000000000");
                                    intent.setData(data);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                });
                pfbAlertDialog.setNegativeButton("取消", null);
                pfbAlertDialog.show();
                break;
            case R.id.tv_record:
                // Chat opens only when the goods entry has an IM id, otherwise a toast appears;
                // the analytics event fires in both cases, and tv_ask_doctor below does the same.
                if (!TextUtils.isEmpty(goods.getConsultationImId())) {
                    UISkipAction.goToMessageDetail(view.getContext(), goods.getConsultationImId(), goods.getDoctorName());
                } else {
                    ToastUtil.showToast("暂时无法留言");
                }
                UmengAction.onEvent("18063");
                break;
            case R.id.tv_ask_doctor:
                //留言
                if (!TextUtils.isEmpty(goods.getConsultationImId())) {
                    UISkipAction.goToMessageDetail(view.getContext(), goods.getConsultationImId(), goods.getDoctorName());
                } else {
                    ToastUtil.showToast("暂时无法留言");
                }
                UmengAction.onEvent("18063");
                break;
            case R.id.tv_logistics:
                //查看物流
                addSubscription2Destroy(DataManager.getInstance().getLogisticsInfo(orders.getOrderId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<LinkBean.JumpBean>(getView().provideContext()) {
                            @Override
                            public void onNext(LinkBean.JumpBean jumpBean) {
                                // A non-null jump target is turned back into JSON because
                                // UISkipAction.goTo takes the jump description as a string; a null
                                // result shows a dialog saying the order is still being shipped.
                                if (jumpBean != null) {
                                    String jumpData = new Gson().toJson(jumpBean);
                                    UISkipAction.goTo(getView().provideContext(), jumpData);
                                } else {


                                    PFBAlertDialog pfbAlertDialog = new PFBAlertDialog(getView().provideContext());
                                    pfbAlertDialog.setTitle("温馨提示");
                                    pfbAlertDialog.setMessage("正在发货中,请稍后再来查询");
                                    pfbAlertDialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                                    pfbAlertDialog.setPositiveButton("知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    pfbAlertDialog.show();

                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // super.onError runs first so ProgressSubscriber can do its own
                                // error handling; the toast is skipped once the view has detached.
                                super.onError(e);
                                if (isViewAttached()) {
                                    getView().showToast(AppException.getExceptionMessage(e));
                                }
                            }
                        }));
                break;
            case R.id.tv_pay:
                //立刻支付
                UmengAction.onEvent("18061");
                // Consultation orders pay by consultation id; any other service opens the product
                // payment screen with the whole order, a fixed 1 and the logistics number.
                if ("consultation".equals(orders.getService())) {
                    AppRouter.showConsultPayActivity(context, goods.getConsultationId());
                } else {
                    AppRouter.showCosmeceuticalPayActivity(view.getContext(), orders, 1, orders.getLogisticsNum());
                }
                break;
            case R.id.tv_receive_comment:
                // confirmReceipt 0 means receipt is not yet confirmed, so the button asks to
                // confirm it; any other value opens the comment screen for all goods in the order,
                // passed as an ArrayList.
                if (orders.getConfirmReceipt() == 0) {
                    //等待收货的订单,点击会去确定收货
                    final PFBAlertDialog diaglog = new PFBAlertDialog(getView().provideContext());
                    diaglog.setTitle("温馨提示");
                    diaglog.setMessage("是否确定要收货？");
                    diaglog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                    diaglog.setPositiveButton("确认收货", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is sent only when the user presses confirm, not when the
                            // dialog opens.
                            Observable<HttpResp> observable = DataManager.getInstance().receivingGoods(orders.getOrderId());
                            Subscription subscription = observable.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                                        public void onNext(HttpResp httpResp) {
                                            if (isViewAttached()) {
                                                // The list is not changed here: on success a
                                                // ReceiveCommentEvent with the order id is posted
                                                // for listeners, and nothing happens when the
                                                // response is unsuccessful or no adapter exists yet.
                                                if (httpResp.isSuccessful() && null != mAdapter) {
                                                    getView().showToast("确认收货成功");
                                                    RxBus.getDefault().post(new ReceiveCommentEvent(0, orders.getOrderId()));

                                                }
                                            }
                                        }

                                        // Shows the mapped exception message only while the view
                                        // is still attached.
                                        public void onError(Throwable throwable) {
                                            super.onError(throwable);
                                            if (isViewAttached()) {
                                                getView().showToast(AppException.getExceptionMessage(throwable));
                                            }
                                        }
                                    });
                            addSubscription2Destroy(subscription);
                        }
                    });
                    diaglog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diaglog.dismiss();
                        }
                    });
                    diaglog.show();
                } else {
                    //已经收货的订单,点击会去评论
                    AppRouter.showOrderCommentActivity(context, (ArrayList<MineGoods>) orders.getGoods(), orders.getOrderId());
                }
                break;
            case R.id.tv_consultation:
                // With a doctor id of 0 the button does nothing; the trailing 2 is passed through
                // to SubmitConsultActivity.newIntent.
                if (goods.getDoctorId() != 0)
                    context.startActivity(SubmitConsultActivity.newIntent(view.getContext(), goods.getDoctorId(), goods.getDoctorName(), 2));
                break;
            case R.id.tv_drug:
                //查看处方
                Subscription subscription = DataManager.getInstance().getDoctorSuggestDetail(goods.getConsultationId())
                        .compose(SchedulersCompat.<SeparateOrderResp>applyIoSchedulers())
                        .subscribe(new SimpleSubscriber<SeparateOrderResp>() {
                            @Override
                            public void onNext(SeparateOrderResp resp) {
                                if (isViewAttached() && null != resp) {
                                    // Status 1 opens the doctor's suggested-drug screen. Otherwise
                                    // isCanBuyDrug chooses the distribution screen: 2 passes the
                                    // order's logistics order id, 1 passes 0, and any other value
                                    // does nothing.
                                    if (1 == resp.getStatus()) {
                                        AppRouter.showDoctorSuggestDrugActivity(getView().provideContext(), goods.getConsultationId());
                                    } else {
                                        if (goods.getIsCanBuyDrug() == 2) {
                                            AppRouter.showDistributionActivity(getView().provideContext(), goods.getConsultationId(), orders.getLogisticsOrderId());
                                        } else if (goods.getIsCanBuyDrug() == 1) {
                                            AppRouter.showDistributionActivity(getView().provideContext(), goods.getConsultationId(), 0);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (isViewAttached()) {
                                    // Unlike the logistics lookup, this subscriber shows no
                                    // progress, and a failure falls back to a fixed message when
                                    // the exception has none.
                                    getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                                }
                            }
                        });
                addSubscription2Destroy(subscription);

                break;
            case R.id.tv_cancel:
                //取消
                final PFBAlertDialog dialog = new PFBAlertDialog(context);
                dialog.setTitle("温馨提示");
                dialog.setMessage("确定取消该订单吗？");

                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doCancelConsult(orders, position);

                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
                UmengAction.onEvent("18060");
                break;
            case R.id.tv_cancel2:
                //关闭订单
                final PFBAlertDialog dialog2 = new PFBAlertDialog(context);
                dialog2.setTitle("温馨提示");
                dialog2.setMessage("确定取消订单吗？");
                dialog2.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleConsult(context, goods.getConsultationId(), orders.getOrderId());
                    }
                });
                dialog2.setNegativeButton("取消", null);
                dialog2.show();

                UmengAction.onEvent("18060");

                break;
            case R.id.tv_children:
                //进入子订单
                if ("consultation".equals(orders.getService())) {
                    AppRouter.showConsultDetailActivity(view.getContext(), goods.getConsultationId());
                } else {
                    AppRouter.showCosmeceuticalPayActivity(view.getContext(), orders, 1, orders.getLogisticsNum());
                }
                UmengAction.onEvent("18059");
                break;
        }

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Same first-goods rule as onItemChildClick; the analytics event fires for both service
        // types.
        final MineOrders orders = (MineOrders) adapter.getData().get(position);
        final MineGoods goods = orders.getGoods().get(0);
        if ("consultation".equals(orders.getService())) {
            AppRouter.showConsultDetailActivity(view.getContext(), goods.getConsultationId());
        } else {
            AppRouter.showCosmeceuticalPayActivity(view.getContext(), orders, 1, orders.getLogisticsNum());
        }

        UmengAction.onEvent("18059");

    }

    /**
     * The row is not removed here; the posted ConsultCancelEvent is handled in start(), which
     * finds the row by order id, so any other list listening to that event updates too.
     */
    private void doCancelConsult(final MineOrders orders, int position) {
        addSubscription2Destroy(DataManager.getInstance().cancelCosmeceuticalOrder(orders.getOrderId())
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp resp) {
                        // Posted before the attached check, so the cancellation is announced, and
                        // the consultation count refreshed, even if this view has already
                        // detached.
                        RxBus.getDefault().post(new ConsultCancelEvent(orders.getOrderId()));
                        if (isViewAttached()) {
                            getView().showToast("订单取消成功");
                        }
                        ConsultationAction.refreshConsultationCount();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure leaves the list unchanged and falls back to a fixed
                        // cancel-failed message when the exception has none.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "订单取消失败"));
                        }
                    }
                }));
    }


    @Override
    public void start() {
        // The base class's start logic runs before the two event subscriptions are added.
        super.start();
        addSubscription2Destroy(
                RxBus.getDefault().toObservable(ConsultCancelEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<ConsultCancelEvent>() {
                            @Override
                            public void onNext(ConsultCancelEvent consultCancelEvent) {
                                if (isViewAttached()) {
                                    // Events that arrive before the adapter is created are
                                    // dropped, because there are no rows to remove yet.
                                    if (null == mAdapter)
                                        return;
                                    // The event's consultationId field holds an order id, as
                                    // posted by doCancelConsult. Only the first matching row is
                                    // removed, and notifyItemRemoved keeps the adapter's positions
                                    // in step with its data.
                                    List<MineOrders> data = ((MineConsultAdapter) mAdapter).getData();
                                    for (int i = 0; i < data.size(); i++) {
                                        MineOrders item = data.get(i);
                                        if (item.getOrderId() == consultCancelEvent.consultationId) {
                                            mAdapter.getData().remove(i);
                                            mAdapter.notifyItemRemoved(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        })
        );
        addSubscription2Destroy(RxBus.getDefault().toObservable(EventConsultationStatusChanged.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventConsultationStatusChanged>() {
                    @Override
                    public void onNext(EventConsultationStatusChanged eventConsultationStatusChanged) {
                        if (isViewAttached()) {
                            if (null == mAdapter)
                                return;
                            // Any status change triggers a full reload with loadData(true) rather
                            // than updating a single row.
                            loadData(true);
                        }
                    }
                }));
    }

    /**
     * Cancels by consultation id (comonId). A result code of 1 means the cancellation went
     * through: data 700 shows a refund-failed dialog with the server message and a call button,
     * any other data just toasts the message. Both branches then post a WaitingEvent with the
     * consultation id, reload the list and refresh the consultation count; any other code only
     * toasts the message.
     */
    public void cancleConsult(final Context context, final long comonId, long orderId) {
        Subscription subscription = DataManager.getInstance().cancleConsult(comonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CanclePayBean>(getView().provideContext()) {
                    @Override
                    public void onNext(CanclePayBean bean) {
                        // Nothing happens if the view has detached or the body is null.
                        if (!isViewAttached() || bean == null)
                            return;

                        if (bean.getCode() == 1) {

                            if (700 == bean.getData()) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getView().provideContext());
                                builder.setTitle("退款失败");
                                builder.setMessage(bean.getMsg());
                                builder.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog can outlive the view, so the attached check
                                        // is repeated before the Activity cast.
                                        if (!isViewAttached())
                                            return;
                                        mRxPermissions = new RxPermissions((Activity) getView().provideContext());
                                        mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                                    Uri data = Uri.parse("tel:" + "4000000000");
                                                    intent.setData(data);
                                                    context.startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        builder.create().dismiss();
                                    }
                                });
                                builder.create().show();
                            } else {
                                ToastUtil.showToast(bean.getMsg());
                            }

                            // Unlike doCancelConsult, no ConsultCancelEvent is posted; the row
                            // disappears through the loadData(true) reload instead.
                            RxBus.getDefault().post(new WaitingEvent(0, "", comonId));
                            loadData(true);
                            ConsultationAction.refreshConsultationCount();
                        } else {
                            ToastUtil.showToast(bean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                        }
                    }
                });
        // Registered after subscribe returns, as with the other requests in this presenter.
        addSubscription2Destroy(subscription);


    }

}
