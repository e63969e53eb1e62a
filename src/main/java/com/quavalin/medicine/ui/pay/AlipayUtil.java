/*
 * Starts an Alipay payment from a signed order string and reports the outcome to a PayListener.
 * pay runs the blocking PayTask call on a new thread, then posts the result string to a Handler,
 * which parses the status and calls the matching listener method on the Handler's thread. The
 * Handler is created without a Looper argument, so this object must be constructed on a thread
 * that has one, such as the main thread. getOutTradeNo separately builds a 15-character order
 * number from the current time and a random number.
 */
package com.quavalin.medicine.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quavalin.medicine.resultbean.PayResult;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/** 阿里支付类*/
@SuppressLint("HandlerLeak")
public class AlipayUtil {
    private PayListener mListener;
    /**
     * Message code that tags the payment result posted from the worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    public AlipayUtil(PayListener paylistener) {
        this.mListener = paylistener;
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo =  payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtils.print(resultInfo+"====================");
                    if (TextUtils.equals(resultInfo, "9000")) {// 支付宝返回此次支付结果及加签，
                        // 建议商户在收到此回调后在前端页面将用户引导到支付成功页面
                        mListener.success();
                        // "8000"代表支付结果确认中，
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        mListener.runninng();
                        // "6001"代表用户中途取消，
                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        mListener.failure();
                        // "4000"按未安装支付宝处理
                    } else if(TextUtils.equals(resultInfo, "4000")){
                        mListener.unInstal();
                        ToastUtils.show("未安装支付宝，请安装或使用其他支付方式");
                    }
                    // Status codes other than the four handled ones call no listener method.
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * 支付包支付
     */
    public void pay(final Activity activity, final String mySign) {
        // 订单
        if (TextUtils.isEmpty(mySign)) {
            // An empty sign string stops here with a toast; no thread starts and the listener is
            // not called.
            ToastUtils.show("订单发生错误请重试");
        } else {
            final String payInfo = mySign;
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口
                    String result = alipay.pay(payInfo, true);
                    LogUtils.print("===========================阿里");
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // PayTask.pay blocks until the payment finishes, so it runs off the calling thread.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }
    /** 支付监听*/
    public interface PayListener{
        void success();
        void failure();
        void unInstal();
        void runninng();
    }

    public String getOutTradeNo(){
        // Joins a 10-digit month-day-time stamp with a random int and keeps the first 15
        // characters. Example: 0312143005 plus 1846527 gives 03121430051846527, which is cut to
        // 031214300518465. A negative random value puts a minus sign at the eleventh character.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }
}
