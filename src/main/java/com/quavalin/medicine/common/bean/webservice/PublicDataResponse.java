/*
 * Mutable holder pairing an int status with a list of SymtomType items, each item holding four
 * Strings: classify_cd, id, item_cd and item_name. Values are only stored and returned, and no
 * lookup by code is offered.
 */
package com.quavalin.medicine.common.bean.webservice;

import java.util.List;

public class PublicDataResponse {
    /**
     * Null until setData is called; setData keeps the list reference as given.
     */
    private List<PublicDataResponse.SymtomType> data;
    private int status;

    public List<PublicDataResponse.SymtomType> getData() {
        return data;
    }

    public void setData(List<PublicDataResponse.SymtomType> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A static nested type, so items can be built on their own; the fields keep their underscore
     * names.
     */
    public static class SymtomType {
        private String classify_cd;
        private String id;
        private String item_cd;
        private String item_name;

        public String getClassify_cd() {
            return classify_cd;
        }

        public void setClassify_cd(String classify_cd) {
            this.classify_cd = classify_cd;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
}
