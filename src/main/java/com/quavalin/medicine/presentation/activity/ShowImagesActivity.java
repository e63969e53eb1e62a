package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.utils.GlideApp;

import java.util.ArrayList;

/**
 * 全屏查看图片：左右滑动切换，点击关闭
 */
public class ShowImagesActivity extends AppCompatActivity {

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
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(K_LIST_URL);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        setContentView(viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ShowImagesActivity.this);
                GlideApp.with(ShowImagesActivity.this).load(urls.get(position))
                        .placeholder(R.drawable.default_image).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra(K_POSITION, 0));
    }
}
