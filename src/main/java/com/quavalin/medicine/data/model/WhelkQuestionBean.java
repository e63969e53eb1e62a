/*
 * Mutable holder for one question: its id, the paper id it belongs to, a title, an int select
 * type, an int top index, a list of ask strings and a list of WhelkQuestionOptionsBean options.
 * WhelkQuestionContentBean keeps a list of these, and each option carries its own checked flag.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class WhelkQuestionBean {
    private List<String> askList;
    private long diseasePaperId;
    private long id;
    /**
     * The getter returns the same list object the setter received, so toggling an option's checked
     * flag changes the state held here.
     */
    private List<WhelkQuestionOptionsBean> options;
    private int selectType;
    private String title;
    private int topIndex;

    public List<String> getAskList() {
        return askList;
    }

    public void setAskList(List<String> askList) {
        this.askList = askList;
    }

    public long getDiseasePaperId() {
        return diseasePaperId;
    }

    public void setDiseasePaperId(long diseasePaperId) {
        this.diseasePaperId = diseasePaperId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<WhelkQuestionOptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<WhelkQuestionOptionsBean> options) {
        this.options = options;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }
}
