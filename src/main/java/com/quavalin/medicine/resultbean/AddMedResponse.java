/*
 * Response bean with a message and an ids string, printable through toString.
 */
package com.quavalin.medicine.resultbean;

public class AddMedResponse {

    public String msg;
    public String ids;


    @Override
    public String toString() {
        return "AddMedResponse{" +
                "msg='" + msg + '\'' +
                ", ids='" + ids + '\'' +
                '}';
    }
}
