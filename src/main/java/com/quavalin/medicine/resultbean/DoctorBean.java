/*
 * Holds a doctor's name and avatar string, with accessors that keep the snake_case field names as
 * they are.
 */
package com.quavalin.medicine.resultbean;

public class DoctorBean {
    private String doctor_name;
    private String user_avatar;

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }
}
