/*
 * Loads the user's address list for the view in two ways: a full load that first shows the loading
 * indicator, and a refresh that first only clears any error. Both handle results the same way. An
 * empty list shows the no-address error, a non-empty list hides it, and the list is passed to the
 * view either way. Both subscriptions are registered through addSubscription.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UserAddressAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.presentation.view.UserAddressView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserAddressPresenter extends AbsLoadDataPresenter<UserAddressView> {
    /**
     * Shared by both load methods, which differ only in the source they call and in their start-up
     * view call.
     */
    private UserAddressAction addressAction = new UserAddressAction();

    public UserAddressPresenter(UserAddressView view) {
        super(view);
    }

    /**
     * Fetches through refreshUserAddress and, unlike loadAddresses, never shows the loading
     * indicator when it starts; it still hides it when the result or error arrives.
     */
    public void refreshAddress() {
        addSubscription(addressAction
                .refreshUserAddress()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideError();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserAddress>>() {
                    @Override
                    public void call(List<UserAddress> userAddresses) {
                        view.hideLoading();
                        // An empty list is not treated as a failure: the no-address text is shown
                        // and the empty list still reaches onRefreshAddressSuccess.
                        if (userAddresses.size() == 0) {
                            view.showError(getResources().getString(R.string.empty_no_address_error));
                        } else {
                            view.hideError();
                        }
                        view.onRefreshAddressSuccess(userAddresses);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error, the loader is hidden, the view is told the refresh failed, and
                        // a message derived from the throwable by AppException is toasted.
                        view.hideLoading();
                        view.onRefreshAddressFailed();
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }));
    }

    /**
     * Same pipeline as refreshAddress, except that it reads getUserAddressList and shows the
     * loading indicator on the main thread when subscribed.
     */
    public void loadAddresses() {
        addSubscription(addressAction
                .getUserAddressList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserAddress>>() {
                    @Override
                    public void call(List<UserAddress> userAddresses) {
                        view.hideLoading();
                        if (userAddresses.size() == 0) {
                            view.showError(getResources().getString(R.string.empty_no_address_error));
                        } else {
                            view.hideError();
                        }
                        view.onRefreshAddressSuccess(userAddresses);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                        view.onRefreshAddressFailed();
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }));
    }
}
