/*
 * Holds a doctor's detail: illness list, id, name, photo address and profile behind accessors,
 * plus follow state, job title, video address and fan and follow counts as public string fields.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

public class DoctorParticulars {
    private List<String> diseases;
    private String doctorId;
    private String name;
    private String photoUrl;
    private String profile;
    /**
     * isFollow and the counts below are Strings rather than booleans or numbers, so callers
     * compare or parse the text themselves.
     */
    public String isFollow;
    public String jobTitle;
    public String videoUrl;
    public String fans;
    public String follows;

    public List<String> getDiseases() {
        return diseases;
    }

    public void setDiseases(List<String> diseases) {
        this.diseases = diseases;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * Returns the raw follow text; despite the is prefix it is a String, not a boolean.
     */
    public String isIsFollow() {
        return isFollow;
    }
}
