/*
 * Starts an in-app payment through the WeChat SDK. weiPay() parses the constructor's JSON string
 * into a PayReq, checks that the WeChat app is installed, registers the app id and sends the
 * request. The result arrives later as a BaseResp on RxBus, where a one-shot subscription turns it
 * into paySuccess or payFalure on the main thread. Each call reports at most one outcome to the
 * listener.
 */
package com.quavalin.medicine.ui.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/** 微信支付类：服务器返回的支付参数(json)发给微信，结果由 WXPayEntryActivity 经 RxBus 送回*/
public class WeiPay {
    private Context mContext;
    private String mData;
    private IWXAPI mApi;
    /**
     * Kept in a field so the response handler can end its own subscription after the first result.
     */
    private Subscription mSubscription;

    public WeiPay(Context context, String data, IWXAPI api) {
        this.mContext = context;
        this.mData = data;
        this.mApi = api;
    }

    public void weiPay(final WeiPayListener listener) {
        PayReq req = createReq(mData);
        if (req == null) {
            ToastUtils.show("订单发生错误请重试", mContext);
            listener.payFalure();
            return;
        }
        if (!mApi.isWXAppInstalled()) {
            ToastUtils.show("未安装微信，请安装或使用其他支付方式", mContext);
            listener.unInstal();
            return;
        }
        // The app id from the order is stored in WXPayEntryActivity's static APP_ID and registered
        // with the SDK before the request goes out.
        WXPayEntryActivity.APP_ID = req.appId;
        mApi.registerApp(req.appId);
        // Subscribes before sendReq so a response posted to the bus right after sending is not
        // missed; the first BaseResp received unsubscribes, so later ones are ignored.
        mSubscription = RxBus.getDefault().toObservable(BaseResp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResp>() {
                    @Override
                    public void call(BaseResp resp) {
                        mSubscription.unsubscribe();
                        LogUtils.print("微信支付结果" + resp.errCode);
                        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                            listener.paySuccess();
                        } else {
                            listener.payFalure();
                        }
                    }
                });
        // When the SDK refuses to send, the subscription is dropped first, so a later BaseResp
        // cannot report a second outcome.
        if (!mApi.sendReq(req)) {
            mSubscription.unsubscribe();
            listener.payFalure();
        }
    }

    /** 解析支付参数，格式不对返回 null*/
    private PayReq createReq(String data) {
        try {
            // Every field is required: a missing key or text that is not JSON throws
            // JSONException, and the method returns null.
            JSONObject json = new JSONObject(data);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            return req;
        } catch (JSONException | NullPointerException e) {
            LogUtils.print(e.toString());
            return null;
        }
    }

    /** 支付监听*/
    public interface WeiPayListener {
        void unInstal();

        void paySuccess();

        void payFalure();
    }
}
