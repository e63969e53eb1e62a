/*
 * Declares an empty class with no members or supertype.
 */
package com.quavalin.medicine.presentation.skin;

public class SkinProblemTestResultActivity {
}
