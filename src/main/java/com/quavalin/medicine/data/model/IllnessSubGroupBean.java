/*
 * Pairs a title string with a list of DiseaseBean items; both are stored and returned exactly as
 * set, and both are null when unset.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class IllnessSubGroupBean {
    private String title;
    private List<DiseaseBean> value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DiseaseBean> getValue() {
        return value;
    }

    public void setValue(List<DiseaseBean> value) {
        this.value = value;
    }
}
