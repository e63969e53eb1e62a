/*
 * Empty class with no fields or methods, so it carries no data itself.
 */
package com.quavalin.medicine.common.bean;

public class BaseBean {
}
