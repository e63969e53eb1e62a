/*
 * Shows all diseases as one flat list with group headers and a side index for jumping between
 * groups. IllnessSubPresenter delivers the groups to setContent, which flattens each group into a
 * header DiseaseBean of type 1 followed by its diseases. It stores each header's adapter position
 * in the header's count and builds an IndexView from the headers. Picking an index entry scrolls
 * the shared layoutManager to that stored position. Tapping a disease with a non-zero id opens its
 * URL in a web view titled with its name.
 */
package com.quavalin.medicine.presentation.illness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.data.model.IllnessSubGroupBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.IndexView;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class IllnessSubActivity extends MvpBaseActivity<IllnessSubContract.Presenter> implements
        IllnessSubContract.View, IndexView.OnIndexSelectListener {

    @BindView(R.id.rc_diease)
    RecyclerView rcDiease;
    @BindView(R.id.rc_tag)
    RecyclerView rcTag;
    @BindView(R.id.layout_tags)
    RelativeLayout layout_tags;

    IllnessSubAdapter subAdapter;

    /**
     * beanList holds the adapter's flattened rows, while tagList holds only the headers in the
     * same order for the IndexView.
     */
    private List<DiseaseBean> beanList = new ArrayList<>();
    private List<DiseaseBean> tagList = new ArrayList<>();

    /**
     * Kept as a field so onItemSelect scrolls through the same manager that lays out rcDiease; the
     * empty braces make an anonymous subclass with no overrides.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
    };
    /**
     * This is the adapter position of the next header, and each group advances it by its disease
     * count plus one for the header. For example, groups of 3 and 2 diseases put headers at 0 and
     * 4, and count ends at 7.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illness_sub);
        ButterKnife.bind(this);
        new ToolbarHelper(this).title("全部疾病").canBack(true).build();
        rcDiease.setLayoutManager(layoutManager);
        rcTag.setLayoutManager(new LinearLayoutManager(this));
        subAdapter = new IllnessSubAdapter(null);
        subAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DiseaseBean diseaseBean = (DiseaseBean) adapter.getItem(position);
                // A null row or a row with id 0 does not navigate.
                if (diseaseBean != null && diseaseBean.getId() != 0) {
                    AppRouter.showWebviewActivity(provideContext(), diseaseBean.getName(), diseaseBean.getUrl());
                }
            }
        });
        rcDiease.setAdapter(subAdapter);
        getPresenter().start();
        getPresenter().loadData();
    }

    @Override
    @NonNull
    public IllnessSubContract.Presenter createPresenter() {
        return new IllnessSubPresenter();
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, IllnessSubActivity.class);
        return intent;
    }

    @Override
    public void setContent(List<IllnessSubGroupBean> list) {
        // setContent is meant to run once, because beanList, tagList and count are never reset and
        // each call adds another IndexView to layout_tags.
        if (list != null && list.size() > 0) {
            for (IllnessSubGroupBean bean : list) {
                DiseaseBean tagBean = new DiseaseBean();
                tagBean.setName(bean.getTitle());
                tagBean.setCount(count);
                // Type 1 maps to item_illness_sub_group in IllnessSubAdapter.
                tagBean.setType(1);
                tagList.add(tagBean);

                // getValue must not be null, since both isEmpty and the count update call methods
                // on it.
                List<DiseaseBean> diseaseBeans = bean.getValue();
                // Flags the group's last disease so its divider is hidden. A group with an empty
                // value list has no disease to flag.
                if (!diseaseBeans.isEmpty()) {
                    diseaseBeans.get(diseaseBeans.size() - 1).setLast(true);
                }
                beanList.add(tagBean);
                beanList.addAll(diseaseBeans);
                count += bean.getValue().size() + 1;
            }
            subAdapter.setNewData(beanList);
            IndexView indexView = new IndexView(tagList, provideContext());
            layout_tags.addView(indexView);
            indexView.setListener(this);
        }
    }

    @Override
    public void onItemSelect(int position, DiseaseBean bean) {
        if(bean!=null){
            // An offset of 0 puts the chosen header at the top edge of rcDiease.
            layoutManager.scrollToPositionWithOffset(bean.getCount(),0);
        }
    }
}
