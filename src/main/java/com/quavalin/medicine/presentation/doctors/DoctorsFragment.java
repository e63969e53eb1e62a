/*
 * Shows a paged list of doctors filtered by path, type, disease, sort order, level name and job
 * title. The filters go into the arguments bundle in newInstance, are read back in onCreate and
 * are handed to a DoctorsFragmentPresenter in createPresenter, so the fields must be filled before
 * the presenter is created. setSearchCondition later replaces them in both fragment and presenter
 * and starts a refresh. The list's RecyclerView also serves as the scrollable view for
 * ScrollableHelper.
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
import com.quavalin.medicine.ui.widget.ScrollableHelper;
import com.quavalin.medicine.utils.StringUtil;

/**
 * 医生列表页面
 */
public class DoctorsFragment extends BaseListFragment<BaseListContract.Presenter> implements
        BaseListContract.View ,ScrollableHelper.ScrollableContainer{

    /**
     * Bundle keys; newInstance and onCreate must use the same key for each value.
     */
    private final static String PATH = "path";
    /**
     * 医生类型
     */
    private final static String TYPE = "type";

    /**
     * 病种id
     */
    private final static String DISEASEID = "diseaseId";

    /**
     * 排序方式
     */
    private final static String ORDERBY = "orderBy";

    private final static String DOCTORLEVELNAME = "doctorLevelName";

    private final static String JOBTITLEID = "jobTitleId";

    private String path;
    int type;
    private long diseaseId;
    int orderBy;
    private String doctorLevelName;
    private long jobTitleId;

    /**
     * Filters go through the arguments bundle rather than fields so they are still there when the
     * framework recreates the fragment.
     */
    public static DoctorsFragment newInstance(String path, int type, long diseaseId,
                                              int orderBy, String doctorLevelName,
                                              long jobTitleId) {
        DoctorsFragment doctorsFragment = new DoctorsFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putInt(TYPE, type);
        args.putLong(DISEASEID, diseaseId);
        args.putInt(ORDERBY, orderBy);
        args.putString(DOCTORLEVELNAME, doctorLevelName);
        args.putLong(JOBTITLEID, jobTitleId);
        doctorsFragment.setArguments(args);
        return doctorsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the fields keep their defaults: null strings and zero numbers.
        if (args != null) {
            path = args.getString(PATH);
            type = args.getInt(TYPE);
            diseaseId = args.getLong(DISEASEID);
            orderBy = args.getInt(ORDERBY);
            doctorLevelName = args.getString(DOCTORLEVELNAME);
            jobTitleId = args.getLong(JOBTITLEID);
        }
    }

    /**
     * 设置搜索条件
     */
    public void setSearchCondition(String path, int type, long diseaseId,
                                   int orderBy, String doctorLevelName,
                                   long jobTitleId){
        this.path = path;
        this.type = type;
        this.diseaseId = diseaseId;
        this.orderBy = orderBy;
        this.doctorLevelName = doctorLevelName;
        this.jobTitleId = jobTitleId;
        ((DoctorsFragmentPresenter)getPresenter())
                .setSearchCondition(path, type, diseaseId, orderBy, doctorLevelName, jobTitleId);

        // The cast above holds only for the presenter built in createPresenter; the new filters
        // take effect with this refresh load.
        getPresenter().loadData(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        StringUtil.addItemDecorationMargin(getContext(), recyclerView);
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        // Inflated with no parent; the adapter shows this view while the list has no items.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data, null));

    }

    @Override
    @NonNull
    public BaseListContract.Presenter createPresenter() {
        // Type 5 loads 5 doctors per page and every other type 10; the size is fixed when the
        // presenter is built, so a later type change keeps it.
        final int pageSize = type == 5 ? 5 : 10;
        return new DoctorsFragmentPresenter(path, type, diseaseId, orderBy,
                doctorLevelName, jobTitleId, pageSize);
    }

    @Override
    public View getScrollableView() {
        // recyclerView is the base class's list, assigned through setRecyclerView.
        return recyclerView;
    }
}
