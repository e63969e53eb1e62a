/*
 * Shares web pages to WeChat through its open SDK. A lazily created singleton, built from the
 * application context, creates the IWXAPI and registers the app id once. Each share then builds a
 * webpage message with title, description and thumbnail and sends it either to the timeline or to
 * a chat session.
 */
package com.quavalin.medicine.utils;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信网页分享
 */
public class ShareManager {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static ShareManager mInstance;
    private IWXAPI mWXApi;

    private ShareManager(Context context) {
        mWXApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        mWXApi.registerApp(WX_APP_ID);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the application
     * context keeps the singleton from holding on to an Activity.
     */
    public static synchronized ShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ShareManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * 已安装且支持分享到朋友圈的微信
     */
    public boolean iSWXAppInstalledAndSupported() {
        // Timeline sharing needs the installed client's supported API level to reach
        // TIMELINE_SUPPORTED_SDK_INT, so an older client that is installed still gives false.
        return mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    /**
     * @param thumb     缩略图
     * @param isTimeline true 分享到朋友圈，false 分享给好友
     */
    public void shareFriends(String title, String description, String url, byte[] thumb, boolean isTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // thumb is the raw image bytes, for example the PNG from StringUtil.bmpToByteArray.
        msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction id, so a response can be
        // matched to the request that caused it.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
