/*
 * Carries four counts exactly as passed, unchecked. The fields are public and not final, so a
 * receiver can change them, and each getter then returns the changed value.
 */
package com.quavalin.medicine.eventbus;

/**
 * 问诊订单各状态数量变化：待付款、待回复、已回复、待购药
 */
public class EventConsultationCountChanged {

    public int unPay;
    public int unDeal;
    public int deal;
    public int unPayForDrug;

    public EventConsultationCountChanged(int unPay, int unDeal, int deal, int unPayForDrug) {
        this.unPay = unPay;
        this.unDeal = unDeal;
        this.deal = deal;
        this.unPayForDrug = unPayForDrug;
    }

    public int getUnPayCount() {
        return unPay;
    }

    public int getUnDealCount() {
        return unDeal;
    }

    public int getDealCount() {
        return deal;
    }

    public int getUnPayForDrugCount() {
        return unPayForDrug;
    }
}
