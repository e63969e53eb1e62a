/*
 * Four string fields with getters and setters: a row id, a classify_cd group code, and an item_cd
 * code paired with its display item_name.
 */
package com.quavalin.medicine.common.bean;

/**
 * 症状分类字典项.
 */
public class SymtomType {
    private String id;
    private String classify_cd;
    /**
     * item_cd and item_name are set separately, so nothing keeps them matched.
     */
    private String item_cd;
    private String item_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassify_cd() {
        return classify_cd;
    }

    public void setClassify_cd(String classify_cd) {
        this.classify_cd = classify_cd;
    }

    public String getItem_cd() {
        return item_cd;
    }

    public void setItem_cd(String item_cd) {
        this.item_cd = item_cd;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
}
