/*
 * Shows a swipeable first-run guide of full-screen images, and moves on to MainActivity from an
 * entry label that appears only on the last page. onCreate builds one ImageView per drawable in
 * guideRes, hands the list to GuidePagerAdapter and listens for page changes to toggle the label.
 * Clicking the label calls SPCacheUtil.putShowGuide(false), forwards the protocolPath and action
 * extras it received, starts MainActivity and finishes itself.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseSuperActivity;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseSuperActivity {


    @BindView(R.id.guide_viewpager)
    ViewPager guideViewpager;
    @BindView(R.id.enter_label)
    TextView enterLabel;
    /**
     * Intent extra key that is read here and passed on to MainActivity under the same key.
     */
    public static final String ACTION = "action";
    private String action = null;
    private List<View> guideViewList;

    /**
     * Page order follows this array, and its length fixes the number of pages.
     */
    private static final int[] guideRes = {
            R.drawable.guide_1,
            R.drawable.guide_2,
            R.drawable.guide_3
    };
    private GuidePagerAdapter guidePagerAdapter;
    String protocolPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        action = getIntent().getStringExtra(ACTION);
        protocolPath = getIntent().getStringExtra("protocolPath");
        guideViewList = new ArrayList<>(guideRes.length);

        // One LayoutParams instance is shared by every page, and each page fills the pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < guideRes.length; i++) {
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setLayoutParams(params);
            img.setImageResource(guideRes[i]);
            guideViewList.add(img);
        }

        guidePagerAdapter = new GuidePagerAdapter(guideViewList);
        guideViewpager.setAdapter(guidePagerAdapter);
        guideViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page shows the entry label. Before the first page change, its
                // visibility comes from the layout.
                if (position == guideViewList.size() - 1) {
                    enterLabel.setVisibility(View.VISIBLE);
                } else {
                    enterLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        enterLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPCacheUtil.putShowGuide(false);
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                intent.putExtra("protocolPath", protocolPath);
                // action is forwarded only when non-empty, while protocolPath is always put, even
                // when it is null.
                if(!TextUtils.isEmpty(action)){
                    intent.putExtra(ACTION,action);
                }
                startActivity(intent);
                // Finishing takes the guide off the back stack, so Back from MainActivity does not
                // return here.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pager adapter over prebuilt views. Each page object is the view itself, so isViewFromObject
     * is a plain identity check.
     */
    class GuidePagerAdapter extends PagerAdapter {
        List<View> guideViewList;

        public GuidePagerAdapter(List<View> guideViewList) {
            this.guideViewList = guideViewList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are only detached from the container, not discarded, so the same instance is
            // added again when its page comes back.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return guideViewList != null ? guideViewList.size() : 0;
        }

        /**
         * Uses the View-typed overload and casts the container to ViewPager. The page's view is
         * inserted at index 0 and returned as the page object.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(guideViewList.get(position), 0);
            return guideViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
