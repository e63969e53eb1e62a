/*
 * Shows a paged list of doctors that can be reordered by one of three sort options and filtered by
 * special-disease categories picked in a popup. onCreate asks the presenter for the categories and
 * for the first page. The presenter answers asynchronously through setSpecialDiseaseList and
 * setDoctorList. The fields sortId, categoryIds and categoryIndex hold the current choice, and
 * every loadDate call reads them, whether it comes from pull-to-refresh, load-more, a sort pick or
 * a category confirm. The activity owns mDataList and hands the same list to the adapter on each
 * update; item clicks index into it.
 */
package com.quavalin.medicine.presentation.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.SpecialDiseaseBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpecialistActivity extends MvpBaseActivity<SpecialistContract.Presenter> implements SpecialistContract.View {
    @BindView(R.id.tv_choose_sort)
    TextView tvChooseSort;
    @BindView(R.id.layout_choose_sort)
    RelativeLayout layoutChooseSort;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.layout_choose_type)
    RelativeLayout layoutChooseType;
    @BindView(R.id.iv_choose_sort)
    AppCompatImageView ivChooseSort;
    @BindView(R.id.iv_choose_type)
    AppCompatImageView ivChooseType;
    private SwipeMenuRecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Replaced by a new window on every initPopUp call, so the listeners that dismiss it always
     * close the window currently shown.
     */
    PopupWindow mPopupWindow;
    ChooseAdapter adapter;
    /**
     * Positions in specialDiseaseBeans chosen at the last confirm. It stays null until the first
     * confirm, and setLabs uses it to restore the selection when the type popup opens again.
     */
    List<Integer> categoryIndex;
    String sortName = "综合排序";
    private List<String> sortList;
    /**
     * Position in sortList, passed straight to loadDate as the sort key (0 is the first option).
     * ChooseAdapter also compares each row against it to decide which row to highlight.
     */
    private int sortId = 0;
    /**
     * Null until the presenter delivers a non-null category list; until then the type popup shows
     * no labels.
     */
    private List<SpecialDiseaseBean> specialDiseaseBeans;
    @Override
    @NonNull
    public SpecialistContract.Presenter createPresenter() {
        return new SpecialistPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist);
        ButterKnife.bind(this);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("专家").canBack(true).build();
        // The category request is asynchronous, so opening the type popup before it answers shows
        // an empty chooser.
        getPresenter().start();
        getPresenter().getSpecialDiseaseList();
        sortList = new ArrayList<>();
        sortList.add("综合排序");
        sortList.add("问诊量优先");
        sortList.add("价格由低到高");
        adapter = new ChooseAdapter(sortList);

        // Field initializers run at construction, before onCreate, so the later `popTopHeight = 0`
        // declaration does not overwrite this value.
        popTopHeight = StringUtil.getPopTopHeight(provideContext(), 117);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(mRefreshListener);

        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(provideContext()).color(ContextCompat.getColor(provideContext(), R.color.white)).thickness(ScreenUtil.dip2px(provideContext(), 10)).firstLineVisible(true).create());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        mRecyclerView.setSwipeItemClickListener(mItemClickListener);//点击事件
        mRecyclerView.useDefaultLoadMore();// 使用默认的加载更多的View。
        mRecyclerView.setLoadMoreListener(mLoadMoreListener);
        // Starts with no list; getItemCount reports 0 until the first setDoctorList call.
        specialistListNewAdapter = new SpecialistListNewAdapter(this);
        mRecyclerView.setAdapter(specialistListNewAdapter);
        // First page: offset 0, default sort, empty category list. Passing true makes the result
        // replace the list rather than append to it.
        getPresenter().loadDate(0, categoryIds, sortId, true);
    }

    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, SpecialistActivity.class);
        return intent;
    }

    /**
     * Both header cells mark their arrow and text as selected here; the popup's dismiss listener
     * clears all four again.
     */
    @OnClick({R.id.layout_choose_sort, R.id.layout_choose_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_choose_sort:
                ivChooseSort.setSelected(true);
                tvChooseSort.setSelected(true);
                initPopUp(layoutChooseSort);
                break;
            case R.id.layout_choose_type:
                tvChooseType.setSelected(true);
                ivChooseType.setSelected(true);
                initPopUp(layoutChooseType);

                break;
        }
    }

    private void initPopUp(View view) {
        // Each call inflates a fresh popup layout, so the divider decoration below is added to a
        // new RecyclerView every time. The ChooseAdapter instance is shared across popups.
        mPopupWindow = new MyPopTools("").getPopWindow(R.layout.layout_doctor_choose_pop, this, popTopHeight);
        mPopupWindow.setFocusable(true);
        mPopupWindow.getContentView();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivChooseSort.setSelected(false);
                ivChooseType.setSelected(false);
                tvChooseSort.setSelected(false);
                tvChooseType.setSelected(false);
            }
        });
        View root1 = mPopupWindow.getContentView();
        RecyclerView recyclerView = (RecyclerView) root1.findViewById(R.id.tv_doctor_choose);

        TextView tv_ok = (TextView) root1.findViewById(R.id.tv_ok);
        RelativeLayout layout_type = (RelativeLayout) root1.findViewById(R.id.layout_type);
        final MultiLineChooseLayout mc_skill = (MultiLineChooseLayout) root1.findViewById(R.id.mc_skill);


        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.colorDivider)).thickness(1).create());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One popup layout serves both headers; this branch shows either the sort list or the
        // category area, never both.
        if (view.getId() == R.id.layout_choose_sort) {
            layout_type.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Replaces the previous listener each time the sort popup opens, so only the current
            // popup's window is dismissed.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    sortName = sortList.get(position);
                    // Choosing the first option shows a fixed header text instead of the option's
                    // name.
                    if (position == 0) {
                        tvChooseSort.setText("咨询类型");
                    } else {
                        tvChooseSort.setText(sortName);
                    }
                    sortId = position;
                    // A new sort restarts from offset 0 with refresh semantics, so the old
                    // ordering is replaced rather than appended to.
                    getPresenter().loadDate(0, categoryIds, sortId, true);
                    mPopupWindow.dismiss();
                }
            });
        } else if (view.getId() == R.id.layout_choose_type) {
            layout_type.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The chooser is filled only once categories have arrived.
            if (specialDiseaseBeans != null && specialDiseaseBeans.size() > 0) {
                setLabs(mc_skill, specialDiseaseBeans);
            }
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chooser indexes line up with specialDiseaseBeans because setLabs builds the
                    // labels in list order. For example, picking the first and third labels gives
                    // [0, 2], and categoryIds becomes the ids of beans 0 and 2.
                    categoryIndex = mc_skill.getAllItemSelectedIndex();
                    // Clearing first keeps categories from the previous confirm from carrying over
                    // into the new filter.
                    categoryIds.clear();
                    for (Integer item : categoryIndex) {
                        categoryIds.add(specialDiseaseBeans.get(item).getId());
                    }
                    getPresenter().loadDate(0, categoryIds, sortId, true);
                    mPopupWindow.dismiss();
                }
            });
        }
        // Anchors the popup directly under whichever header cell was tapped.
        mPopupWindow.showAsDropDown(view);
    }

    @Override
    public void setSpecialDiseaseList(List<SpecialDiseaseBean> specialDiseaseBeans) {
        // A null response is ignored, so any earlier list is kept.
        if (specialDiseaseBeans != null) {
            this.specialDiseaseBeans = specialDiseaseBeans;
        }
    }

    /**
     * Highlights the row whose position equals sortId. Rows are rebound when a new popup shows
     * them, so the highlight follows the last pick.
     */
    class ChooseAdapter extends CommonAdapter<String> {

        public ChooseAdapter(List<String> mData) {
            super(R.layout.item_textview, mData);
        }

        @Override
        protected void convert(CommonViewHolder holder, String item) {
            TextView textView = holder.getView(R.id.tv_text);
            textView.setText(item);
            if (sortId == holder.getLayoutPosition()) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
    }


    SpecialistListNewAdapter specialistListNewAdapter;
    /**
     * Category ids sent with every request. It stays empty until the first confirm and is cleared
     * and refilled on each confirm.
     */
    private ArrayList<Long> categoryIds = new ArrayList<>();
    /**
     * The single backing list for the doctor view. It is cleared on refresh and extended on
     * load-more, and the adapter reads this same reference.
     */
    List<Doctor> mDataList = new ArrayList<>();

    private int popTopHeight = 0;

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh keeps the current sort and category filter and restarts at offset 0.
            getPresenter().loadDate(0, categoryIds, sortId, true);
        }
    };

    private SwipeItemClickListener mItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // The click position indexes mDataList directly, which matches the adapter because
            // both use the same list.
            Doctor doctor = mDataList.get(position);
            if (doctor != null) {
                AppRouter.showDoctorInfoActivity(provideContext(), doctor.id);
            }
        }
    };

    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The offset is the number of doctors already shown. After two full pages of 10, the
            // next request asks from offset 20 and appends.
            getPresenter().loadDate(specialistListNewAdapter.getItemCount(), categoryIds, sortId, false);
        }
    };

    @Override
    public void setDoctorList(List<Doctor> doctorList, boolean isPullToRefresh) {
        if (doctorList != null && doctorList.size() > 0) {
            if (isPullToRefresh) {
                mDataList.clear();
                mRefreshLayout.setRefreshing(false);
            }
            // A page of exactly 10 matches the presenter's page size, so more data may exist and
            // load-more stays enabled. With 7 results the list is marked complete. If the total is
            // exactly 20, the third request returns empty and the else branch ends paging.
            if (doctorList.size() == 10) {
                mRecyclerView.loadMoreFinish(false, true);
            } else {
                mRecyclerView.loadMoreFinish(false, false);
            }
            mDataList.addAll(doctorList);
            specialistListNewAdapter.notifyDataSetChanged(mDataList);

        } else {
            // An empty refresh result clears the list, so no rows from the previous filter remain
            // on screen.
            if (isPullToRefresh) {
                mDataList.clear();
                mRefreshLayout.setRefreshing(false);
                specialistListNewAdapter.notifyDataSetChanged(mDataList);
            }
            mRecyclerView.loadMoreFinish(false, false);
        }
    }


    /**
     * Builds labels in the same order as the category list, which the confirm handler relies on to
     * map indexes back to ids.
     */
    private void setLabs(MultiLineChooseLayout mc_skill, List<SpecialDiseaseBean> specialDiseaseBeans) {
        List<String> list = new ArrayList<>();
        for (SpecialDiseaseBean specialDiseaseBean : specialDiseaseBeans) {
            list.add(specialDiseaseBean.getName());
        }
        mc_skill.setList(list);
        // Re-selects the positions from the last confirm so a reopened popup shows the active
        // filter.
        if (categoryIndex != null && categoryIndex.size() > 0) {
            for (Integer integer : categoryIndex) {
                mc_skill.setIndexItemSelected(integer);
            }
        }
    }
}
