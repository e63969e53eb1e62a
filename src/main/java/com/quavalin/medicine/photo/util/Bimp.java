/*
 * Keeps the shared list of selected images and decodes local image files at a reduced size to save
 * memory.
 */
package com.quavalin.medicine.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import java.util.ArrayList;

/**
 * 已选图片和图片缩放
 */
public class Bimp {
	/** 已显示到的图片数 */
	public static int max = 0;

	/**
	 * Static, so one selection is shared by every screen in the process until something clears it.
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	/**
	 * 解码本地图片，长宽都缩到 1000 像素以内（每次减半）
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int sample = 1;
		// Doubles until both sides fit. For 3000 by 2000, sample 2 gives 1500 by 1000, still too
		// wide, and sample 4 gives 750 by 500, so the sample is 4.
		while ((options.outWidth / sample) > 1000 || (options.outHeight / sample) > 1000) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		in = new BufferedInputStream(new FileInputStream(path));
		// A second stream is opened because the bounds pass already read the first one through.
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
