/*
 * A search result made of a msg string and a data list of DoctorResponse, one per doctor. Each
 * DoctorResponse holds the doctor's name, id, hospital, position, grades and avatar, a skilled
 * list, pic and video prices (original and present) as strings, and a show_video_price flag.
 * DoctorResponse is Serializable but the outer class is not, so single doctors can be serialized
 * on their own while the whole response cannot.
 */
package com.quavalin.medicine.common.bean.webservice;

import java.io.Serializable;
import java.util.List;

public class DoctorFindResponse {
    private List<DoctorFindResponse.DoctorResponse> data;
    private String msg;

    public List<DoctorFindResponse.DoctorResponse> getData() {
        return data;
    }

    public void setData(List<DoctorFindResponse.DoctorResponse> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Serialization succeeds only if every field serializes. The fields are Strings, a boolean and
     * a List<String>, so whatever list object is assigned to skilled must itself be serializable.
     */
    public static class DoctorResponse implements Serializable {
        private String doctor_name;
        private String grades;
        private String hospital_name;
        private String id;
        /**
         * Prices are strings, so they compare correctly only after parsing. Compared as strings,
         * "100" sorts before "30", because '1' comes before '3'.
         */
        private String pic_original_price;
        private String pic_present_price;
        private String position;
        /**
         * A plain boolean that is false until set. It is stored apart from the video price
         * strings, so nothing forces the two to agree.
         */
        private boolean show_video_price;
        /**
         * May be null or empty until set.
         */
        private List<String> skilled;
        private String user_avatar;
        private String video_original_price;
        private String video_present_price;

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getGrades() {
            return grades;
        }

        public void setGrades(String grades) {
            this.grades = grades;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic_original_price() {
            return pic_original_price;
        }

        public void setPic_original_price(String pic_original_price) {
            this.pic_original_price = pic_original_price;
        }

        public String getPic_present_price() {
            return pic_present_price;
        }

        public void setPic_present_price(String pic_present_price) {
            this.pic_present_price = pic_present_price;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public boolean getShow_video_price() {
            return show_video_price;
        }

        public void setShow_video_price(boolean show_video_price) {
            this.show_video_price = show_video_price;
        }

        public List<String> getSkilled() {
            return skilled;
        }

        public void setSkilled(List<String> skilled) {
            this.skilled = skilled;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getVideo_original_price() {
            return video_original_price;
        }

        public void setVideo_original_price(String video_original_price) {
            this.video_original_price = video_original_price;
        }

        public String getVideo_present_price() {
            return video_present_price;
        }

        public void setVideo_present_price(String video_present_price) {
            this.video_present_price = video_present_price;
        }
    }
}
