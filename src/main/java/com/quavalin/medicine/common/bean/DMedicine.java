/*
 * Holds a drug name, a usaged string and an int is_sale flag, all printed by toString.
 */
package com.quavalin.medicine.common.bean;

public class DMedicine {
    public String drugName;
    public String usaged;
    /**
     * Primitive int, so an unset is_sale reads as 0.
     */
    public int is_sale;

    @Override
    public String toString() {
        return "DMedicine{" +
                "drugName='" + drugName + '\'' +
                ", usaged='" + usaged + '\'' +
                ", is_sale=" + is_sale +
                '}';
    }
}
