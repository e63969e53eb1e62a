/*
 * Holds one pharmacy order's store, contact, address, freight, tips and prescriptions as public
 * fields read and set directly.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class DrugOrder {
    public int drugStoreId;
    public String drugStore;
    public String name;
    public String phone;
    public String fullAddress;
    public int freight;
    public String tips;
    /**
     * 处方列表
     */
    public List<Prescription> prescriptionList;
}
