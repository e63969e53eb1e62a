/*
 * Declares an empty class with no fields or methods.
 */
package com.quavalin.medicine.utils;

public class LocalCaheHelper {
}
