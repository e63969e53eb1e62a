/*
 * Presenter for the goods settlement and order screens. Each method starts one DataManager request
 * on the io scheduler and delivers the result on the Android main thread. Results and
 * AppException.getExceptionMessage error toasts reach the view only after isViewAttached() passes,
 * so a screen that has gone away receives nothing. Most subscriptions are handed to the base
 * presenter through addSubscription2Destroy. Some steps chain: a loaded drug detail triggers the
 * address lookup, start() listens on RxBus for coupons posted elsewhere, and payment runs through
 * a lazily built PayUserCase.
 */
package com.quavalin.medicine.presentation.shop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.LinkBean;
import com.quavalin.medicine.data.model.MallOrder;
import com.quavalin.medicine.data.model.MallOrderAddress;
import com.quavalin.medicine.data.model.MallOrderGood;
import com.quavalin.medicine.data.model.MineOrderDetail;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.ShoppingCartItemExp;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.domain.PayUserCase;
import com.quavalin.medicine.eventbus.ConsultCancelEvent;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.exception.PayException;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GoodsSettlementPresenter extends BaseRxPresenter<GoodsSettlementContract.View> implements
        GoodsSettlementContract.Presenter {

    /**
     * Built inside the first doPay call with that call's Activity; every later doPay reuses this
     * instance instead of building a new one.
     */
    private PayUserCase mPayUserCase;

    @Override
    public void loadData() {
    }

    @Override
    public void getUserAddresss() {
        // Loads every saved address and hands exactly one to the view, or reports that there is
        // none.
        Subscription s = DataManager.getInstance()
                .getAllUserAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<UserAddress>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<UserAddress> addresses) {
                        // A null or empty list counts as no address and falls to the noAddress
                        // branch below.
                        if (isViewAttached() && addresses != null && addresses.size() > 0) {
                            // Picks the first entry whose isDefault is 1. With [A(0), B(1), C(1)]
                            // the loop stops at B; with no default at all it falls back to the
                            // first entry, A.
                            UserAddress selectAddress = null;
                            for (UserAddress address : addresses) {
                                if (1 == address.isDefault) {
                                    selectAddress = address;
                                    break;
                                }
                            }
                            if (selectAddress != null) {
                                getView().setAddress(selectAddress);
                            } else {
                                getView().setAddress(addresses.get(0));
                            }
                        } else if (isViewAttached()) {
                            getView().noAddress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The ProgressSubscriber's own onError runs first, before the view is
                        // touched.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                            // A failed lookup is treated like an empty list, so the view shows the
                            // toast and also enters its no-address state.
                            getView().noAddress();
                        }
                    }
                });
        // Handed to the base presenter so the request is tied to its lifetime rather than held
        // here.
        addSubscription2Destroy(s);
    }

    @Override
    public void getLogisticsId() {
        Subscription s = DataManager.getInstance()
                .getLogisticsId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Map<String, Integer>>() {
                    @Override
                    public void onNext(Map<String, Integer> stringIntegerMap) {
                        if (isViewAttached()) {
                            // Only the value under key "id" is used; a map without that key gives
                            // null to setLogisticsId.
                            getView().setLogisticsId(stringIntegerMap.get("id"));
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
        addSubscription2Destroy(s);
    }

    @Override
    public void getLogisticsPrice(int itemid, long addrId) {

        // Asks for the delivery price of one item to the given address id; the Integer result goes
        // straight to setLogisticsPrice.
        Subscription s = DataManager.getInstance()
                .getLogisticsPrice(itemid, addrId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer logisticsPrice) {
                        if (isViewAttached()) {
                            getView().setLogisticsPrice(logisticsPrice);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                            // A failed price lookup also puts the view into its no-address state,
                            // the same as a failed address lookup.
                            getView().noAddress();
                        }
                    }
                });
        addSubscription2Destroy(s);
    }

    @Override
    public void createMallOrder(int orderItemType, String description, List<MallOrderGood> productLits, MallOrderAddress address,
                                long expTempId, int deliveryType, long couId) {

        // All arguments pass through unchanged to DataManager; the MallOrder that comes back is
        // what the view receives in createOrderSuccess.
        Subscription s = DataManager.getInstance()
                .createMallOrder(orderItemType,description,productLits,address,expTempId,deliveryType,couId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<MallOrder>(getView().provideContext()) {
                    @Override
                    public void onNext(MallOrder o) {
                        if (isViewAttached()) {
                            getView().createOrderSuccess(o);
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
        addSubscription2Destroy(s);
    }

    @Override
    public void doPay(final Activity activity, long orderId, final int paymentMode) {

        // An order id of 0 stops here with a toast, before any payment info is requested.
        if (orderId == 0) {
            getView().showToast("缺少订单参数");
            return;
        }

        // Fetches the order's payment info, then flatMaps it into the payment observable for the
        // chosen mode. The whole chain is subscribed on io and observed on the main thread.
        DataManager.getInstance().getConsultationOrderPaymentInfo(orderId)
                .flatMap(new Func1<OrderInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(OrderInfo order) {
                        List<OrderInfo.PaymentInfo> paymentInfoList = order.paymentInfos;
                        if (mPayUserCase == null) {
                            mPayUserCase = new PayUserCase(activity);
                        }
                        // Walks paymentInfos in order and returns the payment call for the first
                        // entry whose type equals paymentMode. Mode 1 uses aliPay and mode 2 uses
                        // wxPay, each with that entry's signedContent. Example: entries of type 2
                        // then type 1 with mode 1 skip the first entry and pay through aliPay with
                        // the second.
                        if (paymentInfoList != null && paymentInfoList.size() > 0) {
                            for (OrderInfo.PaymentInfo paymentInfo : paymentInfoList) {
                                switch (paymentMode) {
                                    // 支付宝支付
                                    case 1:
                                        if (paymentInfo.type == 1) {
                                            return mPayUserCase.aliPay(paymentInfo.signedContent);
                                        }
                                        break;
                                    // 微信支付
                                    case 2:
                                        if (paymentInfo.type == 2) {
                                            return mPayUserCase.wxPay(paymentInfo.signedContent);
                                        }
                                }
                            }

                            // Reached when the list is non-empty but no entry matches. Modes 1 and
                            // 2 get the same error message; any other mode falls through to the
                            // error below.
                            switch (paymentMode) {
                                case 1:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                                case 2:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                            }
                        }
                        // A null or empty paymentInfos list, or an unmatched mode other than 1 or
                        // 2, ends here with a different PayException message.
                        return Observable.error(new PayException("获取支付参数失败,请稍后再试"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The progress dialog is dismissed explicitly before the follow-up work.
                        // The Boolean value itself is never inspected, so any emission counts as
                        // success here.
                        dismissProgressDialog();
                        // The status event and the count refresh run even when the view has
                        // detached; only showPaySucceed is gated.
                        RxBus.getDefault().post(new EventConsultationStatusChanged());
                        ConsultationAction.refreshConsultationCount();
                        if (isViewAttached()) {
                            getView().showPaySucceed();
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
    public void getCosmeceuticalOrderDetail(long orderId, String orderNo) {

        // Looks up one order by both its id and its number and passes the detail to
        // setOrderDetail.
        Subscription s = DataManager.getInstance().getCosmeceuticalOrderDetail(orderId,orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<MineOrderDetail>(getView().provideContext()) {
                    @Override
                    public void onNext(MineOrderDetail d) {
                        if (isViewAttached()) {
                            getView().setOrderDetail(d);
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
        addSubscription2Destroy(s);
    }

    @Override
    public void getDrugDetail(long drugId) {

        Subscription s = DataManager.getInstance().getDrugDetail(drugId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ShoppingCartItemExp>(getView().provideContext()) {
                    @Override
                    public void onNext(ShoppingCartItemExp d) {
                        if (isViewAttached()) {
                            // Adds the drug to the view and then starts the address lookup, so the
                            // address request only begins after the drug detail has arrived.
                            getView().addDrugs(d);
                            getUserAddresss();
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
        addSubscription2Destroy(s);
    }


    @Override
    public void cancelOrder(final long orderId) {

        addSubscription2Destroy(DataManager.getInstance().cancelCosmeceuticalOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp o) {
                        // The cancel event carrying this order id and the count refresh happen
                        // whether or not the view is still attached; only closing the screen with
                        // its message is gated.
                        RxBus.getDefault().post(new ConsultCancelEvent(orderId));
                        if (isViewAttached()) {
                            getView().finishActivity("订单取消成功");
                        }
                        ConsultationAction.refreshConsultationCount();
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
    public void queryLogistics(long orderId) {
        Subscription s = DataManager.getInstance()
                .getLogisticsInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<LinkBean.JumpBean>(getView().provideContext()) {
                    @Override
                    public void onNext(LinkBean.JumpBean jumpBean) {

                        // Returns early when the view is gone, so neither navigation nor the
                        // dialog is attempted without a context.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A non-null JumpBean is serialised to JSON with Gson and passed to
                        // UISkipAction.goTo as the navigation target. A null one means there is no
                        // logistics link yet, and an informational dialog is shown instead.
                        if (jumpBean != null) {
                            String jumpStr = new Gson().toJson(jumpBean);
                            UISkipAction.goTo(getView().provideContext(), jumpStr);
                        } else {
                            PFBAlertDialog dialog = new PFBAlertDialog(getView().provideContext());
                            dialog.setTitle("温馨提示");
                            dialog.setMessage("药品正在发货中,请稍后再来查询");
                            dialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                            // The positive button's listener does no work of its own; any closing
                            // is left to PFBAlertDialog.
                            dialog.setPositiveButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            dialog.show();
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
        addSubscription2Destroy(s);
    }

    @Override
    public void receivingGoods(final long orderId) {

        Subscription s = DataManager
                .getInstance()
                .receivingGoods(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        // The toast and receivingGoodsSuccess need both an attached view and
                        // httpResp.isSuccessful(). An unsuccessful response that still arrives in
                        // onNext shows nothing.
                        if (isViewAttached() && httpResp.isSuccessful()) {
                            getView().showToast("确认收货成功");
                            getView().receivingGoodsSuccess();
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
        addSubscription2Destroy(s);
    }

    @Override
    public void getCouponsList(int orderItemType, List<CouponGoods> productLits, long expTempId) {
        // Requests the coupons usable for these goods and delivery template.
        Subscription s = DataManager.getInstance()
                .canUseCoupon(orderItemType,productLits,expTempId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<UseCoupon>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<UseCoupon> useCoupons) {
                        // Only the first coupon returned is applied. A null or empty list leaves
                        // the view's current coupon untouched.
                        if (isViewAttached() && useCoupons != null && useCoupons.size() > 0) {
                            getView().setUseCoupon(useCoupons.get(0));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures get only the base ProgressSubscriber handling, with no toast
                        // from here.
                        super.onError(e);
                    }
                });
        addSubscription2Destroy(s);
    }

    @Override
    public void start() {
        // The base presenter's start logic runs before the coupon listener is added.
        super.start();

        // Listens on RxBus for UseCoupon events, so a coupon posted to the bus from another screen
        // replaces the one set by getCouponsList. There is no subscribeOn; delivery to the view is
        // moved to the main thread.
        Subscription s = RxBus.getDefault()
                .toObservable(UseCoupon.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UseCoupon>() {
                    @Override
                    public void onNext(UseCoupon useCoupon) {
                        if (isViewAttached()) {
                            getView().setUseCoupon(useCoupon);
                        }
                    }
                });

        addSubscription2Destroy(s);
    }
}
