/*
 * Shows a doctor list for the consult tab. It uses the same layout, adapter and presenter type as
 * the followed-doctors list, but different load calls. onCreateView binds the views, creates
 * MyDoctorPresenter and builds a DoctorAdapter over the presenter's doctor list. It also sends
 * item clicks to the doctor detail screen and pulls to refreshDoctors. loadDoctors runs once in
 * onCreateView and again in each onStart, so the first display loads twice. The presenter reports
 * back through onRefreshDoctorsSuccess or onRefreshDoctorsFailed, which close the pull indicator
 * and, on success, redraw the list.
 */
package com.quavalin.medicine.presentation.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.presentation.adapter.DoctorAdapter;
import com.quavalin.medicine.presentation.presenter.MyDoctorPresenter;
import com.quavalin.medicine.presentation.view.MyDoctorView;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 我的咨询选项卡：
 */
public class ConsultFragment extends BaseFragment<MyDoctorPresenter> implements MyDoctorView {

    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;

    @BindView(R.id.pull_to_referesh_view)
    PtrClassicFrameLayout pullToRefereshView;

    private DoctorAdapter doctorAdapter = null;

    public ConsultFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_doctor, null);
        ButterKnife.bind(this, view);
        // Created before the adapter, which is given presenter.getMyDoctors().
        presenter = new MyDoctorPresenter(this);
        loadMoreRecyclerView.setLoadMoreComplete(false);
        doctorAdapter = new DoctorAdapter(getActivity(), presenter.getMyDoctors());
        loadMoreRecyclerView.setAdapter(doctorAdapter);
        loadMoreRecyclerView.setDividerColor(Color.TRANSPARENT);
        loadMoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Looks the position up in the presenter's list as it stands at click time.
                AppRouter.showDoctorDetailActivity(getActivity(), presenter.getMyDoctors().get(position).id);
            }
        });

        pullToRefereshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull calls refreshDoctors, while view creation and onStart call loadDoctors.
                presenter.refreshDoctors();
            }
        });
        presenter.loadDoctors();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this tab reloads the list.
        presenter.loadDoctors();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefreshDoctorsSuccess() {
        // Closes the pull indicator even when the load came from onCreateView or onStart rather
        // than a pull.
        pullToRefereshView.refreshComplete();
        doctorAdapter.notifyDataSetChanged();
        UmengAction.onEvent("18108");
        UmengAction.onEvent("18110");
    }

    @Override
    public void onRefreshDoctorsFailed() {
        pullToRefereshView.refreshComplete();
    }

}
