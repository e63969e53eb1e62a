/*
 * Base class for the app's fragments. It shows and hides a delayed loading dialog and an inline
 * error message for a presenter-driven screen, and sets the title bar. It also routes fragment and
 * activity starts through the host BaseActivity, and re-checks login when the subclass carries
 * LoginAction.ForceLogin. The bindings, presenter, dialog and subscriptions it holds are released
 * in onDestroyView. showLoading and hideLoading share loadingSubscription and mLoadingDialog, and
 * must run on the main thread because they touch the dialog directly.
 */
package com.quavalin.medicine.presentation.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.eventbus.EventLogin;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.presentation.activity.BaseActivity;
import com.quavalin.medicine.base.AbsPresenter;
import com.quavalin.medicine.presentation.view.LoadDataView;
import com.quavalin.medicine.ui.widget.LoadingDialog;
import com.quavalin.medicine.ui.widget.Toast;
import com.quavalin.medicine.utils.SoftInputUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BaseFragment<T extends AbsPresenter> extends Fragment implements LoadDataView {

    protected T presenter = null;
    /**
     * This class only reads this field: onDestroyView calls unbind when a binding has been stored
     * here.
     */
    protected Unbinder Unbinder = null;
    @Nullable
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @Nullable
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @Nullable
    @BindView(R.id.backgroundLayout)
    RelativeLayout backgroundLayout;
    private LoadingDialog mLoadingDialog = null;
    private Subscription loginSubscription;
    /**
     * The pending 100 ms timer that creates the dialog. While it is still active, hideLoading
     * cancels it instead of dismissing anything.
     */
    private Subscription loadingSubscription = null;

    public T getPresenter() {
        return presenter;
    }

    /**
     * setTitle and setHomeTile differ only in background drawable and text colour. Either view may
     * be absent from the layout, and is then skipped.
     */
    public void setTitle(CharSequence text) {
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.main_bar_bg));
        }
        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(R.color.textBlackPrimary));
            tvTitle.setText(text);
        }
    }

    public void setHomeTile(CharSequence text) {
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.home_bar_bg));
        }

        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvTitle.setText(text);
        }

    }

    /**
     * Hands control to the host activity's back handling instead of finishing it, and does nothing
     * once the fragment is detached.
     */
    public void finish() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        // Only subclasses annotated with ForceLogin listen for EventLogin. Each event re-runs the
        // login check against the current activity, and errors from the bus are ignored.
        if (getClass().isAnnotationPresent(LoginAction.ForceLogin.class)) {
            loginSubscription = RxBus.getDefault().toObservable(EventLogin.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            if (getActivity() != null)
                                LoginAction.checkLoginStatus(getActivity()).subscribe();
                        }


                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {


        // Teardown order: unbind the views, destroy the presenter, and dismiss the dialog,
        // swallowing any exception. Then cancel the pending timer and the login listener, and hide
        // the keyboard, before the framework's own onDestroyView runs.
        if (Unbinder != null) {
            Unbinder.unbind();
        }
        if (presenter != null)
            presenter.destory();
        try {

            if (mLoadingDialog != null)
                mLoadingDialog.dismiss();
        } catch (Exception e) {

        }
        if (loadingSubscription != null && !loadingSubscription.isUnsubscribed()) {
            loadingSubscription.unsubscribe();
        }
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        if (getActivity() != null)
            SoftInputUtil.hideSoftInput(getActivity());

        super.onDestroyView();
    }

    protected void startFragment(@NonNull BaseFragment fragment) {
        startFragment(fragment, false);
    }

    /**
     * The host must be a BaseActivity, because any other activity makes this cast throw
     * ClassCastException. With no activity attached, the request is dropped.
     */
    protected void startFragment(@NonNull BaseFragment fragment, boolean isAddToBackStack) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.startFragment(fragment, isAddToBackStack);
        }
    }

    /**
     * Started from the activity, so the result arrives in the activity's onActivityResult; nothing
     * starts while the fragment is detached.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        }

    }


    /**
     * The dialog appears only after a 100 ms delay, so short loads never show it. If a dialog is
     * already showing, only its message changes. Otherwise the pending timer is replaced, and its
     * main-thread callback builds and shows a new dialog whose back press calls
     * presenter.unSubscription.
     */
    @Override
    public void showLoading(final String... message) {

        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.setMessage(message);
            } else {
                if (loadingSubscription != null && !loadingSubscription.isUnsubscribed()) {
                    loadingSubscription.unsubscribe();
                }
                loadingSubscription = Observable.just(null).delay(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                mLoadingDialog = new LoadingDialog(getActivity(), new LoadingDialog.DialogBackPressedCallBack() {
                                    @Override
                                    public void onBackPressed() {

                                        if (presenter != null)
                                            presenter.unSubscription();
                                    }
                                });
                                mLoadingDialog.setMessage(message);
                                mLoadingDialog.show();
                            }
                        });
            }

        } catch (Exception e) {


        }

    }

    /**
     * Trace: with showLoading at 0 ms, a hideLoading at 50 ms finds the timer still active and
     * cancels it, so no dialog is ever made. A hideLoading at 300 ms finds the timer already
     * completed and unsubscribed, so it dismisses the dialog instead.
     */
    @Override
    public void hideLoading() {
        if (loadingSubscription != null && !loadingSubscription.isUnsubscribed()) {
            loadingSubscription.unsubscribe();
        } else {
            try {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }


    }

    @Override
    public void showError(String... message) {
        showError(null, message);
    }

    /**
     * Each message is followed by CR LF, so ("a", "b") displays "a\r\nb\r\n". With no messages,
     * the view's visibility and text stay unchanged. The listener is still set, and a null
     * listener clears the previous one.
     */
    @Override
    public void showError(View.OnClickListener listener, String... message) {

        if (tvEmpty != null) {
            String msg = "";

            if (message != null && message.length > 0) {
                for (String s : message) {
                    msg += s + "\r\n";
                }

                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(msg);
            }

            tvEmpty.setOnClickListener(listener);


        }

    }

    @Override
    public void hideError() {
        if (tvEmpty != null) tvEmpty.setVisibility(View.GONE);
    }


    @Override
    public void toastMessage(String... message) {
        Toast.showToast(AppContext.context(), message);
    }

    /**
     * The binder wires this to bt_back only when that view exists in the layout.
     */
    @OnClick(R.id.bt_back)
    @Optional
    public void onBackButtonClick() {
        finish();
    }
}
