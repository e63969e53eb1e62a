/*
 * Carries a list of the user's consultation orders along with the BaseResponse status. Each
 * AdvisoryDetails entry holds an order's ids, complaint text, way, consult status with its
 * message, time text, price, purchase and refund status, and order number. The constructor taking
 * msg and status passes them to BaseResponse, so a reply carrying only an outcome can be built
 * without a list.
 */
package com.quavalin.medicine.common.bean.webservice;

import java.util.List;

public class MyAdvisoryResponse extends BaseResponse {

    /**
     * Stays null until setList is called or the field is filled in, so callers must handle null as
     * well as an empty list.
     */
    private List<AdvisoryDetails> list;

    /**
     * Leaves the list null and the base fields at whatever BaseResponse's no-argument constructor
     * gives them.
     */
    public MyAdvisoryResponse() {
    }

    public MyAdvisoryResponse(String msg, Integer status) {
        super(msg, status);
    }

    public List<AdvisoryDetails> getList() {
        return list;
    }

    public void setList(List<AdvisoryDetails> list) {
        this.list = list;
    }


    /**
     * Static nested class, so entries can be created without an outer response instance.
     */
    public static class AdvisoryDetails {
        private String orderId;
        private String complaint;
        private String way;
        private String consultStatus;   //会诊状态
        private String consultStatusMsg;
        private String timeMsg;
        /**
         * The price is kept as text, so any arithmetic on it needs parsing first.
         */
        private String price;
        private String serviceid;
        private String doctorid;
        /**
         * The buystatus and refund_status fields are int, so they read 0 when never set.
         */
        private int buystatus;
        private int refund_status;
        private String orderNo;

        public void setRefund_status(int refund_status){
            this.refund_status =refund_status;
        }

        public int getRefund_status(){
            return refund_status;
        }

        public String getDoctorid() {
            return doctorid;
        }

        public void setDoctorid(String doctorid) {
            this.doctorid = doctorid;
        }

        public String getServiceid() {
            return serviceid;
        }

        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }

        public int getBuystatus() {
            return buystatus;
        }

        public void setBuystatus(int buystatus) {
            this.buystatus = buystatus;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getComplaint() {
            return complaint;
        }

        public void setComplaint(String complaint) {
            this.complaint = complaint;
        }

        public String getWay() {
            return way;
        }

        public void setWay(String way) {
            this.way = way;
        }

        public String getConsultStatus() {
            return consultStatus;
        }

        public void setConsultStatus(String consultStatus) {
            this.consultStatus = consultStatus;
        }

        public String getConsultStatusMsg() {
            return consultStatusMsg;
        }

        public void setConsultStatusMsg(String consultStatusMsg) {
            this.consultStatusMsg = consultStatusMsg;
        }

        public String getTimeMsg() {
            return timeMsg;
        }

        public void setTimeMsg(String timeMsg) {
            this.timeMsg = timeMsg;
        }

        @Override
        public String toString() {
            // The label reads AdvisoryDetailsActivity, and serviceid, doctorid and buystatus are
            // left out of this text.
            return "AdvisoryDetailsActivity [" +
                    "orderId=" + orderId +
                    ", complaint=" + complaint +
                    ", way=" + way +
                    ", consultStatus=" + consultStatus +
                    ", consultStatusMsg=" + consultStatusMsg +
                    ", timeMsg=" + timeMsg +
                    ", price=" + price +
                    ", refund_status=" + refund_status +
                    ", orderNo=" + orderNo +
                    "]";
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }


}
