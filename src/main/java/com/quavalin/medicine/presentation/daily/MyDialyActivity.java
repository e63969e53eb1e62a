/*
 * Shows the user's diary as two tabs backed by fragments, and on first use overlays a two-step
 * guide that highlights each tab in turn. The doctors presenter loads a list; setData turns its
 * size into a count and initData builds both fragments with that count, then the pager adapter and
 * the tab strip. When the window first gets focus and the stored hint status is false, showGudie
 * opens a popup. Its OK button moves a highlight from the first tab to the second, and the second
 * press stores the status and closes the popup.
 */
package com.quavalin.medicine.presentation.daily;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.QACategory;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.doctor.DoctorsContract;
import com.quavalin.medicine.presentation.doctor.DoctorsPresenter;
import com.quavalin.medicine.presentation.fragment.FoundFragment;
import com.quavalin.medicine.presentation.fragment.SecretDialyFragment;
import com.quavalin.medicine.ui.helper.BaseFragmentPagerAdapter;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDialyActivity extends MvpBaseActivity<DoctorsContract.Presenter> implements DoctorsContract.View {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.mydialy)
    TabLayout mydialy;

    /**
     * Filled only by initData; the adapter reads it, so the adapter must not be attached before
     * the list exists.
     */
    private List<Fragment> listFragment;
    /**
     * The length of this array sets the tab count and the tab width used by the guide highlight,
     * and it must match the number of fragments.
     */
    private String[] titles = {"全部", "发现"};
    /**
     * Each call to initData appends one category per title here without clearing the list first.
     */
    private List<QACategory> categories = new ArrayList<>();
    /**
     * Holds the stored hint status; false means the guide has not been completed yet.
     */
    private boolean isFirstShow = false;
    private PopupWindow mPopupWindow;//指引图
    private PopupWindow mPopupWindowHint;//提示图
    private int doctorsSize = 0;

    @Override
    public void setData(List<Doctor> doctors) {
        // A null list is treated as zero doctors, so the tabs are still built.
        if (doctors != null) {
            initData(doctors.size());
        } else {
            initData(0);
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void toLogin() {

    }

    @NonNull
    @Override
    public DoctorsContract.Presenter createPresenter() {
        return new DoctorsPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialy);
        ButterKnife.bind(this);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("我的日记本").canBack(true).build();
        // start runs before loadData. The pager has no fragments until the presenter answers
        // through setData.
        getPresenter().start();
        getPresenter().loadData();
    }

    private void initData(int size) {
        // A new fragment list is built on each call. The first slot is the diary fragment and the
        // second is the discovery fragment, and each gets the doctor count.
        listFragment = new ArrayList<>();
        SecretDialyFragment secretDialyFragment = SecretDialyFragment.newInstance(size);
        FoundFragment foundFragment = FoundFragment.newInstance(size);
        listFragment.add(secretDialyFragment);
        listFragment.add(foundFragment);
        // With two titles this adds categories with the ids "0" and "1".
        for (int i = 0; i < titles.length; i++) {
            QACategory category = new QACategory();
            category.setName(titles[i]);
            category.setId(i + "");
            categories.add(category);
        }
        MyDialyViewPageAdapter adapter = new MyDialyViewPageAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip takes its labels from the adapter's getPageTitle, one tab per page.
        mydialy.setupWithViewPager(viewpager);
    }


    @Override
    protected void onWindowFocusFirstObtain() {
        super.onWindowFocusFirstObtain();
        // This status becomes true only after the guide's second OK press stores it.
        isFirstShow = PreferencesHelper.getInstance().getDialyHintStatus();
        if (!isFirstShow) {
            showGudie();
        }
    }

    /**
     * width is one tab's width in pixels; index counts how many times the guide's OK button has
     * been pressed.
     */
    private int width = 0;
    private int index = 0;

    private void showGudie() {

        // Returns early so that no popup is attached to an activity that is closing.
        if (isFinishing()) {
            return;
        }
        // For example, a 1080-pixel-wide screen with two titles gives width 540.
        width = ScreenUtil.getScreenWidth(this) / titles.length;
        mPopupWindow = new MyPopTools("").getPopWindow(R.layout.popup_daily_hint, this, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        View view = mPopupWindow.getContentView();

        final TextView textView = (TextView) view.findViewById(R.id.iv_hint_btn);
        final ImageView iv_hint_text = (ImageView) view.findViewById(R.id.iv_hint_text);
        final ImageView okButton = (ImageView) view.findViewById(R.id.iv_hint_ok);
        //动态设置透明view的宽度
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        //API 20及以下，上边距需加上状态栏高度
        if (Build.VERSION.SDK_INT <= 20) {
            int top = ScreenUtil.getStatusBarHeight(this);
            mParams.setMargins(width / 4, top + getResources().getDimensionPixelSize(R.dimen.toolbar_height), 0, 0);
        } else {
            mParams.setMargins(width / 4, getResources().getDimensionPixelSize(R.dimen.toolbar_height), 0, 0);
        }
        // The highlight is half a tab wide and starts a quarter of a tab in, so it is centred on
        // the first tab. With width 540 it is 270 wide and spans 135 to 405, with its centre at
        // 270, the middle of tab 0.
        textView.setLayoutParams(mParams);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press makes index 1 and moves on to the second step. The second press
                // makes index 2, which stores the status and dismisses the popup.
                index++;
                if (index != 1) {
                    PreferencesHelper.getInstance().setDailyHintStatus(true);
                    mPopupWindow.dismiss();
                } else {
                    iv_hint_text.setImageResource(R.drawable.daily_discovery_hint);
                    textView.setText("发现");
                    // Shifts the highlight by one tab width. With width 540 its centre moves from
                    // 270 to 810, the middle of tab 1.
                    viewTranslationX(textView, width * index);
                }

            }
        });
        // Shown at the top of the window, anchored through the tab layout's window.
        mPopupWindow.showAtLocation(mydialy, Gravity.TOP, 0, 0);


    }


    private void viewTranslationX(TextView view, int tranlation) {
        // With a single target value, the animator runs from the view's current translationX to
        // tranlation over 300 ms.
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", tranlation);
        translationXAnimator.setDuration(300);
        translationXAnimator.start();
    }

    /**
     * Serves the pages from listFragment and the labels from titles by the same position, so both
     * must have the same length.
     */
    class MyDialyViewPageAdapter extends BaseFragmentPagerAdapter {
        public MyDialyViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

}
