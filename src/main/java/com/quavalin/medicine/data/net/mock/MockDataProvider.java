/*
 * Declares a single hook that returns mock response text for a given method name.
 */
package com.quavalin.medicine.data.net.mock;

public interface MockDataProvider {

    String provideData(String medhod);

}
