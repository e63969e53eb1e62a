/*
 * Feeds a RecyclerView of doctors that can be preceded by header rows: a paged grid of
 * departments, an optional expert-group pager, and a filter bar. The constructor chosen fixes
 * headerCount at 0, 2 or 3, getItemViewType maps positions to row kinds, and doctor rows read
 * dataList at their position minus headerCount. The department header keeps its paging state in
 * adapter fields: grids, item views, dots and the current page. initDeptView resets these fields
 * and fillDeptData refills them on each bind, while DepartmentAdapter and DeptPageChangeListener
 * read them. Filter taps are forwarded to the outer layouts given by setllFilters and rotate an
 * arrow, which dismissPoup turns back.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.model.Department;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.FilterTitleModel;
import com.quavalin.medicine.data.model.HomeModule;
import com.quavalin.medicine.presentation.activity.BannerDoctorActivity;
import com.quavalin.medicine.ui.helper.BasePagerAdapter;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.ui.widget.CirclePageIndicator;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ResourcesUtil;
import com.quavalin.medicine.utils.ScreenUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdapter extends RecyclerView.Adapter {
    /**
     * Used for every inflation, image load and activity start in this adapter and its holders.
     */
    private Context context;
    /**
     * The caller's list itself, kept by reference; getItemCount treats null as empty.
     */
    private List<Doctor> dataList;
    private List<Department> departments;
    private List<HomeModule> expertGroupData;
    /**
     * Rows before the first doctor, set only by the constructors: 0, 2 or 3.
     */
    private int headerCount;
    /**
     * One pager adapter reused across binds; it reads deptLayoutItemList and deptLayoutList, so
     * both must be rebuilt before it is notified.
     */
    private DepartmentAdapter deptAdapter = new DepartmentAdapter();
    /**
     * One GridLayout per department page, indexed by page; initDeptView replaces the list on each
     * bind and fillDeptData grows it.
     */
    private List<GridLayout> deptLayoutList;
    /**
     * Every department item view in placement order; its size drives the page count in
     * DepartmentAdapter.getCount.
     */
    private List<LinearLayout> deptLayoutItemList;
    /**
     * Last page selected in the department pager; it survives rebinds so that setCurrentItem and
     * the focused dot can restore it.
     */
    private int currentDeptPageIndex = 0;
    /**
     * One dot per page, at the same index as its page.
     */
    private List<View> deptDotList;
    private int deptSpace;
    private int deptDotFocusedSize;
    private int deptDotNormalSize;
    private LinearLayout.LayoutParams deptDotFocusedlayoutParams;
    private LinearLayout.LayoutParams deptDotNormallayoutParams;
    private int headerHeight;
    private boolean isCreate;
    /**
     * Measured heights of the header rows, taken when they are bound and summed by
     * getHeaderHeight.
     */
    private int doctorDeptViewHeight;
    private int expertGroupViewHeight;
    /**
     * Supplies the text and colour of the three filter labels; only the constructors that take
     * filters set it.
     */
    private FilterTitleModel filterTitleModel;
    /**
     * Outer containers set by setllFilters; each filter tap in the header calls callOnClick on the
     * matching one.
     */
    private LinearLayout llFilterCategory;
    private LinearLayout llFilterJobtitle;
    private LinearLayout llFilterLevel;
    /**
     * True from the first filter tap that rotates an arrow until dismissPoup runs or the filter
     * row is rebound; while true, further taps leave the arrows alone.
     */
    private boolean isPoupShow;
    /**
     * The arrow rotated most recently, which dismissPoup turns back.
     */
    private ImageView arrowView;

    /**
     * No header rows: departments, filters and expert data stay null and every row is a doctor.
     */
    public DoctorAdapter(Context context, List<Doctor> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.headerCount = 0;
    }

    /**
     * Two header rows: the department pager at row 0 and the filter bar at row 1.
     */
    public DoctorAdapter(Context context, List<Doctor> dataList, List<Department> departments, FilterTitleModel filters) {
        this.context = context;
        this.dataList = dataList;
        this.departments = departments;
        this.filterTitleModel = filters;
        this.headerCount = 2;

    }

    /**
     * Three header rows: the department pager, then the expert group, then the filter bar.
     */
    public DoctorAdapter(Context context, List<Doctor> dataList, List<Department> departments,
                         List<HomeModule> expertGroupData, FilterTitleModel filters) {
        this.context = context;
        this.dataList = dataList;
        this.departments = departments;
        this.filterTitleModel = filters;
        this.expertGroupData = expertGroupData;
        this.headerCount = 3;

    }

    /**
     * View type values returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static final int ITEM_TYPE_DEPT = 0;
    public static final int ITEM_TYPE_FILTER = 1;
    public static final int ITEM_TYPE_CONTENT = 2;
    public static final int ITEM_TYPE_EXPERT_GROUP = 3;

    /**
     * With headers, row 0 is always the department pager. With three headers row 1 is the expert
     * group, and the last header row is the filter bar while departments is non-null.
     * Every other row is a doctor.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerCount != 0) {
            if (position == 0) {
                return ITEM_TYPE_DEPT;
            } else if (position == headerCount - 1 && departments != null) {
                return ITEM_TYPE_FILTER;
            } else if (position == 1 && headerCount == 3) {
                return ITEM_TYPE_EXPERT_GROUP;
            }
        }
        // Example: with headerCount 3, position 4 is content and binds dataList index 1.
        return ITEM_TYPE_CONTENT;
    }

    /**
     * headerCount does not change here. A full refresh rebinds row 1 with the new data.
     */
    public void setExpertGroupData(List<HomeModule> expertGroupData) {
        this.expertGroupData = expertGroupData;
        // The expert row's holder compares its shownData with this list by reference, so passing a
        // new list object makes the next bind rebuild the pager, while changing the same list in
        // place does not.
        notifyDataSetChanged();
    }

    /**
     * Each type inflates its own layout against parent without attaching it, which RecyclerView
     * requires; any type not matched here becomes a doctor row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_DEPT) {
            return new DoctorDeptViewHolder(LayoutInflater.from(context).inflate(R.layout.doctor_dapartment, parent, false));
        } else if (viewType == ITEM_TYPE_FILTER) {
            return new DoctorFilterViewHolder(LayoutInflater.from(context).inflate(R.layout.view_doctor_rv_header, parent, false));
        } else if (viewType == ITEM_TYPE_EXPERT_GROUP) {
            return new ExpertGroupViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.layout_consult_expert_panel, parent, false));
        } else {
            return new DoctorViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_doctor_header, parent, false));
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type; any holder that is not a doctor,
     * department or expert-group holder is treated as the filter bar.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DoctorViewHolder) {
            DoctorViewHolder dHolder = (DoctorViewHolder) holder;

            // The top divider is hidden only on the first doctor row, e.g. position 2 when
            // headerCount is 2.
            if (position == headerCount) {
                dHolder.vHeader.setVisibility(View.GONE);
            } else {
                dHolder.vHeader.setVisibility(View.VISIBLE);
            }
            // A null entry sets nothing, so the recycled row keeps whatever it showed before.
            Doctor doctor = dataList.get(position - headerCount);
            if (doctor != null) {
                dHolder.tvDoctorName.setText(doctor.name);
                dHolder.tvDoctorJobTitle.setText(doctor.jobTitle);
                // Glide loads asynchronously and shows the default avatar meanwhile; loading into
                // the same ImageView replaces any earlier request made for a recycled row.
                GlideApp.with(context)
                        .load(doctor.getThumbnailFigureUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.doctor_default_avatar)
                        .into(dHolder.ivDoctorIcon);
                Doctor.ActivityInfo info = doctor.activityInfo;
                // The coupon badge shows only when activityInfo and its listFlagURL are both
                // non-null; every other case hides it, so a recycled row never keeps an old badge.
                if (info != null) {
                    String flag = info.listFlagURL;
                    if (flag != null) {
                        dHolder.ivCoupon.setVisibility(View.VISIBLE);
                        GlideApp.with(context)
                                .load(flag)
                                .dontAnimate()
                                .into(dHolder.ivCoupon);
                    } else {
                        dHolder.ivCoupon.setVisibility(View.GONE);
                    }
                } else {
                    dHolder.ivCoupon.setVisibility(View.GONE);
                }
                dHolder.tvDoctorAbout.setText(TextUtils.isEmpty(doctor.about) ? "" : doctor.about);
                dHolder.tvReservation.setText(doctor.getListButtonTitle2());
                // The doctor is stored on the button under the button's own id as the tag key, and
                // DoctorViewHolder.onClick reads it back.
                dHolder.tvReservation.setTag(R.id.tv_reservation, doctor);
                // Holders are recycled, so earlier chips are removed first; without this, chips
                // from previous doctors would accumulate.
                dHolder.vgDoctorSkills.removeAllViews();
                if (doctor.skillList != null && doctor.skillList.size() > 0) {
                    for (String s : doctor.skillList) {
                        // A new TextView is created for each skill on every bind; no chip views
                        // are reused.
                        TextView tv = new TextView(context);
                        tv.setText(s);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        tv.setTextColor(ResourcesUtil.getColor(context, R.color.textBlackTertiary));
                        tv.setBackgroundResource(R.drawable.doctor_skill_bg);
                        dHolder.vgDoctorSkills.addView(tv);
                    }
                }
            }
        } else if (holder instanceof DoctorDeptViewHolder) {
            DoctorDeptViewHolder tempdeptViewHolder = (DoctorDeptViewHolder) holder;
            // Each bind resets dot sizes, lists and the two page grids before refilling them, and
            // also replaces the holder's page listener on the ViewPager.
            initDeptView(tempdeptViewHolder);
            fillDeptData(departments, tempdeptViewHolder);
            // Restores the page the user last chose; after fillDeptData the pager's page count
            // matches the department pages.
            tempdeptViewHolder.departmentVp.setCurrentItem(currentDeptPageIndex);
            // This is read during binding, so it holds the item view's previous measurement, or 0
            // before its first layout.
            doctorDeptViewHeight = tempdeptViewHolder.itemView.getMeasuredHeight();
        } else if (holder instanceof ExpertGroupViewHolder) {
            // Like the department height, this is 0 until the row has been measured once.
            expertGroupViewHeight = holder.itemView.getMeasuredHeight();
            ExpertGroupViewHolder expertGroupViewHolder = (ExpertGroupViewHolder) holder;
            // The pager adapter is attached again only when the holder shows a different list. If
            // the data is null or empty at that point nothing is attached, and a later bind tries again.
            if (expertGroupViewHolder.vpExpertPanel.getAdapter() == null
                    || expertGroupViewHolder.shownData != expertGroupData) {
                // Returning here also skips linking the indicator, which happens only together
                // with a new adapter.
                if (expertGroupData == null || expertGroupData.size() <= 0) return;
                expertGroupViewHolder.shownData = expertGroupData;
                expertGroupViewHolder.vpExpertPanel
                        .setAdapter(new BasePagerAdapter<HomeModule>(expertGroupData, R.layout.pager_item_expert_panel) {
                            @Override
                            protected void convert(View item, HomeModule data, int position) {
                                TextView tvExpertPanelFlag = (TextView) item.findViewById(R.id.tv_expert_panel_flag);
                                tvExpertPanelFlag.setText(data.getTitle().getText());
                                TextView tvMore = (TextView) item.findViewById(R.id.tv_more);
                                // On tap, the more link passes its jump command and parameter to
                                // UISkipAction.goTo.
                                final HomeModule.MoreBean more = data.getMore();
                                tvMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UISkipAction.goTo(context, more.getJump().getCmd(), more.getJump().getParam());
                                    }
                                });
                                LinearLayout doctorRoot = (LinearLayout) item.findViewById(R.id.ll_doctor);
                                final List<HomeModule.ContentBean> contentBeans = data.getContent();
                                if (contentBeans != null && contentBeans.size() > 0) {
                                    for (int i = 0; i < contentBeans.size(); i++) {
                                        final HomeModule.ContentBean contentBean = contentBeans.get(i);
                                        View view = LayoutInflater.from(context)
                                                .inflate(R.layout.layout_item_expert_panel_doctor, doctorRoot, false);
                                        final TextView tvDoctorName = (TextView) view.findViewById(R.id.tv_doctor_name);
                                        final TextView tvDoctorDescribe = (TextView) view.findViewById(R.id.tv_doctor_describe);
                                        ImageView ivDoctor = (ImageView) view.findViewById(R.id.iv_doctor);
                                        tvDoctorName.setText(contentBean.getName());
                                        tvDoctorDescribe.setText(contentBean.getDesc());
                                        GlideApp.with(context).load(contentBean.getImageURL()).dontAnimate().into(ivDoctor);
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                UISkipAction.goTo(context, contentBean.getJump().getCmd(),
                                                        contentBean.getJump().getParam());
                                            }
                                        });
                                        // Cards alternate by index: even indexes (0, 2, …) get the
                                        // first background and white text, odd indexes get the
                                        // second background and a fixed text colour.
                                        if (i % 2 == 0) {
                                            view.setBackgroundResource(R.drawable.bg_item_expert_panel_doctor1);
                                            tvDoctorName.setTextColor(Color.WHITE);
                                            tvDoctorDescribe.setTextColor(Color.WHITE);
                                        } else {
                                            view.setBackgroundResource(R.drawable.bg_item_expert_panel_doctor2);
                                            int color = Color.parseColor("#2F9E98");
                                            tvDoctorName.setTextColor(color);
                                            tvDoctorDescribe.setTextColor(color);
                                        }
                                        doctorRoot.addView(view);
                                    }
                                }
                            }
                        });
                // The indicator is linked only after an adapter has been set, and again each time
                // a new adapter replaces it.
                expertGroupViewHolder.indicatorExpertPanel.setViewPager(expertGroupViewHolder.vpExpertPanel);
            }
        } else {
            // Rebinding the filter row resets the popup flag, so the next tap rotates an arrow
            // even if one still appears turned.
            isPoupShow = false;
            final DoctorFilterViewHolder filterViewHolder = (DoctorFilterViewHolder) holder;
            // filterTitleModel must be non-null here; it is set only by the constructors that
            // create a filter row.
            filterViewHolder.tvFilterCategory.setText(filterTitleModel.getCategoryText());
            filterViewHolder.tvFilterCategory.setTextColor(filterTitleModel.getCategoryColor());

            filterViewHolder.tvFilterJobTitle.setText(filterTitleModel.getJobTitleText());
            filterViewHolder.tvFilterJobTitle.setTextColor(filterTitleModel.getJobTitleColor());

            filterViewHolder.tvFilterLevel.setText(filterTitleModel.getLevelText());
            filterViewHolder.tvFilterLevel.setTextColor(filterTitleModel.getLevelColor());
            filterViewHolder.llFilterCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap goes first to the matching outer container from setllFilters, which
                    // must have been supplied before the user can tap.
                    llFilterCategory.callOnClick();
                    // Only a tap made while no popup is marked open rotates an arrow; later taps
                    // are still forwarded but leave the arrows as they are.
                    if (!isPoupShow) {
                        arrowView = filterViewHolder.ivFilterCategoryArrow;
                        // The pivot is the arrow's centre in pixels, using integer division, e.g.
                        // a 25 px wide arrow pivots at x 12; fillAfter keeps it turned after the
                        // 300 ms run.
                        RotateAnimation animation = new RotateAnimation(0, -180,
                                arrowView.getWidth() / 2, arrowView.getHeight() / 2);
                        animation.setFillAfter(true);
                        animation.setDuration(300);
                        arrowView.startAnimation(animation);
                        isPoupShow = true;
                    }
                }
            });
            filterViewHolder.llFilterJobtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sequence as the category filter, using the job title's container and
                    // arrow; the level filter below repeats it again.
                    llFilterJobtitle.callOnClick();
                    if (!isPoupShow) {
                        arrowView = filterViewHolder.ivFilterJobtitleArrow;
                        RotateAnimation animation = new RotateAnimation(0, -180,
                                arrowView.getWidth() / 2, arrowView.getHeight() / 2);
                        animation.setFillAfter(true);
                        animation.setDuration(300);
                        arrowView.startAnimation(animation);
                        isPoupShow = true;
                    }
                }
            });

            filterViewHolder.llFilterLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llFilterLevel.callOnClick();
                    if (!isPoupShow) {
                        arrowView = filterViewHolder.ivFilterLevelArrow;
                        RotateAnimation animation = new RotateAnimation(0, -180,
                                arrowView.getWidth() / 2, arrowView.getHeight() / 2);
                        animation.setFillAfter(true);
                        animation.setDuration(300);
                        arrowView.startAnimation(animation);
                        isPoupShow = true;
                    }
                }
            });
        }
    }

    /**
     * Turns the last rotated arrow from -180 back to 0 degrees about its centre and clears
     * isPoupShow. It does nothing if no arrow has been rotated yet or no popup is marked open.
     */
    public void dismissPoup() {
        if (arrowView != null && isPoupShow) {
            RotateAnimation animation = new RotateAnimation(-180, 0,
                    arrowView.getWidth() / 2, arrowView.getHeight() / 2);
            animation.setFillAfter(true);
            animation.setDuration(300);
            arrowView.startAnimation(animation);
            isPoupShow = false;
        }
    }

    /**
     * Two page grids are created here, enough for 16 departments (two pages of 8). fillDeptData
     * adds a grid for each further page.
     */
    private void initDeptView(final DoctorDeptViewHolder holder) {
        deptSpace = ScreenUtil.getValueFromDimens(context, R.dimen.dept_dot_space);
        deptDotFocusedSize = ScreenUtil.getValueFromDimens(context, R.dimen.dept_dot_size_focused);
        deptDotNormalSize = ScreenUtil.getValueFromDimens(context, R.dimen.dept_dot_size_normal);

        // Both dot layouts use the same side margins, so switching a dot between focused and
        // normal changes only its size.
        deptDotFocusedlayoutParams = new LinearLayout.LayoutParams(deptDotFocusedSize, deptDotFocusedSize);
        deptDotFocusedlayoutParams.setMargins(deptSpace, 0, deptSpace, 0);

        deptDotNormallayoutParams = new LinearLayout.LayoutParams(deptDotNormalSize, deptDotNormalSize);
        deptDotNormallayoutParams.setMargins(deptSpace, 0, deptSpace, 0);
        // Fresh lists mean the page listener and DepartmentAdapter only ever see views created
        // during the current bind.
        deptDotList = new ArrayList<>();
        deptLayoutItemList = new ArrayList<>();
        // At this point deptLayoutItemList is empty, so the pager first sees zero pages;
        // fillDeptData notifies it once items exist.
        holder.departmentVp.setAdapter(deptAdapter);
        // Removing the previous listener keeps exactly one per holder; otherwise every rebind
        // would add another, and one swipe would update the dots several times.
        if (holder.deptPageChangeListener != null) {
            holder.departmentVp.removeOnPageChangeListener(holder.deptPageChangeListener);
        }
        holder.deptPageChangeListener = new DeptPageChangeListener();
        holder.departmentVp.addOnPageChangeListener(holder.deptPageChangeListener);
        deptLayoutList = new ArrayList<>(2);
        // The grids are inflated without a parent, so they have no layout params until the
        // ViewPager adds them.
        GridLayout layout = (GridLayout) LayoutInflater.from(context).inflate(R.layout.adapter_home_department, null);
        deptLayoutList.add(layout);
        GridLayout layout2 = (GridLayout) LayoutInflater.from(context).inflate(R.layout.adapter_home_department, null);
        deptLayoutList.add(layout2);
    }

    /**
     * Moves the focused dot from the previous page to the newly selected one and records that page
     * in currentDeptPageIndex.
     */
    private class DeptPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Page whose dot this listener focused last; it starts at 0 for each new listener.
         */
        private int oldPosition = 0;

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int position) {
            currentDeptPageIndex = position;
            // The old dot is reset before the new dot is focused, so selecting the same page again
            // leaves it focused.
            View view = deptDotList.get(oldPosition);
            view.setLayoutParams(deptDotNormallayoutParams);
            view.setBackgroundResource(R.drawable.dot_dept_normal);
            View view1 = deptDotList.get(position);
            view1.setLayoutParams(deptDotFocusedlayoutParams);
            view1.setBackgroundResource(R.drawable.dot_dept_focused);
            oldPosition = position;
        }
    }

    /**
     * Serves the department grids as pages. The page count comes from the number of placed items,
     * not from deptLayoutList, which can hold more grids than there are pages.
     */
    private class DepartmentAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = deptLayoutItemList.size();
            // Ceiling of size / 8: e.g. 17 items give 2 with remainder 1, so 3 pages; 16 items
            // give 2 pages; 0 items give 0 pages.
            return size % 8 == 0 ? size / 8 : (size / 8 + 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its grid view itself, as returned by instantiateItem.
            return view == object;
        }

        /**
         * A view that already has a parent cannot be added again, so this relies on destroyItem
         * having removed the grid before the page is created again.
         */
        public Object instantiateItem(ViewGroup container, int position) {

            GridLayout layout = deptLayoutList.get(position);
            ViewPager vp = (ViewPager) container;
            vp.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager vp = (ViewPager) container;
            vp.removeView((View) object);
        }
    }

    /**
     * Rebuilds the department pages. It clears old items and dots, ensures there is one grid per
     * page, adds one dot per page, places the departments eight per page in order, and then
     * notifies the pager adapter. Null or empty data returns before anything is cleared, which
     * leaves the pager with no pages after initDeptView.
     */
    private void fillDeptData(List<Department> data, final DoctorDeptViewHolder holder) {
        if (data == null || data.size() == 0) {
            return;
        }
        deptLayoutItemList.clear();
        holder.departmentDotLayout.removeAllViews();
        deptDotList.clear();
        holder.depSelectLabel.setText("科室选择");
        holder.depSelectIcon.setImageResource(R.drawable.department_selected);
        int size = data.size();
        int pages = size % 8 == 0 ? size / 8 : (size / 8 + 1);
        // Grows the grid list to one grid per page; e.g. 20 departments need 3 pages, so one grid
        // is added to the two made by initDeptView.
        for (int pos = deptLayoutList.size(); pos < pages; pos++) {
            deptLayoutList.add((GridLayout) LayoutInflater.from(context).inflate(R.layout.adapter_home_department, null));
        }
        // Only the grids in use are emptied; any further grids are never shown, because getCount
        // stops at pages.
        for (int pos = 0; pos < pages; pos++) {
            deptLayoutList.get(pos).removeAllViews();
        }

        for (int pos = 0; pos < pages; pos++) {
            View view = new View(context);
            // The dot for currentDeptPageIndex starts focused, so the indicator matches the page
            // that the caller restores afterwards.
            if (pos == currentDeptPageIndex) {
                view.setLayoutParams(deptDotFocusedlayoutParams);
                view.setBackgroundResource(R.drawable.dot_dept_focused);
            } else {
                view.setLayoutParams(deptDotNormallayoutParams);
                view.setBackgroundResource(R.drawable.dot_dept_normal);
            }
            holder.departmentDotLayout.addView(view);
            view.setVisibility(View.VISIBLE);
            deptDotList.add(view);
        }
        // innerI is the index of the next department to place and carries over between pages, so
        // each page continues where the previous one stopped.
        int innerI = 0;
        for (int inner = 0; inner < pages; inner++) {
            GridLayout layout = deptLayoutList.get(inner);
            // each page takes at least one item, then continues until the next multiple of 8
            for (int i = 0; i < size; i = innerI) {
                // With 10 departments, page 0 places indexes 0 to 7 and breaks when i reaches 8.
                // Page 1 starts with i at 0, which skips the test, places 8 and then 9, and ends
                // when i reaches 10.
                if (i != 0 && i % 8 == 0) {
                    break;
                }
                // The department is captured so that its click listener opens BannerDoctorActivity
                // for it and reports an event through UmengAction with its id.
                final Department bean = data.get(innerI);
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_department_item, null);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = BannerDoctorActivity.newIntent(context, bean);
                        context.startActivity(intent);
                        UmengAction.onEvent("23001", bean.getId());
                    }
                });
                // Each item is a quarter of the screen width wide, and its height wraps its
                // content.
                int screenWidth = ScreenUtil.getScreenWidth(context);
                android.widget.GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                        new ViewGroup.LayoutParams(screenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemLayout.setLayoutParams(layoutParams);
                ImageView iconView = (ImageView) itemLayout.findViewById(R.id.department_icon);

                // The icon URL is first passed through QiniuAction.scaleUrl with 48 by 48; a
                // default icon shows while the image loads.
                GlideApp.with(context)
                        .load(QiniuAction.scaleUrl(bean.iconURL, 48, 48))
                        .dontAnimate()
                        .placeholder(R.drawable.department_default_icon)
                        .into(iconView);
                TextView titleView = (TextView) itemLayout.findViewById(R.id.department_text);
                titleView.setText(bean.title);

                layout.addView(itemLayout);
                // After the loops, deptLayoutItemList holds every department, so getCount returns
                // the same value as pages.
                deptLayoutItemList.add(itemLayout);
                innerI++;
            }
        }
        // Notifying only after all pages are filled lets the pager read the final page count in
        // one pass.
        deptAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Doctors plus header rows; with a null dataList only the headers appear, e.g. 2 rows with
        // two headers.
        int size = dataList != null ? dataList.size() : 0;
        return size + headerCount;
    }

    private void setHeaderHeight(int height) {
        this.headerHeight = height;
    }

    /**
     * Sums the two heights captured in onBindViewHolder; the filter bar is not included, and a
     * header that has not been measured counts as 0.
     */
    public int getHeaderHeight() {
        return expertGroupViewHeight + doctorDeptViewHeight;
    }

    /**
     * An adapter position minus this value gives the doctor's index in dataList.
     */
    public int getHeaderCount() {
        return headerCount;
    }

    /**
     * The listener field lets initDeptView remove this holder's previous page listener before
     * adding a new one.
     */
    class DoctorDeptViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dep_select_icon)
        ImageView depSelectIcon;
        @BindView(R.id.dep_select_label)
        TextView depSelectLabel;
        @BindView(R.id.department_vp)
        ViewPager departmentVp;
        @BindView(R.id.department_dot_layout)
        LinearLayout departmentDotLayout;
        DeptPageChangeListener deptPageChangeListener;

        /**
         * ButterKnife.bind fills the annotated fields before any bind reads them.
         */
        public DoctorDeptViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The holder handles taps on the reservation button itself.
     */
    class DoctorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_doctor_icon)
        CircleImageView ivDoctorIcon;
        @BindView(R.id.iv_coupon)
        ImageView ivCoupon;
        @BindView(R.id.tv_doctor_name)
        TextView tvDoctorName;
        @BindView(R.id.tv_doctor_jobTitle)
        TextView tvDoctorJobTitle;
        @BindView(R.id.tv_doctor_about)
        TextView tvDoctorAbout;
        @BindView(R.id.vg_doctor_skills)
        AutoLineFitLayout vgDoctorSkills;
        @BindView(R.id.tv_reservation)
        TextView tvReservation;
        @BindView(R.id.v_header)
        View vHeader;

        public DoctorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder; the doctor it acts on comes from the tag set at
            // each bind.
            tvReservation.setOnClickListener(this);
            vgDoctorSkills.setSingleLine(true);
            vgDoctorSkills.setHorizontalSpacing(TypedValue.COMPLEX_UNIT_DIP, 10);
        }

        @Override
        public void onClick(View v) {
            // A missing or non-Doctor tag makes the tap do nothing; a matching tag opens the
            // detail screen for that doctor's id and reports an event.
            Object object = v.getTag(R.id.tv_reservation);
            if (object != null && object instanceof Doctor) {
                Doctor doctor = (Doctor) object;
                AppRouter.showDoctorDetailActivity(context, doctor.id);

                UmengAction.onEvent("18011");
            }

        }

    }

    /**
     * Click listeners for the three containers are attached at bind time, not here.
     */
    class DoctorFilterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_filter)
        LinearLayout llFilter;
        @BindView(R.id.tv_filter_category)
        TextView tvFilterCategory;
        @BindView(R.id.iv_filter_category_arrow)
        ImageView ivFilterCategoryArrow;
        @BindView(R.id.ll_filter_category)
        LinearLayout llFilterCategory;
        @BindView(R.id.tv_filter_jobtitle)
        TextView tvFilterJobTitle;
        @BindView(R.id.iv_filter_jobtitle_arrow)
        ImageView ivFilterJobtitleArrow;
        @BindView(R.id.ll_filter_jobtitle)
        LinearLayout llFilterJobtitle;
        @BindView(R.id.tv_filter_level)
        TextView tvFilterLevel;
        @BindView(R.id.iv_filter_level_arrow)
        ImageView ivFilterLevelArrow;
        @BindView(R.id.ll_filter_level)
        LinearLayout llFilterLevel;

        public DoctorFilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Must be called before the user taps a filter, because each tap calls callOnClick on the
     * matching container stored here.
     */
    public void setllFilters(LinearLayout llFilterCategory, LinearLayout llFilterJobtitle, LinearLayout llFilterLevel) {
        this.llFilterCategory = llFilterCategory;
        this.llFilterJobtitle = llFilterJobtitle;
        this.llFilterLevel = llFilterLevel;
    }

    /**
     * Finds its views with findViewById rather than through ButterKnife. shownData records the
     * list the current pager adapter was built from, compared by reference in onBindViewHolder.
     */
    private class ExpertGroupViewHolder extends RecyclerView.ViewHolder {
        ViewPager vpExpertPanel;
        CirclePageIndicator indicatorExpertPanel;
        List<HomeModule> shownData;

        public ExpertGroupViewHolder(View itemView) {
            super(itemView);
            vpExpertPanel = (ViewPager) itemView.findViewById(R.id.vp_expert_panel);
            indicatorExpertPanel = (CirclePageIndicator) itemView.findViewById(R.id.indicator_expert_panel);
        }
    }
}
