/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavalin.medicine.ui.activitynew.loginregeister;

public class RegeisterViewProxy {
}
