/*
 * A follow request holding an int followType, the followed user's id, and a list of
 * DiseaseTypeResponse.Diseases entries, each of which holds only an id.
 */
package com.quavalin.medicine.common.bean.webservice;

import com.quavalin.medicine.common.bean.webservice.DiseaseTypeResponse.Diseases;

import java.util.List;

public class AttentionResquest {
    private int followType;
    private String followUserId;
    /**
     * Reuses the nested Diseases class from DiseaseTypeResponse, so any change to that class also
     * changes the shape of this request.
     */
    private List<Diseases> diseases;

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public String getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }

    public List<Diseases> getDiseases() {
        return diseases;
    }

    public void setDiseases(List<Diseases> diseases) {
        this.diseases = diseases;
    }
}
