/*
 * Shows a paged doctor list with an expert-group header and three filters (category with
 * subcategory, job title, doctor level), driven by a DoctorPresenter that answers through the
 * DoctorView callbacks. The four filter fields are the shared state. Each popup's row click sets
 * one of them, refreshFilterTitle relabels the filter bar and reloads from offset 0, and load-more
 * and retry rebuild the same ids from them. scrollTotalY tracks vertical scroll to show or hide
 * the sticky filter bar llRootFilter and is reset on refresh and on filter changes. Popups are
 * built on the first tap, reused after that, and fetch the filter config when their lists are
 * still empty.
 */
package com.quavalin.medicine.presentation.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.data.model.Department;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.FilterConfig;
import com.quavalin.medicine.data.model.FilterTitleModel;
import com.quavalin.medicine.data.model.HomeModule;
import com.quavalin.medicine.presentation.activity.DoctorSearchActivity;
import com.quavalin.medicine.presentation.adapter.DoctorAdapter;
import com.quavalin.medicine.presentation.presenter.DoctorPresenter;
import com.quavalin.medicine.presentation.view.DoctorView;
import com.quavalin.medicine.ui.helper.BaseListAdapter;
import com.quavalin.medicine.ui.helper.BasePagerAdapter;
import com.quavalin.medicine.ui.widget.CirclePageIndicator;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.DimenUtil;
import com.quavalin.medicine.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorFragment extends BaseFragment<DoctorPresenter> implements DoctorView {

	@BindView(R.id.recyclerv_doctor)
	LoadMoreRecyclerListView recyclervDoctor;

	@BindView(R.id.ll_search)
	LinearLayout llSearch;
	@BindView(R.id.ll_filter_category)
	LinearLayout llFilterCategory;
	@BindView(R.id.ll_filter_jobtitle)
	LinearLayout llFilterJobtitle;
	@BindView(R.id.ll_filter_level)
	LinearLayout llFilterLevel;
	@BindView(R.id.ll_filter)
	LinearLayout llFilter;
	@BindView(R.id.ll_root_filter)
	LinearLayout llRootFilter;
	@BindView(R.id.tv_filter_category)
	TextView tvFilterCategory;
	@BindView(R.id.tv_filter_jobtitle)
	TextView tvFilterJobTitle;
	@BindView(R.id.tv_filter_level)
	TextView tvFilterLevel;
	@BindView(R.id.iv_filter_category_arrow)
	ImageView ivFilterCategoryArrow;
	@BindView(R.id.iv_filter_level_arrow)
	ImageView ivFilterLevelArrow;
	@BindView(R.id.iv_filter_jobtitle_arrow)
	ImageView ivFilterJobtitleArrow;
	@BindView(R.id.bt_back)
	ImageView bt_back;

	@BindColor(R.color.textBlackSecondary)
	int colorTextBlackSecondary;
	@BindColor(R.color.colorPrimary)
	int colorTextPrimary;

	@BindView(R.id.doctor_header)
	View doctorHeader;
	int yoff;
	private DoctorAdapter doctorAdapter = null;
	/**
	 * Cleared before every reload from offset 0; the success callbacks below either replace it
	 * with a first page or append a further page.
	 */
	private List<Doctor> doctorList = new ArrayList<>();
	private List<Department> departmentList = new ArrayList<>();
	private List<HomeModule> expertGroupData = new ArrayList<>();

	/**
	 * Current filter choices. Null means nothing has been chosen yet, and an id of 0 acts like
	 * null both in the ids sent to the presenter and in the labels shown.
	 */
	private FilterConfig.Category filterCategory = null;
	private FilterConfig.Category filterSubCategory = null;
	private FilterConfig.JobTitle filterJobTitle = null;
	private FilterConfig.DoctorLevel filterDoctorLevel = null;

	/**
	 * Label texts and colors for the three filters, handed to DoctorAdapter; refreshFilterTitle
	 * keeps it in step with the sticky bar's TextViews.
	 */
	private FilterTitleModel filterTitleModel;

	/**
	 * Created on the first tap in onClickFilter and reused afterwards; the config callbacks reach
	 * a popup only while it is showing.
	 */
	private CategoryPopupWindow categoryPopupWindow;
	private JobTitlePopupWindow jobTitlePopupWindow;
	private DoctorLevelPopupWindow doctorLevelPopupWindow;
	/**
	 * In dp; show() places popups at HEADER_HEIGHT - 415 = 43 dp on API 24 and above.
	 */
	private static final int HEADER_HEIGHT = 458;
	/**
	 * Arrow of the popup configured most recently. All popups share it, so setArrowView must run
	 * before show for the right arrow to rotate.
	 */
	private View arrowView;

	/**
	 * Sum of dy in pixels since the last reset, clamped at 0; onScrolled compares it with 408 dp
	 * to decide whether the sticky filter bar shows.
	 */
	private int scrollTotalY = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_doctor, null);
		// Binding also fills the @BindColor ints, so initFilterTitleModel must run after this
		// line; before it, the colors would still be 0.
		ButterKnife.bind(this, rootView);

		// Created before any call below that goes through presenter.
		presenter = new DoctorPresenter(this);

		initFilterTitleModel();
		// The adapter receives the fragment's lists and title model. The callbacks change those
		// lists in place and then call notifyDataSetChanged.
		doctorAdapter = new DoctorAdapter(getActivity(), this.doctorList, this.departmentList, this.expertGroupData, this.filterTitleModel);
		doctorAdapter.setllFilters(llFilterCategory, llFilterJobtitle, llFilterLevel);

		recyclervDoctor.setDividerColor(Color.TRANSPARENT);
		recyclervDoctor.setBottomDividerVisiable(false);
		recyclervDoctor.setAdapter(doctorAdapter);
		recyclervDoctor.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
			@Override
			public void OnItemClick(int position) {
				// Positions 0 and 1 are ignored. Other positions map to doctorList by subtracting
				// the header count, e.g. header count 2 and position 5 give index 3, and the
				// bounds check drops taps outside the list.
				if (position > 1) {
					FragmentActivity activity = getActivity();
					if (activity != null) {

							int index = position - doctorAdapter.getHeaderCount();
							if (index > -1 && index < doctorList.size()) {
								Doctor doctor = doctorList.get(index);

								AppRouter.showDoctorInfoActivity(activity, doctor);

								UmengAction.onEvent("18010", doctor.id);

							}

					}
				}
			}
		});

		recyclervDoctor.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
			@Override
			public void onLoadMoreBegin() {
				// These ids are built exactly as in refreshDoctorList and refreshFilterTitle, so
				// later pages keep the filters of the first page.
				int jobTitleId;
				if (filterJobTitle != null) {
					jobTitleId = filterJobTitle.id;
				} else {
					jobTitleId = 0;
				}

				// A non-zero subcategory id wins over the category id: category 5 with subcategory
				// 12 sends 12, and with subcategory 0 it sends 5. A result of 0 means no category
				// filter.
				int categoryId = 0;
				if (filterSubCategory != null && filterSubCategory.id != 0) {
					categoryId = filterSubCategory.id;
				} else if (filterCategory != null && filterCategory.id != 0) {
					categoryId = filterCategory.id;
				}

				int doctorLevelId;
				if (filterDoctorLevel != null) {
					doctorLevelId = filterDoctorLevel.id;
				} else {
					doctorLevelId = 0;
				}

				// The offset is the number of doctors held: with 20 loaded it passes 20.
				presenter.loadDoctors(doctorList.size(), jobTitleId, categoryId, doctorLevelId);
			}
		});

		recyclervDoctor.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// dy is negative when scrolling up; the clamp keeps the running total from
				// dropping below 0 after a reset.
				scrollTotalY = scrollTotalY + dy;
				if (scrollTotalY < 0) {
					scrollTotalY = 0;
				}

				// At density 3, 408 dp is 1224 px. The sticky filter bar shows once more than that
				// has been scrolled and is hidden otherwise.
				if (scrollTotalY > DensityUtil.dp2px(getContext(), 408)) {
					llRootFilter.setVisibility(View.VISIBLE);
				}else {
					llRootFilter.setVisibility(View.GONE);
				}
			}
		});

		// Expert groups are requested each time the view is created, separately from the doctor
		// list.
		presenter.loadExpertGroup();

		// A first visit with no doctors and no filters starts a plain page-0 load. If the fragment
		// kept doctors or filters from an earlier view, refreshFilterTitle relabels the new views
		// and reloads from 0 with those filters.
		if (doctorList.size() == 0 && filterCategory == null && filterJobTitle == null && filterDoctorLevel == null && filterSubCategory == null) {
			doctorList.clear();
			presenter.loadDoctors(0, 0, 0, 0);
		} else {
			refreshFilterTitle();
		}

		// Requested up front; the result reaches a popup only if that popup is showing when it
		// arrives.
		presenter.getFilterConfig();

		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});


		return rootView;
	}

	/**
	 * Default labels in the secondary color, the same values used by refreshFilterTitle's
	 * no-filter branches.
	 */
	private void initFilterTitleModel() {
		filterTitleModel = new FilterTitleModel();
		filterTitleModel.setCategoryText("病种");
		filterTitleModel.setCategoryColor(colorTextBlackSecondary);
		filterTitleModel.setJobTitleText("职称");
		filterTitleModel.setJobTitleColor(colorTextBlackSecondary);
		filterTitleModel.setLevelText("咨询类型");
		filterTitleModel.setLevelColor(colorTextBlackSecondary);
	}


	@Override
	public void onRefreshDoctorsSuccess(List<Doctor> doctorList) {
		// Replaces the list with a first page and resets the scroll state: scrollTotalY goes to 0
		// and the sticky bar is hidden, as for a list shown from its top.
		scrollTotalY = 0;
		this.doctorList.clear();
		this.doctorList.addAll(doctorList);
		doctorAdapter.notifyDataSetChanged();

		if (arrowView != null) {
			// Removes any arrow rotation left over from a popup.
			arrowView.clearAnimation();
		}

		llRootFilter.setVisibility(View.GONE);
		// Uses the page just received, because the parameter shadows the field: an empty page
		// passes false.
		recyclervDoctor.setLoadMoreComplete(!doctorList.isEmpty());
		UmengAction.onEvent("18107");
		UmengAction.onEvent("18110");
	}

	@Override
	public void onRefreshDoctorsFailed() {
		// Shows the full error view only when nothing is listed; with doctors already shown it
		// leaves them unchanged. Retry reruns the refresh with the current filters.
		if (doctorList.size() == 0) {
			showError(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshDoctorList();
				}
			}, "医生列表加载失败，", "点击重试");
		}

	}

	@Override
	public void onLoadMoreDoctorsSuccess(List<Doctor> doctorList) {
		// Appends the page; as in the refresh path, an empty page passes false to
		// setLoadMoreComplete.
		this.doctorList.addAll(doctorList);
		doctorAdapter.notifyDataSetChanged();

		recyclervDoctor.setLoadMoreComplete(!doctorList.isEmpty());
	}

	@Override
	public void onLoadMoreDoctorsFailed() {
		// With an empty list the full error view is shown. Otherwise load-more is completed with
		// false, the same value an empty page gives.
		if (doctorList.size() == 0) {
			showError(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshDoctorList();
				}
			}, "医生列表加载失败，", "点击重试");
		} else {
			recyclervDoctor.setLoadMoreComplete(false);
		}
	}

	@Override
	public void onGetDoctorFilterConfigStart() {
		// Each config callback only touches popups that are showing; a popup opened later asks for
		// the config itself in show when its list is empty.
		if (jobTitlePopupWindow != null && jobTitlePopupWindow.isShowing()) {
			jobTitlePopupWindow.showLoading();
		}
		if (doctorLevelPopupWindow != null && doctorLevelPopupWindow.isShowing()) {
			doctorLevelPopupWindow.showLoading();
		}
		if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
			categoryPopupWindow.showLoading();
		}
	}

	@Override
	public void onGetDoctorFilterConfigSuccess(FilterConfig filterConfig) {
		// A showing popup hides its loading and error views and refills its lists from the config.
		if (jobTitlePopupWindow != null && jobTitlePopupWindow.isShowing()) {
			jobTitlePopupWindow.setFilterConfigData(filterConfig);
		}
		if (doctorLevelPopupWindow != null && doctorLevelPopupWindow.isShowing()) {
			doctorLevelPopupWindow.setFilterConfigData(filterConfig);
		}
		if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
			categoryPopupWindow.setFilterConfigData(filterConfig);
		}
	}

	@Override
	public void onGetDoctorFilterConfigFailed() {
		if (jobTitlePopupWindow != null && jobTitlePopupWindow.isShowing()) {
			jobTitlePopupWindow.showError();
		}
		if (doctorLevelPopupWindow != null && doctorLevelPopupWindow.isShowing()) {
			doctorLevelPopupWindow.showError();
		}
		if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
			categoryPopupWindow.showError();
		}
	}

	/**
	 * The list is replaced in place without notifying the adapter.
	 */
	@Override
	public void onGetDepartmentsSuccess(List<Department> departments) {
		departmentList.clear();
		departmentList.addAll(departments);
	}

	@Override
	public void setExpertGroupData(List<HomeModule> expertGroupData) {
		doctorAdapter.setExpertGroupData(expertGroupData);
	}

	/**
	 * Asks the presenter for a refresh with the current filters, using the same id rules as
	 * onLoadMoreBegin; the retry in both error views calls it.
	 */
	private void refreshDoctorList() {
		int jobTitleId;
		if (filterJobTitle != null) {
			jobTitleId = filterJobTitle.id;
		} else {
			jobTitleId = 0;
		}

		int categoryId = 0;
		if (filterSubCategory != null && filterSubCategory.id != 0) {
			categoryId = filterSubCategory.id;
		} else if (filterCategory != null && filterCategory.id != 0) {
			categoryId = filterCategory.id;
		}

		int doctorLevelId;
		if (filterDoctorLevel != null) {
			doctorLevelId = filterDoctorLevel.id;
		} else {
			doctorLevelId = 0;
		}

		presenter.refreshDoctors(jobTitleId, categoryId, doctorLevelId);
	}

	/**
	 * 过滤器点击事件
	 *
	 * @param view
	 */
	@OnClick({R.id.ll_search, R.id.ll_filter_category, R.id.ll_filter_jobtitle, R.id.ll_filter_level})
	public void onClickFilter(View view) {
		yoff = DimenUtil.dpToPx(getActivity(), HEADER_HEIGHT) - scrollTotalY;
		int height = ViewGroup.LayoutParams.MATCH_PARENT;
		// Popup height is MATCH_PARENT before API 24. From API 24 it is screen height minus status
		// bar minus 100 dp, e.g. 1920 - 72 - 300 = 1548 px at density 3.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			height = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.getStatusBarHeight(getActivity()) - DimenUtil.dpToPx(getActivity(), 100);
		}

		// Nudges the list down by one pixel before branching on the tapped view.
		recyclervDoctor.scrollBy(0, 1);
		switch (view.getId()) {
			case R.id.ll_search:
				if (getActivity() != null) {
					Intent intent = new Intent(getActivity(), DoctorSearchActivity.class);
					getActivity().startActivity(intent);
					UmengAction.onEvent("18015");

				}
				break;
			// Each filter branch first brings adapter position 2 to the top. It then creates the
			// popup on first use (its constructor sets the arrow), or updates the height and
			// re-points the shared arrowView, and finally shows the popup.
			case R.id.ll_filter_category:
				((LinearLayoutManager)recyclervDoctor.getLayoutManager()).scrollToPositionWithOffset(2, 0);
				if (getActivity() != null) {
					if (categoryPopupWindow == null) {
						categoryPopupWindow = new CategoryPopupWindow(getActivity(), height);
						categoryPopupWindow.setOutsideTouchable(true);
					} else {
						categoryPopupWindow.setHeight(height);
						categoryPopupWindow.setArrowView(ivFilterCategoryArrow);
					}
					categoryPopupWindow.show();
				}

				break;
			// Same steps as the category branch, with the job-title popup and arrow.
			case R.id.ll_filter_jobtitle:
				((LinearLayoutManager)recyclervDoctor.getLayoutManager()).scrollToPositionWithOffset(2, 0);
				if (getActivity() != null) {
					if (jobTitlePopupWindow == null) {
						jobTitlePopupWindow = new JobTitlePopupWindow(getActivity(), height);
						jobTitlePopupWindow.setOutsideTouchable(true);
					} else {
						jobTitlePopupWindow.setHeight(height);
						jobTitlePopupWindow.setArrowView(ivFilterJobtitleArrow);
					}
					jobTitlePopupWindow.show();
				}



				break;
			// Same steps again, with the doctor-level popup and arrow.
			case R.id.ll_filter_level:
				((LinearLayoutManager)recyclervDoctor.getLayoutManager()).scrollToPositionWithOffset(2, 0);
				if (getActivity() != null) {
					if (doctorLevelPopupWindow == null) {
						doctorLevelPopupWindow = new DoctorLevelPopupWindow(getActivity(), height);
						doctorLevelPopupWindow.setOutsideTouchable(true);
					} else {
						doctorLevelPopupWindow.setHeight(height);
						doctorLevelPopupWindow.setArrowView(ivFilterLevelArrow);
					}
					doctorLevelPopupWindow.show();
				}
				break;
		}
	}

	/**
	 * Writes each filter's label and color to both filterTitleModel and the sticky-bar TextViews,
	 * then empties the list and loads page 0 with the current ids. A filter with a non-zero id
	 * shows its name in the primary color; null or id 0 falls back to the default label in the
	 * secondary color.
	 */
	private void refreshFilterTitle() {
		if (filterCategory != null && filterCategory.id != 0) {
			// For the category, the name of a chosen non-zero subcategory takes precedence over
			// the category's own name.
			if (filterSubCategory != null && filterSubCategory.id != 0) {
				filterTitleModel.setCategoryText(filterSubCategory.name);
				tvFilterCategory.setText(filterSubCategory.name);
			} else {
				filterTitleModel.setCategoryText(filterCategory.name);
				tvFilterCategory.setText(filterCategory.name);
			}
			filterTitleModel.setCategoryColor(colorTextPrimary);
			tvFilterCategory.setTextColor(colorTextPrimary);
		} else {
			filterTitleModel.setCategoryText("病种");
			tvFilterCategory.setText("病种");
			filterTitleModel.setCategoryColor(colorTextBlackSecondary);
			tvFilterCategory.setTextColor(colorTextBlackSecondary);
		}

		if (filterJobTitle != null && filterJobTitle.id != 0) {
			filterTitleModel.setJobTitleText(filterJobTitle.name);
			tvFilterJobTitle.setText(filterJobTitle.name);
			filterTitleModel.setJobTitleColor(colorTextPrimary);
			tvFilterJobTitle.setTextColor(colorTextPrimary);
		} else {
			filterTitleModel.setJobTitleText("职称");
			tvFilterJobTitle.setText("职称");
			filterTitleModel.setJobTitleColor(colorTextBlackSecondary);
			tvFilterJobTitle.setTextColor(colorTextBlackSecondary);
		}

		if (filterDoctorLevel != null && filterDoctorLevel.id != 0) {
			filterTitleModel.setLevelText(filterDoctorLevel.name);
			tvFilterLevel.setText(filterDoctorLevel.name);
			filterTitleModel.setLevelColor(colorTextPrimary);
			tvFilterLevel.setTextColor(colorTextPrimary);
		} else {
			filterTitleModel.setLevelText("咨询类型");
			tvFilterLevel.setText("咨询类型");
			filterTitleModel.setLevelColor(colorTextBlackSecondary);
			tvFilterLevel.setTextColor(colorTextBlackSecondary);
		}

		int jobTitleId;
		if (filterJobTitle != null) {
			jobTitleId = filterJobTitle.id;
		} else {
			jobTitleId = 0;
		}

		int categoryId = 0;
		if (filterSubCategory != null && filterSubCategory.id != 0) {
			categoryId = filterSubCategory.id;
		} else if (filterCategory != null && filterCategory.id != 0) {
			categoryId = filterCategory.id;
		}

		int doctorLevelId;
		if (filterDoctorLevel != null) {
			doctorLevelId = filterDoctorLevel.id;
		} else {
			doctorLevelId = 0;
		}

		// The list is cleared and the adapter notified before the load, so old rows are not left
		// under the new labels while page 0 is pending.
		this.doctorList.clear();
		doctorAdapter.notifyDataSetChanged();
		presenter.loadDoctors(0, jobTitleId, categoryId, doctorLevelId);
	}

	private void initExpertGroup(View rootView, List<HomeModule> expertGroups) {
		ViewPager vpExpertPanel = (ViewPager) rootView.findViewById(R.id.vp_expert_panel);
		CirclePageIndicator indicatorExpertPanel = (CirclePageIndicator) rootView.findViewById(R.id.indicator_expert_panel);
		vpExpertPanel.setAdapter(new BasePagerAdapter<HomeModule>(expertGroups, R.layout.pager_item_expert_panel) {
			@Override
			protected void convert(View itemView, HomeModule module, int position) {
				ImageView ivFlag = (ImageView) itemView.findViewById(R.id.iv_expert_panel_flag);
				Glide.with(DoctorFragment.this).load(module.getTitle().getIconURL()).into(ivFlag);
				((TextView) itemView.findViewById(R.id.tv_expert_panel_flag)).setText(module.getTitle().getText());
				TextView tvMore = (TextView) itemView.findViewById(R.id.tv_more);
				LinearLayout llDoctor = (LinearLayout) itemView.findViewById(R.id.ll_doctor);
				List<HomeModule.ContentBean> content = module.getContent();
				if (content != null && content.size() > 0) {
					for (int index = 0; index < content.size(); index++) {
						HomeModule.ContentBean contentBean = content.get(index);
						View doctorView = LayoutInflater.from(getContext())
							.inflate(R.layout.layout_item_expert_panel_doctor, llDoctor, false);
						TextView tvDoctorName = (TextView) doctorView.findViewById(R.id.tv_doctor_name);
						TextView tvDoctorDescribe = (TextView) doctorView.findViewById(R.id.tv_doctor_describe);
						ImageView ivDoctor = (ImageView) doctorView.findViewById(R.id.iv_doctor);
						tvDoctorName.setText(contentBean.getName());
						tvDoctorDescribe.setText(contentBean.getDesc());
						Glide.with(DoctorFragment.this).load(contentBean.getImageURL()).into(ivDoctor);
						llDoctor.addView(doctorView);
					}
				}
			}
		});
		indicatorExpertPanel.setViewPager(vpExpertPanel);
	}


	private class FilterViewHolder extends BaseListAdapter.ViewHolder {

		public FilterViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Common popup shell. It inflates a layout into a focusable full-width window of the given
	 * height and drives an optional tv_failed/pb_loading pair for the loading, error and loaded
	 * states. Subclasses fill their lists in setFilterConfigData and request the config in show
	 * when a list is empty.
	 */
	private abstract class BaseFilterPopupWindow extends PopupWindow {
		protected TextView tvFailed;
		protected ProgressBar pbLoading;

		public BaseFilterPopupWindow(Context context, int layoutId, int height) {
			// The content view is inflated without a parent; the width is always MATCH_PARENT and
			// only the height comes from the caller.
			super(LayoutInflater.from(context).inflate(layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT, height, true);
			setAnimationStyle(R.style.popupwindow_anim_down_style);
			tvFailed = (TextView) getContentView().findViewById(R.id.tv_failed);
			pbLoading = (ProgressBar) getContentView().findViewById(R.id.pb_loading);
			setOutsideTouchable(true);
			setFocusable(true);
			// The BitmapDrawable gives the window a background, which PopupWindow needs on older
			// platform versions for outside touches to dismiss it.
			setBackgroundDrawable(new BitmapDrawable());
			// Taps on the content view that its lists do not consume dismiss the popup.
			getContentView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		/**
		 * Points the fragment-wide arrowView at the given arrow and replaces the dismiss listener.
		 * The listener reads the shared field when it fires, so it turns back whichever arrow was
		 * set last. It rotates that arrow from -180 to 0 degrees over 300 ms, only while the
		 * sticky bar is visible, and always calls the adapter's dismissPoup.
		 */
		public void setArrowView(View arrowView) {
			DoctorFragment.this.arrowView = arrowView;
			setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					RotateAnimation rotateAnimation = new RotateAnimation(-180, 0,
						DoctorFragment.this.arrowView.getWidth() / 2, DoctorFragment.this.arrowView.getHeight() / 2);
					rotateAnimation.setFillAfter(true);
					rotateAnimation.setDuration(300);
					if(llRootFilter.getVisibility()== View.VISIBLE)
					DoctorFragment.this.arrowView.startAnimation(rotateAnimation);
					doctorAdapter.dismissPoup();
				}
			});
		}

		/**
		 * Hides the loading and error views; subclasses call this first and then refill their
		 * lists.
		 */
		public void setFilterConfigData(FilterConfig filterConfig) {
			if (tvFailed != null) {
				tvFailed.setVisibility(View.GONE);
			}
			if (pbLoading != null) {
				pbLoading.setVisibility(View.GONE);
			}
		}

		public void show() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// From API 24 the window goes to y = 43 dp with left gravity, and scrollTotalY is
				// set to 409 dp, one above the 408 dp threshold, so onScrolled keeps treating the
				// bar as scrolled past. Earlier versions drop the window below doctorHeader at 50
				// dp + 2 px.
				showAtLocation(doctorHeader, Gravity.LEFT, 0, DimenUtil.dpToPx(getActivity(), HEADER_HEIGHT-415));
				scrollTotalY = DensityUtil.dp2px(getContext(),409);
			} else {
				showAsDropDown(doctorHeader, 0, DimenUtil.dpToPx(getActivity(), 50)+2);
			}

			// The arrow turns from 0 to -180 degrees around its center over 300 ms and stays there
			// (fill-after), but only while the sticky bar is visible.
			if (arrowView != null) {
				RotateAnimation rotateAnimation = new RotateAnimation(0, -180,
					arrowView.getWidth() / 2, arrowView.getHeight() / 2);
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setDuration(300);
				boolean b = llRootFilter.getVisibility() == View.VISIBLE;
				if(b)
				arrowView.startAnimation(rotateAnimation);
			}
		}



		/**
		 * Loading state: tvFailed is shown empty with its retry listener removed, next to the
		 * visible progress bar.
		 */
		public void showLoading() {
			if (tvFailed != null) {
				tvFailed.setVisibility(View.VISIBLE);
				tvFailed.setText("");
				tvFailed.setOnClickListener(null);
			}

			if (pbLoading != null) {
				pbLoading.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Error state: tvFailed shows a retry message that asks the presenter for the config again
		 * when tapped, and the progress bar is hidden.
		 */
		public void showError() {
			if (tvFailed != null) {
				tvFailed.setVisibility(View.VISIBLE);
				tvFailed.setText("请求失败，点击重试");
				tvFailed.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.getFilterConfig();
					}
				});
			}

			if (pbLoading != null) {
				pbLoading.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Single list of job titles. A row tap dismisses the popup and, only when the choice differs
	 * from the current one, scrolls to the top, stores the choice and reloads through
	 * refreshFilterTitle.
	 */
	private class JobTitlePopupWindow extends BaseFilterPopupWindow {
		private List<FilterConfig.JobTitle> jobTitles = new ArrayList<>();

		private BaseListAdapter adapter;
		private ListView lvJobTitle;

		public JobTitlePopupWindow(final Context context, int height) {
			super(context, R.layout.pop_jobtitle, height);
			lvJobTitle = (ListView) getContentView().findViewById(R.id.lv_jobTitle);
			// Rows are plain centered TextViews 50 dp tall; the selected job title with a non-zero
			// id is drawn in the primary color.
			adapter = new BaseListAdapter<FilterConfig.JobTitle, FilterViewHolder>(context, jobTitles) {
				@Override
				public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					TextView textView = new TextView(context);
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(colorTextBlackSecondary);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					textView.setBackgroundResource(R.drawable.listview_item_default_bg);

					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 50));
					textView.setLayoutParams(layoutParams);

					return new FilterViewHolder(textView);
				}

				@Override
				public void onBindViewHolder(FilterViewHolder holder, int position) {
					FilterConfig.JobTitle jobTitle = getItem(position);
					((TextView) holder.itemView).setText(jobTitle.name);

					if (filterJobTitle != null && filterJobTitle.id != 0 && filterJobTitle.id == jobTitle.id) {
						((TextView) holder.itemView).setTextColor(colorTextPrimary);
					} else {
						((TextView) holder.itemView).setTextColor(colorTextBlackSecondary);
					}
				}
			};
			lvJobTitle.setAdapter(adapter);

			lvJobTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dismiss();

					FilterConfig.JobTitle jobTitle = (FilterConfig.JobTitle) parent.getItemAtPosition(position);
					// Picking the same id again changes nothing and sends no request; a null
					// current filter always counts as a change.
					if (filterJobTitle == null || filterJobTitle.id != jobTitle.id) {
						((LinearLayoutManager)recyclervDoctor.getLayoutManager()).scrollToPositionWithOffset(0,0);
						scrollTotalY = 0;

						filterJobTitle = jobTitle;
						refreshFilterTitle();

						UmengAction.onEvent("18013", filterJobTitle.id);
					}
				}
			});
			// Set here so the very first show already rotates this arrow; reused popups set it
			// again in onClickFilter.
			setArrowView(ivFilterJobtitleArrow);
		}

		@Override
		public void setFilterConfigData(FilterConfig filterConfig) {
			super.setFilterConfigData(filterConfig);


			// A null jobTitles leaves the list empty, so the next show requests the config again.
			jobTitles.clear();
			if (filterConfig.jobTitles != null) {
				jobTitles.addAll(filterConfig.jobTitles);
			}

			adapter.notifyDataSetChanged();
		}

		@Override
		public void show() {
			super.show();
			// Requested after super.show() because the config callbacks only update popups that
			// are already showing.
			if (jobTitles.size() == 0) {
				presenter.getFilterConfig();
			}
		}
	}

	/**
	 * Same structure and rules as JobTitlePopupWindow, applied to filterDoctorLevel with its own
	 * layout and list.
	 */
	private class DoctorLevelPopupWindow extends BaseFilterPopupWindow {
		private List<FilterConfig.DoctorLevel> doctorLevels = new ArrayList<>();

		private BaseListAdapter adapter;
		private ListView lvDoctorLevel;

		public DoctorLevelPopupWindow(final Context context, int height) {
			super(context, R.layout.pop_doctor_level, height);
			lvDoctorLevel = (ListView) getContentView().findViewById(R.id.lv_doctor_level);
			adapter = new BaseListAdapter<FilterConfig.DoctorLevel, FilterViewHolder>(context, doctorLevels) {
				@Override
				public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					TextView textView = new TextView(context);
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(colorTextBlackSecondary);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					textView.setBackgroundResource(R.drawable.listview_item_default_bg);

					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 50));
					textView.setLayoutParams(layoutParams);

					return new FilterViewHolder(textView);
				}

				@Override
				public void onBindViewHolder(FilterViewHolder holder, int position) {
					FilterConfig.DoctorLevel doctorLevel = getItem(position);
					((TextView) holder.itemView).setText(doctorLevel.name);

					if (filterDoctorLevel != null && filterDoctorLevel.id != 0 && filterDoctorLevel.id == doctorLevel.id) {
						((TextView) holder.itemView).setTextColor(colorTextPrimary);
					} else {
						((TextView) holder.itemView).setTextColor(colorTextBlackSecondary);
					}
				}
			};
			lvDoctorLevel.setAdapter(adapter);

			lvDoctorLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dismiss();

					FilterConfig.DoctorLevel doctorLevel = (FilterConfig.DoctorLevel) parent.getItemAtPosition(position);
					// Same-id check as for job titles: no scroll reset and no reload when the
					// level is unchanged.
					if (filterDoctorLevel == null || filterDoctorLevel.id != doctorLevel.id) {
						((LinearLayoutManager)recyclervDoctor.getLayoutManager()).scrollToPositionWithOffset(0,0);
						scrollTotalY = 0;
						filterDoctorLevel = doctorLevel;
						refreshFilterTitle();

						UmengAction.onEvent("18014", filterDoctorLevel.id);
					}
				}
			});
			setArrowView(ivFilterLevelArrow);
		}

		@Override
		public void setFilterConfigData(FilterConfig filterConfig) {
			super.setFilterConfigData(filterConfig);

			doctorLevels.clear();
			// A null doctorLevels leaves the list empty, so the next show requests the config
			// again.
			if (filterConfig.doctorLevels != null) {
				doctorLevels.addAll(filterConfig.doctorLevels);
			}

			adapter.notifyDataSetChanged();
		}

		@Override
		public void show() {
			super.show();
			if (doctorLevels.size() == 0) {
				presenter.getFilterConfig();
			}
		}
	}

	/**
	 * Two-level picker: the left list holds categories and the right list their subcategories.
	 * Choosing a category with a non-zero id only refills the right list and keeps the popup open;
	 * choosing id 0, or any subcategory, commits, dismisses and reloads.
	 */
	private class CategoryPopupWindow extends BaseFilterPopupWindow {
		private List<FilterConfig.Category> categories = new ArrayList<>();
		private List<FilterConfig.Category> subCategories = new ArrayList<>();

		private BaseListAdapter categoryAdapter;
		private BaseListAdapter subCategoryAdapter;
		private ListView lvCategory;
		private ListView lvSubCategory;

		public CategoryPopupWindow(final Context context, int height) {
			super(context, R.layout.pop_disease_category, height);
			lvCategory = (ListView) getContentView().findViewById(R.id.lv_category);
			categoryAdapter = new BaseListAdapter<FilterConfig.Category, FilterViewHolder>(context, categories) {
				@Override
				public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					TextView textView = new TextView(context);
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(colorTextBlackSecondary);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 50));
					textView.setLayoutParams(layoutParams);

					return new FilterViewHolder(textView);
				}

				@Override
				public void onBindViewHolder(FilterViewHolder holder, int position) {
					FilterConfig.Category category = getItem(position);
					((TextView) holder.itemView).setText(category.name);

					// With a non-zero category chosen, that row gets a white background and a left
					// marker drawable. Otherwise the row with id 0 is marked, so the default entry
					// shows as selected.
					if (filterCategory != null && filterCategory.id != 0) {
						if (filterCategory.id == category.id) {
							holder.itemView.setBackgroundResource(R.color.white);
							((TextView) holder.itemView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.block_blue, 0, 0, 0);
						} else {
							holder.itemView.setBackgroundDrawable(null);
							((TextView) holder.itemView).setCompoundDrawables(null, null, null, null);
						}
					} else {
						if (category.id == 0) {
							holder.itemView.setBackgroundResource(R.color.white);
							((TextView) holder.itemView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.block_blue, 0, 0, 0);
						} else {
							holder.itemView.setBackgroundDrawable(null);
							((TextView) holder.itemView).setCompoundDrawables(null, null, null, null);
						}
					}
				}
			};
			lvCategory.setAdapter(categoryAdapter);

			lvSubCategory = (ListView) getContentView().findViewById(R.id.lv_subcategory);
			subCategoryAdapter = new BaseListAdapter<FilterConfig.Category, FilterViewHolder>(context, subCategories) {
				@Override
				public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					TextView textView = new TextView(context);
					textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					textView.setTextColor(colorTextBlackSecondary);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					textView.setBackgroundResource(R.drawable.listview_item_default_bg);

					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 50));
					textView.setLayoutParams(layoutParams);

					return new FilterViewHolder(textView);
				}

				@Override
				public void onBindViewHolder(FilterViewHolder holder, int position) {
					FilterConfig.Category category = getItem(position);
					((TextView) holder.itemView).setText(category.name);

					// Only a chosen subcategory with a non-zero id is drawn in the primary color;
					// the id-0 default stays secondary.
					if (filterSubCategory != null && filterSubCategory.id != 0 && filterSubCategory.id == category.id) {
						((TextView) holder.itemView).setTextColor(colorTextPrimary);
					} else {
						((TextView) holder.itemView).setTextColor(colorTextBlackSecondary);
					}
				}
			};
			lvSubCategory.setAdapter(subCategoryAdapter);

			lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					FilterConfig.Category category = (FilterConfig.Category) parent.getItemAtPosition(position);
					// Id 0 commits at once: the subcategory filter is dropped, the right list
					// takes that entry's subcategories, and the reload carries no category id.
					if (category.id == 0) {
						filterCategory = category;
						filterSubCategory = null;
						subCategories.clear();
						if (filterCategory.subcategories != null) {
							subCategories.addAll(filterCategory.subcategories);
						}
						categoryAdapter.notifyDataSetChanged();
						subCategoryAdapter.notifyDataSetChanged();

						dismiss();

						refreshFilterTitle();
						UmengAction.onEvent("18012", filterCategory.id);
					} else {
						// When a category with a non-zero id differs from the current one,
						// filterCategory is updated and the right list is refilled and moved to
						// row 0, but filterSubCategory stays as it was and nothing is reloaded
						// until a subcategory is tapped.
						if (filterCategory == null || filterCategory.id != category.id) {
							filterCategory = category;
							subCategories.clear();
							if (filterCategory.subcategories != null) {
								subCategories.addAll(filterCategory.subcategories);
							}
							subCategoryAdapter.notifyDataSetChanged();
							if (subCategories.size() > 0) {
								lvSubCategory.setSelection(0);
							}
							categoryAdapter.notifyDataSetChanged();
						}
					}
				}
			});

			lvSubCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					((LinearLayoutManager)recyclervDoctor.getLayoutManager()).scrollToPositionWithOffset(0,0);
					scrollTotalY = 0;
					FilterConfig.Category subCategory = (FilterConfig.Category) parent.getItemAtPosition(position);
					filterSubCategory = subCategory;

					dismiss();

					refreshFilterTitle();
					// The event value joins both ids, e.g. category 5 and subcategory 12 give
					// 5_12.
					UmengAction.onEvent("18012", filterCategory.id + "_" + filterSubCategory.id);
				}
			});
			setArrowView(ivFilterCategoryArrow);
		}

		@Override
		public void setFilterConfigData(FilterConfig filterConfig) {
			super.setFilterConfigData(filterConfig);

			categories.clear();
			if (filterConfig.categories != null) {
				categories.addAll(filterConfig.categories);
			}

			// On the first config, a placeholder category and subcategory with id 0 are created
			// and selected, so the right list has a default entry and the id-0 category row is
			// marked; id 0 keeps both out of the request ids.
			if (filterCategory == null) {
				filterCategory = new FilterConfig.Category();
				filterCategory.id = 0;
				filterCategory.name = "不限";

				List<FilterConfig.Category> subCategoryList = new ArrayList<>();
				FilterConfig.Category subCategory = new FilterConfig.Category();
				subCategory.id = 0;
				subCategory.name = "不限";
				filterSubCategory = subCategory;
				subCategoryList.add(subCategory);
				filterCategory.subcategories = subCategoryList;
			}

			// The right list always reflects the current filterCategory, including one chosen
			// before this call.
			subCategories.clear();
			if (filterCategory.subcategories != null) {
				subCategories.addAll(filterCategory.subcategories);
			}

			categoryAdapter.notifyDataSetChanged();
			subCategoryAdapter.notifyDataSetChanged();
		}

		@Override
		public void show() {
			super.show();

			// Requested after super.show() for the same reason as in the other popups: only a
			// showing popup receives the result.
			if (categories.size() == 0) {
				presenter.getFilterConfig();
			}
		}
	}

	/**
	 * Holds four views that ButterKnife binds by id in the constructor;
	 * DoctorFragment$DeptViewHolder_ViewBinding sets them and clears them on unbind.
	 */
	static class DeptViewHolder {
		@BindView(R.id.dep_select_icon)
		ImageView depSelectIcon;
		@BindView(R.id.dep_select_label)
		TextView depSelectLabel;
		@BindView(R.id.department_vp)
		ViewPager departmentVp;
		@BindView(R.id.department_dot_layout)
		LinearLayout departmentDotLayout;

		DeptViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
