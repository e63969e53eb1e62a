/*
 * Issues consultation requests for creating, cancelling, listing, detail, order, order counts and
 * availability checks. Each method puts its arguments into a parameter map or passes the body
 * through, then calls the API from RequestClient.getServerAPI(). Most map the response with
 * HttpRespFunc to the declared type. myOrderCount first reads two refresh timestamps from
 * SPCacheUtil and stores them in public static fields, so those fields hold the values of the
 * latest count request and are shared by all instances.
 */
package com.quavalin.medicine.data.remote.service;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.ConsultationCount;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.CreateConsultationStatus;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.QuickConsultationStatus;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.rx.HttpRespFunc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 存放的有关问诊的内容
 */
public class ConsultationService {

    /**
     * 创建问诊单
     */
    public Observable<OrderInfo> requestCreateConsultation(Consultation consultation) {
        return RequestClient.getServerAPI()
                .createConsultation(consultation)
                .map(new Func1<HttpResp<Map<String, Object>>, OrderInfo>() {
                    @Override
                    public OrderInfo call(HttpResp<Map<String, Object>> resp) {
                        // The data map carries orderInfo beside reasonMsg and id. These casts
                        // require reasonMsg and id to be Strings and orderInfo a Map; otherwise
                        // the ClassCastException reaches the subscriber as an error.
                        Map orderInfo = (Map) resp.data.get("orderInfo");
                        String reasonMsg = (String) resp.data.get("reasonMsg");
                        String id = (String) resp.data.get("id");

                        // Serializing the nested map and parsing it again lets Gson bind it to
                        // OrderInfo, after which the two sibling values are copied onto the
                        // result.
                        Gson gson = new Gson();
                        String json = gson.toJson(orderInfo);
                        OrderInfo info = gson.fromJson(json, OrderInfo.class);
                        info.reasonMsg = reasonMsg;
                        info.consultationId = id;
                        return info;
                    }
                });
    }

    /**
     * 取消问诊
     */
    public Observable requestCancelConsultation(long consultationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", consultationId);
        // The raw response Observable is returned without mapping.
        return RequestClient.getServerAPI()
                .cancel(params);

    }

    /**
     * 问诊列表
     *
     * @param offset 偏移量
     * @param payStatus 是否已付款
     * @param diagnoseStatus 是否诊断中
     * @param closeStatus 是否已关闭
     * @param refundStatus 是否退款
     * @param buyDrugStatus 是否已买药
     * @param hasDrugStatus 是否已拿药
     */
    public Observable<List<ConsultationInfo>> requestConsultations(int offset, @Nullable Boolean payStatus, @Nullable Boolean diagnoseStatus, @Nullable Boolean closeStatus, @Nullable Boolean refundStatus, @Nullable Boolean buyDrugStatus, @Nullable Boolean hasDrugStatus) {
        Map<String, Object> params = new HashMap<>();
        // Pages hold 20 items and offset is the start index, so the third page sends offset 40.
        params.put("offset", offset);
        params.put("limit", 20);
        // A null filter is left out of the map, and true and false are sent as 1 and 0. For
        // example, payStatus false with all other filters null sends only offset, limit 20 and
        // payStatus 0.
        if (payStatus != null) {
            params.put("payStatus", payStatus ? 1 : 0);
        }
        if (diagnoseStatus != null) {
            params.put("diagnoseStatus", diagnoseStatus ? 1 : 0);
        }
        if (closeStatus != null) {
            params.put("closeStatus", closeStatus ? 1 : 0);
        }
        if (refundStatus != null) {
            params.put("refundStatus", refundStatus ? 1 : 0);
        }
        if (buyDrugStatus != null) {
            params.put("buyDrugStatus", buyDrugStatus ? 1 : 0);
        }
        if (hasDrugStatus != null) {
            params.put("hasDrugStatus", hasDrugStatus ? 1 : 0);
        }
        return RequestClient.getServerAPI()
                .consultationList(params)
                .map(new HttpRespFunc<>());
    }

    /**
     * 问诊详情
     */
    public Observable<ConsultationInfo> requestConsultationDetail(long consultationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", consultationId);
        return RequestClient.getServerAPI()
                .consultationDetail(params)
                .map(new HttpRespFunc<>());
    }

    /**
     * 问诊单详情
     */
    public Observable<OrderInfo> requestConsultationOrder(long orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        return RequestClient.getServerAPI()
                .consultationOrder(params)
                .map(new HttpRespFunc<>());
    }

    /**
     * 获取我的订单数目
     */
    public Observable<ConsultationCount> myOrderCount() {
        // Each call re-reads both cached refresh times into the static fields, then sends them as
        // lastQueryTS and unBuyDrugTS.
        consultationTime = SPCacheUtil.getRefreshConsultationTime();
        medicineTime = SPCacheUtil.getRefreshConsultationMedicineTime();
        Map<String, Object> params = new HashMap<>();
        params.put("lastQueryTS", consultationTime);
        params.put("unBuyDrugTS", medicineTime);
        return RequestClient.getServerAPI()
                .myOrderCount(params)
                .map(new HttpRespFunc<>());
    }

    public static long time = 0;
    /**
     * Being static, these values are shared by every instance and replaced on each myOrderCount
     * call.
     */
    public static long consultationTime = 0;
    public static long medicineTime = 0;

    /**
     * 检查问诊是否可以创建
     *
     * @param consultationCreateType 问诊创建类型
     * @param doctorId 医生id
     */
    public Observable<CreateConsultationStatus> checkCreateConsultationAvailable(int consultationCreateType, long doctorId) {
        // The answer covers one doctorId and consultationCreateType pair.
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("consultationCreateType", consultationCreateType);
        return RequestClient.getServerAPI()
                .checkCreateConsultationAvailible(params)
                .map(new HttpRespFunc<>());
    }

    /**
     * 检查极速问诊是否可用
     */
    public Observable<QuickConsultationStatus> checkQuickConsultationAlive() {
        return RequestClient.getServerAPI()
                .checkQuickConsultationAlive()
                .map(new HttpRespFunc<>());
    }
}
