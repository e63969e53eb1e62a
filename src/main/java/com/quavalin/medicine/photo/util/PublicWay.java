/*
 * Holds process-wide static state: an int starting at 8 and a shared activity list.
 */
package com.quavalin.medicine.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

	public static int num = 8;
	public static List<Activity> activityList = new ArrayList<Activity>();
}
