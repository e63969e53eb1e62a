/*
 * One region node: code, name, level, parent_code, a has-child flag and a costs string, each with
 * a getter and a setter.
 */
package com.quavalin.medicine.common.bean.medicineSupportCity;

public class MedAddress {
    private String code;
    private String level;
    private String name;
    /**
     * Stored only as a string; no lookup of the parent happens here.
     */
    private String parent_code;
    private boolean isHasChild;
    /**
     * costs is text, not a number, so callers must parse it before doing any arithmetic.
     */
    private String costs;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    /**
     * The accessors are named isIsHasChild and setIsHasChild, so java.beans introspection reports
     * the property as isHasChild.
     */
    public boolean isIsHasChild() {
        return isHasChild;
    }

    public void setIsHasChild(boolean isHasChild) {
        this.isHasChild = isHasChild;
    }

    public String getCosts() {
        return costs;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }
}
