/*
 * Static holder for page addresses, push setting keys, a phone number and sample text, plus a few
 * mutable static fields shared app-wide. The final String fields are compile-time constants.
 * TAKE_PICTURE, YOU_FEATURE_HOME, LUCK_URL, QUERYHOTWORD and WAITINGEVENT are not final, so any
 * code can replace them at runtime, and nothing synchronizes access to them.
 */
package com.quavalin.medicine.pref;

import com.quavalin.medicine.data.model.WaitingEvent;

import java.util.List;

public class C {
    public static final String USER_PROTOCOL = "https://cdn.example/patientinpr.html"; // 用户协议
    public static final String HUAWEI_PUSH_APPID = "HUAWEI_PUSH_APPID";
    public static final String MI_PUSH_APP_ID = "MI_PUSH_APP_ID";
    public static final String MI_PUSH_APP_KEY = "MI_PUSH_APP_KEY";
    public static final String POINTS_LOTTERY_URL = "http://pm.example/app-test/lottery.html"; //积分抽奖
    public static final String POINTS_MANUAL_URL = "https://client.cdn.example/score_explain.html"; //积分说明
    public static final String POINTS_SIGN_IN_MANUAL_URL = "https://client.cdn.example/sign_explain.html"; //签到规则说明
    public static String TAKE_PICTURE = "http://wx.example/consultation/photoguide";//拍照指导
    /**
     * A format template: String.format with a numeric goods id fills in the %d.
     */
    public static final String GOODS_DETAILS_URL = "http://wx.example/info/drugdetail?id=%d";//商品详情
    public static String YOU_FEATURE_HOME = "https://h5.youzan.com/v2/feature/EXAMPLE";//有赞h5首页
    public static String LUCK_URL = "";//转盘的地址
    /**
     * This is null until something assigns it, so readers must check it before iterating.
     */
    public static List<String> QUERYHOTWORD ;//热门搜索词
    /**
     * This is null until something assigns it; it is shared by every reader of this class.
     */
    public static WaitingEvent WAITINGEVENT;

    public static final String CALL_ME = "4000000000";

    /*
     *  测试富文本数据
     */
    public static final String HINT = "陶器是新石器时代的产物，陶器分黑陶、白陶和彩陶。在新石器时代重要遗址西安半坡村出土的彩陶上，画有互相追逐的鱼，跳跃的鹿。甘肃永靖出土的一件摹拟船形的陶壶，使我们如身处岸边，情景历历；还有青海大通上孙家寨发现的舞蹈彩盆上，绘有三组五人携手踏歌图，表现出青春的活力，它是研究中国画史的根源。在新石器时代的晚期，辛店和龙山诸文化遗址中，发现了我国最早的青铜器，它是器物，又是工艺美术品。常见的青铜器饰纹，有晏吞纹、云雷纹、夔纹、龙纹、虎纹等，也有用人体作为装饰的花纹。双夔合成的容谷纹，尾部多上卷，极富美观。";
    public static final String IMAGE_URL = "https://imgsa.baidu.com/baike/pic/item/730e0cf3d7ca7bcbf37eb3e3b6096b63f724a8f1.jpg";
}
