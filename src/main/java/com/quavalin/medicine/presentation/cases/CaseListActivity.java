/*
 * Hosts a CaseListFragment that lists cases filtered by doctor, disease, a satisfaction type and
 * an optional keyword, all read from the launching Intent. Unless type is 4, a header shows
 * disease tags and three satisfaction tabs. CaseListPresenter fills the tags and tab counts
 * through setDiease and setNum. Each tag or tab choice changes diseaseId or type, and reLoadData
 * pushes the new filter to the fragment, which reloads its list. The tag list carries a synthetic
 * "all" entry at position 0, so tag positions sit one ahead of the server's disease list.
 */
package com.quavalin.medicine.presentation.cases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CaseListActivity extends MvpBaseActivity<CaseListContract.Presenter> implements CaseListContract.View {
    @BindView(R.id.mc_tag)
    MultiLineChooseLayout mcTag;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_general)
    TextView tvGeneral;
    @BindView(R.id.tv_bad)
    TextView tvBad;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;

    private long doctorId;
    private long diseaseId;
    /**
     * Overwritten in onCreate by the Intent value, which defaults to 0. The tabs set 1, 2 or 3,
     * and 4 selects related-cases mode.
     */
    private int type = 1;
    /**
     * A non-empty keyValue makes the fragment's presenter search by keyword instead of filtering.
     */
    String titleName, keyValue;
    /**
     * Tag labels, kept parallel to diseaseBeanList with the "all" label at index 0.
     */
    List<String> diseaseStringList = new ArrayList<>();
    List<DiseaseBean> diseaseBeanList = new ArrayList<>();
    /**
     * Position of the Intent's diseaseId in the server list, before the one-slot offset for "all".
     */
    private int tagSelectIndex = 0;
    CaseListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        ButterKnife.bind(this);
        doctorId = getIntent().getLongExtra("doctorId", 0);
        diseaseId = getIntent().getLongExtra("diseaseId", 0);
        type = getIntent().getIntExtra("type", 0);
        keyValue = getIntent().getStringExtra("keyValue");

        // type 4: related cases, no header
        if (type == 4) {
            titleName = "相关案例列表";
            layoutHeader.setVisibility(View.GONE);
        } else {
            titleName = "案例列表";
            // The "satisfied" tab starts selected, so tapping it first does not trigger a reload.
            tvOk.setSelected(true);

            mcTag.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
                @Override
                public void onItemClick(int position, String tag) {
                    // The position indexes diseaseBeanList, which includes the leading "all" bean,
                    // so position 0 yields diseaseId 0.
                    DiseaseBean bean = diseaseBeanList.get(position);
                    if (bean != null) {
                        // Without a doctor id, diseaseId keeps its Intent value and the reload
                        // only repeats the current filter.
                        if (doctorId > 0) {
                            diseaseId = bean.getDiseaseId();
                        }
                        reLoadData();
                    }
                }
            });

        }
        new ToolbarHelper(this).title(titleName).canBack(true).build();
        // The presenter starts listening for tag and count events before the fragment is attached
        // and begins loading.
        getPresenter().start();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment gets the initial filter here. Later changes reach it only through
        // setCondition.
        fragment = CaseListFragment.newInstance(doctorId, diseaseId, type, keyValue);
        ft.replace(R.id.fl_container, fragment);
        ft.commit();
    }

    @NonNull
    @Override
    public CaseListContract.Presenter createPresenter() {
        return new CaseListPresenter();
    }

    public static Intent newIntent(Context context, long doctorId, long diseaseId, int type, String keyValue) {
        // These extra keys must match the ones read in onCreate.
        Intent intent = new Intent(context, CaseListActivity.class);
        intent.putExtra("diseaseId", diseaseId);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("type", type);
        intent.putExtra("keyValue", keyValue);
        return intent;
    }

    @Override
    public void setDiease(List<DiseaseBean> diseaseList) {

        // The tags are built only once. After the first call, diseaseBeanList holds at least the
        // "all" entry, so the events posted for later pages are ignored.
        if (!(diseaseBeanList != null && diseaseBeanList.size() > 0)) {
            int total = 0;
            int len = 0;
            // Synthetic "all" entry with disease id 0 and the summed count of every disease.
            DiseaseBean allDease = new DiseaseBean();
            if (diseaseList != null && diseaseList.size() > 0) {
                diseaseStringList.clear();
                len = diseaseList.size();
                for (int i = 0; i < len; i++) {
                    DiseaseBean bean = diseaseList.get(i);
                    total += bean.getCount();
                    // Each label is "name count", for example a disease with count 3 becomes "name
                    // 3".
                    diseaseStringList.add(StringUtil.joinString(bean.getName(), " ", String.valueOf(bean.getCount())));
                    // If several entries matched, the last one would win.
                    if (diseaseId == bean.getDiseaseId()) {
                        tagSelectIndex = i;
                    }
                }
            }
            // A null list is replaced so that the "all" entry can still be inserted and stored.
            if (diseaseList == null) {
                diseaseList = new ArrayList<>();
            }
            allDease.setCount(total);
            allDease.setDiseaseId(0);
            allDease.setName("全部");
            // The insertion changes the caller's list, which then becomes diseaseBeanList.
            diseaseList.add(0, allDease);
            diseaseBeanList = diseaseList;
            // Counts of 3 and 5 give an "all" label ending in 8. A zero total shows the bare
            // label.
            if (total > 0) {
                diseaseStringList.add(0, (StringUtil.joinString(allDease.getName(), " ", String.valueOf(total))));
            } else {
                diseaseStringList.add(0, "全部");
            }

            mcTag.setList(diseaseStringList);

            // Disease id 0 selects the "all" tag.
            if (diseaseId == 0) {
                mcTag.setIndexItemSelected(0);
            } else {
                // shift by one for the leading "all" tag
                int index = tagSelectIndex < len ? tagSelectIndex + 1 : tagSelectIndex;
                mcTag.setIndexItemSelected(index);
            }
        }
    }

    @Override
    public void setNum(int good, int general, int bad) {
        // Each tab shows its count in parentheses after the label, for example "(12)".
        tvOk.setText(StringUtil.joinString("满意(", String.valueOf(good), ")"));
        tvGeneral.setText(StringUtil.joinString("一般(", String.valueOf(general), ")"));
        tvBad.setText(StringUtil.joinString("不满意(", String.valueOf(bad), ")"));
    }

    @OnClick({R.id.tv_ok, R.id.tv_general, R.id.tv_bad})
    public void onViewClicked(View view) {
        // A tab acts only when it is not already selected. It then leaves exactly one tab
        // selected, sets type to 1, 2 or 3 and reloads.
        switch (view.getId()) {
            case R.id.tv_ok:
                if (!tvOk.isSelected()) {
                    tvOk.setSelected(true);
                    tvGeneral.setSelected(false);
                    tvBad.setSelected(false);
                    type = 1;
                    reLoadData();
                }
                break;
            case R.id.tv_general:
                if (!tvGeneral.isSelected()) {
                    tvOk.setSelected(false);
                    tvGeneral.setSelected(true);
                    tvBad.setSelected(false);
                    type = 2;
                    reLoadData();
                }
                break;
            case R.id.tv_bad:
                if (!tvBad.isSelected()) {
                    tvOk.setSelected(false);
                    tvGeneral.setSelected(false);
                    tvBad.setSelected(true);
                    type = 3;
                    reLoadData();
                }
                break;
        }
    }

    public void reLoadData() {
        // The fragment is created in onCreate, so this check only matters for calls made before
        // that point.
        if (fragment != null) {
            fragment.setCondition(doctorId, diseaseId, type);
        }
    }
}
