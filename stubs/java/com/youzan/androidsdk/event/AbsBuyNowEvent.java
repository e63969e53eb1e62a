// Stand-in for the Youzan shop SDK (shop service, can't be had here): a goods item bought at once.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsOfCartModel;

public abstract class AbsBuyNowEvent extends Event {
    public abstract void call(Context context, GoodsOfCartModel model);
}
