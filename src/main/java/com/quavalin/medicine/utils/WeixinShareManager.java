/*
 * Process-wide helper that turns a webpage share description into a WeChat share. It loads the
 * drawable resource as a bitmap, scales it to a 100 by 100 thumbnail and converts it to bytes. It
 * then hands the title, text, link and thumbnail to ShareManager.
 */
package com.quavalin.medicine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 旧版分享面板的微信网页分享，经 ShareManager 发出
 */
public class WeixinShareManager {

    private static WeixinShareManager mInstance;
    private final Context mContext;

    private WeixinShareManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to the activity that
        // first asked for it.
        mContext = context.getApplicationContext();
    }

    public static synchronized WeixinShareManager getInstance(Context context) {
        // Created lazily under the class lock, so concurrent first calls get the same instance;
        // later calls ignore their context.
        if (mInstance == null) {
            mInstance = new WeixinShareManager(context);
        }
        return mInstance;
    }

    /**
     * @param shareType 0 好友，1 朋友圈
     */
    public void shareByWeixin(ShareContentWebpage content, int shareType) {
        Bitmap thumb = ImageUtil.zoomBitmap(
                ImageUtil.drawableToBitmap(ContextCompat.getDrawable(mContext, content.pic)), 100, 100);
        // The last argument is true only when shareType equals WXSceneTimeline; any other value
        // shares to a friend.
        ShareManager.getInstance(mContext).shareFriends(content.title, content.content, content.url,
                StringUtil.bmpToByteArray(thumb, true), shareType == SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 网页分享内容，pic 为缩略图资源 id
     */
    public class ShareContentWebpage {
        private final String title;
        private final String content;
        private final String url;
        private final int pic;

        public ShareContentWebpage(String title, String content, String url, int pic) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pic = pic;
        }
    }
}
