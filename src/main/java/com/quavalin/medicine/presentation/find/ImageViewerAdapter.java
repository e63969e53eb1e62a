/*
 * Pager adapter over a list of image URLs. Each page inflates layout_show_image, and convert loads
 * the URL with Glide into the page's PhotoView, hiding the progress bar whether the load succeeds
 * or fails. Taps and long presses on the image are forwarded with the page's URL to the single
 * OnImageClickListener from setListener; while that listener is null, taps are ignored.
 */
package com.quavalin.medicine.presentation.find;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.BasePagerAdapter;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewerAdapter extends BasePagerAdapter<String> {

    private OnImageClickListener listener;
    public ImageViewerAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected void convert(View view, String item, int position) {
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (listener != null) {
                    listener.onImageClick(view);
                }
            }


        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onImageLongClick(v,item);
                }
                // Returns true even without a listener, so a long press is always consumed by the
                // image.
                return true;
            }
        });

        // On a failed load the progress bar is hidden and the error drawable, if any, is shown.
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                photoView.setImageDrawable(resource);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                photoView.setImageDrawable(errorDrawable);
                progressBar.setVisibility(View.GONE);
            }
        };
        GlideApp.with(view.getContext())
                .load(item)
                .into(target);

    }

    @Override
    protected View getView(ViewGroup viewGroup,int position) {
        // Inflated without a parent, so the layout's root layout parameters are not applied here.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_show_image,null);
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener{
        void onImageClick(View view);
        void onImageLongClick(View view,String url);
    }
}
