/*
 * Shows doctors grouped by the sub-categories of one disease category passed in the launching
 * Intent. onCreate reads that category, titles the toolbar with its name and asks the presenter
 * for its sub-categories by id. The presenter then calls setSubDeaseCollect, which builds one
 * DoctorListFragment per sub-category in a ViewPager, with a horizontal label strip above it. The
 * strip and the pager follow each other: tapping a label moves the pager, and changing the page
 * highlights and scrolls to the matching label.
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
import com.quavalin.medicine.data.model.SpecialDiseaseBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class DoctorsByCategoryActivity extends MvpBaseActivity<DoctorsByCategoryContract.Presenter>
        implements DoctorsByCategoryContract.View {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rc_citys)
    RecyclerView rcCitys;

    /**
     * Holds the pages in sub-category order; it is passed to the pager adapter and filled in
     * setSubDeaseCollect.
     */
    private ArrayList<Fragment> mFragmentList;
    private DoctorsByCategoryPagerAdapter mFragmentAdapter;

    SpecialDiseaseBean bean;
    CategoryLabelAdapter labelAdapter;
    String defaultCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);

        ButterKnife.bind(this);

        // Read under the same key that newIntent writes; it must be present, since its name and id
        // are used straight away.
        bean = getIntent().getParcelableExtra("bean");

        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title(bean.getName())
                .canBack(true)
                .build();
        getPresenter().start();
        getPresenter().getSubDeaseCollect(bean.getId());

        // Must exist before setSubDeaseCollect adds fragments to it.
        mFragmentList = new ArrayList();
        rcCitys.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }


    @Override
    public void setSubDeaseCollect(List<SpecialDiseaseBean> beans) {
        // A null or empty result leaves the screen without pages or labels, and it also protects
        // the beans.get(0) call below.
        if (beans == null || beans.isEmpty())
            return;

        mFragmentAdapter = new DoctorsByCategoryPagerAdapter(getSupportFragmentManager(), mFragmentList, beans);
        labelAdapter = new CategoryLabelAdapter(beans);
        rcCitys.setAdapter(labelAdapter);

        defaultCategory = beans.get(0).getName();
        for (SpecialDiseaseBean bb : beans) {
            // Each page gets its sub-category id; the second argument is always 0 here.
            DoctorListFragment fragment = DoctorListFragment.newInstance(bb.getId(), 0);
            mFragmentList.add(fragment);
        }

        // Keeps every page alive: with three sub-categories the limit is 2, so all three fragments
        // stay created while swiping.
        viewPager.setOffscreenPageLimit(mFragmentAdapter.getCount() - 1);
        viewPager.setAdapter(mFragmentAdapter);

        labelAdapter.setOnSelectedListener(new CategoryLabelAdapter.OnSelectedListener() {
            @Override
            public void onSelected(int position, String label) {
                // false switches pages without the paging animation.
                viewPager.setCurrentItem(position, false);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Finds the label at the same index and highlights it by name, so labels and pages
                // must share the order of beans.
                labelAdapter.setSelectedName(labelAdapter.getData().get(position).getName());
                rcCitys.smoothScrollToPosition(position);
            }
        });
        // Highlights the first sub-category, matching page 0, which the pager shows first.
        labelAdapter.setSelectedName(defaultCategory);
    }


    /**
     * Builds the launch Intent, storing the bean under the key that onCreate reads.
     */
    public static Intent newIntent(Context context, SpecialDiseaseBean diseaseBean) {
        Intent intent = new Intent(context, DoctorsByCategoryActivity.class);
        intent.putExtra("bean", diseaseBean);
        return intent;
    }


    @NonNull
    @Override
    public DoctorsByCategoryContract.Presenter createPresenter() {
        return new DoctorsByCategoryPresenter();
    }
}
