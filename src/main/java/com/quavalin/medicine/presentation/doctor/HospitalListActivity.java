/*
 * Lists hospitals grouped by area, one page per area. onCreate sets a fixed toolbar title and asks
 * the presenter to load data. setData then builds one HosptalListFragment per HospitalInfoGroup,
 * carrying that group's hospitals and area name, inside a ViewPager with a horizontal strip of
 * area labels. Tapping a label moves the pager, and changing the page highlights and scrolls to
 * the matching label.
 */
package com.quavalin.medicine.presentation.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.HospitalInfo;
import com.quavalin.medicine.data.model.HospitalInfoGroup;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class HospitalListActivity extends MvpBaseActivity<HospitalContract.Presenter>
        implements HospitalContract.View {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.rc_citys)
    RecyclerView rcCitys;


    /**
     * Pages in the same order as the groups passed to setData.
     */
    private ArrayList<Fragment> mFragmentList;
    private HospitalPagerAdapter mFragmentAdapter;
    CityLabelAdapter labelAdapter;
    String defaultCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);

        ButterKnife.bind(this);

        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("医院列表")
                .canBack(true)
                .build();
        getPresenter().start();
        getPresenter().loadData();

        // Must be created before setData adds fragments to it.
        mFragmentList = new ArrayList();
        rcCitys.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }


    @NonNull
    @Override
    public HospitalContract.Presenter createPresenter() {
        return new HospitalPresenter();
    }

    @Override
    public void setData(List<HospitalInfoGroup> beans) {
        // Null or empty data leaves the pager without pages, and it also protects the beans.get(0)
        // call below.
        if (beans == null || beans.isEmpty())
            return;

        mFragmentAdapter = new HospitalPagerAdapter(getSupportFragmentManager(), mFragmentList, beans);
        labelAdapter = new CityLabelAdapter(beans);
        rcCitys.setAdapter(labelAdapter);


        defaultCity = beans.get(0).getAreaName();
        for (HospitalInfoGroup bb : beans) {
            // The cast needs getHospitalList to return an ArrayList at runtime, because the list
            // goes into the fragment's arguments as a parcelable ArrayList.
            HosptalListFragment fragment = HosptalListFragment.newInstance((ArrayList<HospitalInfo>) bb.getHospitalList(), bb.getAreaName());
            mFragmentList.add(fragment);
        }
        // With four areas the limit is 3, so all four pages stay alive while swiping between them.
        viewPager.setOffscreenPageLimit(mFragmentAdapter.getCount() - 1);
        viewPager.setAdapter(mFragmentAdapter);

        labelAdapter.setOnSelectedListener(new CityLabelAdapter.OnSelectedListener() {
            @Override
            public void onSelected(int position, String label) {
                // Jumps to the tapped area's page without animation.
                viewPager.setCurrentItem(position, false);


            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Looks up the area name at the same index, so labels and pages must share the
                // order of beans.
                labelAdapter.setSelectedName(labelAdapter.getData().get(position).getAreaName());
                rcCitys.smoothScrollToPosition(position);
            }
        });
        // Marks the first area, matching page 0, which is shown when the adapter is attached.
        labelAdapter.setSelectedName(defaultCity);
    }


    /**
     * Needs no extras, because the presenter fetches the hospital data itself.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, HospitalListActivity.class);
        return intent;
    }
}
