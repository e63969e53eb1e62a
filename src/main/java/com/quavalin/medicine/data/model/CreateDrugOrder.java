package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * Description : 生成购药订单
 */

public class CreateDrugOrder {
    /**
     * Unset numeric fields stay 0 and strings stay null; nothing checks them before the order is
     * built.
     */
    public List<DrugGoods> orderGoodsList;// DrugGoods
    public int areaCode;// 收货地址省code
    public long diagnosisId;
    public int isSeparate;
    public long totalFee;// 总费用
    public long userTicketId;// 用户优惠券Id
    public int logisticsId;// 快递方式Id
    public String name;// 收件人
    public String address;// 收货地址
    public String phone;// 收件人电话
}
