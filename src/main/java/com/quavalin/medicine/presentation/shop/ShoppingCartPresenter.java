/*
 * Drives the cart screen: it loads the cart list, keeps the selection totals and the cart count in
 * step with it, and applies quantity changes and removals through DataManager. After every load,
 * quantity change or removal, updateSettlementInfo recomputes the view's totals and posts a
 * ShoppingCartCountEvent on RxBus. start subscribes to add and clear events from elsewhere. Add
 * events reload at once only while the view is resumed; otherwise needNeedRefresh defers the
 * reload until resume(). Server requests pass through the IO scheduler transformer, and the local
 * item, button and totals change only in onNext, after the server succeeds.
 */
package com.quavalin.medicine.presentation.shop;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.ShopCartCount;
import com.quavalin.medicine.data.model.ShoppingCartItem;
import com.quavalin.medicine.presentation.shop.event.ShoppingCartCountEvent;
import com.quavalin.medicine.presentation.shop.event.ShoppingCartItemAddEvent;
import com.quavalin.medicine.presentation.shop.event.ShoppingCartItemRemoveEvent;
import com.quavalin.medicine.presentation.shop.event.ShoppingClearEvent;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.shop.AnimShopButton;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ShoppingCartPresenter extends BaseListPresenter<ShoppingCartContract.View, ShoppingCartItem> implements
        ShoppingCartContract.Presenter, ShoppingCartAdapter.OnAddDelListener {

    private ShoppingCartAdapter adapter;
    /**
     * Set when an add event arrives while the view is not resumed; resume() reloads once and
     * clears it.
     */
    private boolean needNeedRefresh = false;

    public ShoppingCartPresenter() {
        super(1000);
    }

    @Override
    public void start() {
        super.start();
        // Events are observed on the main thread because the handlers reload the list and update
        // the view.
        addSubscription2Destroy(RxBus.getDefault().toObservable(ShoppingCartItemAddEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ShoppingCartItemAddEvent>() {
                    @Override
                    public void onNext(ShoppingCartItemAddEvent event) {
                        if (isViewAttached()) {
                            // A visible cart reloads right away; a hidden one only records that a
                            // reload is owed.
                            if (getView().isResume()) {
                                loadData(true);
                            } else {
                                needNeedRefresh = true;
                            }
                        }
                    }
                }));
        addSubscription2Destroy(RxBus.getDefault().toObservable(ShoppingClearEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ShoppingClearEvent>() {
                    @Override
                    public void onNext(ShoppingClearEvent event) {
                        if (isViewAttached()) {
                            loadData(true);
                        }
                    }
                }));
    }

    @Override
    protected Observable<List<ShoppingCartItem>> doLoadData(boolean refresh, int page, int pageSize) {
        // Fetches the whole cart in one request; the refresh flag, page and pageSize are not
        // passed on.
        return DataManager.getInstance().getShoppingCartGoods()
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected Observable<List<ShoppingCartItem>> doLoadMoreData(int page, int pageSize) {
        return null;
    }

    @Override
    protected void onLoadDataSucceed(boolean refresh, List<ShoppingCartItem> list) {
        // Totals are computed from the loaded list after the base handling, and then the view gets
        // the same check-change callback that checkbox taps trigger.
        super.onLoadDataSucceed(refresh, list);
        updateSettlementInfo(list);
        getView().onItemCheckedChange(adapter);
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<ShoppingCartItem> list) {
        // Kept in a field so the count and removal callbacks can reach the list and the checked
        // items.
        adapter = new ShoppingCartAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppingCartItem item = ((ShoppingCartAdapter) adapter).getItem(position);
                AppRouter.showGoodsDetailsActivity(view.getContext(),
                        item.getDrugStockId(), item.getUrl());
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view,
                                           final int adapterPosition) {
                // The item and position are captured at long-click time, and removeGoods later
                // removes the row that now holds this item's goods.
                final ShoppingCartItem cartItem = (ShoppingCartItem) adapter.getData().get
                        (adapterPosition);
                new MaterialDialog.Builder(view.getContext())
                        .items("删除")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int
                                    which, CharSequence text) {
                                removeGoods(cartItem, adapterPosition);
                            }
                        }).show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
        // Count taps come back to this presenter, while checkbox changes go straight to the view,
        // which implements the adapter's check listener.
        adapter.setOnAddDelListener(this);
        adapter.setOnCheckedListener(getView());
        return adapter;
    }

    private void updateSettlementInfo(List<ShoppingCartItem> list) {
        // The cart count covers every item, checked or not: items with counts 2 and 3 post 5.
        int shopCartCount = 0;
        for (int i = 0; i < list.size(); i++) {
            shopCartCount += list.get(i).getCount();
        }
        updateSelectedInfo();
        RxBus.getDefault().post(new ShoppingCartCountEvent(shopCartCount));
    }

    @Override
    public void updateSelectedInfo() {
        // Works on the base's mAdapter, cast to ShoppingCartAdapter.
        List<ShoppingCartItem> checkedItems = ((ShoppingCartAdapter) mAdapter).getCheckedItems();
        int count = checkedItems.size();
        // Price sums unit price times count over checked items only: checked items priced 1250 x2
        // and 300 x1 give price 2800, settlement count 2 and goods count 3.
        int price = 0;
        int goodsCount = 0;
        for (ShoppingCartItem item : checkedItems) {
            price += item.getPrice() * item.getCount();
            goodsCount += item.getCount();
        }
        getView().setTotalPrice(price);
        getView().setSettlementCount(count);
        getView().setGoodsCount(goodsCount);
    }

    @Override
    public boolean onAddClick(CommonViewHolder helper, final ShoppingCartItem item,
                              final AnimShopButton
                                      animShopButton) {
        // Asks the server to set the quantity to one more than the local count; the item and the
        // button are updated only after success.
        addSubscription2Destroy(DataManager.getInstance()
                .addGoods2ShoppingCart(item.getDrugStockId(), item.getCount() + 1)
                .compose(SchedulersCompat.<ShopCartCount>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<ShopCartCount>(getView().provideContext()) {

                    @Override
                    public void onNext(ShopCartCount shopCartCount) {
                        if (isViewAttached()) {
                            animShopButton.doCountAdd();
                            item.setCount(item.getCount() + 1);
                            updateSettlementInfo(adapter.getData());
                            // updateSettlementInfo has just posted the locally summed count, so
                            // this second event replaces it with the server's total.
                            RxBus.getDefault().post(new ShoppingCartCountEvent(
                                    shopCartCount.getTotal()));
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
        // Returns false at once, before the request finishes.
        return false;
    }

    @Override
    public boolean onDelClick(CommonViewHolder helper, final ShoppingCartItem item, final AnimShopButton
            animShopButton) {
        // Above 1, the quantity is lowered by one on the server; at exactly 1, the item is deleted
        // instead; a count below 1 does nothing.
        if (animShopButton.getCount() > 1) {
            addSubscription2Destroy(DataManager.getInstance()
                    .addGoods2ShoppingCart(item.getDrugStockId(), item.getCount() - 1)
                    .compose(SchedulersCompat.<ShopCartCount>applyIoSchedulers())
                    .subscribe(new ProgressSubscriber<ShopCartCount>(getView().provideContext()) {

                        @Override
                        public void onNext(ShopCartCount shopCartCount) {
                            animShopButton.doCountDel();
                            item.setCount(item.getCount() - 1);
                            updateSettlementInfo(adapter.getData());
                            RxBus.getDefault().post(new ShoppingCartCountEvent
                                    (shopCartCount.getTotal()));
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (isViewAttached()) {
                                getView().showToast(AppException.getExceptionMessage(e));
                            }
                        }
                    }));
        } else if (animShopButton.getCount() == 1) {
            // Decreasing the last unit removes the item from the cart
            int indexOf = adapter.getData().indexOf(item);
            // indexOf is -1 when this item object is no longer in the list, and then no delete is
            // sent.
            if (indexOf != -1) {
                removeGoods(item, indexOf);
            }
        }
        return false;
    }

    private void removeGoods(final ShoppingCartItem cartItem, final int adapterPosition) {
        addSubscription2Destroy(DataManager.getInstance()
                .deleteGoods4ShoppingCart(cartItem.getDrugStockId())
                .compose(SchedulersCompat.<Boolean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<Boolean>(getView().provideContext()) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The removal event goes out before the list changes, so subscribers hear
                        // of it even if no row matches below.
                        RxBus.getDefault().post(new ShoppingCartItemRemoveEvent(cartItem));
                        List<ShoppingCartItem> data = adapter.getData();
                        // Only the first row whose drug stock id matches is removed; if none
                        // matches, the list stays as it is and totals are still recomputed.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getDrugStockId() == cartItem.getDrugStockId()) {
                                adapter.remove(i);
                                break;
                            }
                        }
                        updateSettlementInfo(adapter.getData());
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
    public void resume() {
        // Several add events received while hidden still cause a single reload here.
        if (needNeedRefresh) {
            loadData(true);
            needNeedRefresh = false;
        }
    }

    @Override
    public void toPay(int type) {
        // Checkout takes only checked items; with none, a toast is shown and no screen opens.
        List<ShoppingCartItem> checkedItems = adapter.getCheckedItems();
        if (checkedItems.isEmpty()) {
            getView().showToast("没有可以结算的商品");
            return;
        }
        // The checked list, the pay type and 0 are passed to the pay screen.
        AppRouter.showCosmeceuticalPayActivity(getView().provideContext(), checkedItems, type, 0);
    }
}
