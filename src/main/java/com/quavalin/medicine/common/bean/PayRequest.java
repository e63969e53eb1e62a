/*
 * Four public strings for a payment, pay_type, order_no, ip and product_type, all printed quoted
 * by toString.
 */
package com.quavalin.medicine.common.bean;

public class PayRequest {

   public String pay_type;
   public String order_no;
   public String ip;
   public String product_type;

    @Override
    public String toString() {
        return "PayRequest{" +
                "pay_type='" + pay_type + '\'' +
                ", order_no='" + order_no + '\'' +
                ", ip='" + ip + '\'' +
                ", product_type='" + product_type + '\'' +
                '}';
    }
}
