/*
 * Presents the patient's personal information in a ViewPager holding a single base-info fragment,
 * with a back icon that closes the screen. init reads the patient record from the launching intent
 * and initialises resources. initView then finds the pager, reads the display width and density,
 * and builds the fragment list and adapter. The list is created once and shared by the pager
 * adapter and the page listener.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.webservice.JsonPatientInfo;
import com.quavalin.medicine.photo.util.Res;
import com.quavalin.medicine.ui.fragment.PersonalInfoAttentionFragment;
import com.quavalin.medicine.ui.fragment.PersonalInfoBaseFragment;
import com.quavalin.medicine.ui.fragment.advisoryfragment.PersonalInfoSafetyFragment;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class PersonalInfoActivity extends com.quavalin.medicine.ui.base.BaseActivity {
    private ViewPager mViewPager;
    private JsonPatientInfo info;

    private List<Fragment> fragmentList;
    private PersonalInfoAttentionFragment attentionFragment;
    private PersonalInfoSafetyFragment safetyFragment;
    private PersonalInfoBaseFragment baseFragment;
    private int width;
    private ImageView iv_back;
    private LinearLayout my_linear_layout;
    private MyFragmentPagerAdapter adapter;

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected int setRootLayout() {
        return R.layout.personal_info;
    }

    @Override
    protected void fillDataFromNet() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.personal_info_view_pager);
        iv_back = (ImageView) findViewById(R.id.back_iv);
        setBackgroundView();
        inintFragment();
    }


    @Override
    protected void init() {
        // The launching intent must carry a bundle under "user_intent"; without it getBundleExtra
        // returns null and this chained call throws NullPointerException.
        info = (JsonPatientInfo) getIntent().getBundleExtra("user_intent").getSerializable("user_info");
        Res.init(this);
    }

    private void setBackgroundView() {
        WindowManager wm = getWindowManager();
        // Display.getWidth gives the screen width in pixels, which is kept in width.
        width = wm.getDefaultDisplay().getWidth();
        ComonUtils.getDesity(this);
    }

    private void inintFragment() {
        // The list is built only while it is still null, so rebuilding the pager keeps the same
        // fragment instances. It holds exactly one page, the base info fragment.
        if (this.fragmentList == null) {
            fragmentList = new ArrayList<Fragment>();
            baseFragment = PersonalInfoBaseFragment.newInstance("", "");
            fragmentList.add(baseFragment);
        }
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        mViewPager.setAdapter(adapter);
        MyOnPageChangeListener listener = new MyOnPageChangeListener(
                fragmentList);
        // Every callback of this listener is empty, so page changes trigger no extra work.
        mViewPager.setOnPageChangeListener(listener);
        // With a single page, index 0 is the only valid item.
        mViewPager.setCurrentItem(0);
    }

    @Override

    protected void onRestart() {
        super.onRestart();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private List<Fragment> fragments;

        public MyOnPageChangeListener(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }

    }

    /**
     * Pages come straight from the shared list by index. FragmentPagerAdapter keeps created
     * fragments in the fragment manager, so getItem is asked only for pages not yet attached.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

        }
    }

}
