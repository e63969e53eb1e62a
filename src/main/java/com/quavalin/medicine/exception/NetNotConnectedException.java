/*
 * Unchecked exception with a fixed English message for a missing connection.
 */
package com.quavalin.medicine.exception;

public class NetNotConnectedException extends RuntimeException{
    public NetNotConnectedException() {
        super("The network is not connected and can not access the network");
    }
}
