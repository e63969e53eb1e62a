/*
 * Reuses PrePhotoActivity for a chat image list, translating its PICLIST and ID intent extras into
 * what the base class uses.
 */
package com.quavalin.medicine.ui.view.photo;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.activitynew.photoGallery.PrePhotoActivity;
import com.quavalin.medicine.ui.intentEvent.IntentEvent;

/**
 * 聊天大图：图片列表 PICLIST，从第 ID 张开始看；翻看同 PrePhotoActivity
 */
public class PhotoActivity extends PrePhotoActivity {

    @Override
    public void init() {
        Intent intent = getIntent();
        // Copied before super.init() so the list is under PHOTO_PRE_LIST by the time the base
        // initialization runs.
        intent.putStringArrayListExtra(IntentEvent.PHOTO_PRE_LIST, intent.getStringArrayListExtra("PICLIST"));
        super.init();
    }

    @Override
    public void initData() {
        super.initData();
        ((ViewPager) findViewById(R.id.vp_container)).setCurrentItem(getIntent().getIntExtra("ID", 0));
    }
}
