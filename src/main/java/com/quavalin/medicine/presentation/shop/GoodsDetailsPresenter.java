/*
 * Drives a goods details screen by keeping its shopping-cart badge current and sending cart and
 * collection requests for the goods id given at construction. start subscribes on RxBus to
 * cart-count, cart-item-removal and share-icon events, then fetches the cart total once.
 * add2ShoppingCart goes through a login check before asking DataManager to add the goods, after
 * which it updates the badge and posts an add event for other listeners. Every subscription is
 * handed to addSubscription2Destroy, and every callback checks isViewAttached first, because
 * results can arrive after the view has gone.
 */
package com.quavalin.medicine.presentation.shop;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.ShopCartCount;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.shop.event.ShareIconEvent;
import com.quavalin.medicine.presentation.shop.event.ShoppingCartCountEvent;
import com.quavalin.medicine.presentation.shop.event.ShoppingCartItemAddEvent;
import com.quavalin.medicine.presentation.shop.event.ShoppingCartItemRemoveEvent;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GoodsDetailsPresenter extends BaseRxPresenter<GoodsDetailsContract.View>
        implements GoodsDetailsContract.Presenter {

    /**
     * Goods id fixed at construction; it is the item sent to DataManager and carried by the posted
     * add event.
     */
    private long mGoodsId;

    public GoodsDetailsPresenter(long goodsId) {
        mGoodsId = goodsId;
    }

    @Override
    public void start() {
        super.start();
        // Bus listeners observe on the main thread because each one writes straight to view
        // widgets.
        addSubscription2Destroy(RxBus.getDefault()
                .toObservable(ShoppingCartCountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ShoppingCartCountEvent>() {
                    @Override
                    public void onNext(ShoppingCartCountEvent shoppingCardChangeEvent) {
                        if (isViewAttached()) {
                            getView().showShopCartCount(shoppingCardChangeEvent.count);
                        }
                    }
                }));

        addSubscription2Destroy(RxBus.getDefault()
                .toObservable(ShoppingCartItemRemoveEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ShoppingCartItemRemoveEvent>() {
                    @Override
                    public void onNext(ShoppingCartItemRemoveEvent event) {
                        if (isViewAttached()) {
                            // A removal does not refetch the total; the new count comes from the
                            // badge minus the removed item's count, e.g. badge 5 and a removed
                            // item of count 2 shows 3.
                            getView().showShopCartCount(
                                    getView().getShopCartCount() - event.shoppingCartItem.getCount());
                        }
                    }
                }));

        addSubscription2Destroy(RxBus.getDefault()
                .toObservable(ShareIconEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ShareIconEvent>() {
                    @Override
                    public void onNext(ShareIconEvent event) {
                        if (isViewAttached()) {
                            getView().setShareIcon(event.getIconUrl());
                        }
                    }
                }));

        // One-time fetch of the server total, so the badge is correct before any bus event
        // arrives.
        loadShoppingCartCount();

    }

    private void loadShoppingCartCount() {
        addSubscription2Destroy(DataManager.getInstance()
                .getShoppingCartCount()
                .compose(SchedulersCompat.<ShopCartCount>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<ShopCartCount>() {
                    @Override
                    public void onNext(ShopCartCount shopCartCount) {
                        if (isViewAttached()) {
                            getView().showShopCartCount(shopCartCount.getTotal());
                        }
                    }
                }));
    }

    @Override
    public void add2ShoppingCart() {
        // The add request is built only inside onLogged; the trailing string goes to checkLogin
        // together with the callback.
        UserManager.getInstance().checkLogin(getView().provideContext(), new UserManager.CallBack() {
            @Override
            public void onLogged() {
                Subscription subscription = DataManager.getInstance()
                        .addGoods2ShoppingCart(mGoodsId, 0)
                        .compose(SchedulersCompat.<ShopCartCount>applyIoSchedulers())
                        .subscribe(new ProgressSubscriber<ShopCartCount>(getView().provideContext()) {
                            @Override
                            public void onNext(ShopCartCount shopCartCount) {
                                if (isViewAttached()) {
                                    getView().showToast("添加成功");
                                    getView().showShopCartCount(shopCartCount.getTotal());
                                    // After updating this screen's badge, the goods id is
                                    // broadcast so other bus subscribers can react to the
                                    // addition.
                                    RxBus.getDefault().post(new ShoppingCartItemAddEvent(mGoodsId));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base subscriber's error handling runs first, then the
                                // message from AppException is toasted if the view is still
                                // attached.
                                super.onError(e);
                                if (isViewAttached()) {
                                    getView().showToast(AppException.getExceptionMessage(e));
                                }
                            }
                        });
                // Registration happens inside onLogged, so when that callback never runs nothing
                // is subscribed or tracked.
                addSubscription2Destroy(subscription);
            }
        }, "登录之后才能添加商品");
    }

    @Override
    public void addGoodsCollent(long id, int type) {
        // Passes id and type to DataManager.removeCollect and reports any successful response to
        // the view through collentSuccess.
        Subscription subscription = DataManager.getInstance()
                .removeCollect(id, type)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<HttpResp>() {
                    @Override
                    public void onNext(HttpResp shopCartCount) {
                        if (isViewAttached()) {
                            getView().collentSuccess();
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

    @Override
    public void isCollectDrug(long drugId) {
        // The Integer result is passed to the view's isCollent unchanged; errors become a toast.
        Subscription subscription = DataManager.getInstance()
                .isCollectDrug(drugId)
                .compose(SchedulersCompat.<Integer>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        if (isViewAttached()) {
                            getView().isCollent(integer);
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
}
