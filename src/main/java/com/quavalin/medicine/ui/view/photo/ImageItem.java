/*
 * One image record: thumbnail and full paths, an id, an optional drawable, and a selection flag
 * that starts as false.
 */
package com.quavalin.medicine.ui.view.photo;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String thumbnailPath;
	public String imagePath;

	public String imageId;

	public Drawable drawable;
	public boolean isSelected = false;
}
