/*
 * Base fragment implementing LoadDataView, with a title bar, an empty/error text view, a delayed
 * loading dialog and toasts. showLoading and hideLoading share mLoadingDialog and
 * loadingSubscription, so a short load never flashes the dialog. Fragments annotated with
 * LoginAction.ForceLogin also listen for EventLogin on RxBus from onViewCreated until
 * onDestroyView. presenter and the Unbinder field are only read here, and onDestroyView releases
 * whatever has been assigned to them.
 */
package com.quavalin.medicine.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.eventbus.EventLogin;
import com.quavalin.medicine.presentation.view.LoadDataView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.widget.LoadingDialog;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Fragment基类
 */
@Deprecated
public class BaseFragment<T extends AbsPresenter> extends Fragment implements LoadDataView {

    @Nullable
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @Nullable
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;

    @Nullable
    @BindView(R.id.backgroundLayout)
    public RelativeLayout backgroundLayout;


    protected T presenter = null;
    protected Unbinder Unbinder = null;

    private LoadingDialog mLoadingDialog = null;

    /**
     * Holds the pending 100 ms timer that creates the loading dialog. Unsubscribing it cancels a
     * dialog that has not appeared yet.
     */
    private Subscription loadingSubscription = null;

    public T getPresenter() {
        return presenter;
    }

    /**
     * Plain page style: main_bar_bg background with black title text. setHomeTile uses home_bar_bg
     * with white text instead.
     */
    public void setTitle(CharSequence title) {
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.main_bar_bg));
        }
        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(R.color.textBlackPrimary));
            tvTitle.setText(title);
        }
    }

    public void setHomeTile(CharSequence title) {
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.home_bar_bg));
        }
        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvTitle.setText(title);
        }
    }

    /**
     * Delegates to the host activity's onBackPressed and does nothing once the fragment is
     * detached.
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private Subscription loginSubscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only ForceLogin-annotated classes subscribe. Each EventLogin reruns the login status
        // check on the main thread, skipped if the fragment is detached.
        if (getClass().isAnnotationPresent(LoginAction.ForceLogin.class)) {
            loginSubscription = RxBus.getDefault().toObservable(EventLogin.class)//在接收者里进行注册RxBus
                    .observeOn(AndroidSchedulers.mainThread())//保证事件在主线程中
                    .subscribe(new Subscriber<EventLogin>() {
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e, null);
                        }

                        @Override
                        public void onNext(EventLogin eventLogin) {
                            if (getActivity() != null) {
                                LoginAction.checkLoginStatus(getActivity()).subscribe();
                            }
                        }
                    });//event在RxBus里由observable发出，传递subscriber里
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        // Teardown order: unbind views, destroy the presenter, dismiss the dialog with errors
        // ignored, and cancel the pending loading timer and the login listener. The soft keyboard
        // is then hidden before super runs.
        if (Unbinder != null) {
            Unbinder.unbind();
        }
        if (presenter != null) {
            presenter.destory();
        }
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (loadingSubscription != null && !loadingSubscription.isUnsubscribed()) {
            loadingSubscription.unsubscribe();
        }

        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }

        if (getActivity() != null) {
            SoftInputUtil.hideSoftInput(getActivity());
        }
        super.onDestroyView();
    }

    protected void startFragment(@NonNull BaseFragment fragment) {
        startFragment(fragment, false);
    }

    /**
     * The host must be a BaseActivity, or the cast throws ClassCastException. A detached fragment
     * does nothing.
     */
    protected void startFragment(@NonNull BaseFragment fragment, boolean addToBackStack) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.startFragment(fragment, addToBackStack);
        }
    }

    @Override
    public void showLoading(final String... message) {
        try {
            // A dialog already on screen only gets the new message, so repeated calls do not stack
            // dialogs. Otherwise any pending timer is replaced by a fresh one.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.setMessage(message);
                return;
            }
            if (loadingSubscription != null && !loadingSubscription.isUnsubscribed()) {
                loadingSubscription.unsubscribe();
            }
            // The dialog appears only after 100 ms, and if hideLoading runs first it cancels this
            // timer so nothing is shown. Pressing back on the dialog calls
            // presenter.unSubscription().
            loadingSubscription = Observable.just(null)
                    .delay(100L, TimeUnit.MILLISECONDS)//先延迟100毫秒显示
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            mLoadingDialog = new LoadingDialog(getActivity(), new LoadingDialog.DialogBackPressedCallBack() {
                                @Override
                                public void onBackPressed() {
                                    if (presenter != null) {
                                        presenter.unSubscription();
                                    }
                                }
                            });
                            mLoadingDialog.setMessage(message);
                            mLoadingDialog.show();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.e(throwable);
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void hideLoading() {
        // Covers both phases of showLoading: it dismisses a dialog that is shown and cancels a
        // timer that has not fired.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (loadingSubscription != null && !loadingSubscription.isUnsubscribed()) {
            loadingSubscription.unsubscribe();
        }
    }

    @Override
    public void showError(String... msg) {
        showError(null, msg);
    }

    @Override
    public void showError(View.OnClickListener listener, String... msg) {
        if (tvEmpty != null) {
            // Every line gets a trailing \r\n, so {"Failed","Retry"} becomes
            // "Failed\r\nRetry\r\n". With no message, the text and visibility stay as they are,
            // but the listener is still replaced, so a null listener clears it.
            if (msg != null && msg.length > 0) {
                String msgText = "";
                for (String line : msg) {
                    msgText += line + "\r\n";
                }
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(msgText);
            }
            tvEmpty.setOnClickListener(listener);
        }
    }

    @Override
    public void hideError() {
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void toastMessage(String... msg) {
        // Lines are joined with \r\n and no trailing separator, so {"a","b"} gives "a\r\nb". A
        // null or empty array passes an empty string to ToastUtil.
        String message = "";
        if (msg != null && msg.length > 0) {
            if (msg.length == 1) {
                message = msg[0];
            } else {
                StringBuilder builder = new StringBuilder(msg[0]);
                for (int i = 1; i < msg.length; i++) {
                    builder.append("\r\n").append(msg[i]);
                }
                message = builder.toString();
            }
        }
        ToastUtil.showToast(message);
    }

    @Optional
    @OnClick(R.id.bt_back)
    public void onBackButtonClick() {
        finish();
    }
}
