/*
 * Lists the user's past skin test records, with SkinAnalysisHistoryPresenter supplying data
 * through BaseListActivity, which hands over the list view and adapter through setRecyclerView and
 * setAdapter. This activity only sets the list layout, a titled toolbar with back navigation and
 * an empty-state view.
 */
package com.quavalin.medicine.presentation.skin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListActivity;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class SkinAnalysisHistoryActivity extends BaseListActivity<BaseListContract.Presenter>
    implements BaseListContract.View {

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_activity_list);

    new ToolbarHelper(this).toolbar(R.id.toolbar).title("测肤记录").canBack(true).build();
  }

  @Override public void setRecyclerView(RecyclerView recyclerView) {
    super.setRecyclerView(recyclerView);
  }

  @Override public void setAdapter(BaseQuickAdapter adapter) {
    super.setAdapter(adapter);
    // The empty view is attached to the recyclerView field filled by setRecyclerView, so that call
    // must come first; when there are no records, the list shows the default empty layout.
    adapter.setEmptyView(R.layout.view_empty_default, recyclerView);
  }

  @NonNull @Override public BaseListContract.Presenter createPresenter() {
    return new SkinAnalysisHistoryPresenter();
  }
}
