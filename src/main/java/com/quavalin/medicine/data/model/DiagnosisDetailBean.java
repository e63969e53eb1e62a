/*
 * Carries one diagnosis record as public fields: result and instruction text, payment and store
 * data, a nested shipping status and a list of prescribed drugs, with no behavior.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class DiagnosisDetailBean {

    public long id;
    public long orderId;
    public String result;
    public String instruction;
    public long createAt;
    public long updateAt;
    public BuyDrugInfoBean buyDrugInfo;
    public int payStatus;
    public String drugStore;
    public List<PrescriptionListBean> prescriptionList;
    public int logisticsId;
    public int drugStoreId;
    public boolean isShow;
    public boolean isOwner;
    /**
     * 代表处方单是否废弃(0 未废弃，1已废弃)
     */
    public int deprecated;

    public static class BuyDrugInfoBean {
        public String logisticsComName;
        public String logisticsOrder;
        public String logisticsDynamicInfo;
        public long timeStamp;
        public int status;
    }

    public static class PrescriptionListBean {
        public String drug;
        public int price;
        public int dosage;
        public int isEnable;
        public String unit;
        public String url;
        /**
         * Like the other list and object fields, explanations stays null when never assigned, so
         * readers need a null check before iterating it.
         */
        public List<String> explanations;
    }
}
