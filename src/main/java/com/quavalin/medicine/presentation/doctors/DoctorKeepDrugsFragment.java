/*
 * Lists the goods returned for one doctor id, as a list fragment whose data comes from a
 * DoctorKeepDrugsPresenter. newInstance stores the id in the arguments, onCreate reads it back
 * into doctorId, and createPresenter hands that id to the presenter, so the id must be read before
 * the presenter is created. The recycler view gets a WrapContentLinearLayoutManager and a no-data
 * view, and is exposed to ScrollableHelper as the scrollable view.
 */
package com.quavalin.medicine.presentation.doctors;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.widget.ScrollableHelper;
import com.quavalin.medicine.ui.widget.WrapContentLinearLayoutManager;
import com.quavalin.medicine.utils.DensityUtil;

public class DoctorKeepDrugsFragment extends BaseListFragment<BaseListContract.Presenter>
      implements BaseListContract.View ,ScrollableHelper.ScrollableContainer {
    /**
     * The doctor id is stored under this key and onCreate reads it with the same key, so the two
     * must stay in step.
     */
    private static final String ARG_PARAM1 = "position";
    private String position;
    private String sort;
    private String price;
    long doctorId;


    public static DoctorKeepDrugsFragment newInstance(long doctorId) {
        DoctorKeepDrugsFragment fragment = new DoctorKeepDrugsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, doctorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments doctorId keeps its default 0, and that 0 is what the presenter is
        // given.
        if (args!=null){
            this.doctorId = args.getLong(ARG_PARAM1);
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(0)
                .thickness(DensityUtil.dp2px(getContext(), 0))
                .create());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), 2));
    }

    @Override public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        // Shown by the adapter in place of items when the list is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data,null);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Reads the doctorId field set in onCreate; if this ran before onCreate it would pass 0.
     */
    @NonNull @Override public BaseListContract.Presenter createPresenter() {
        return new DoctorKeepDrugsPresenter(doctorId);
    }

    @Override public View getScrollableView() {
        return recyclerView;
    }
}
