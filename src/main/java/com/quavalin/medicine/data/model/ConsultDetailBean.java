/*
 * Bundles the details of a consultation: the doctor, patient, order, symptom and diagnosis
 * objects, a remark, a room id, a platform guarantee string and several integer status codes. All
 * members are plain getters and setters that store and return references unchanged. There are no
 * cross-field checks, so any combination of statuses is whatever the supplied data holds.
 */
package com.quavalin.medicine.data.model;

public class ConsultDetailBean {

    /**
     * The status fields are primitive ints, so any status that is never set reads as 0. The class
     * attaches no meaning to the values.
     */
    private int        useTicketStatus;
    private DoctorBean doctor;
    private OrderInfo  orderInfo;
    private PatientBean patient;
    private Symptom     symptom;
    private String     remark;
    /**
     * roomId is a String rather than a number, so it is kept exactly as received, leading zeros
     * included.
     */
    private String     roomId;
    private int msgCloseStatus  ;
    private int        payStatus;
    /**
     * closeStatus and msgCloseStatus are separate fields with their own accessors, and setting one
     * never changes the other.
     */
    private int        closeStatus;
    private int        diagnosisStatus;
    private int        buyDrugStatus;
    private int        refundStatus;
    private int createSubType;
    //平台担保
    private String plateformAssure;
    /**
     * Object fields such as diagnosis stay null until set, so readers must check for null before
     * dereferencing them.
     */
    private Diagnosis diagnosis;

    public Diagnosis getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(Diagnosis diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getPlateformAssure() {
        return plateformAssure;
    }

    public void setPlateformAssure(String plateformAssure) {
        this.plateformAssure = plateformAssure;
    }

    public int getUseTicketStatus() {
        return useTicketStatus;
    }

    public void setUseTicketStatus(int useTicketStatus) {
        this.useTicketStatus = useTicketStatus;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getMsgCloseStatus() {
        return msgCloseStatus;
    }

    public void setMsgCloseStatus(int msgCloseStatus) {
        this.msgCloseStatus = msgCloseStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }




    public int getDiagnosisStatus() {
        return diagnosisStatus;
    }

    public void setDiagnosisStatus(int diagnosisStatus) {
        this.diagnosisStatus = diagnosisStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getBuyDrugStatus() {
        return buyDrugStatus;
    }

    public void setBuyDrugStatus(int buyDrugStatus) {
        this.buyDrugStatus = buyDrugStatus;
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(int closeStatus) {
        this.closeStatus = closeStatus;
    }

    public int getCreateSubType() {
        return createSubType;
    }

    public void setCreateSubType(int createSubType) {
        this.createSubType = createSubType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public Symptom getSymptom() {
        return symptom;
    }

    public void setSymptom(Symptom symptom) {
        this.symptom = symptom;
    }
}
