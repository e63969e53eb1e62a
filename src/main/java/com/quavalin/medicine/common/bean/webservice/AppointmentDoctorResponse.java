/*
 * A status plus a list of DocList entries. Each entry holds a doctor's id, name, job title and
 * photo path, all as strings.
 */
package com.quavalin.medicine.common.bean.webservice;

import java.util.List;

public class AppointmentDoctorResponse {
    /**
     * AppointmentDoctorResponse.DocList refers to the nested class below. The list is null until
     * set.
     */
    private List<AppointmentDoctorResponse.DocList> resultDocList;
    /**
     * An int, so it reads 0 until set.
     */
    private int status;

    public List<AppointmentDoctorResponse.DocList> getResultDocList() {
        return resultDocList;
    }

    public void setResultDocList(List<AppointmentDoctorResponse.DocList> resultDocList) {
        this.resultDocList = resultDocList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DocList {
        private String id;
        private String job_title;
        private String name;
        /**
         * A path string stored as given; nothing here adds a host or checks it.
         */
        private String photoPath;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJob_title() {
            return job_title;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }
    }
}
