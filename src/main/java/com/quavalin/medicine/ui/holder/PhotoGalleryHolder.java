/*
 * Shows one local photo in a gallery grid together with its selection state. The constructor's
 * Context must be a PhotoGalleryActivity, because setData casts it. setData loads the image file
 * unless that activity reports itself destroyed. It then sets the toggle button and the choose
 * button from isSelected.
 */
package com.quavalin.medicine.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.quavalin.medicine.R;
import com.quavalin.medicine.pictureload.PictureLoadHelper;
import com.quavalin.medicine.ui.activitynew.photoGallery.MyImageItem;
import com.quavalin.medicine.ui.activitynew.photoGallery.PhotoGalleryActivity;

import java.io.File;

public class PhotoGalleryHolder extends BaseHolder<MyImageItem> {

	private Context mContext;
	private ImageView iv_local_pic;
	private ToggleButton toggle_button;
	private Button btn_chose;

	public PhotoGalleryHolder(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getLayout() {
		return R.layout.item_photo_gallery;
	}

	public void initView(View view) {
		iv_local_pic = (ImageView) view.findViewById(R.id.iv_local_pic);
		toggle_button = (ToggleButton) view.findViewById(R.id.toggle_button);
		btn_chose = (Button) view.findViewById(R.id.btn_chose);
	}

	@Override
	public void setData(MyImageItem data, int size, int position) {
		File f = new File(data.path);
		PhotoGalleryActivity mActivity = (PhotoGalleryActivity) mContext;
		// The image load is skipped once the hosting activity reports itself destroyed. The
		// selection views below are updated either way.
		if (!mActivity.isMyActivityDestoryed()) {
			PictureLoadHelper.getInstance().loadURLLocal(mContext, iv_local_pic, f, R.drawable.ic_launcher, R.drawable.ic_launcher);
		}
		// Both branches set the state explicitly, so a row that last showed a selected photo is
		// reset. When the photo is unselected, the choose button is GONE and takes no space in the
		// layout.
		if (data.isSelected) {
			toggle_button.setChecked(true);
			btn_chose.setVisibility(View.VISIBLE);
		} else {
			toggle_button.setChecked(false);
			btn_chose.setVisibility(View.GONE);
		}
	}
}
