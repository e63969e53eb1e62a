/*
 * Shows two DoctorsFragment lists, "myDoctors" and "myFavoriteDoctors", in a NoScrollViewPager,
 * with a radio group choosing the page. initView builds both fragments, hands them to the pager,
 * and attaches listener to the group. The listener moves the pager and reports an event for each
 * page.
 */
package com.quavalin.medicine.presentation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.presentation.doctors.DoctorsFragment;
import com.quavalin.medicine.ui.helper.BaseFragmentAdapter;
import com.quavalin.medicine.ui.widget.DrawableRadioButton;
import com.quavalin.medicine.ui.widget.NoScrollViewPager;

@LoginAction.ForceLogin
public class MyDoctorActivity extends BaseActivity {
    @BindView(R.id.rb_md_consult)
    DrawableRadioButton rbMdConsult;
    @BindView(R.id.rg_filter)
    RadioGroup rgFilter;
    @BindView(R.id.vpage)
    NoScrollViewPager vpage;
    /**
     * Both are created in initView and differ only in the first argument to newInstance.
     */
    DoctorsFragment mineDoctors;
    DoctorsFragment mineFavDoctors;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doctor);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitle("我的医生");
        setFragmentContainerView(R.id.fl_my_doctor);
        this.mineDoctors = DoctorsFragment.newInstance("myDoctors", 3, 0, 0, "", 0);
        this.mineFavDoctors = DoctorsFragment.newInstance("myFavoriteDoctors", 3, 0, 0, "", 0);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager());
        adapter.setFragmentPages(new Fragment[]{this.mineDoctors, this.mineFavDoctors});
        // With two pages this limit is 1, so both fragments stay alive while the user switches
        // between them.
        this.vpage.setOffscreenPageLimit(adapter.getCount() - 1);
        this.vpage.setAdapter(adapter);
        this.rgFilter.setOnCheckedChangeListener(this.listener);
        // Set after the listener is attached. If this changes the checked state, the listener
        // moves to page 0 and reports its event.
        this.rbMdConsult.setChecked(true);
    }

    /**
     * A field initializer, so the listener already exists when onCreate calls initView and hands
     * it to rgFilter.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_md_concern:
                    MyDoctorActivity.this.vpage.setCurrentItem(1);
                    UmengAction.onEvent("23605");
                    return;
                case R.id.rb_md_consult:
                    MyDoctorActivity.this.vpage.setCurrentItem(0);
                    UmengAction.onEvent("23604");
                    return;
                // Any other id leaves the current page unchanged.
                default:
                    return;
            }
        }
    };
}
