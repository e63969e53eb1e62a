/*
 * A consultation detail reply: an int status plus one ConsultationDetail. ConsultationDetail
 * carries the complaint and detail text, the creation and service times, several status ints, the
 * doctor's id, name, photo, role and job title, order ids, disease and skill name lists, image
 * urls, a prescription list of maps, and a list of Voice replies. It is reached through getDetail,
 * which returns null until set.
 */
package com.quavalin.medicine.common.bean.webservice;

import java.util.List;
import java.util.Map;

public class JsonConsultationDetailResponse {
    private ConsultationDetail detail;
    /**
     * An int, so it reads 0 until set.
     */
    private int status;

    public ConsultationDetail getDetail() {
        return detail;
    }

    public void setDetail(ConsultationDetail detail) {
        this.detail = detail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ConsultationDetail {
        private String complaint;
        /**
         * consult_status, is_orderstatus, is_pay and refund_status are separate ints with no
         * values defined here, and each is 0 until set. Nothing keeps them consistent with one
         * another.
         */
        private int consult_status;
        private String createTime;
        /**
         * This is a String. Because the outer class also has a getDetail, the outer call returns
         * this object and this class's getDetail returns the text.
         */
        private String detail;
        private List<String> diseaseNames;
        private String doctorId;
        private String doctorName;
        private String doctorPhotoUrl;
        /**
         * An int that is 0 until set; no role values are defined here.
         */
        private int doctorRole;
        private int is_orderstatus;
        private int is_pay;
        private String jobTitle;
        private String orderId;
        /**
         * parentOrderId sits beside orderId, and this class neither links nor looks up either one.
         */
        private String parentOrderId;
        private List<Map<String, String>> prescription;// 处方, 每种药一个 Map
        private int refund_status;
        private String serviceId;
        /**
         * Kept as a string, like createTime; no time format is checked.
         */
        private String serviceTime;
        private List<String> skilledNames;
        /**
         * Image link strings stored as given; the list may be null or empty.
         */
        private List<String> urls;
        private List<Voice> voices;

        public String getComplaint() {
            return complaint;
        }

        public void setComplaint(String complaint) {
            this.complaint = complaint;
        }

        public int getConsult_status() {
            return consult_status;
        }

        public void setConsult_status(int consult_status) {
            this.consult_status = consult_status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public List<String> getDiseaseNames() {
            return diseaseNames;
        }

        public void setDiseaseNames(List<String> diseaseNames) {
            this.diseaseNames = diseaseNames;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDoctorPhotoUrl() {
            return doctorPhotoUrl;
        }

        public void setDoctorPhotoUrl(String doctorPhotoUrl) {
            this.doctorPhotoUrl = doctorPhotoUrl;
        }

        public int getDoctorRole() {
            return doctorRole;
        }

        public void setDoctorRole(int doctorRole) {
            this.doctorRole = doctorRole;
        }

        public int getIs_orderstatus() {
            return is_orderstatus;
        }

        public void setIs_orderstatus(int is_orderstatus) {
            this.is_orderstatus = is_orderstatus;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getParentOrderId() {
            return parentOrderId;
        }

        public void setParentOrderId(String parentOrderId) {
            this.parentOrderId = parentOrderId;
        }

        /**
         * 旧页面按 Map 读, 新页面按 DMedicine 读, 所以不带泛型.
         */
        @SuppressWarnings("rawtypes")
        public List getPrescription() {
            // Returns the field itself, typed as a raw List. The raw type lets a caller cast
            // elements to any type without a compile error, and an element that is not of that
            // type throws ClassCastException at the cast.
            return prescription;
        }

        /**
         * The setter stays typed, so code that goes through it can store only lists of Map<String,
         * String>, while the getter hides that element type.
         */
        public void setPrescription(List<Map<String, String>> prescription) {
            this.prescription = prescription;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public List<String> getSkilledNames() {
            return skilledNames;
        }

        public void setSkilledNames(List<String> skilledNames) {
            this.skilledNames = skilledNames;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }

        public List<Voice> getVoices() {
            return voices;
        }

        public void setVoices(List<Voice> voices) {
            this.voices = voices;
        }

        /**
         * 医生的一段语音回复.
         */
        public static class Voice {
            /**
             * Public fields with no accessors, unlike the rest of this file, so callers read and
             * write them directly and each starts null.
             */
            public String voiceUrl;
            public String voiceName;
            /**
             * Kept as a string, so a duration such as "15" needs parsing before any arithmetic.
             */
            public String voiceTime;// 秒
        }
    }
}
