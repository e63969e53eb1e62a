/*
 * Response bean carrying a message and a list of supported cities, each with a name and code.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

public class CitySupportResponse {

    public String msg;
    public List<SupportCity> data;

    @Override
    public String toString() {
        return "CitySupportResponse{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class SupportCity{
        public String name;
        public String code;

        @Override
        public String toString() {
            // Prints code before name, the reverse of the declaration order.
            return "SupportCity{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
