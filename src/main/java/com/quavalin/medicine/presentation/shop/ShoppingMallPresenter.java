/*
 * Keeps a shop screen's cart badge, test result and choose data current. start() subscribes to bus
 * events that either rewrite the badge count held by the view or trigger a reload. loadData()
 * fetches the cart total (only when logged in), the test result and the choose data from
 * DataManager. Every subscription, bus or network, is registered through addSubscription2Destroy,
 * and the result callbacks check isViewAttached before updating the view, because results can
 * arrive after it detaches. The badge has no copy here, so increments and decrements read the
 * view's current value back.
 */
package com.quavalin.medicine.presentation.shop;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.GoodsChooseLab;
import com.quavalin.medicine.data.model.ShopCartCount;
import com.quavalin.medicine.data.model.SkinTestResult;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.eventbus.LoadTestRecordEvent;
import com.quavalin.medicine.eventbus.LoginSuccessEvent;
import com.quavalin.medicine.presentation.shop.event.ShoppingCartCountEvent;
import com.quavalin.medicine.presentation.shop.event.ShoppingCartItemAddEvent;
import com.quavalin.medicine.presentation.shop.event.ShoppingCartItemRemoveEvent;
import com.quavalin.medicine.presentation.shop.event.ShoppingClearEvent;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ShoppingMallPresenter extends BaseRxPresenter<ShoppingMallContract.View> implements ShoppingMallContract.Presenter {

    @Override
    public void start() {
        super.start();

        // An absolute count from the bus replaces whatever the badge shows.
        addSubscription2Destroy(RxBus.getDefault().toObservable(ShoppingCartCountEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<ShoppingCartCountEvent>() {
            @Override
            public void onNext(ShoppingCartCountEvent shoppingCartCountEvent) {
                if(isViewAttached()){
                    getView().showShopCartCount(shoppingCartCountEvent.count);
                }
            }
        }));

        // Adds one to the view's current count regardless of which goods were added, since the
        // event's goods id is not read; with the badge at 4, one event makes it 5.
        addSubscription2Destroy(RxBus.getDefault().toObservable(ShoppingCartItemAddEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<ShoppingCartItemAddEvent>() {
            @Override
            public void onNext(ShoppingCartItemAddEvent shoppingCartItemAddEvent) {
                if(isViewAttached()){
                    getView().showShopCartCount(getView().getShopCartCount() + 1);
                }
            }
        }));

        // Subtracts the removed item's full quantity, not one: a badge of 5 and an item with count
        // 2 give 3.
        addSubscription2Destroy(RxBus.getDefault().toObservable(ShoppingCartItemRemoveEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<ShoppingCartItemRemoveEvent>() {
            @Override
            public void onNext(ShoppingCartItemRemoveEvent shoppingCartItemRemoveEvent) {
                if(isViewAttached()){
                    getView().showShopCartCount(getView().getShopCartCount() - shoppingCartItemRemoveEvent.shoppingCartItem.getCount());
                }
            }
        }));

        // Clearing the cart resets the badge to zero without asking the server.
        addSubscription2Destroy(RxBus.getDefault().toObservable(ShoppingClearEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<ShoppingClearEvent>() {
            @Override
            public void onNext(ShoppingClearEvent shoppingClearEvent) {
                if(isViewAttached()){
                    getView().showShopCartCount(0);
                }
            }
        }));

        // Reloads the test result when another screen posts a test-record event, but only while a
        // view is attached, so a detached presenter starts no request.
        addSubscription2Destroy(RxBus.getDefault().toObservable(LoadTestRecordEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<LoadTestRecordEvent>() {
            @Override
            public void onNext(LoadTestRecordEvent loadTestRecordEvent) {
                if(isViewAttached()){
                    getTestResult();
                }
            }
        }));

        // The logout subscription is kept in a local and registered at the end of start(); it logs
        // the view out and zeroes the badge, since a logged-out user has no cart count to show.
        Subscription logoutSubscription = RxBus.getDefault().toObservable(EventLogoutSuccess.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<EventLogoutSuccess>() {
            @Override
            public void onNext(EventLogoutSuccess eventLogoutSuccess) {
                if(isViewAttached()){
                    getView().logout();
                    getView().showShopCartCount(0);
                }

            }
        });
        // Login refreshes the count from the server only if UserManager reports a session; this
        // handler does not check the view itself because loadShoppingCartCount's callbacks do.
        addSubscription2Destroy(RxBus.getDefault().toObservable(LoginSuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<LoginSuccessEvent>() {
            @Override
            public void onNext(LoginSuccessEvent loginSuccessEvent) {
                if(UserManager.getInstance().isLogin()){
                    loadShoppingCartCount();
                }
            }
        }));
        addSubscription2Destroy(logoutSubscription);
    }

    @Override
    public void loadData() {
        // The cart total needs a session, so it is skipped for guests, while the test result and
        // choose data are requested either way.
        if(UserManager.getInstance().isLogin()){
            loadShoppingCartCount();
        }
        getTestResult();
        getChooseData();
    }

    @Override
    public void getTestResult() {
        Subscription subscription = DataManager.getInstance().getTestResult()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<SkinTestResult>() {
                    @Override
                    public void onNext(SkinTestResult skinTestResult) {
                        if(isViewAttached()){
                            getView().setTestResult(skinTestResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so whatever the base subscriber does on error
                        // still happens before the view is touched.
                        super.onError(e);
                        // On failure the view receives null as the result, plus a toast built from
                        // the exception's message.
                        if(isViewAttached()){
                            getView().setTestResult(null);
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                });
        addSubscription2Destroy(subscription);
    }

    @Override
    public void getChooseData() {
        Subscription subscription = DataManager.getInstance().getChooseData()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<GoodsChooseLab>() {
                    @Override
                    public void onNext(GoodsChooseLab goodsChooseLab) {
                        if(isViewAttached()){
                            getView().setChooseData(goodsChooseLab);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike getTestResult, a failure here leaves the view's choose data as it
                        // was and only shows a toast.
                        super.onError(e);
                        if(isViewAttached()){
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                });
        addSubscription2Destroy(subscription);
    }


    /**
     * Fetches the server's cart total and shows it as the badge, overwriting any count accumulated
     * from add or remove events; callers check the login state before calling it.
     */
    private void loadShoppingCartCount(){
        Subscription subscription = DataManager.getInstance().getShoppingCartCount()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<ShopCartCount>() {
                    @Override
                    public void onNext(ShopCartCount shopCartCount) {
                       if(isViewAttached()) {
                           getView().showShopCartCount(shopCartCount.getTotal());
                       }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(isViewAttached()){
                            getView().showToast(AppException.getExceptionMessage(e));
                        }

                    }
                });
        addSubscription2Destroy(subscription);
    }

    /**
     * Adds one goods to the cart once UserManager confirms a login; the request is only made
     * inside onLogged, and the last argument is the prompt text handed to checkLogin.
     */
    private void add2ShoppingCart(final long goodsId){
        UserManager.getInstance().checkLogin(getView().provideContext(), new UserManager.CallBack() {
            @Override
            public void onLogged() {

                Subscription subscription = DataManager.getInstance().addGoods2ShoppingCart(goodsId,0)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new ProgressSubscriber<ShopCartCount>(getView().provideContext()) {
                            @Override
                            public void onNext(ShopCartCount shopCartCount) {
                                if (isViewAttached()) {
                                    getView().showToast("添加成功");
                                    // The badge takes the total returned by the add request rather
                                    // than incrementing locally, so it matches the server after
                                    // each add.
                                    getView().showShopCartCount(shopCartCount.getTotal());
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
                addSubscription2Destroy(subscription);
            }
        },"登录之后才能添加商品");
    }
}
