/*
 * Hosts two message tabs, a UserPushFragment page and a PushSystemtInfoFragment page, in a
 * ViewPager backed by a FragmentPagerAdapter, with one clickable title TextView per tab and a
 * highlight view sized to one tab. Tapping a title moves the pager to the matching index;
 * selecting a page slides the highlight under that tab and recolors the titles so only the
 * selected one uses the active colors. textViewId, textViews and fragmentList share indices, so
 * index 0 is the user page and index 1 the system page in all three. The highlight is resized from
 * the display width on every resume and page change.
 */
package com.quavalin.medicine.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.fragment.jPush.PushSystemtInfoFragment;
import com.quavalin.medicine.ui.fragment.jPush.UserPushFragment;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：个人中的我的消息
 */
public class JPushActivity extends BaseActivity {
    private PushSystemtInfoFragment systemFragment;
    private UserPushFragment userFragment;
    private List<Fragment> fragmentList;
    private MyFragmentPagerAdapter adapter;
    private int[] textViewId;
    private TextView[] textViews;
    private ViewPager mViewPager;
    private View background_view;
    private RelativeLayout rel_title;
    private ImageView back_iv;

    /**
     * Arrays are sized here so initView can fill textViews by index before any listener reads
     * them.
     */
    public JPushActivity() {
        textViewId = new int[]{R.id.user_message, R.id.system_message};
        textViews = new TextView[textViewId.length];
    }

    @Override
    protected int setRootLayout() {
        return R.layout.my_message;
    }

    @Override
    protected void initView() {
        rel_title = (RelativeLayout) findViewById(R.id.rel_title);
        background_view = findViewById(R.id.background_view);

        for (int i = 0; i < textViewId.length; i++) {
            // Each title view goes into the slot matching its id in textViewId.
            textViews[i] = ((TextView) findViewById(textViewId[i]));
        }

        mViewPager = (ViewPager) findViewById(R.id.my_message_view_pager);

        back_iv = (ImageView) findViewById(R.id.back_iv);
        setBackView();
        initFragment();
    }

    @Override
    public void onClick(View v) {
        int size = textViews.length;
        for (int i = 0; i < size; i++) {
            // Each id appears once in textViewId, so at most one index matches and moves the
            // pager.
            if (textViewId[i] == v.getId())
                mViewPager.setCurrentItem(i);
        }
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setOnClickListener(this);
        }

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void fillDataFromNet() {

    }

    @Override
    protected void initData() {

    }

    private int width;

    private void setBackView() {
        // width holds whatever setBackgroundView last stored, and it is 0 before the first
        // onResume; the view is made one pixel wider than that at its current height.
        int height_view = background_view.getHeight();
        background_view.setLayoutParams(new RelativeLayout.LayoutParams(width + 1,height_view));
        background_view.invalidate();
        background_view.setVisibility(View.VISIBLE);
    }

    private void initFragment() {
        /*设置fragment*/
        systemFragment = PushSystemtInfoFragment.newInstance("", "");
        userFragment = UserPushFragment.newInstance("", "");
        fragmentList = new ArrayList<>();
        // Order here sets page indices: the user fragment is page 0 and the system fragment page
        // 1, matching the order of textViewId.
        fragmentList.add(userFragment);
        fragmentList.add(systemFragment);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);

        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener(fragmentList);
        mViewPager.setOnPageChangeListener(myOnPageChangeListener);

        // Page 0 is selected at start, so the first title gets the active colors by hand here
        // instead of through onPageSelected.
        mViewPager.setCurrentItem(0);
        //设立默认颜色
        textViews[0].setBackgroundColor(getResources().getColor(R.color.advisory_color1));
        textViews[0].setTextColor(getResources().getColor(R.color.advisory_color));
    }

    @Override
    protected void onResume() {
        // Resizes the highlight before super.onResume, so it has its one-tab width each time the
        // screen returns.
        setBackgroundView();
        super.onResume();
    }

    private void setBackgroundView() {
        WindowManager wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        int desity = ComonUtils.getDesity(this);
        // Each tab gets an equal share of the display: on a 1080-pixel-wide display with two
        // titles the highlight is 540 wide, and its height is 45 times the value from getDesity.
        background_view.setLayoutParams(new RelativeLayout.LayoutParams(width / textViewId.length, desity * 45));
        background_view.invalidate();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private List<Fragment> fragments;

        public MyOnPageChangeListener(List<Fragment> fragmentList) {
            this.fragments = fragmentList;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Offset uses the first title's measured width plus one, e.g. a 540-pixel title puts
            // page 1's highlight at x = 541; setBackgroundView below then resets width to the
            // display width and resizes the view to one tab.
            width = textViews[0].getWidth();
            background_view.setVisibility(View.VISIBLE);
            background_view.setX((width + 1) * position);
            background_view.invalidate();
            setBackgroundView();

            // The loop runs over the fragment count, which is two here, the same as the number of
            // title views.
            int size = fragments.size();

            for (int i = 0; i < size; i++) {
                if (position == i) {
                    textViews[i].setBackgroundColor(getResources().getColor(R.color.advisory_color1));
                    textViews[i].setTextColor(getResources().getColor(R.color.advisory_color));
                    // Asks the pager to refresh its pages each time the selected title is
                    // recolored.
                    adapter.notifyDataSetChanged();
                } else {
                    textViews[i].setBackgroundColor(getResources().getColor(R.color.btn_register_normal));
                    textViews[i].setTextColor(getResources().getColor(R.color.jiujiu));
                }
            }
        }
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public Fragment getItem(int index) {
            return fragments.get(index);
        }


        public int getCount() {
            return fragments.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {

            super.finishUpdate(container);
        }
    }

}
