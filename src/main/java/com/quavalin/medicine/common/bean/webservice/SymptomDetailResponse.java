/*
 * Mutable holder pairing an int status with a list of SymptomDetail items, each holding four
 * Strings: description, icon, id and name. Values are only stored and returned through getters and
 * setters.
 */
package com.quavalin.medicine.common.bean.webservice;

import java.util.List;

public class SymptomDetailResponse {
    /**
     * Null until setData is called; the list reference is kept as given, so later changes to that
     * list show through.
     */
    private List<SymptomDetailResponse.SymptomDetail> data;
    private int status;

    public List<SymptomDetailResponse.SymptomDetail> getData() {
        return data;
    }

    public void setData(List<SymptomDetailResponse.SymptomDetail> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class SymptomDetail {
        private String description;
        /**
         * icon is kept as a plain String, and nothing here loads or checks it.
         */
        private String icon;
        private String id;
        private String name;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
