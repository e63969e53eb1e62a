/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the intent, with a toolbar
 * title of the form "current/total" and a bottom panel showing a user name, date and description.
 * onCreate reads the intent flags and styles the toolbar white over a transparent status bar, then
 * runs initView, initAnimation and initDisplay in that order: initDisplay needs the views, and
 * toggleMenu needs the animations. Tapping an image fades the toolbar and bottom panel out or in.
 * Long-pressing opens a bottom sheet only when the owner flag is set, and that sheet posts the
 * image as a cover. The activity keeps the cover request's subscription so onDestroy can release
 * it.
 */
package com.quavalin.medicine.presentation.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.util.NavigationBarChangeListener;
import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.SystemBarTintManager;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseSuperActivity;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.DisplayUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;

import rx.Subscription;

public class ImageViewerActivity extends BaseSuperActivity {
    private static final String K_IMAGES = "images";
    private static final String K_IS_BEFORE = "is_before";
    private static final String K_IS_OWNER = "is_owner";
    /**
     * Public because neither newIntent overload puts this extra, so a starter that wants a real
     * day id adds it to the returned intent itself.
     */
    public static final String K_DAY_ID = "day_id";
    private static final String K_SELECTED_IMAGES = "selected_images";
    private static final String K_DESCRIBE = "describe";
    private static final String K_DATE = "date";
    private static final String K_USER_NAME = "user_name";

    private TextView titleView;
    private Toolbar toolbar;

    private ViewPager viewPager;
    private View layoutBottom;

    private ImageView tvHeadPortrait;
    private TextView tvUserName;
    private TextView tvDate;
    private TextView tvDescribe;
    private View marginView;


    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    /**
     * Picks the label on the bottom sheet and the flag sent with the cover request; onCreate
     * overwrites it from the intent.
     */
    private boolean isBefore = true;
    /**
     * Holds the most recent cover request so onDestroy can unsubscribe it; each new request
     * replaces the previous reference.
     */
    private Subscription subscribe;

    /**
     * Omits the owner and before flags, so long-press never opens the sheet (owner defaults to
     * false) and isBefore stays true.
     */
    public static Intent newIntent(Context context,
                                   ArrayList<String> images,
                                   String selectedImage,
                                   String describe,
                                   String date,
                                   String userName) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putStringArrayListExtra(K_IMAGES, images)
                .putExtra(K_SELECTED_IMAGES, selectedImage)
                .putExtra(K_DESCRIBE, describe)
                .putExtra(K_DATE, date)
                .putExtra(K_USER_NAME, userName);
        return intent;
    }

    /**
     * Full form used when the viewer may set covers; isOwner gates the long-press sheet and
     * isBefore picks which cover is set.
     */
    public static Intent newIntent(Context context,
                                   ArrayList<String> images,
                                   String selectedImage,
                                   boolean isOwner,
                                   boolean isBefore,
                                   String describe,
                                   String date,
                                   String userName) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putStringArrayListExtra(K_IMAGES, images)
                .putExtra(K_SELECTED_IMAGES, selectedImage)
                .putExtra(K_IS_BEFORE, isBefore)
                .putExtra(K_IS_OWNER, isOwner)
                .putExtra(K_DESCRIBE, describe)
                .putExtra(K_DATE, date)
                .putExtra(K_USER_NAME, userName);

        return intent;
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // Reads with a default of 0 when no day id was added, and that value is still passed to
        // addReadCount.
        long dayId = getIntent().getLongExtra(K_DAY_ID, 0);
        DataManager.getInstance().addReadCount(1,dayId);
        // Defaults to true, matching the field's initial value when the short newIntent overload
        // was used.
        isBefore = getIntent().getBooleanExtra(K_IS_BEFORE, true);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarAlpha(0.0f);
        tintManager.setStatusBarTintColor(Color.TRANSPARENT);
        Drawable navigationIcon = AppCompatResources.getDrawable(this, R.drawable.ic_vector_back_arrow);
        if (navigationIcon != null) {
            // mutate gives this drawable its own state, so the white filter does not tint other
            // uses of the same resource.
            navigationIcon = navigationIcon.mutate();
            navigationIcon.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_ATOP);
        }
        ToolbarHelper.ToolbarHolder holder = new ToolbarHelper(this)
                .canBack(true)
                .navigationIcon(navigationIcon)
                .title("查看图片")
                .build();
        holder.titleView.setTextColor(0xffffffff);
        titleView = holder.titleView;
        toolbar = holder.toolbar;
        // The order matters: initDisplay and toggleMenu dereference the views and animations set
        // up by these calls.
        initView();
        initAnimation();
        initDisplay();

    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        layoutBottom = findViewById(R.id.layout_bottom);
        tvHeadPortrait = (ImageView) findViewById(R.id.tv_head_portrait);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        marginView = findViewById(R.id.margin_bottom);

    }


    private void initAnimation() {
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);

    }

    /**
     * 切换显示或隐藏
     */
    private void toggleMenu() {
        // Uses the toolbar's visibility as the shared state for both bars, so they always toggle
        // together. On show, the views are made visible before the fade-in starts, so the
        // animation is actually drawn.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.startAnimation(mTopOutAnim);
            layoutBottom.startAnimation(mBottomOutAnim);
            toolbar.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
            toolbar.startAnimation(mTopInAnim);
            layoutBottom.startAnimation(mBottomInAnim);
        }
    }


    private void initDisplay() {
        //跟随系统状态栏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the toolbar extends under the transparent status bar. For example,
            // with an assumed 56 px toolbar height and a 24 px status bar, the toolbar becomes 80
            // px tall with 24 px of top padding, so its content stays below the status bar.
            toolbar.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.toolbar_height) + DisplayUtil.getStateBarHeight(this));
            toolbar.setPadding(0, DisplayUtil.getStateBarHeight(this), 0, 0);
            toolbar.requestLayout();
        }

        // Keeps the bottom panel clear of the system navigation bar by showing marginView while
        // the bar is visible and hiding it when the bar hides.
        NavigationBarChangeListener.with(this)
                .setListener(new NavigationBarChangeListener.OnSoftInputStateChangeListener() {
                    @Override
                    public void onNavigationBarShow(int orientation, int height) {
                        marginView.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = marginView.getLayoutParams();
                        // The margin is sized only while its height is still 0, so later show
                        // events reuse the first measured navigation-bar height.
                        if (layoutParams.height == 0) {
                            layoutParams.height = Utils.getNavigationBarHeight(ImageViewerActivity.this);
                            marginView.requestLayout();
                        }
                    }

                    @Override
                    public void onNavigationBarHide(int orientation) {
                        marginView.setVisibility(View.GONE);
                    }
                });


        ImageViewerAdapter adapter = new ImageViewerAdapter(getIntent().getStringArrayListExtra(K_IMAGES));
        adapter.setListener(new ImageViewerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View v) {
                toggleMenu();
            }

            @Override
            public void onImageLongClick(View v, String url) {
                // The owner flag is re-read on every long press and defaults to false, so intents
                // without it never open the sheet.
                boolean data = getIntent().getBooleanExtra(K_IS_OWNER, false);
                if (data) {
                    showBottomSheet(url);
                }

            }
        });
        viewPager.setAdapter(adapter);
        // Adds a 10 dp gap between pages while swiping.
        viewPager.setPageMargin(DensityUtil.dp2px(this, 10));
        // At this point the current item is still 0, so the title starts as "1/N"; the listener
        // below updates it for later pages.
        titleView.setText((viewPager.getCurrentItem() + 1) + "/" + viewPager.getAdapter().getCount());


        tvHeadPortrait.setImageResource(R.drawable.header_lady);
        tvUserName.setText(getIntent().getStringExtra(K_USER_NAME));
        tvDate.setText(getIntent().getStringExtra(K_DATE));
        tvDescribe.setText(getIntent().getStringExtra(K_DESCRIBE));

        // Registered before setCurrentItem below, so the jump to the selected image also refreshes
        // the title. For example, with images [a, b, c] and c selected, the title reads "3/3".
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                titleView.setText((position + 1) + "/" + viewPager.getAdapter().getCount());
            }
        });

        String selectedImage = getIntent().getStringExtra(K_SELECTED_IMAGES);
        ArrayList<String> images = getIntent().getStringArrayListExtra(K_IMAGES);
        // The selected URL must equal a list element. indexOf takes the first match for
        // duplicates, and when there is no match the viewer stays on page 0.
        if (selectedImage != null && images.size() > 0) {
            int i = images.indexOf(selectedImage);
            if (i >= 0) {
                viewPager.setCurrentItem(i);
            }
        }
        

    }

    /**
     * Builds the sheet in code: a 48 dp cover item labelled Before or After from isBefore, a
     * divider, and a 48 dp cancel item. Choosing the cover item starts the request and dismisses
     * the sheet.
     */
    private void showBottomSheet(String image) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 48)));
        String text = "设为封面" + (isBefore ? "（Before）" : "（After）");
        tv.setText(text);
        tv.setBackgroundResource(R.drawable.bg_list_item);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(v -> {
            setDiscoveryCover(image);
            bottomSheetDialog.dismiss();
        });
        linearLayout.addView(tv);

        View view = new View(this);
        // The divider height is 1 raw pixel, not 1 dp.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDivider));
        linearLayout.addView(view);

        TextView tvCancel = new TextView(this);
        tvCancel.setBackgroundResource(R.drawable.bg_list_item);
        tvCancel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 48)));
        tvCancel.setText("取消");
        tvCancel.setGravity(Gravity.CENTER);
        linearLayout.addView(tvCancel);

        tvCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.setContentView(linearLayout);
        bottomSheetDialog.show();


    }

    private void setDiscoveryCover(String image) {
        // Sends the chosen URL with isBefore through DataManager, using the shared IO scheduler
        // transform. ProgressSubscriber is given this activity as its context, and the outcome is
        // reported with a toast.
        subscribe = DataManager.getInstance()
                .setDiscoveryCover(isBefore, image)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HttpResp>(this) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        ToastUtil.showToast("设为封面成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first. The toast then shows
                        // the exception's message, or the fallback text when AppException supplies
                        // none.
                        super.onError(e);
                        ToastUtil.showToast(AppException.getExceptionMessage(e, "设为封面失败"));
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending cover request from delivering callbacks to a destroyed
        // activity.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * Left empty; this screen's status bar styling is done in onCreate with SystemBarTintManager.
     */
    @Override
    protected void initImmersionBar(ImmersionBar mImmersionBar) {

    }
}
