/*
 * Declares what a network client must offer: GET and JSON POST with the type to parse into,
 * cancelling by target, a file upload, and two downloads that report progress through different
 * listener types.
 */
package com.quavalin.medicine.newnet;

import com.quavalin.medicine.data.remote.httpdownload.UIProgressListener;

/**
 * 网络客户端：发出请求，结束后把请求交给 NetManager.mHandler
 */
public interface Net {
    void sendGet(NetRequest request, Class<?> clazzResponse);

    void sendPost(NetRequest request, Class<?> clazzResponse, String json);

    //按目标取消
    void cancle(String target);

    void upLoadFile(NetRequest request);

    void downLoadFileWithProgress(NetRequest request, UIProgressListener listener);

    void downLoadFile(NetRequest request, NetProgressListener listener);
}
