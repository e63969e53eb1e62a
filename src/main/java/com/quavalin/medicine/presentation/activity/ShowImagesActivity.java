/*
 * Acts only as a launcher: newIntent packs a list of image URLs and a start index, and onCreate
 * passes them, with a placeholder drawable, to ImageViewerActivity.showPager.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import com.quavalin.medicine.R;
import com.talriren.chat.ImageViewerActivity;

import java.util.ArrayList;

/**
 * 全屏查看网络图片：左右滑动切换，点击关闭（翻页见 ImageViewerActivity.showPager）
 */
public class ShowImagesActivity extends AppCompatActivity {

    /**
     * Public keys, so other code may build the intent itself; the reader in onCreate uses the same
     * names.
     */
    public static final String K_POSITION = "position";
    public static final String K_LIST_URL = "listurl";

    public static Intent newIntent(Context context, ArrayList<String> imgs, int index) {
        return new Intent(context, ShowImagesActivity.class)
                .putStringArrayListExtra(K_LIST_URL, imgs)
                .putExtra(K_POSITION, index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing index reads as 0, the first image; the placeholder is what Glide shows while
        // an image loads.
        ImageViewerActivity.showPager(this, getIntent().getStringArrayListExtra(K_LIST_URL),
                getIntent().getIntExtra(K_POSITION, 0), RequestOptions.placeholderOf(R.drawable.default_image));
    }
}
