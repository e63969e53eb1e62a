/*
 * Copies a third-party avatar to the server. getImage loads the image URL with Volley's
 * ImageLoader, using the app's request queue and memory cache. When a bitmap arrives it is passed
 * to uploadImage. uploadImage encodes the bitmap to a string and wraps it in a HeadPhoto with the
 * current uuid and a timestamped name. The object is serialized with Gson, re-parsed into a
 * JSONObject and posted to the head-photo endpoint. Success clears the application's
 * need-visit-net flag, and failure shows a toast.
 */
package com.quavalin.medicine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.HeadPhoto;
import com.quavalin.medicine.photo.util.ImageUtil;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.volley.util.VolleyInterface;
import com.quavalin.medicine.volley.util.VolleyRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginUtils {
	public static void getImage(final String headUrl , final Context context) {
        if (!TextUtils.isEmpty(headUrl) && headUrl != null) {
            LogUtils.print("XXXXXXXXXXXXXX三方头像的url" + headUrl);
            ImageLoader imageLoader = new ImageLoader(TelemedicineApplication.getRequestQueue(), TelemedicineApplication.getInstance().getmMemoryCache());
            imageLoader.get(headUrl, new ImageLoader.ImageListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.print("访问图片失败");
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response,
                                       boolean isImmediate) {
                    // ImageLoader can first call back at once with a null bitmap when the image is
                    // not cached, then again when it loads. The check uploads only on the call
                    // that carries a bitmap.
                    if(response.getBitmap()!=null)
                        uploadImage(response.getBitmap(),context);
                }
            });
        } else {
            LogUtils.print("用户在第三方平台没有上传头像");
        }
    }

	public static void uploadImage(Bitmap bm, final Context context) {
		if (bm != null) {
			HeadPhoto headPhoto = new HeadPhoto();
			headPhoto.userType = 1;
			headPhoto.uid = TelemedicineApplication.instance.getUuid();

			// The file name is the current epoch milliseconds with ".jpg" appended.
			headPhoto.oldName = String.valueOf(System.currentTimeMillis() + ".jpg");
			String stream = ImageUtil.Bitmap2Bytes(bm);
			LogUtils.print(stream + "===================");
			headPhoto.photoStream = stream;
			try {
				Gson gson = new Gson();
				// The Gson JSON string is parsed again into a JSONObject because RequestPost takes
				// one. A JSONException from that parse is printed, and nothing is uploaded.
				String postbodystr = gson.toJson(headPhoto);
				JSONObject jsonObject = new JSONObject(postbodystr);
				// The request runs on the application context, while the response callback gets
				// the caller's context.
				VolleyRequest.RequestPost(context.getApplicationContext(), "https://api.medicine-app.example/YCYL/app/photo/head", "", jsonObject, new VolleyInterface(context, null, null) {

					@Override
					public void onMySuccess(JSONObject result) {
						LogUtils.print("三方登录，头像上传成功");
						TelemedicineApplication.instance.setNeedVistNet(false);
					}

					@Override
					public void onMyError(VolleyError error) {
						LogUtils.print("三方登录，头像上传失败");
                        com.quavalin.medicine.utils.uiUtils.ToastUtils.show("头像获取失败，您可以重新上传个性头像");
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
