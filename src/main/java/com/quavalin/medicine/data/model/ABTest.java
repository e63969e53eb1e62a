/*
 * Carries a single public string, abTest, and has no methods or behavior of its own.
 */
package com.quavalin.medicine.data.model;

public class ABTest {

    public String abTest;
}
