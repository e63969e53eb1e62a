/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.quavalin.medicine.common.bean;

public class MyWeiRequest {
}
