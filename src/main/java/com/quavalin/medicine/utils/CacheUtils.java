/*
 * Creates a directory named by uid inside the app's external cache directory and reports whether
 * it was made.
 */
package com.quavalin.medicine.utils;

import android.content.Context;

import java.io.File;

public class CacheUtils {
	
	public static boolean createCacheFile(Context context, String uid){
		File env = context.getExternalCacheDir();
		if (env == null) {
			return false;
		}
		File myFile = new File(env.getAbsolutePath(), "/" + uid);
		// mkdirs returns false when the directory already exists, so a repeat call reports
		// failure.
		boolean isCreateSuccess = myFile.mkdirs();
		return isCreateSuccess;
	}
}
