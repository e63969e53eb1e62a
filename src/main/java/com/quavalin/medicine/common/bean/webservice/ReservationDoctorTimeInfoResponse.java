/*
 * Holds the slot list for a work day on top of the BaseResponse status. Each DoctorTimeInfo gives
 * a slot's id, begin and end times, two number fields and a free flag, plus the dayWorkId that
 * ties it back to the request. Every value, the numbers included, is a string.
 */
package com.quavalin.medicine.common.bean.webservice;

import java.util.List;

/**
 * 医生的预约时间段
 */
public class ReservationDoctorTimeInfoResponse extends BaseResponse {
    /**
     * Null until set, so callers check for null before iterating.
     */
    private List<DoctorTimeInfo> data;

    public List<DoctorTimeInfo> getData() {
        return data;
    }

    public void setData(List<DoctorTimeInfo> data) {
        this.data = data;
    }

    /**
     * Has a no-argument constructor and setters so it can be filled field by field, or it can be
     * built at once with the seven-argument constructor.
     */
    public static class DoctorTimeInfo {
        private String id;
        private String endTime;
        /**
         * The appointednum and appointmentNum fields are separate values held as text, so
         * comparing them numerically needs parsing first.
         */
        private String appointednum;
        private String isFree;
        private String dayWorkId;
        private String appointmentNum;
        private String beginTime;

        public DoctorTimeInfo() {
        }

        /**
         * All arguments are positional strings and endTime comes before beginTime here, so
         * swapping them by mistake still compiles.
         */
        public DoctorTimeInfo(String id, String endTime, String appointednum, String isFree, String dayWorkId, String appointmentNum, String beginTime) {
            this.id = id;
            this.endTime = endTime;
            this.appointednum = appointednum;
            this.isFree = isFree;
            this.dayWorkId = dayWorkId;
            this.appointmentNum = appointmentNum;
            this.beginTime = beginTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getAppointednum() {
            return appointednum;
        }

        public void setAppointednum(String appointednum) {
            this.appointednum = appointednum;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getDayWorkId() {
            return dayWorkId;
        }

        public void setDayWorkId(String dayWorkId) {
            this.dayWorkId = dayWorkId;
        }

        public String getAppointmentNum() {
            return appointmentNum;
        }

        public void setAppointmentNum(String appointmentNum) {
            this.appointmentNum = appointmentNum;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        @Override
        public String toString() {
            // No class name or brackets are added, so the text is just the field pairs.
            return "id=" + id +
                    ", endTime=" + endTime +
                    ", appointednum=" + appointednum +
                    ", isFree=" + isFree +
                    ", dayWorkId=" + dayWorkId +
                    ", appointmentNum=" + appointmentNum +
                    ", beginTime=" + beginTime ;
        }
    }
}
