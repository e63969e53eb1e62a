/*
 * Declares an empty class with no fields or methods, so any instance carries no data.
 */
package com.quavalin.medicine.data.model;

public class PostComment {
}
