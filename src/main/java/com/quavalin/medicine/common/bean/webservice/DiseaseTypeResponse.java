/*
 * Has no fields of its own and only hosts the nested Diseases class, which carries one id string.
 */
package com.quavalin.medicine.common.bean.webservice;

public class DiseaseTypeResponse {

    public static class Diseases {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
