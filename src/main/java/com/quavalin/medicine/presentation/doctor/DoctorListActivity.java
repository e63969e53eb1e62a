/*
 * Shows doctors in a DoctorListFragment and lets the user narrow the list with three drop-down
 * filters. When opened for a hospital, it shows that hospital's doctors with search and filters
 * hidden. onCreate reads the hospital and city from the intent, then either builds the option
 * lists or hides the filter bar, and adds the fragment unless one already exists. Tapping a filter
 * header opens a PopupWindow whose RecyclerView shares one ChooseAdapter. Picking a row stores its
 * position as an ID, updates the header text, and sends all current conditions to the fragment,
 * which reports a count back through process.
 */
package com.quavalin.medicine.presentation.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.HospitalInfo;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorListActivity extends AppCompatActivity
        implements
        DoctorListFragment.FragmentInteraction {
    @BindView(R.id.iv_choose_job)
    AppCompatImageView ivChooseJob;
    @BindView(R.id.tv_choose_job)
    TextView tvChooseJob;
    @BindView(R.id.layout_choose_job)
    RelativeLayout layoutChooseJob;
    @BindView(R.id.iv_choose_order)
    AppCompatImageView ivChooseOrder;
    @BindView(R.id.tv_choose_order)
    TextView tvChooseOrder;
    @BindView(R.id.layout_choose_order)
    RelativeLayout layoutChooseOrder;
    @BindView(R.id.iv_choose_type)
    AppCompatImageView ivChooseType;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.layout_choose_type)
    RelativeLayout layoutChooseType;
    @BindView(R.id.layout_choose)
    LinearLayout layoutChoose;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.view_search)
    RelativeLayout viewSearch;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Replaced each time a filter popup opens; item clicks dismiss whichever popup is current.
     */
    PopupWindow mPopupWindow;
    HospitalInfo hospitalInfo;
    private String cityName;
    DoctorListFragment fragment;
    private List<String> jobList;
    private List<String> sortList;
    private List<String> typeList;
    /**
     * Hold the current selections; ChooseAdapter compares each row's text to these, so each value
     * must exactly match an entry in its list to be highlighted.
     */
    private String jobName = "不限";
    private String sortName = "综合排序";
    private String typeName = "不限";
    private String titleName = "";
    /**
     * Stays 0 unless a hospital was passed in, and is handed to the fragment when it is created.
     */
    private long hospitalId = 0l;
    private String doctorName;
    /**
     * Computed once in onCreate and passed to every popup that initPopUp builds.
     */
    private int popTopHeight = 0;
    /**
     * Positions of the chosen rows, used directly as filter IDs; choosing the third job entry, for
     * example, sets jobTitleId to 2.
     */
    private int jobTitleId;
    private int sortId;
    private int typeId;
    private int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        ButterKnife.bind(this);
        // Both extras may be absent; a null hospitalInfo selects the general, filterable mode in
        // initData.
        hospitalInfo = getIntent().getParcelableExtra("hospitalInfo");
        cityName = getIntent().getStringExtra("cityName");
        popTopHeight = StringUtil.getPopTopHeight(this,117);
        initData();
        // Reuses a fragment already in fl_container, such as one the fragment manager restored on
        // recreation, so a second copy is not added.
        fragment = (DoctorListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment == null) {
            FragmentTransaction f = getSupportFragmentManager().beginTransaction();
            // The fragment receives the hospitalId that initData set, so initData must run before
            // this.
            fragment = DoctorListFragment.newInstance(categoryId, hospitalId);
            f.add(R.id.fl_container, fragment);
            f.commit();
        }
    }

    /**
     * Without a hospital, fills the three option lists and creates the shared adapter starting on
     * the job list. With a hospital, hides the search and filter bars and uses the hospital name
     * as the title, which otherwise stays empty.
     */
    private void initData() {
        if (hospitalInfo == null) {
            jobList = new ArrayList<>();
            sortList = new ArrayList<>();
            typeList = new ArrayList<>();
            jobList.add("不限");
            jobList.add("主任医师");
            jobList.add("主治医师");
            jobList.add("普通医师");
            sortList.add("综合排序");
            sortList.add("问诊量优先");
            sortList.add("价格由低到高");
            typeList.add("不限");
            typeList.add("普通咨询");
            typeList.add("专家咨询");
            typeList.add("特需咨询");
            // In hospital mode the adapter is never created, and the filter bar that opens it is
            // hidden.
            adapter = new ChooseAdapter(jobList);
        } else {
            hospitalId = hospitalInfo.getHospitalId();
            viewSearch.setVisibility(View.GONE);
            layoutChoose.setVisibility(View.GONE);
            titleName = hospitalInfo.getHospitalName();
        }
        ToolbarHelper helper = new ToolbarHelper(this);
        helper.toolbar(R.id.toolbar).titleView(R.id.toolbar_title)
                .title(titleName)
                .canBack(true)
                .build();
    }

    /**
     * The extra keys set here must match the ones onCreate reads.
     */
    public static Intent newIntent(Context context, HospitalInfo hospitalInfo, String cityName) {
        Intent intent = new Intent(context, DoctorListActivity.class);
        intent.putExtra("hospitalInfo", hospitalInfo);
        intent.putExtra("cityName", cityName);
        return intent;
    }

    @OnClick({R.id.layout_choose_job, R.id.layout_choose_order, R.id.layout_choose_type, R.id.view_search})
    public void onViewClicked(View view) {
        // Each filter header marks its icon and label as selected before opening its popup; the
        // popup's dismiss listener clears all six.
        switch (view.getId()) {
            case R.id.layout_choose_job:
                ivChooseJob.setSelected(true);
                tvChooseJob.setSelected(true);
                initPopUp(layoutChooseJob);
                break;
            case R.id.layout_choose_order:
                ivChooseOrder.setSelected(true);
                tvChooseOrder.setSelected(true);
                initPopUp(layoutChooseOrder);
                break;
            case R.id.layout_choose_type:
                ivChooseType.setSelected(true);
                tvChooseType.setSelected(true);
                initPopUp(layoutChooseType);
                break;
            case R.id.view_search:
                AppRouter.showDoctorSearchActivity(this);
                break;
        }
    }

    /**
     * Builds a new popup on every tap and points the shared adapter at the list for the tapped
     * header; index tells convert which stored selection to compare rows against.
     */
    private void initPopUp(View view) {
        mPopupWindow = new MyPopTools("").getPopWindow(R.layout.layout_doctor_choose_pop, this, popTopHeight);
        mPopupWindow.setFocusable(true);
        mPopupWindow.getContentView();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivChooseJob.setSelected(false);
                ivChooseOrder.setSelected(false);
                ivChooseType.setSelected(false);
                tvChooseJob.setSelected(false);
                tvChooseOrder.setSelected(false);
                tvChooseType.setSelected(false);
            }
        });
        RecyclerView recyclerView = (RecyclerView) mPopupWindow.getContentView().findViewById(R.id.tv_doctor_choose);
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.colorDivider))
                .thickness(1)
                .create();
        recyclerView.addItemDecoration(decoration);
        // The same adapter is attached to each new RecyclerView, so setNewData below replaces
        // whatever an earlier popup showed.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        switch (view.getId()) {
            case R.id.layout_choose_job:
                adapter.setIndex(0);
                adapter.setNewData(jobList);
                // The item listener is replaced on every open, so a click updates only the filter
                // whose popup is showing.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        jobTitleId = position;
                        jobName = jobList.get(position);
                        // Position 0 restores the header's default caption instead of showing the
                        // list entry's text.
                        if (position == 0) {
                            tvChooseJob.setText("职称");
                        } else {
                            tvChooseJob.setText(jobName);
                        }
                        // All five conditions are sent each time, so the fragment gets the other
                        // filters' current values along with the changed one.
                        fragment.setCondition(doctorName, jobTitleId, sortId, typeId, categoryId);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            case R.id.layout_choose_order:
                adapter.setIndex(1);
                adapter.setNewData(sortList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        sortName = sortList.get(position);
                        sortId = position;
                        tvChooseOrder.setText(sortName);
                        fragment.setCondition(doctorName, jobTitleId, sortId, typeId, categoryId);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            case R.id.layout_choose_type:
                adapter.setIndex(2);
                adapter.setNewData(typeList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        typeName = typeList.get(position);
                        typeId = position;
                        if (position == 0) {
                            tvChooseType.setText("咨询类型");
                        } else {
                            tvChooseType.setText(typeName);
                        }
                        fragment.setCondition(doctorName, jobTitleId, sortId, typeId, categoryId);
                        mPopupWindow.dismiss();
                    }
                });
                break;
        }
        // Anchors the popup just below the tapped header.
        mPopupWindow.showAsDropDown(view);
    }

    ChooseAdapter adapter;

    /**
     * Called by the fragment with a doctor count, which is placed between two fixed text parts to
     * form the hint.
     */
    @Override
    public void process(int msg) {
        tvHint.setText(StringUtil.joinString("为您推荐", String.valueOf(msg), "位该院医师"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without both a hospital and a city name, no items are added; returning true still lets
        // the empty menu be shown.
        if (hospitalInfo == null || TextUtils.isEmpty(cityName)) {
            return true;
        }
        // Adds the city name and a location icon as separate items; the icon's lower order value
        // places it before the city name.
        menu.add(1, 1, 1, cityName);
        menu.add(1, 1, 0, "").setIcon(R.drawable.address_location);
        MenuItem item = menu.getItem(0);
        MenuItem item1 = menu.getItem(1);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    /**
     * One adapter serves all three lists; index selects which stored selection highlights a row.
     */
    class ChooseAdapter extends CommonAdapter<String> {

        public ChooseAdapter(List<String> data) {
            super(R.layout.item_textview, data);

        }

        private int index = 0;

        private void setIndex(int i) {
            index = i;
        }

        /**
         * Highlights a row only when its text equals the stored name, so the current choice is
         * still marked when the popup reopens.
         */
        private void setStatus(TextView view, String bean, String name, int position) {
            if (bean.equals(name)) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }

        @Override
        protected void convert(CommonViewHolder holder, String item) {
            TextView textView = (TextView) holder.getView(R.id.tv_text);
            textView.setText(item);
            // Index values 0, 1 and 2 match the job, order and type lists, as set in initPopUp.
            switch (index) {
                case 0:
                    setStatus(textView, item, jobName, holder.getLayoutPosition());
                    break;
                case 1:
                    setStatus(textView, item, sortName, holder.getLayoutPosition());
                    break;
                case 2:
                    setStatus(textView, item, typeName, holder.getLayoutPosition());
                    break;
            }
        }
    }
}
