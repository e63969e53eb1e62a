/*
 * Shows a full-screen series of promotion images from a list of URL strings, then moves on to the
 * main screen through AppRouter. onCreate records each showing in the "promotion" preferences: a
 * counter keyed by an MD5 of the joined URLs, plus one shared last-show timestamp. canShow reads
 * both of these back. Several images get a pager with dot indicators and a skip button. One image
 * gets a countdown button. An empty list leaves at once. The buttons, the countdown and a swipe
 * past the last page all end in skip.
 */
package com.quavalin.medicine.presentation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseRxSuperActivity;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.BasePagerAdapter;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.MD5;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class Promotion2Activity extends BaseRxSuperActivity {
    private static final String K_IMAGE_URLS = "image_urls";
    private static final String K_ACTION = "action";

    /**
     * Preference file shared by onCreate, which writes to it, and canShow, which reads it;
     * PromotionActivity uses the same file name and keys.
     */
    private static final String PREFERENCES_NAME = "promotion";
    /**
     * One timestamp for all lists, so showing any list restarts the five-day wait for every list.
     */
    private static final String K_LAST_SHOW_TIME_MILLIS = "last_show_time_millis";
    @BindView(R.id.vp_promotion)
    ViewPager vp_promotion;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.btn_single_skip)
    Button btnSingleSkip;
    @BindView(R.id.lly_cursor)
    LinearLayout llyCursor;
    @BindView(R.id.cursor)
    View cursor;
    @BindView(R.id.layout_cursor)
    FrameLayout layoutCursor;

    /**
     * skip later forwards the action to AppRouter; no "protocolPath" extra is set here, so skip
     * reads null for it unless the caller adds one.
     */
    public static Intent newIntent(Context context, ArrayList<String> imageUrls, String action) {
        Intent intent = new Intent(context, Promotion2Activity.class);
        intent.putExtra(K_IMAGE_URLS, imageUrls);
        intent.putExtra(K_ACTION, action);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ButterKnife.bind(this);
        // The list must be non-null: size() and getImageUrlsMD5 both use it without a check.
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(K_IMAGE_URLS);
        Logger.e(imageUrls);
        SharedPreferences sharedPreferences = AppContext.context().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String imageUrlsMD5 = getImageUrlsMD5(imageUrls);
        // Runs before the size branch, so even an empty list counts as a showing and stamps the
        // time; after the sixth launch of the same list its count is 6 and canShow's "< 6" test
        // fails.
        sharedPreferences.edit()
                .putInt(imageUrlsMD5, sharedPreferences.getInt(imageUrlsMD5, 0) + 1) //显示次数加一
                .putLong(K_LAST_SHOW_TIME_MILLIS, System.currentTimeMillis())//更新最近显示时间
                .apply();
        // More than one image: swipe pages with dots and the plain skip button. Exactly one: hide
        // that button and let the countdown button both show seconds and act as skip.
        if (imageUrls.size() > 1) {
            initViewPager(imageUrls);
            initViewPagerCursor();
            btnSingleSkip.setVisibility(View.GONE);
        } else if (imageUrls.size() == 1) {
            initViewPager(imageUrls);
            btnSkip.setVisibility(View.GONE);
            startCountDown(6);
        } else {
            // The listener below is still attached after this call; it only fires on scrolling,
            // which an empty pager does not produce.
            skip();
        }

        vp_promotion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int state;
            private int positionOffsetPixels;
            private int position;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cursor.getLayoutParams();
                // Each dot takes 8dp plus an 8dp gap, so the dot pitch is 16dp.
                int cursorWidthHeight = DensityUtil.dp2px(Promotion2Activity.this, 16);
                //positionOffset 当前页的滑动偏移比例
                layoutParams.leftMargin = (int) (position * cursorWidthHeight + (cursorWidthHeight * positionOffset));
                cursor.requestLayout();

                // Detects an attempt to drag past the last page: the drag is in progress but the
                // page did not move on this callback or the one before. isFinishing stops repeated
                // callbacks from launching the main screen twice.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && position == vp_promotion.getAdapter().getCount() - 1 && this.positionOffsetPixels == 0 && positionOffsetPixels == 0 && !isFinishing()) {
                    skip();
                }

                // Saved after the check, so the next callback compares against this one's offset.
                this.positionOffsetPixels = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                this.state = state;
            }
        });
    }

    /**
     * Adds one 8dp white oval per adapter page, with an 8dp right margin on every dot but the
     * last, so the pitch matches the cursor math.
     */
    private void initViewPagerCursor() {
        layoutCursor.setVisibility(View.VISIBLE);
        for (int i = 0; i < vp_promotion.getAdapter().getCount(); i++) {
            View view = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(this, 8), DensityUtil.dp2px(this, 8));
            if (i != vp_promotion.getAdapter().getCount() - 1) {
                layoutParams.rightMargin = DensityUtil.dp2px(this, 8);
            }
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.bg_shape_oval_white);
            llyCursor.addView(view);
        }
    }

    /**
     * interval emits 0,1,2… once a second starting at once; map turns them into countTime,
     * countTime−1… and take(countTime + 1) stops after 0. With 6 the button shows 6 down to 1 and
     * skip runs on the seventh tick, about six seconds in.
     */
    private void startCountDown(final int countTime) {
        Subscription subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return countTime - aLong.intValue();
                    }
                })
                .take(countTime + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer s) {
                        if (s == 0) {
                            skip();
                        } else {
                            btnSingleSkip.setText(String.valueOf(s));
                        }
                    }
                });
        // Unsubscribed on destroy, so a pending tick cannot call skip or touch the button after
        // the screen is gone.
        addSubscription2Destroy(subscribe);
    }

    /**
     * Each page is a new center-cropped ImageView that Glide fills from the page's URL.
     */
    private void initViewPager(ArrayList<String> imageUrls) {
        vp_promotion.setAdapter(new BasePagerAdapter<String>(imageUrls) {
            @Override
            protected void convert(View contentView, String item, int position) {
                Glide.with(contentView.getContext()).load(item).into((ImageView) contentView);
            }

            @Override
            protected View getView(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        });
    }

    /**
     * Bound to both buttons and also called by the countdown and the edge swipe; it opens the main
     * screen first and then finishes this one.
     */
    @OnClick({R.id.btn_skip, R.id.btn_single_skip})
    void skip(){
        AppRouter.showMainActivity(this, getIntent().getStringExtra(K_ACTION),getIntent().getStringExtra("protocolPath"));
        finish();
    }

    /**
     * 是否满足显示条件，不满足则直接进入主界面
     * 每5天显示一次广告
     * 每串广告显示的次数不能超过6次，超过6次将不再显示
     */
    public static boolean canShow(ArrayList<String> imageUrls) {
        // Returns true only if the last showing of any list is unknown or more than 5 days old
        // (432,000,000 ms), and this list has been shown fewer than 6 times or never.
        SharedPreferences sharedPreferences = AppContext.context().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        long currentTimeMillis = System.currentTimeMillis();
        long lastShowTimeMillis = sharedPreferences.getLong(K_LAST_SHOW_TIME_MILLIS, -1);
        //超过5天，或未显示过
        if (lastShowTimeMillis == -1 || currentTimeMillis - lastShowTimeMillis > 5 * 24 * 60 * 60 * 1000) {
            String md5 = getImageUrlsMD5(imageUrls);
            //判断是否显示未显示过，或者未达到显示上限
            if (!sharedPreferences.contains(md5) || sharedPreferences.getInt(md5, 0) < 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key depends on the order of the URLs: the same URLs in another order give another digest
     * and their own counter.
     */
    private static String getImageUrlsMD5(ArrayList<String> imageUrls) {
        //拼接所有的url，构成保存的key
        StringBuilder sb = new StringBuilder();
        for (String imageUrl : imageUrls) {
            sb.append(imageUrl);
        }
        String md5 = MD5.getMessageDigest(sb.toString());
        return md5;
    }


}
