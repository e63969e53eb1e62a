/*
 * Recipient name, address and phone, set once by the constructor; there are no getters or setters
 * here to read or change them.
 */
package com.quavalin.medicine.data.model;

/**
 * 下单的收货人.
 */
public class MallOrderAddress {
    private String name;
    private String address;
    private String phone;

    public MallOrderAddress(String name, String address, String phone) {
        this.name = name;
        this.address = address;
        this.phone = phone;
    }
}
