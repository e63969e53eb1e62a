/*
 * Holds a single public text field named content and nothing else.
 */
package com.quavalin.medicine.common.bean;

public class Agreement {

    public String content;

}
