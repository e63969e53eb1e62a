/*
 * Pairs an order record with its freight record, both filled straight from JSON into public
 * fields. Fields typed Object accept whatever JSON shape arrives, so Gson leaves them as null,
 * strings, doubles, lists or maps.
 */
package com.quavalin.medicine.data.model;

public class MallOrder {

    public OrderBean order;
    public FreightBean freight;

    public static class OrderBean {

        public long userId;
        public int totalFee;
        public long createAt;
        public Object sellerId;
        public Object paymentOrder;
        public String service;
        public long updateAt;
        public long expireDate;
        public Object payTime;
        public long id;
        public Object channel;
        public Object payment;
        public Object serviceTradeNo;
        public Object disable;
        public Object refund;
        public Object clientId;
    }

    public static class FreightBean {

        public int freight;
        public int areaCode;
        public long id;
        public String companyName;
        public long companyId;
        public long logisticsId;
    }
}
