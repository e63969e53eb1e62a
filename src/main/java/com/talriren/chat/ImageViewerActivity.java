/*
 * Full-screen image viewer. newIntent packs the images as Parcelable ImageItems plus a start
 * position, and onCreate unpacks their URIs. showPager replaces the activity content with a black
 * ViewPager whose pages are ImageViews filled by Glide. Because showPager is static and takes any
 * list Glide can load, other activities can reuse it. Tapping any page finishes the hosting
 * activity.
 */
package com.talriren.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看图片，左右滑动切换，点击关闭
 */
public class ImageViewerActivity extends AppCompatActivity {

    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";

    public static Intent newIntent(Context context, ArrayList<ImageItem> images, int position) {
        return new Intent(context, ImageViewerActivity.class)
                .putParcelableArrayListExtra(EXTRA_IMAGES, images)
                .putExtra(EXTRA_POSITION, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves an empty list, which shows a black screen with no pages.
        ArrayList<ImageItem> images = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        List<Uri> uris = new ArrayList<>();
        if (images != null) {
            for (ImageItem image : images) {
                uris.add(image.uri);
            }
        }
        // Default RequestOptions add no extra Glide settings; without a position extra the first
        // image is shown.
        showPager(this, uris, getIntent().getIntExtra(EXTRA_POSITION, 0), new RequestOptions());
    }

    /**
     * 以黑底翻页作为 activity 的内容显示 images（Glide 能加载的地址），点击关闭
     */
    public static void showPager(final Activity activity, final List<?> images, int position, final RequestOptions options) {
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setBackgroundColor(Color.BLACK);
        // The pager becomes the whole content view, replacing any layout set before.
        activity.setContentView(viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Guards the null case, so a null list simply means no pages.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                // Each page gets a new ImageView. The item is passed straight to Glide, so a Uri,
                // a String or any other type Glide loads works.
                Glide.with(activity).load(images.get(position)).apply(options).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Undoes the addView from instantiateItem when the pager drops a page outside its
                // offscreen range.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the position refers to its pages; ViewPager clamps values
        // outside 0 to count minus one.
        viewPager.setCurrentItem(position);
    }

    public static class ImageItem implements Parcelable {

        public Uri uri;

        public ImageItem() {
        }

        protected ImageItem(Parcel in) {
            // Read with Uri's class loader to match writeParcelable in writeToParcel; a null uri
            // survives the round trip.
            uri = in.readParcelable(Uri.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable so getParcelableArrayListExtra can rebuild the items.
         */
        public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
            @Override
            public ImageItem createFromParcel(Parcel in) {
                return new ImageItem(in);
            }

            @Override
            public ImageItem[] newArray(int size) {
                return new ImageItem[size];
            }
        };
    }
}
