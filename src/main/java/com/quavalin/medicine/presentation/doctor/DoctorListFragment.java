/*
 * Shows a paged list of doctors filtered by category and hospital, and hands loading to a
 * DoctorListPresenter. newInstance stores both ids as arguments, onCreate reads them back, and
 * createPresenter passes them to the presenter's constructor, so onCreate must run before the
 * presenter is created. Later filter changes go through setCondition to the presenter. When a
 * hospital id is set, the host activity is told the item count.
 */
package com.quavalin.medicine.presentation.doctor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;

public class DoctorListFragment extends BaseListFragment<BaseListContract.Presenter> {
	private int jobTitleId = 0;
	private int typeId = 0;
	private int sortId = 0;
	private int categoryId = 0;
	private long hospitalId;
	private String doctorName = "";
	private int pageSize = 10;

	private FragmentInteraction listterner;

	/**
	 * The cast only succeeds when the presenter is a DoctorListPresenter, which is the type
	 * createPresenter returns. The presenter then reloads from the first page with the new
	 * filters.
	 */
	public void setCondition(String doctorName ,int jobTitleId, int sortId, int typeId, int categoryId){
		this.jobTitleId = jobTitleId;
		this.categoryId = categoryId;
		this.typeId = typeId;
		this.sortId = sortId;
		this.doctorName = doctorName;
		((DoctorListPresenter)getPresenter()).setCondition(doctorName,jobTitleId, sortId, typeId, categoryId);
	}

	public static DoctorListFragment newInstance(long categoryId ,long hospitalId) {
		DoctorListFragment fragment = new DoctorListFragment();
		Bundle args = new Bundle();
		args.putLong("hospitalId",hospitalId);
		args.putLong("categoryId",categoryId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null){
			hospitalId = args.getLong("hospitalId");
			// The id is stored as a long but narrowed to int, so a value outside int range wraps;
			// for example, 4294967297 becomes 1.
			categoryId = (int) args.getLong("categoryId");
		}
	}

	@Override
	@NonNull
	public BaseListContract.Presenter createPresenter() {

		return new DoctorListPresenter(categoryId,hospitalId);
	}

	@Override
	public void setRecyclerView(RecyclerView recyclerView) {
		super.setRecyclerView(recyclerView);
		recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
				.color(ContextCompat.getColor(getContext(),R.color.colorDivider))
				.thickness(1)
				.lastLineVisible(true)
				.create());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof FragmentInteraction){
			listterner = (FragmentInteraction) context;
		}
	}

	@Override
	public void setAdapter(BaseQuickAdapter adapter) {
		super.setAdapter(adapter);
		// Only a hospital-scoped list whose host is attached removes its footers and reports the
		// count, which is taken after the footers are removed.
		if (hospitalId != 0 && listterner != null){
			adapter.removeAllFooterView();
			listterner.process(adapter.getItemCount());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach so the fragment stops holding the activity.
		listterner = null;
	}

	public interface FragmentInteraction{
		void process(int count);
	}
}
