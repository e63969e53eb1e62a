/*
 * Adds a bitmap cache to the shared image item; it is filled on first use by decoding imagePath
 * through Bimp.
 */
package com.quavalin.medicine.photo.util;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * 一张待选或已选的图片；位图不随 Intent 传，取不到时按 imagePath 重新解码
 */
public class ImageItem extends com.quavalin.medicine.ui.view.photo.ImageItem {

	/**
	 * Transient, so Java serialization leaves it out and a deserialized copy rebuilds it on
	 * demand.
	 */
	private transient Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		// Stays null when imagePath is null or decoding fails, and a failed decode is tried again
		// on the next call.
		if (bitmap == null && imagePath != null) {
			try {
				bitmap = Bimp.revitionImageSize(imagePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
