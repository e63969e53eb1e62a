/*
 * Presenter for the drug checkout and order screens. It loads addresses, postage, coupons, drug
 * and consultation details, logistics and order data from DataManager on the io scheduler, and it
 * hands each result to the view on the main thread. Every subscriber checks isViewAttached before
 * it calls a view method. All requests except the two doPay chains are registered with
 * addSubscription2Destroy. start listens on RxBus, so an address or coupon posted from elsewhere
 * reaches the view directly. Payment uses a PayUserCase that is created on first use; on success
 * it broadcasts a consultation status change and refreshes the consultation count.
 */
package com.quavalin.medicine.presentation.consults;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.ConsultDetailBean;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.CreateDrugOrder;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.DrugOrderDetailBean;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.LinkBean;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.ShoppingCartItemExp;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.domain.PayUserCase;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.exception.PayException;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.shop.AnimShopButton;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The presenter is also the add/delete listener for the drug list adapter, and it changes
 * DrugGoods counts in place.
 */
public class DistributionPresenter extends BaseRxPresenter<DistributionContract.View> implements DistributionContract.Presenter,DistributionDrugsAdapter.OnAddDelListener{
    @Override
    public void start() {
        super.start();
        // Any UserAddress posted on RxBus, by any sender, becomes the view's current address. The
        // subscription is kept until destroy, so events that arrive while the view is detached are
        // dropped by the attach check.
        addSubscription2Destroy(RxBus.getDefault().toObservable(UserAddress.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserAddress>() {
                    @Override
                    public void onNext(UserAddress address) {
                        if(isViewAttached()) {
                            getView().setUserAddress(address);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Under Rx rules an error ends this subscription, so no later address
                        // events are received.
                        super.onError(e);
                    }
                }));
        // Coupons posted on RxBus replace the current one. A coupon posted after getCouponsList
        // has picked its default overrides that default.
        addSubscription2Destroy(RxBus.getDefault().toObservable(UseCoupon.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UseCoupon>() {
                    @Override
                    public void onNext(UseCoupon uc) {
                        if(isViewAttached()) {
                            getView().setUseCoupon(uc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 获取物流信息
     */
    @Override
    public void getLogisticsInfo(long id,String productNo) {
        // Loads the drug order detail for the given id and product number and shows it with
        // showMineOrderDetail. Errors go only to ProgressSubscriber's own handling; nothing extra
        // is shown here. Like the other ProgressSubscriber calls, this reads getView() when it
        // subscribes, so the view must be attached when the method is called.
        addSubscription2Destroy(DataManager.getInstance().getDrugOrderDetail2(id,productNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<DrugOrderDetailBean>(getView().provideContext()) {
                    @Override
                    public void onNext(DrugOrderDetailBean drugOrderDetailBean) {
                        if(isViewAttached()) {
                            getView().showMineOrderDetail(drugOrderDetailBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getCouponsList(List<CouponGoods> goodsList,int type) {
        // Asks which coupons apply to these goods and this type, passing a fixed 0L as the third
        // argument, and then picks a default coupon.
        addSubscription2Destroy(DataManager.getInstance().canUseCoupon(type,goodsList,0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<UseCoupon>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<UseCoupon> coupons) {
                        // The first coupon returned becomes the default: for [A, B] the view gets
                        // A. A null or empty list leaves the current coupon as it is.
                        if(isViewAttached() && coupons !=null && coupons.size() >0) {
                            getView().setUseCoupon(coupons.get(0));//默认为可用的第一个
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public boolean onAddClick(CommonViewHolder holder, DrugGoods goods, AnimShopButton shopBtn) {
        // The button is animated first, and then the model count is raised, so refreshPrice sees
        // the new count. No upper limit is checked here.
        shopBtn.doCountAdd();
        goods.setCount(goods.getCount()+1);
        getView().refreshPrice();
        return false;
    }

    @Override
    public boolean onDelClick(CommonViewHolder holder, DrugGoods goods, AnimShopButton shopBtn) {
        // The count never drops below 1 through this path. A count of 3 becomes 2; a count of 1 is
        // ignored, with no animation or price refresh.
        if(goods.getCount()>1) {
            shopBtn.doCountDel();
            goods.setCount(goods.getCount()-1);
            getView().refreshPrice();
        }
        return false;
    }

    /**
     * 获取所有的地址
     */
    @Override
    public void getUserAddresss() {
        // Loads every saved address and shows the default one, or the first one if none is marked
        // default. It reports noAddress when there are none or when the request fails.
        addSubscription2Destroy(DataManager.getInstance().getAllUserAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<UserAddress>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<UserAddress> userAddresses) {
                        if(isViewAttached() && userAddresses !=null && userAddresses.size() >0) {
                            UserAddress mUserAddress = null;
                            // Stops at the first entry with isDefault equal to 1. For [A(0), B(1),
                            // C(1)] this picks B; for [A(0), B(0)] no match is found and the
                            // fallback below picks A.
                            for(UserAddress addr:userAddresses){
                                if(1 == addr.isDefault){
                                    mUserAddress = addr;
                                    break;
                                }
                            }
                            if(mUserAddress!=null){
                                getView().setUserAddress(mUserAddress);
                            }else{
                                getView().setUserAddress(userAddresses.get(0));
                            }
                            // The price is refreshed only after an address has been set; the
                            // noAddress paths do not refresh it.
                            getView().refreshPrice();
                        }else if(isViewAttached()){
                            // Reached for a null or empty list, not only when the view detaches
                            // mid-request.
                            getView().noAddress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                            getView().noAddress();
                        }
                    }
                }));
    }

    /**
     * 获取邮费
     */
    @Override
    public void getLogisticsPrice(int type, long zoneId) {
       // Fetches postage for a type and zone id. It uses SimpleSubscriber, so no progress dialog
       // is shown. On failure it shows a toast and also calls noAddress, the same fallback as a
       // failed address load.
       addSubscription2Destroy(DataManager.getInstance().getLogisticsPrice(type,zoneId)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new SimpleSubscriber<Integer>() {
                   @Override
                   public void onNext(Integer integer) {
                       if(isViewAttached()) {
                           getView().setLogisticsPrice(integer);
                       }
                   }

                   @Override
                   public void onError(Throwable e) {
                       super.onError(e);
                       if(isViewAttached()) {
                           getView().showToast(AppException.getExceptionMessage(e));
                           getView().noAddress();
                       }
                   }
               }));
    }

    @Override
    public void getLogisticsId() {
        // Reads the entry under the key "id" from the returned map and passes it to the view as an
        // int.
        addSubscription2Destroy(DataManager.getInstance().getLogisticsId()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Map<String, Integer>>() {
                    @Override
                    public void onNext(Map<String, Integer> map) {
                        if(isViewAttached()){
                            getView().setLogisticsId(map.get("id").intValue());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    @Override
    public void getDrugDetail(long id) {
        // On success this chains into getUserAddresss, so the address lookup, and the price
        // refresh that follows it, start only after the drug detail request has returned.
        addSubscription2Destroy(DataManager.getInstance().getDrugDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ShoppingCartItemExp>(getView().provideContext()) {
                    @Override
                    public void onNext(ShoppingCartItemExp exp) {
                        if(isViewAttached()) {
                            getUserAddresss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    @Override
    public void doPay(Activity activity,long id,int payPos) {
        // An id of 0 counts as a missing order: a toast is shown and no request is made.
        if(id ==0L){
            getView().showToast("缺少订单参数");
            return;
        }
        // First fetches the payment info for the order id and then launches the matching payment
        // inside flatMap. Because of subscribeOn(io), both the fetch and the flatMap body,
        // including the PayUserCase construction, run on the io scheduler.
        DataManager.getInstance().getConsultationOrderPaymentInfo(id)
                .flatMap(new Func1<OrderInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(OrderInfo orderInfo) {
                        List<OrderInfo.PaymentInfo> paymentInfos = orderInfo.paymentInfos;
                        // Created once, with the activity from the first payment, and reused by
                        // both doPay overloads after that.
                        if(mPayUserCase ==null) {
                            mPayUserCase = new PayUserCase(activity);
                        }
                        if(paymentInfos !=null && paymentInfos.size()>0) {
                            // Returns the first entry whose type equals payPos: 1 goes to aliPay
                            // and 2 goes to wxPay. For example, with entries [type 2, type 1] and
                            // payPos 1, the first entry is skipped and the second one's
                            // signedContent is passed to aliPay.
                            for(OrderInfo.PaymentInfo p:paymentInfos) {
                                switch (payPos) {
                                    case 1:
                                        if(p.type ==1) {
                                            return mPayUserCase.aliPay(p.signedContent);
                                        }
                                        break;
                                    case 2:
                                        if(p.type ==2) {
                                            return mPayUserCase.wxPay(p.signedContent);
                                        }
                                        break;
                                }
                            }
                            // A non-empty list with no entry of the chosen type fails with the
                            // message that asks the user to switch payment method. Any other
                            // payPos, or a null or empty list, falls through to the retry-later
                            // error.
                            switch (payPos) {
                                case 1:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                                case 2:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                            }
                        }
                        return Observable.error(new PayException("获取支付参数失败,请稍后再试"));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The progress dialog is dismissed here before the success work runs.
                        dismissProgressDialog();
                        // The status event and the count refresh happen even if the view has
                        // detached, so other screens still learn about the payment; only the
                        // success screen needs the view.
                        RxBus.getDefault().post(new EventConsultationStatusChanged());
                        ConsultationAction.refreshConsultationCount();
                        if(isViewAttached()) {
                            getView().showPaySucceed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                });
    }

    /**
     * Payment helper shared by both doPay overloads; it stays null until the first payment.
     */
    private PayUserCase mPayUserCase;
    @Override
    public void doPay(Activity activity,OrderInfo order,int payPos) {
         // Uses the same payment selection as the id-based overload, but on an order already in
         // hand, so no fetch is made and there is no zero-id check. just wraps the order so that
         // the selection runs on the io scheduler like the other path.
         Observable.just(order).flatMap(new Func1<OrderInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(OrderInfo orderInfo) {
                        List<OrderInfo.PaymentInfo> paymentInfos = orderInfo.paymentInfos;
                        if(mPayUserCase ==null) {
                            mPayUserCase = new PayUserCase(activity);
                        }
                        if(paymentInfos !=null && paymentInfos.size()>0) {
                            for(OrderInfo.PaymentInfo p:paymentInfos) {
                                switch (payPos) {
                                    case 1:
                                        if(p.type ==1) {
                                            return mPayUserCase.aliPay(p.signedContent);
                                        }
                                        break;
                                    case 2:
                                        if(p.type ==2) {
                                            return mPayUserCase.wxPay(p.signedContent);
                                        }
                                        break;
                                }
                            }
                            // Same failure split as the other overload: a type mismatch for payPos
                            // 1 or 2 gives the switch-method error, and anything else gives the
                            // retry-later error.
                            switch (payPos) {
                                case 1:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                                case 2:
                                    return Observable.error(new PayException("获取支付参数失败,请尝试切换支付方式"));
                            }
                        }
                        return Observable.error(new PayException("获取支付参数失败,请稍后再试"));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Same success handling as the id-based overload: the dialog is closed,
                        // the status event and the count refresh are sent, and the success screen
                        // is shown only if the view is attached.
                        dismissProgressDialog();
                        RxBus.getDefault().post(new EventConsultationStatusChanged());
                        ConsultationAction.refreshConsultationCount();
                        if(isViewAttached()) {
                            getView().showPaySucceed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                });
    }

    /**
     * 购物车结算
     */
    @Override
    public void createDrugOrder(CreateDrugOrder order) {
        // Submits the cart checkout and hands the returned OrderInfo to createOrderSuccess.
        // OrderInfo is the type that doPay(Activity, OrderInfo, int) takes.
        addSubscription2Destroy(DataManager.getInstance().requestCreateDrugOrder(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<OrderInfo>(getView().provideContext()) {
                    @Override
                    public void onNext(OrderInfo orderInfo) {
                        if(isViewAttached()) {
                            getView().createOrderSuccess(orderInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    @Override
    public void queryLogistics(long orderId) {
        addSubscription2Destroy(DataManager.getInstance().getLogisticsInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<LinkBean.JumpBean>(getView().provideContext()) {
                    @Override
                    public void onNext(LinkBean.JumpBean bean) {
                        // Both branches below need the view's context, so nothing happens once the
                        // view has detached.
                        if(!isViewAttached()){
                            return;
                        }
                        // A non-null jump bean is serialised to JSON with Gson and given to
                        // UISkipAction.goTo as the link. A null result instead shows a dialog
                        // saying the goods are still being shipped.
                        if(bean!=null){
                            String link = new Gson().toJson(bean);
                            UISkipAction.goTo(getView().provideContext(),link);
                        }else{
                            PFBAlertDialog alert = new PFBAlertDialog(getView().provideContext());
                            alert.setTitle("温馨提示");
                            alert.setMessage("正在发货中,请稍后再来查询");
                            alert.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                            alert.setPositiveButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            alert.show();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    @Override
    public void receivingGoods(long orderId) {
        addSubscription2Destroy(DataManager.getInstance().receivingGoods(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        // Only a successful HttpResp shows the confirmation and calls
                        // receivingGoodsSuccess. A response that arrives but is not successful
                        // shows nothing.
                        if(isViewAttached() && httpResp.isSuccessful()) {
                            getView().showToast("确认收货成功");
                            getView().receivingGoodsSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    /**
     * 咨询的详细信息
     */
    @Override
    public void loadConsultInfo(long consultId) {
        // Loads the consultation detail by id and passes it to setContent. Errors go only to the
        // subscriber's default handling.
        addSubscription2Destroy(DataManager.getInstance().getConsultationDetail(consultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ConsultDetailBean>(getView().provideContext()) {
                    @Override
                    public void onNext(ConsultDetailBean bean) {
                        if(isViewAttached()) {
                            getView().setContent(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
