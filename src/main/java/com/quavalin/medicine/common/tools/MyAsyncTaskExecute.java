/*
 * Runs one POST through the AsyncTask stages. onPreExecute shows a blocking progress dialog on the
 * UI thread. doInBackground calls HttpConnUtils.getHttpConn. onPostExecute dismisses the dialog,
 * parses the text into mClazz with FastJsonUtils and reports to mCallBack. The constructor sets
 * the fields once, and the stages read them.
 */
package com.quavalin.medicine.common.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

/**
 * 显示加载框，在子线程 POST json，返回解析成 clazz 后交给回调
 */
public class MyAsyncTaskExecute extends AsyncTask<Void, Void, String> {
    private Context mContext;
    private NetWorkCallBack mCallBack;
    private String mJson;
    private String mAddress;
    private String mTitle;
    private String mMessage;
    private Class<?> mClazz;
    private ProgressDialog mDialog;

    public MyAsyncTaskExecute(Context context, NetWorkCallBack callBack, String json, String address,
                              String title, String message, Class<?> clazz) {
        mContext = context;
        mCallBack = callBack;
        mJson = json;
        mAddress = address;
        mTitle = title;
        mMessage = message;
        mClazz = clazz;
    }

    @Override
    protected void onPreExecute() {
        // Indeterminate and not cancelable, so the user cannot dismiss it; mContext must be able
        // to host a dialog.
        mDialog = ProgressDialog.show(mContext, mTitle, mMessage, true, false);
    }

    @Override
    protected String doInBackground(Void... params) {
        LogUtils.print("请求数据============" + mJson + "\n请求网址============" + mAddress);
        return HttpConnUtils.getHttpConn(mAddress, mJson);
    }

    @Override
    protected void onPostExecute(String result) {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // A null reply from HttpConnUtils skips parsing, and a reply that parses to null also
        // counts as a failure below.
        Object bean = result == null ? null : FastJsonUtils.createBean(result, mClazz);
        // 没有回调的页面只显示加载框
        if (mCallBack == null) {
            return;
        }
        // The dialog is already gone when either callback runs.
        if (bean != null) {
            mCallBack.onSuccessCallBack(NetHelper.SUCESS, bean);
        } else {
            mCallBack.failureCallBack(NetHelper.FAILURE);
        }
    }
}
