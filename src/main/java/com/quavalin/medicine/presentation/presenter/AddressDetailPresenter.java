/*
 * Adds, updates and deletes a user address through UserAddressAction, each as one background
 * request whose result goes to AddressDetailView. All three methods have the same shape: the
 * request runs on an IO thread and a loading indicator appears when subscription starts. Then, on
 * the main thread, the indicator is hidden and either operationSuccess or a toast follows.
 * Failures carried as ApiException show their own message, and any other failure shows a fixed
 * text. operationSuccess receives 1 after add or update and 3 after delete, so the view can tell
 * the operations apart.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.action.UserAddressAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.AddressDetailView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddressDetailPresenter extends AbsLoadDataPresenter<AddressDetailView> {

    /**
     * Created once in the constructor and reused for every request.
     */
    private UserAddressAction action;
    private Subscription intervalSubscription = null;

    public AddressDetailPresenter(AddressDetailView view) {
        super(view);
        action = new UserAddressAction();
    }

    public void addAddress(UserAddress address) {
        addSubscription(action.addUserAddress(address)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        view.hideLoading();
                        // 1 marks a save; modifyAddress reports the same code, while deleteAddress
                        // reports 3.
                        view.operationSuccess(1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                        // ApiException messages are shown as they are; every other throwable is
                        // replaced by a generic save-failure text.
                        if (throwable instanceof ApiException) {
                            view.toastMessage(throwable.getMessage());
                        } else {
                            view.toastMessage("保存失败");
                        }
                    }
                }));
    }

    public void modifyAddress(UserAddress address) {
        addSubscription(action.updateUserAddress(address)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        view.hideLoading();
                        view.operationSuccess(1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                        if (throwable instanceof ApiException) {
                            view.toastMessage(throwable.getMessage());
                        } else {
                            view.toastMessage("保存失败");
                        }
                    }
                }));
    }

    public void deleteAddress(UserAddress address) {
        addSubscription(action.deleteUserAddress(address)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        view.hideLoading();
                        // 3 tells the view the address was deleted rather than saved.
                        view.operationSuccess(3);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                        if (throwable instanceof ApiException) {
                            view.toastMessage(throwable.getMessage());
                        } else {
                            // Deletion failures get their own fallback text instead of the
                            // save-failure one.
                            view.toastMessage("删除失败");
                        }
                    }
                }));
    }

}
