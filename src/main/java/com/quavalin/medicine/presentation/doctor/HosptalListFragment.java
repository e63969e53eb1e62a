/*
 * Shows one area's hospitals as a list page inside the hospital pager. newInstance stores the
 * hospitals and the area name in the fragment arguments, and onCreate reads them back.
 * createPresenter then passes both to HosptalListPresenter, which supplies the rows. The page
 * shows only the hospitals it was given, so contentView is disabled and the error view is hidden.
 */
package com.quavalin.medicine.presentation.doctor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.data.model.HospitalInfo;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HosptalListFragment extends BaseListFragment<BaseListContract.Presenter> {
    private List<HospitalInfo> list;
    private String cityName;

    /**
     * The values are kept in arguments so they survive the system recreating the fragment.
     */
    public static HosptalListFragment newInstance(ArrayList<HospitalInfo> list, String cityName) {
        HosptalListFragment fragment = new HosptalListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", list);
        bundle.putString("cityName", cityName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // createPresenter reads these fields, so it would get nulls if it ran before this method.
        list = bundle.getParcelableArrayList("list");
        cityName = bundle.getString("cityName");
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        return new HosptalListPresenter(list, cityName);
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setRecyclerView(RecyclerView rv) {
        super.setRecyclerView(rv);

        // Disabled, as the page shows only the fixed hospital list passed in its arguments.
        contentView.setEnabled(false);
        loadErrorView.setVisibility(View.GONE);
        // Draws a divider of thickness 1 in colorDivider between rows, including one below the
        // last row.
        rv.addItemDecoration(
                new RecyclerViewItemDecoration.Builder(getContext())
                        .color(ContextCompat.getColor(getContext(), R.color.colorDivider))
                        .thickness(1)
                        .lastLineVisible(true)
                        .create()
        );
    }
}
