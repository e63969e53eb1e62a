/*
 * Holds one int count, zero by default, with a toString for logging.
 */
package com.quavalin.medicine.common.bean;

public class MessageCount {
    public int count;
    @Override
    public String toString() {
        return "MessageCount [count=" + count + "]";
    }

}
