/*
 * Declares an empty class with no fields or methods.
 */
package com.quavalin.medicine.action;

public class LogisticsAction {
}
