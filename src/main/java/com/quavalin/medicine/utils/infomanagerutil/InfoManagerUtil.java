/*
 * Declares saveInfo, an instance method whose empty body has no effect when called.
 */
package com.quavalin.medicine.utils.infomanagerutil;

public class InfoManagerUtil {

    public void saveInfo() {
    }
}
