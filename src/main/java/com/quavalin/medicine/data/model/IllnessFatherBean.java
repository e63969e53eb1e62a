/*
 * A parent illness entry with a name, a description, a list of cases and a list of sub-diseases as
 * DiseaseBean items. All four are plain stored values, and either list stays null until its setter
 * is called.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class IllnessFatherBean {
    private List<CaseBean> cases;
    private String description;
    private String name;
    private List<DiseaseBean> subDiseases;

    public List<CaseBean> getCases() {
        return cases;
    }

    public void setCases(List<CaseBean> cases) {
        this.cases = cases;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DiseaseBean> getSubDiseases() {
        return subDiseases;
    }

    public void setSubDiseases(List<DiseaseBean> subDiseases) {
        this.subDiseases = subDiseases;
    }
}
