/*
 * Pages through a list of local image paths full screen, with one zoomable view per page. init
 * reads the paths from the launching intent. initData runs after initView has found the pager and
 * attaches SamplePagerAdapter only when the list is non-null and non-empty; otherwise it shows an
 * error toast. The adapter reads mPaths both for its page count and for each page's file, so the
 * list must not change while it is shown. Tapping any page closes the screen.
 */
package com.quavalin.medicine.ui.activitynew.photoGallery;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.pictureload.PictureLoadHelper;
import com.quavalin.medicine.ui.basenew.BaseNoNetActivity;
import com.quavalin.medicine.ui.intentEvent.IntentEvent;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PrePhotoActivity extends BaseNoNetActivity {

    private ViewPager vp_container;
    private List<String> mPaths;
    private TextView title_left;
    private TextView title_right;
    private TextView title_middle;
    private ImageView title_left_iv;

    @Override
    protected void setDefaultTitle(int titleLeft, int titleMiddle, int titleRight, int titleLeftImage) {
        super.setDefaultTitle(titleLeft, titleMiddle, titleRight, titleLeftImage);
        title_left = (TextView) findViewById(titleLeft);
        title_right = (TextView) findViewById(titleRight);
        title_middle = (TextView) findViewById(titleMiddle);
        title_left_iv = (ImageView) findViewById(titleLeftImage);

        title_middle.setText("图片预览");
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        mPaths = intent.getStringArrayListExtra(IntentEvent.PHOTO_PRE_LIST);
    }

    @Override
    public void initData() {
        super.initData();

        if (mPaths != null && mPaths.size() > 0) {
            SamplePagerAdapter mAdapter = new SamplePagerAdapter();
            vp_container.setAdapter(mAdapter);
        } else {
            ToastUtils.show("错误");
        }
    }

    @Override
    public void initView() {
        vp_container = (ViewPager) findViewById(R.id.vp_container);
    }

    @Override
    public void fillFromNet() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int setRootView() {
        return R.layout.activity_pre;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds pages on demand. instantiateItem returns the PhotoView itself as the page key, so
     * isViewFromObject compares by identity and destroyItem casts the key back to a View.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Skips the image load once the activity is torn down, but still adds and returns the
            // empty view, so the pager gets a page for this position.
            if (!isMyActivityDestoryed()) {
                // Loads the path as a local file and passes the same drawable for both drawable
                // arguments.
                PictureLoadHelper.getInstance().loadURLLocal(PrePhotoActivity.this, photoView, new File(mPaths.get(position)), R.drawable.symptom,R.drawable.symptom);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    PrePhotoActivity.this.finish();
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
