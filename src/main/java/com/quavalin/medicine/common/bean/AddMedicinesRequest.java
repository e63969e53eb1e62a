/*
 * Wraps a list of MedicineRecord entries in one public field.
 */
package com.quavalin.medicine.common.bean;

import java.util.List;

public class AddMedicinesRequest {

    public List<MedicineRecord> medicines;
}
