/*
 * Holds a name with page and pageSize kept as strings.
 */
package com.quavalin.medicine.common.bean;

public class Medicine {
   public String name;
    public String page;
    public String pageSize;

}
