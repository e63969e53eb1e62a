/*
 * Mutable data holder with private fields and getter/setter pairs for an advisory record. It keeps
 * identifiers, text and status strings, a price held as text, two int status flags, and service
 * and doctor ids. toString joins every field into one line for logging.
 */
package com.quavalin.medicine.common.bean;

public class Advisory {

    /**
     * The refund_status setter and getter sit above the field declarations; Java allows members in
     * any order, so this placement has no effect.
     */
    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public int getRefund_status() {
        return refund_status;
    }

    /**
     * id is an Integer, so it stays null until set, unlike the int fields refund_status and
     * buystatus, which start at 0.
     */
    private Integer id;
    private String orderId;
    private String complaint;
    private String way;
    private String consultStatus;
    private String consultStatusMsg;
    private String timeMsg;
    /**
     * price is held as a String, so any arithmetic needs parsing by the caller.
     */
    private String price;
    private String orderNo;

    private int refund_status;
    private int buystatus;


    private String serviceid;
    private String doctorid;

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public int getBuystatus() {
        return buystatus;
    }

    public void setBuystatus(int buystatus) {
        this.buystatus = buystatus;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    @Override
    public String toString() {
        // The two int fields are printed inside single quotes like the string fields, e.g.
        // refund_status 2 appears as refund_status='2'; unset strings print as null.
        return "Advisory{" +
                "id=" + id +
                ", orderId='" + orderId + '\'' +
                ", complaint='" + complaint + '\'' +
                ", way='" + way + '\'' +
                ", consultStatus='" + consultStatus + '\'' +
                ", consultStatusMsg='" + consultStatusMsg + '\'' +
                ", timeMsg='" + timeMsg + '\'' +
                ", price='" + price + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", refund_status='" + refund_status + '\'' +
                ", buystatus='" + buystatus + '\'' +
                ", serviceid='" + serviceid + '\'' +
                ", doctorid='" + doctorid + '\'' +
                '}';
    }
}
