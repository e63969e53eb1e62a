/*
 * Loads doctors page by page through DataManager using the current filters. It also supplies the
 * adapter, whose rows open the doctor detail screen when tapped.
 */
package com.quavalin.medicine.presentation.doctor;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;

public class DoctorListPresenter extends BaseListPresenter<BaseListContract.View, Doctor>
		implements BaseListContract.Presenter<BaseListContract.View>, BaseQuickAdapter.OnItemClickListener{

	private int jobTitleId = 0;
	private int categoryId = 0;
	private int typeId = 0;
	private int sortId = 0;
	private String doctorName = "";
	private long hospitalId;
	DoctorListAdapter adapter;

	public DoctorListPresenter(int categoryId, long hospitalId) {
		super(10);//page size of 10
		this.categoryId = categoryId;
		this.hospitalId = hospitalId;
	}

	public void setCondition(String doctorName,int jobTitleId, int sortId, int typeId, int categoryId){
		this.jobTitleId = jobTitleId;
		this.categoryId = categoryId;
		this.typeId = typeId;
		this.sortId = sortId;
		this.doctorName = doctorName;
		// The fields are assigned before the reload because both load methods read them when they
		// build the request.
		this.loadData(true);
	}

	@Override
	protected Observable<List<Doctor>> doLoadData(boolean pullToRefresh, int pageSize, int id) {
		return DataManager.getInstance()
				.getDoctorListNew(0, pageSize ,doctorName,jobTitleId,sortId,typeId,hospitalId,categoryId)
				.compose(SchedulersCompat.applyIoSchedulers());
	}

	@Override
	protected Observable<List<Doctor>> doLoadMoreData(int pageSize, int id) {
		return DataManager.getInstance()
				.getDoctorListNew(id, pageSize,doctorName,jobTitleId,sortId,typeId,hospitalId,categoryId)
				.compose(SchedulersCompat.applyIoSchedulers());
	}

	@Override
	protected BaseQuickAdapter createAdapter(List<Doctor> data) {
		// The adapter is kept in a field, and this presenter registers itself as the adapter's
		// item click listener.
		adapter = new DoctorListAdapter(data);
		adapter.setOnItemClickListener(this);
		return adapter;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Reads the tapped doctor from the adapter's data; a null entry opens nothing.
		Doctor doctor = (Doctor) adapter.getData().get(position);
		if (doctor != null){
			AppRouter.showDoctorInfoActivity(getView().provideContext(),doctor.id);
		}
	}
}
