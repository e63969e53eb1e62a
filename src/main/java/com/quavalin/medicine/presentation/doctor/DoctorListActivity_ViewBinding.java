/*
 * Binds a DoctorListActivity's views by resource id into the activity's fields and sends clicks on
 * the job, order, type and search layouts to its onViewClicked method. The constructor looks up
 * every view at once, so the activity's layout must already be set. unbind then nulls the same
 * fields and detaches the four click listeners. The four clickable views are kept in their own
 * fields because unbind still needs them after the activity's references are cleared.
 */
package com.quavalin.medicine.presentation.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class DoctorListActivity_ViewBinding implements Unbinder {
	/**
	 * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
	 * call is detected.
	 */
	private DoctorListActivity target;

	/**
	 * Kept only so that unbind can remove this layout's click listener.
	 */
	private View jobLayoutView;
	private View orderLayoutView;
	private View typeLayoutView;
	private View searchLayoutView;

	/**
	 * Searches from the window's decor view, so every id below must already be in the activity's
	 * content when this runs.
	 */
	@UiThread
	public DoctorListActivity_ViewBinding(DoctorListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each required lookup throws IllegalStateException naming the field when the id is missing
	 * from source. The cast variants also throw when the view has a different type, so a layout
	 * change fails here instead of causing a later null.
	 */
	@UiThread
	public DoctorListActivity_ViewBinding(final DoctorListActivity target, View source) {
		this.target = target;

		View view;
		target.tvChooseJob = Utils.findRequiredViewAsType(source, R.id.tv_choose_job, "field 'tvChooseJob'", TextView.class);
		target.ivChooseJob = Utils.findRequiredViewAsType(source, R.id.iv_choose_job, "field 'ivChooseJob'", AppCompatImageView.class);
		view = Utils.findRequiredView(source, R.id.layout_choose_job, "field 'layoutChooseJob' and method 'onViewClicked'");
		target.layoutChooseJob = Utils.castView(view, R.id.layout_choose_job, "field 'layoutChooseJob'", RelativeLayout.class);
		jobLayoutView = view;
		// DebouncingOnClickListener ignores a click that arrives while another is still pending,
		// so a rapid double tap reaches onViewClicked only once. All four layouts share that one
		// handler, which must tell them apart by the clicked view's id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.tvChooseOrder = Utils.findRequiredViewAsType(source, R.id.tv_choose_order, "field 'tvChooseOrder'", TextView.class);
		target.ivChooseOrder = Utils.findRequiredViewAsType(source, R.id.iv_choose_order, "field 'ivChooseOrder'", AppCompatImageView.class);
		view = Utils.findRequiredView(source, R.id.layout_choose_order, "field 'layoutChooseOrder' and method 'onViewClicked'");
		target.layoutChooseOrder = Utils.castView(view, R.id.layout_choose_order, "field 'layoutChooseOrder'", RelativeLayout.class);
		orderLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.tvChooseType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
		target.ivChooseType = Utils.findRequiredViewAsType(source, R.id.iv_choose_type, "field 'ivChooseType'", AppCompatImageView.class);
		view = Utils.findRequiredView(source, R.id.layout_choose_type, "field 'layoutChooseType' and method 'onViewClicked'");
		target.layoutChooseType = Utils.castView(view, R.id.layout_choose_type, "field 'layoutChooseType'", RelativeLayout.class);
		typeLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.layoutChoose = Utils.findRequiredViewAsType(source, R.id.layout_choose, "field 'layoutChoose'", LinearLayout.class);
		target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
		view = Utils.findRequiredView(source, R.id.view_search, "field 'viewSearch' and method 'onViewClicked'");
		target.viewSearch = Utils.castView(view, R.id.view_search, "field 'viewSearch'", RelativeLayout.class);
		searchLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DoctorListActivity target = this.target;
		// A second call fails here, before any field is touched, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvChooseJob = null;
		target.ivChooseJob = null;
		target.layoutChooseJob = null;
		target.tvChooseOrder = null;
		target.ivChooseOrder = null;
		target.layoutChooseOrder = null;
		target.tvChooseType = null;
		target.ivChooseType = null;
		target.layoutChooseType = null;
		target.layoutChoose = null;
		target.tvHint = null;
		target.viewSearch = null;
		target.flContainer = null;

		// The anonymous listeners capture the activity, so clearing them stops these views from
		// keeping it reachable.
		jobLayoutView.setOnClickListener(null);
		jobLayoutView = null;
		orderLayoutView.setOnClickListener(null);
		orderLayoutView = null;
		typeLayoutView.setOnClickListener(null);
		typeLayoutView = null;
		searchLayoutView.setOnClickListener(null);
		searchLayoutView = null;
	}
}
