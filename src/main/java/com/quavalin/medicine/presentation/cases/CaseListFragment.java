/*
 * Paged case list whose filter (doctor, disease, type and keyword) arrives as arguments through
 * newInstance. onCreate reads these arguments, and createPresenter passes them to
 * CaseListFragmentPresenter. The hosting activity later changes the filter through setCondition,
 * which updates both the fragment's copy and the presenter's copy and then asks the presenter to
 * load again. The recycler view is exposed to ScrollableHelper as the scrollable container.
 */
package com.quavalin.medicine.presentation.cases;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.ui.widget.ScrollableHelper;
import com.quavalin.medicine.utils.StringUtil;

public class CaseListFragment extends BaseListFragment<BaseListContract.Presenter> implements BaseListContract.View, ScrollableHelper.ScrollableContainer {
    /**
     * These argument keys must match between newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "doctorId";
    private static final String ARG_PARAM2 = "diseaseId";
    private static final String ARG_PARAM3 = "type";
    private static final String KEYVALUE = "keyValue";

    long doctorId;
    long diseaseId;
    int type;
    private String keyValue;

    public static CaseListFragment newInstance(long doctorId, long diseaseId, int type, String keyValue) {
        CaseListFragment fragment = new CaseListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, doctorId);
        args.putLong(ARG_PARAM2, diseaseId);
        args.putInt(ARG_PARAM3, type);
        args.putString(KEYVALUE, keyValue);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The keyword is not part of the condition, so a search fragment keeps its keyword across
     * filter changes.
     */
    public void setCondition(long doctorId, long diseaseId, int type) {
        this.doctorId = doctorId;
        this.diseaseId = diseaseId;
        this.type = type;
        ((CaseListFragmentPresenter) getPresenter()).setCondition(doctorId, diseaseId, type);
        // The load reads the filter just stored in the presenter.
        getPresenter().loadData(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay 0 or null, and the presenter then runs an unfiltered
        // list query with no keyword.
        if (getArguments() != null) {
            doctorId = getArguments().getLong(ARG_PARAM1);
            diseaseId = getArguments().getLong(ARG_PARAM2);
            type = getArguments().getInt(ARG_PARAM3);
            keyValue = getArguments().getString(KEYVALUE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // Adds the shared item margin before setting a vertical linear layout.
        StringUtil.addItemDecorationMargin(provideContext(), recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void setAdapter(BaseQuickAdapter quickAdapter) {
        super.setAdapter(quickAdapter);
        // The "no data" layout appears when the adapter holds no items.
        quickAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data, null));
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        // Passes the values read from the arguments in onCreate.
        return new CaseListFragmentPresenter(doctorId, diseaseId, type, keyValue);
    }

    @Override
    public View getScrollableView() {
        // recyclerView is inherited from BaseListFragment.
        return recyclerView;
    }
}
