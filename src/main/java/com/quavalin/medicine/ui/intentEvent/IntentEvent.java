/*
 * Static helpers that start two screens and define the extra keys they use: one passes a text
 * string, the other a list of selected photo paths.
 */
package com.quavalin.medicine.ui.intentEvent;

import android.content.Context;
import android.content.Intent;

import com.quavalin.medicine.ui.activitynew.photoGallery.PrePhotoActivity;
import com.quavalin.medicine.ui.activitynew.write.WriteActivity;

import java.util.ArrayList;
import java.util.List;

public class IntentEvent {
	public static String GO_WITE_CONTENT_KEY = "content";

	public static String PHOTO_PRE_LIST = "photo_pre_list";

	public static void go2WiteActivity(Context context, String content) {
		Intent intent = new Intent(context, WriteActivity.class);
		intent.putExtra(GO_WITE_CONTENT_KEY, content);
		context.startActivity(intent);
	}

	public static void go2PreActivity(Context context, List<String> mSelectedPath) {
		Intent intent = new Intent(context, PrePhotoActivity.class);
		// The cast requires the caller to pass an ArrayList. Any other List implementation throws
		// ClassCastException here, before the activity starts.
		intent.putStringArrayListExtra(PHOTO_PRE_LIST, (ArrayList<String>) mSelectedPath);
		context.startActivity(intent);
	}
}
