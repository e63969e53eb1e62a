/*
 * Shows a full-screen series of promotion images described by PromotionImage objects, then moves
 * on to the main screen. onCreate logs the showing in the "promotion" preferences as a count per
 * list plus one last-show time; the count is keyed by an MD5 of the images' getUrl values. Several
 * images get a pager with dot indicators, a skip button and the swipe-past-end exit. One image
 * gets a countdown that lasts as long as its getSecond value, or 6 seconds. An image whose jump is
 * set opens the main screen with that jump when tapped.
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
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.base.BaseRxSuperActivity;
import com.quavalin.medicine.domain.entity.PromotionImage;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.BasePagerAdapter;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.MD5;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PromotionActivity extends BaseRxSuperActivity {
    private static final String K_IMAGE_URLS = "image_urls";
    private static final String K_ACTION = "action";

    /**
     * Same file name and keys as Promotion2Activity, so both screens read and write the same
     * counters and timestamp.
     */
    private static final String PREFERENCES_NAME = "promotion";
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
     * Adds protocolPath to the action extra; skip and the image tap forward both of them to
     * AppRouter.
     */
    public static Intent newIntent(Context context, ArrayList<PromotionImage> imageUrls, String action,String protocolPath) {
        Intent intent = new Intent(context, PromotionActivity.class);
        intent.putExtra(K_IMAGE_URLS, imageUrls);
        intent.putExtra(K_ACTION, action);
        intent.putExtra("protocolPath",protocolPath);
        return intent;
    }

    public static Intent newIntent(Context context, ArrayList<PromotionImage> imageUrls, String action){
        // With no protocol path, the extra is stored as null and skip passes null on.
        return newIntent(context,imageUrls,action,null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

        ButterKnife.bind(this);
        // Must be non-null, and each item must give getUrl for the key and getPath for loading.
        ArrayList<PromotionImage> imageUrls = getIntent().getParcelableArrayListExtra(K_IMAGE_URLS);
        SharedPreferences sharedPreferences = AppContext.context().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String imageUrlsMD5 = getImageUrlsMD5(imageUrls);
        // Logged before the size branch, so an empty list also bumps its counter and resets the
        // shared timestamp.
        sharedPreferences.edit()
                .putInt(imageUrlsMD5, sharedPreferences.getInt(imageUrlsMD5, 0) + 1) //显示次数加一
                .putLong(K_LAST_SHOW_TIME_MILLIS, System.currentTimeMillis())//更新最近显示时间
                .apply();
        if (imageUrls.size() > 1) {
            initViewPager(imageUrls);
            initViewPagerCursor();
            btnSingleSkip.setVisibility(View.GONE);
            // Only attached for more than one image; with one page the swipe-past-end exit never
            // applies.
            vp_promotion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                private int state;
                private int positionOffsetPixels;
                private int position;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cursor.getLayoutParams();
                    // 16dp equals one 8dp dot plus its 8dp gap.
                    int cursorWidthHeight = DensityUtil.dp2px(PromotionActivity.this, 16);
                    //positionOffset 当前页的滑动偏移比例
                    layoutParams.leftMargin = (int) (position * cursorWidthHeight + (cursorWidthHeight * positionOffset));
                    cursor.requestLayout();

                    // Fires when a drag on the last page moves nothing on this callback or the one
                    // before; isFinishing keeps later callbacks in the same drag from routing
                    // again.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING && position == vp_promotion.getAdapter().getCount() - 1 && this.positionOffsetPixels == 0 && positionOffsetPixels == 0 && !isFinishing()) {
                        skip();
                    }

                    // Stored after the test so the next callback compares with this offset.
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
        } else if (imageUrls.size() == 1) {
            initViewPager(imageUrls);
            btnSkip.setVisibility(View.GONE);
            // Uses the image's own duration when positive; zero or a negative value falls back to
            // 6 seconds.
            int time = imageUrls.get(0).getSecond();
            if (time > 0) {
                startCountDown(time);
            } else {
                startCountDown(6);
            }
        } else {
            skip();
        }

    }

    private void initViewPagerCursor() {
        layoutCursor.setVisibility(View.VISIBLE);
        // One 8dp oval per page, with an 8dp gap after every dot but the last.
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
     * Emits countTime down to 0, one per second, with the first value at once; take(countTime + 1)
     * ends the stream at 0. A duration of 3 shows 3, 2, 1 and then calls skip about three seconds
     * in.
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
        // Tied to the activity's destroy so no tick runs skip afterwards.
        addSubscription2Destroy(subscribe);
    }

    /**
     * Pages are ImageViews stretched with FIT_XY and filled from getPath.
     */
    private void initViewPager(ArrayList<PromotionImage> imageUrls) {
        vp_promotion.setAdapter(new BasePagerAdapter<PromotionImage>(imageUrls) {
            @Override
            protected void convert(View contentView, final PromotionImage item, int position) {
                Glide.with(contentView.getContext()).load(item.getPath()).into((ImageView) contentView);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Images without a jump ignore taps. With one, the screen finishes,
                        // statistics event 19 is sent, and the main screen opens with the jump as
                        // an extra argument.
                        if(item.getJump()!=null){
                            finish();
                            StatisticsAction.statistics(19);
                            AppRouter.showMainActivity(v.getContext(),getIntent().getStringExtra(K_ACTION),getIntent().getStringExtra("protocolPath"),item.getJump());
                        }
                    }
                });
            }

            @Override
            protected View getView(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }
        });
    }

    /**
     * Shared by both buttons, the countdown and the edge swipe; here the activity finishes before
     * routing.
     */
    @OnClick({R.id.btn_skip, R.id.btn_single_skip})
    void skip() {
        finish();
        AppRouter.showMainActivity(this, getIntent().getStringExtra(K_ACTION), getIntent().getStringExtra("protocolPath"));
    }

    /**
     * 是否满足显示条件，目前总是返回 true
     */
    public static boolean canShow(ArrayList<PromotionImage> imageUrls) {
        // Reads the same timestamp and per-list count that onCreate writes.
        SharedPreferences sharedPreferences = AppContext.context().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        long currentTimeMillis = System.currentTimeMillis();
        long lastShowTimeMillis = sharedPreferences.getLong(K_LAST_SHOW_TIME_MILLIS, -1);
        //超过5天，或未显示过
        if (lastShowTimeMillis == -1 || currentTimeMillis - lastShowTimeMillis > 5 * 24 * 60 * 60 * 1000) {
            // Five days is 432,000,000 ms, which fits in an int, so the product does not overflow.
            String md5 = getImageUrlsMD5(imageUrls);
            //判断是否显示未显示过，或者未达到显示上限
            if (!sharedPreferences.contains(md5) || sharedPreferences.getInt(md5, 0) < 6) {
                return true;
            }
        }
        return true;
    }

    /**
     * Joins getUrl values in list order, so reordering the images gives a new key and a fresh
     * count.
     */
    private static String getImageUrlsMD5(ArrayList<PromotionImage> imageUrls) {
        //拼接所有的url，构成保存的key
        StringBuilder sb = new StringBuilder();
        for (PromotionImage image : imageUrls) {
            sb.append(image.getUrl());
        }
        String md5 = MD5.getMessageDigest(sb.toString());
        return md5;
    }


}
