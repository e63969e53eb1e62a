/*
 * Request body with two public string fields, name and recommend, and no behavior.
 */
package com.quavalin.medicine.common.bean.recommendDisease;

public class RecommendRequest {
    public String name;
    public String recommend;
}
