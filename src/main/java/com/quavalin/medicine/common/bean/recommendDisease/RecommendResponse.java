/*
 * Models a recommendation reply whose data list holds Disease entries made of public string
 * fields. Both toString methods build readable text, and the outer one relies on List.toString,
 * which calls each Disease's toString in turn.
 */
package com.quavalin.medicine.common.bean.recommendDisease;

import java.util.List;

public class RecommendResponse {
    public List<Disease> data;

    public static class Disease {
        public String name;
        public String diseaseid;
        public String description;
        public String icon;
        public String categoryId;

        @Override
        public String toString() {
            // The diseaseid field is printed under the label id, so log text uses a different name
            // than the field.
            return "Disease{" +
                    "name='" + name + '\'' +
                    ", id='" + diseaseid + '\'' +
                    ", description='" + description + '\'' +
                    ", icon='" + icon + '\'' +
                    ", categoryId='" + categoryId + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "RecommendResponse{" +
                "data=" + data +
                '}';
    }
}
