/*
 * Shows a list of top-level disease categories under a title taken from the "titleName" extra, and
 * fills it when IllnessClassifyPresenter delivers data through setContent. onCreate binds the
 * views, installs an empty adapter and registers the click listener before starting the presenter
 * and asking it to load, so the adapter exists when the result arrives. Tapping an item with id 0
 * opens IllnessSubActivity, and tapping any other item opens that category's detail screen with
 * the bean.
 */
package com.quavalin.medicine.presentation.illness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class IllnessClassifyActivity extends MvpBaseActivity<IllnessClassifyContract.Presenter>implements
        IllnessClassifyContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rc_diease)
    RecyclerView rcDiease;

    IllnessClassifyAdapter adapter;

    private String titleName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illness_class);
        ButterKnife.bind(this);
        // The title is read under the key newIntent writes, and it is null if the activity was
        // started without it.
        titleName=getIntent().getStringExtra("titleName");
        new ToolbarHelper(this).title(titleName).canBack(true).build();
        rcDiease.setLayoutManager(new WrapContentLinearLayoutManager(this,2));
        // The adapter starts with no data, and setContent replaces its rows once the presenter
        // answers.
        adapter=new IllnessClassifyAdapter(null);
        rcDiease.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getPresenter().start();
        getPresenter().loadData();

    }

    @Override
    @NonNull
    public IllnessClassifyContract.Presenter createPresenter() {
        return new IllnessClassifyPresenter();
    }

    @Override
    public void setContent(List<DiseaseBean> list) {
        // A null result keeps whatever rows are already shown.
        if(list!=null){
            adapter.setNewData(list);
        }
    }

    public static Intent newIntent(Context context, String title) {
        Intent intent = new Intent(context, IllnessClassifyActivity.class);
        intent.putExtra("titleName",title);
        return intent;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DiseaseBean bean= (DiseaseBean) adapter.getItem(position);
        // id 0 is the same value IllnessClassifyAdapter renders as an image-only row, so that row
        // routes to the full list instead of a detail page.
        if(bean.getId()==0){
            AppRouter.showIllnessSubActivity(provideContext());
        }else{
            AppRouter.showIllnessFatherDetailActivity(provideContext(),bean);
        }
    }
}
