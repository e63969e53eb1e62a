/*
 * MyAsyncTaskExecute passes NetHelper.SUCESS with the parsed bean, or NetHelper.FAILURE alone.
 */
package com.quavalin.medicine.common.tools;

/**
 * 网络请求结果回调
 */
public interface NetWorkCallBack {
    void onSuccessCallBack(int state, Object result);

    void failureCallBack(int state);
}
