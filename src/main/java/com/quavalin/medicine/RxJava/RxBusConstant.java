/*
 * String keys that tag RxBus events, such as refreshing the order page after payment or after a
 * doctor rating. Write_Consulation is an assignable Object, unlike the final String keys.
 */
package com.quavalin.medicine.RxJava;

/**
 * RxBus事件标识常量
 */
public class RxBusConstant {

    //购药成功，刷新相关订单主界面
    public static final String MedicinePay_AdvisoryDetailPresenter_MyAdvisory = "paysuccess";
    /**
     * 评价界面通知订单页刷新
     */
    public static final String MedicinePay_APPRISEDOCTOR_MyAdvisory = "apprisedoctor";

    public static  Object Write_Consulation="consulation_complaint";

}
