/*
 * Holds the trimmed description text that WriteActivity posts on RxBus.
 */
package com.quavalin.medicine.ui.activitynew.write;

public class ContentEntity {
	public String content;
}
