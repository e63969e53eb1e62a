/*
 * Fixes the app's folder on external storage once, when the class loads, and saves bitmaps into it
 * as JPEG files.
 */
package com.quavalin.medicine.photo.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用在存储卡上的目录 /pifubao/
 */
public class FileUtils {

	public static String SDPATH = Environment.getExternalStorageDirectory() + "/pifubao/";

	public static File createSDDir() throws IOException {
		File dir = new File(SDPATH);
		// Throws only when the folder is absent and mkdirs fails; an existing folder is returned
		// as is.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("mkdirs failed: " + SDPATH);
		}
		return dir;
	}

	/**
	 * 存成 SDPATH/picName.JPEG，返回路径；失败返回 null
	 */
	public static String saveBitmap(Bitmap bm, String picName) {
		try {
			// A file with the same name is overwritten, since FileOutputStream truncates it.
			File f = new File(createSDDir(), picName + ".JPEG");
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			return f.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException, whether from creating the folder or from writing, ends in null.
			return null;
		}
	}
}
