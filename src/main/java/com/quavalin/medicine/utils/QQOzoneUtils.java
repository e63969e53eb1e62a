/*
 * Shares a link to QQ Zone through the Tencent SDK. shareToQzone packs the title, summary, target
 * URL and a one-image list into a Bundle and starts the share. The qqShareListener field reports
 * cancel, success or error as a long toast on the stored activity.
 */
package com.quavalin.medicine.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQOzoneUtils {
	Tencent mTencent;
	Activity activity;
	public QQOzoneUtils(Activity activity) {
		this.activity = activity;
	}
	public void shareToQzone(String imageurl, String content, String title, String Url) {
		
		// A new Tencent instance is created for every share, bound to the stored activity.
		mTencent = Tencent.createInstance("QQ_APP_ID", activity);
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		ArrayList<String> imageUrls = new ArrayList<String>();
		// The SDK's image key takes a list, so the single URL is wrapped in one.
		imageUrls.add(imageurl);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", Url);
		params.putStringArrayList("imageUrl", imageUrls);
		mTencent.shareToQzone(activity, params, qqShareListener);
	}
	 /**
	  * The listener is created with the object and shows its toasts on the activity passed to the
	  * constructor.
	  */
	 IUiListener qqShareListener = new IUiListener() {
	        @Override
	        public void onCancel() {
	            Toast.makeText(activity, "onCancel", Toast.LENGTH_LONG).show();
	        }
	        @Override
	        public void onComplete(Object response) {
	            Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
	        }
	        @Override
	        public void onError(UiError e) {
	            Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
	        }
	     };
}
