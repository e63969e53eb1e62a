/*
 * Node in a district tree. Each entry holds code, name, level, parent code and costs, and list
 * holds child entries of the same type, so nesting can go to any depth.
 */
package com.quavalin.medicine.common.bean;

import java.util.List;

public class DistrictBean {
    private String code;
    /**
     * costs is a String, so no arithmetic or format check happens here.
     */
    private String costs;
    private String level;
    /**
     * Null until set; code that walks the tree has to handle a missing list as well as an empty
     * one.
     */
    private List<DistrictBean> list;
    private String name;
    private String parent_code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCosts() {
        return costs;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<DistrictBean> getList() {
        return list;
    }

    public void setList(List<DistrictBean> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_code() {
        return parent_code;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }
}
