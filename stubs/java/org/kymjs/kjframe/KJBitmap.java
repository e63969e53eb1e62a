package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * Stand-in for the unserved library KJFrameForAndroid (org.kymjs.kjframe): loads an image URL into
 * an ImageView, through Glide, and tells the callback how it went.
 */
public class KJBitmap {

    /**
     * Here the image goes through Glide and its caches, where the library's KJBitmap uses its own
     * loader.
     */
    public void display(ImageView imageView, String url, final BitmapCallBack callBack) {
        Glide.with(imageView.getContext()).asBitmap().load(url).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                if (callBack != null) {
                    callBack.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callBack != null) {
                    callBack.onFailure(new Exception("Cannot load " + url));
                }
            }
        });
    }
}
