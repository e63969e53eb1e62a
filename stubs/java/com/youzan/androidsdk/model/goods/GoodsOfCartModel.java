// Stand-in for the Youzan shop SDK (shop service, can't be had here): a goods item of a cart event.
package com.youzan.androidsdk.model.goods;

public class GoodsOfCartModel {
}
