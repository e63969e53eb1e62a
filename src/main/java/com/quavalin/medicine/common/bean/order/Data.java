/*
 * One order: order number, creation time, pay status, freight, the receiver's name, phone and
 * address, a list of Drugs lines and a nested Logistics record. Logistics has getters but no
 * setters, so its name, no and h5link stay null unless something writes private fields directly.
 * OrderBean wraps one Data.
 */
package com.quavalin.medicine.common.bean.order;

import java.util.List;

public class Data {
    private String createTime;
    private List<Drugs> drugs;
    /**
     * freight is a string, so any arithmetic with Drugs prices needs parsing first.
     */
    private String freight;
    private String orderNo;
    /**
     * An int that is 0 until set; no status values are defined here.
     */
    private int payStatus;
    private String receiveAddress;
    private String receiveName;
    private String receivePhone;
    /**
     * Null until setLogistics runs, so callers must check it before reading the courier fields.
     */
    private Logistics logistics;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<Drugs> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<Drugs> drugs) {
        this.drugs = drugs;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    /**
     * 快递公司和单号.
     */
    public static class Logistics {
        private String name;
        private String no;
        private String h5link;

        public String getName() {
            return name;
        }

        public String getNo() {
            return no;
        }

        public String getH5link() {
            return h5link;
        }
    }
}
