/*
 * Declares an empty model type with no fields or methods, so its instances carry no data.
 */
package com.quavalin.medicine.data.model;

public class WhelkDoctorListBean {
}
