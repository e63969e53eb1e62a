/*
 * Four public strings for one medicine entry, medicinal_name, begin_time, use_time and usetimes;
 * AddMedicinesRequest holds a list of these.
 */
package com.quavalin.medicine.common.bean;

public class MedicineRecord {
   public String medicinal_name;
   public String begin_time;
   public String use_time;
   public String usetimes;

    @Override
    public String toString() {
        return "MedicineRecord{" +
                "medicinal_name='" + medicinal_name + '\'' +
                ", begin_time='" + begin_time + '\'' +
                ", use_time='" + use_time + '\'' +
                ", usetimes='" + usetimes + '\'' +
                '}';
    }
}
