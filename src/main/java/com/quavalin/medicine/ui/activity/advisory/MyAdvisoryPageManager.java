/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package com.quavalin.medicine.ui.activity.advisory;

public class MyAdvisoryPageManager {
}
