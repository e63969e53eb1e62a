// Stand-in for the Youzan shop SDK (shop service, can't be had here): a finished payment.
package com.youzan.androidsdk.model.trade;

public class TradePayFinishedModel {
}
