/*
 * Groups four lists of PatientLabelItemBean under the keys named in the comment below, with
 * getters and setters and no other logic. The lists are package-private, so classes in the same
 * package can read or replace them without the accessors.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class PatientLabelBean {

    /**
     * badHabits : []
     * geneticHistory : []
     * drugAllergyHistory : []
     * procreationStatus : []
     */


    List<PatientLabelItemBean> badHabits;
    List<PatientLabelItemBean> geneticHistory;
    List<PatientLabelItemBean> drugAllergyHistory;
    List<PatientLabelItemBean> procreationStatus;


    /**
     * Each getter returns the stored list itself, so changes made through it alter this object; a
     * list never set stays null.
     */
    public List<PatientLabelItemBean> getBadHabits() {
        return badHabits;
    }

    public void setBadHabits(List<PatientLabelItemBean> badHabits) {
        this.badHabits = badHabits;
    }

    public List<PatientLabelItemBean> getGeneticHistory() {
        return geneticHistory;
    }

    public void setGeneticHistory(List<PatientLabelItemBean> geneticHistory) {
        this.geneticHistory = geneticHistory;
    }

    public List<PatientLabelItemBean> getDrugAllergyHistory() {
        return drugAllergyHistory;
    }

    public void setDrugAllergyHistory(List<PatientLabelItemBean> drugAllergyHistory) {
        this.drugAllergyHistory = drugAllergyHistory;
    }

    public List<PatientLabelItemBean> getProcreationStatus() {
        return procreationStatus;
    }

    public void setProcreationStatus(List<PatientLabelItemBean> procreationStatus) {
        this.procreationStatus = procreationStatus;
    }
}
