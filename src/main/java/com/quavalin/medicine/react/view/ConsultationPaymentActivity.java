/*
 * Hosts the consultation payment React Native screen and lays a native payment sheet over it.
 * onCreate reads the extras, binds views and builds a React instance that loads a bundle from
 * external storage if that file exists, or the packaged asset otherwise. showPaymentDialog keeps
 * the order and a PromiseCallback, makes a presenter for that order and shows only the channels
 * the order offers. Pay starts the chosen channel; onPaySuccess or onPayFailed settle the
 * callback. Lifecycle calls are forwarded to the React instance, and onDestroy also unsubscribes
 * registered Rx subscriptions.
 */
package com.quavalin.medicine.react.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.presentation.activity.ConsultationPaySuccessActivity;
import com.quavalin.medicine.presentation.presenter.ConsultationOrderPresenter;
import com.quavalin.medicine.presentation.view.ConsultationOrderView;
import com.quavalin.medicine.react.MyReactPackage;
import com.quavalin.medicine.react.RNConstants;
import com.quavalin.medicine.react.module.PFBNativeAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@LoginAction.ForceLogin
public class ConsultationPaymentActivity extends BaseActivity<ConsultationOrderPresenter> implements ConsultationOrderView {
    /**
     * Filled by addSubscription and emptied in onDestroy.
     */
    protected List<Subscription> subscriptions = new ArrayList<>();
    public static final String TAG = "ConsultationPayment";
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private ReactInstanceManager.Builder builder;
    private String consultationId = "";
    private boolean isQuickConsultation = false;

    public static final String JS_BUNDLE_LOCAL_FILE = "consultation_payment.android.bundle";
    /**
     * A bundle file on external storage; when it exists, it is loaded instead of the packaged
     * asset of the same file name.
     */
    public static final String JS_BUNDLE_LOCAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "pifubao" + File.separator + JS_BUNDLE_LOCAL_FILE;
    public static final String JS_BUNDLE_REMOTE_URL = "http://192.168.0.106/files/1/index.android.bundle";

    @BindView(R.id.container_layout)
    RelativeLayout containerLayout;

    /**
     * Looked up with findViewById rather than bound, so it is null if the layout lacks the id;
     * showPaymentDialog and onBackPressed both check for that.
     */
    View paymentLayout;
    @BindView(R.id.ctv_pay_channel_alipay)
    CheckedTextView ctvPayChannelAlipay;
    @BindView(R.id.ctv_pay_channel_wechat)
    CheckedTextView ctvPayChannelWechat;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.touch_view)
    View touchView;

    /**
     * Tracks whether the sheet is shown; it is forced to false when there is no sheet view.
     */
    private boolean isPaymentLayoutShowing = false;
    private OrderInfo orderInfo;
    private PromiseCallback promiseCallback;

    /**
     * onCreate reads these extras back under the same keys; a missing flag defaults to false.
     */
    public static Intent newIntent(Context context, String consultationId, boolean isQuickConsultation) {
        Intent intent = new Intent(context, ConsultationPaymentActivity.class);
        intent.putExtra("consultationId", consultationId);
        intent.putExtra("isQuickConsultation", isQuickConsultation);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rn_activity_consultation_payment);
        consultationId = getIntent().getStringExtra("consultationId");
        isQuickConsultation = getIntent().getBooleanExtra("isQuickConsultation", false);
        paymentLayout = findViewById(R.id.paymentLayout);

        ButterKnife.bind(this);

        iniReactRootView();
        containerLayout.addView(mReactRootView);
    }

    private void iniReactRootView() {
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setJSMainModuleName("consultation_payment.android")
                .addPackage(new MainReactPackage())
                .addPackage(new MyReactPackage())
                .setInitialLifecycleState(LifecycleState.RESUMED);

        File jsBundle = new File(JS_BUNDLE_LOCAL_PATH);
        if (jsBundle == null || !jsBundle.exists()) {
            builder.setBundleAssetName(JS_BUNDLE_LOCAL_FILE);
        } else {
            builder.setJSBundleFile(JS_BUNDLE_LOCAL_PATH);
        }

        mReactInstanceManager = builder.build();
        // Kept in a static field of PFBNativeAPI; each new instance of this screen overwrites it.
        PFBNativeAPI.mReactInstanceManager = mReactInstanceManager;
        mReactRootView = new ReactRootView(this);
        // Launch properties for the JS app: the consultation id, the bundle name and a fixed
        // version of "0".
        Bundle bundle = new Bundle();
        bundle.putString("consultationId", consultationId);
        bundle.putString(RNConstants.BUNDLE_NAME, RNConstants.RN_BUNDLE_NAME_CONSULTATION_PAYMENT);
        bundle.putString(RNConstants.BUNDLE_VERSION, "0");
        mReactRootView.startReactApplication(mReactInstanceManager, RNConstants.RN_BUNDLE_NAME_CONSULTATION_PAYMENT, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Resume and pause are forwarded so the React instance follows the host activity's
            // lifecycle.
            mReactInstanceManager.onHostResume(this, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
    }

    /**
     * Opens or closes the sheet. Opening keeps orderInfo and promiseCallback for the pay result
     * and replaces the presenter with one built for this order. Closing passes nulls but leaves
     * the stored order and callback as they were.
     */
    public void showPaymentDialog(boolean show, PromiseCallback promiseCallback, @Nullable OrderInfo orderInfo) {

        if (paymentLayout != null) {
            if (show) {
                this.orderInfo = orderInfo;
                this.promiseCallback = promiseCallback;
                presenter = new ConsultationOrderPresenter(this, orderInfo);
                paymentLayout.setVisibility(View.VISIBLE);
                // Both channels start hidden, and only those listed in the order are shown. With a
                // null or empty list, neither is visible and the checked states are left as
                // before.
                ctvPayChannelAlipay.setVisibility(View.GONE);
                ctvPayChannelWechat.setVisibility(View.GONE);

                if (orderInfo != null && orderInfo.paymentInfos != null && orderInfo.paymentInfos.size() > 0) {
                    // 1: alipay, 2: wechat
                    for (OrderInfo.PaymentInfo paymentInfo : orderInfo.paymentInfos) {
                        if (paymentInfo.type == 1) {
                            ctvPayChannelAlipay.setVisibility(View.VISIBLE);
                        } else if (paymentInfo.type == 2){
                            ctvPayChannelWechat.setVisibility(View.VISIBLE);
                        }
                    }
                    // Checks the first listed channel of a known type; for example, types [2, 1]
                    // check wechat, because the loop breaks at the first match.
                    for (OrderInfo.PaymentInfo paymentInfo : orderInfo.paymentInfos) {
                        if (paymentInfo.type == 1) {
                            ctvPayChannelAlipay.setChecked(true);
                            ctvPayChannelWechat.setChecked(false);
                            break;
                        } else if (paymentInfo.type == 2) {
                            ctvPayChannelAlipay.setChecked(false);
                            ctvPayChannelWechat.setChecked(true);
                            break;
                        }
                    }
                }

            } else {
                paymentLayout.setVisibility(View.GONE);
            }
        } else {
            show = false;
        }
        // Also false when paymentLayout is null, whatever the caller asked for.
        isPaymentLayoutShowing = show;
    }

    @OnClick({R.id.ctv_pay_channel_alipay, R.id.ctv_pay_channel_wechat, R.id.tv_pay, R.id.touch_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ctv_pay_channel_alipay:
                ctvPayChannelAlipay.setChecked(true);
                ctvPayChannelWechat.setChecked(false);
                break;
            case R.id.ctv_pay_channel_wechat:
                ctvPayChannelAlipay.setChecked(false);
                ctvPayChannelWechat.setChecked(true);
                break;
            case R.id.tv_pay:
                // Alipay is tested first. If neither channel is checked, no payment starts, but
                // the sheet still closes and the event is logged.
                if (ctvPayChannelAlipay.isChecked()) {
                    presenter.alipay(this);
                } else if (ctvPayChannelWechat.isChecked()) {
                    presenter.wxPay(this);
                }
                // The sheet closes as soon as payment starts; the result arrives later through
                // onPaySuccess or onPayFailed.
                showPaymentDialog(false, null, null);
                if (isQuickConsultation) {
                    UmengAction.onEvent("19203");
                } else {
                    UmengAction.onEvent("18030");
                }
                break;
            case R.id.touch_view:
                showPaymentDialog(false, null, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // Duplicates are ignored, so each subscription is unsubscribed once.
        if (!subscriptions.contains(subscription)) {
            subscriptions.add(subscription);
        }
    }

    @Override
    protected void onDestroy() {
        // Rx subscriptions are released first, then the root view is unmounted before the instance
        // manager is destroyed.
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetOrderSuccess(OrderInfo orderInfo, boolean hasAlipayPayment, boolean hasWxPayment) {

    }

    /**
     * Closes this screen, opens the success screen and logs an event that depends on whether this
     * is a quick consultation.
     */
    public void payCompleted() {
        finish();
        Intent intent = ConsultationPaySuccessActivity.newIntent(this, true, isQuickConsultation);
        startActivity(intent);
        if (isQuickConsultation) {
            UmengAction.onEvent("19204");
        } else {
            UmengAction.onEvent("18031");
        }
    }

    @Override
    public void onPaySuccess() {
        // Null when the sheet was never opened with a callback.
        if (promiseCallback != null) {
            promiseCallback.resolve(null);
        }
        showPaymentDialog(false, null, null);
    }

    @Override
    public void onPayFailed(String message) {
        if (promiseCallback != null) {
            promiseCallback.reject(message);
        }
        showPaymentDialog(false, null, null);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open payment sheet; the normal back behaviour runs only when the
        // sheet is not visible.
        if (paymentLayout != null && paymentLayout.getVisibility() == View.VISIBLE) {
            showPaymentDialog(false, null, null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Settles the request that opened the sheet: resolve on payment success, reject with the
     * failure message.
     */
    public interface PromiseCallback{
        void resolve(String message);
        void reject(String message);
    }
}
