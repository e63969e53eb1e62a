/*
 * Wraps two payment flows as RxJava Observables that emit true on success or fail with a
 * PayException. aliPay hands a signed order string to a lazily created PayTask and parses its
 * semicolon-separated result. wxPay parses a query-style string into a PayReq, sends it through
 * IWXAPI on the main thread, then waits for a BaseResp arriving on RxBus and maps its errCode.
 * Each Observable does its work only on subscription, and an empty or null input yields an
 * immediate error instead.
 */
package com.quavalin.medicine.domain;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavalin.medicine.exception.PayException;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PayUserCase {
	private Activity mTarget;
	/**
	 * Created on first aliPay use by getAliPayTask, then reused for later payments on this
	 * instance.
	 */
	private PayTask mAliPayTask;
	private Gson mGson;

	public PayUserCase(Fragment fragment) {
		this(fragment.getActivity());
	}

	/**
	 * Rejecting null here also catches the Fragment constructor when getActivity returns null
	 * because the fragment is detached.
	 */
	public PayUserCase(Activity activity) {
		if (activity == null) {
			throw new NullPointerException("You cannot load a null Activity");
		}
		mTarget = activity;
		mGson = new Gson();
	}

	public Observable<Boolean> aliPay(final String signedContent) {
		if (!TextUtils.isEmpty(signedContent)) {
			return Observable.unsafeCreate(new Observable.OnSubscribe<Boolean>() {
				@Override
				public void call(Subscriber<? super Boolean> subscriber) {
					// Runs on the subscribing thread, which the caller chooses with subscribeOn;
					// the result splits into key={value} fields, e.g.
					// "resultStatus={9000};memo={}" gives resultCode "9000" and an empty message.
					String[] result = getAliPayTask().pay(signedContent, true).split(";");
					String resultCode = null, message = null;
					for (String r : result) {
						r = r.trim();
						if (r.startsWith("resultStatus")) {
							// Takes the text between the first pair of braces; fields other than
							// resultStatus and memo are ignored.
							resultCode = r.substring(r.indexOf("{") + 1, r.indexOf("}"));
						} else if (r.startsWith("memo")) {
							message = r.substring(r.indexOf("{") + 1, r.indexOf("}"));
						}
					}
					// Nothing is emitted once the subscriber has gone.
					if (!subscriber.isUnsubscribed()) {
						// Only status 9000 counts as success; any other status, or none found,
						// becomes a PayException carrying the code and memo.
						if (resultCode != null && resultCode.equals("9000")) {
							subscriber.onNext(true);
							subscriber.onCompleted();
						} else {
							subscriber.onError(new PayException(resultCode, message));
						}
					}
				}
			});
		}
		// Empty or null input skips the SDK and fails at once.
		return Observable.error(new PayException("支付参数缺失"));
	}

	/**
	 * Lazily builds the PayTask bound to the Activity given at construction.
	 */
	private PayTask getAliPayTask() {
		if (mAliPayTask == null) {
			mAliPayTask = new PayTask(mTarget);
		}
		return mAliPayTask;
	}

	public Observable<Boolean> wxPay(final String signedContent) {
		if (!TextUtils.isEmpty(signedContent)) {
			return Observable.unsafeCreate(new Observable.OnSubscribe<PayReq>() {
				@Override
				public void call(Subscriber<? super PayReq> subscriber) {
					// Expects '&'-joined pairs, e.g. "appid=a&sign=b%3D" sets appId "a" and sign
					// "b=" after URL decoding; a pair with no '=' or several '=', an empty value,
					// or an unknown key is skipped.
					String[] content = signedContent.split("&");
					try {
						PayReq payReq = new PayReq();
						for (String c : content) {
							String[] kv = c.split("=");
							if (kv.length == 2) {
								switch (kv[0]) {
									case "appid":
										payReq.appId = URLDecoder.decode(kv[1], "UTF-8");
										break;
									case "partnerid":
										payReq.partnerId = URLDecoder.decode(kv[1], "UTF-8");
										break;
									case "prepayid":
										payReq.prepayId = URLDecoder.decode(kv[1], "UTF-8");
										break;
									case "package":
										payReq.packageValue = URLDecoder.decode(kv[1], "UTF-8");
										break;
									case "noncestr":
										payReq.nonceStr = URLDecoder.decode(kv[1], "UTF-8");
										break;
									case "timestamp":
										payReq.timeStamp = URLDecoder.decode(kv[1], "UTF-8");
										break;
									case "sign":
										payReq.sign = URLDecoder.decode(kv[1], "UTF-8");
										break;
								}
							}
						}
						// Only the request is emitted here; sending it happens in the map step
						// below.
						if (!subscriber.isUnsubscribed()) {
							subscriber.onNext(payReq);
						}
					} catch (UnsupportedEncodingException e) {
						if (!subscriber.isUnsubscribed()) {
							subscriber.onError(new PayException("支付失败，支付参数错误"));
						}
					}
				}
			})
					.observeOn(AndroidSchedulers.mainThread())
					.map(new Func1<PayReq, Boolean>() {
						// Runs on the main thread because of observeOn; it publishes the app id in
						// the static WXPayEntryActivity.APP_ID, registers it, and checks install
						// and API level before sending, and a thrown PayException reaches the
						// subscriber as onError.
						@Override
						public Boolean call(PayReq payReq) {
							WXPayEntryActivity.APP_ID = payReq.appId;
							IWXAPI wxapi = WXAPIFactory.createWXAPI(mTarget, payReq.appId);
							wxapi.registerApp(payReq.appId);
							if (!wxapi.isWXAppInstalled()) {
								throw new PayException("支付失败，需要安装微信才能进行支付！");
							}
							// A support level below Build.PAY_SUPPORTED_SDK_INT means the
							// installed client cannot take pay requests.
							if (wxapi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
								throw new PayException("支付失败，升级微信到4.0版本后才能支付！");
							}
							// The boolean only says whether the request was handed off, not
							// whether payment succeeded.
							return wxapi.sendReq(payReq);
						}
					})
					.flatMap(new Func1<Boolean, Observable<BaseResp>>() {
						// The payment outcome comes as a BaseResp on RxBus.getDefault(), so this
						// stream emits nothing until such a response is posted there.
						@Override
						public Observable<BaseResp> call(Boolean success) {
							if (success) {
								return RxBus.getDefault().toObservable(BaseResp.class);
							} else {
								return Observable.error(new PayException("支付失败"));
							}
						}
					})
					.flatMap(new Func1<BaseResp, Observable<Boolean>>() {
						// errCode 0 emits true, -1 and -2 fail with their own messages, and any
						// other code gives a generic failure.
						@Override
						public Observable<Boolean> call(BaseResp baseResp) {
							if (baseResp.errCode == 0) {
								return Observable.just(true);
							} else if (baseResp.errCode == -1) {
								return Observable.error(new PayException("支付出错"));
							} else if (baseResp.errCode == -2) {
								return Observable.error(new PayException("支付已取消"));
							}
							return Observable.error(new PayException("支付失败"));
						}
					});
		}
		return Observable.error(new PayException("支付参数缺失"));
	}

	/**
	 * Holds parsed payment fields; isSuccessful uses the same 9000 rule as aliPay.
	 */
	public static class AliPayResult {
		public String result;
		public String memo;
		public String resultStatus;

		public boolean isSuccessful() {
			return resultStatus != null && resultStatus.equals("9000");
		}
	}
}
