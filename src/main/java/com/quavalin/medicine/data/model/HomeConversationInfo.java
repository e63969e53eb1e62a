/*
 * Declares an empty model type with no fields or methods.
 */
package com.quavalin.medicine.data.model;

public class HomeConversationInfo {
}
