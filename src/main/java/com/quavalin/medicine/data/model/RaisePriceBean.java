/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.quavalin.medicine.data.model;

public class RaisePriceBean {
}
