/*
 * Shows a paged, pull-to-refresh list of daily entries and opens a detail screen when one is
 * tapped. onCreateView binds the views, creates the MyDialyPresenter if none exists, starts the
 * first refresh and builds the adapter from the presenter's list. Pull-to-refresh, load-more and
 * the first load all go to the presenter with the fixed key 0, and the presenter answers through
 * the four MyDialyView callbacks, which redraw the adapter and end the pull or load-more state.
 */
package com.quavalin.medicine.presentation.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.presentation.adapter.MyDialyAdapter;
import com.quavalin.medicine.presentation.presenter.MyDialyPresenter;
import com.quavalin.medicine.presentation.view.MyDialyView;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;
import com.quavalin.medicine.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FoundFragment extends BaseFragment<MyDialyPresenter> implements MyDialyView {

    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;
    @BindView(R.id.pull_to_referesh_view)
    PtrClassicFrameLayout pullToRefereshView;
    private MyDialyAdapter myDialyAdapter;
    /**
     * Assigned only here, so every presenter call and the adapter receive 0.
     */
    private int key=0;

    /**
     * The size stored under "size" is read in onCreateView and handed to the adapter.
     */
    public static FoundFragment newInstance(int size) {
        Bundle args = new Bundle();
        args.putInt("size", size);
        FoundFragment fragment = new FoundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Neither parameter is used; the bundle stays empty, so the later getInt("size") yields
     * Bundle's default of 0.
     */
    public static FoundFragment newInstance(String param1, String param2) {
        FoundFragment fragment = new FoundFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_found,container,false);
        ButterKnife.bind(this,view);
        // Presenter and adapter are built only when absent, so on later view recreation the
        // existing ones are reused.
        if (presenter==null){
            presenter=new MyDialyPresenter(this);
        }
        // The refresh starts before the adapter is assigned, so its result must arrive after
        // onCreateView returns, since loadArticleInfoSuccess dereferences myDialyAdapter.
        presenter.refreshDialyInfo(key);
        if (myDialyAdapter==null){
            myDialyAdapter=new MyDialyAdapter(getActivity(),
                    presenter.getDialyModels(),presenter,key,getArguments().getInt("size"));
        }
        loadMoreRecyclerView.setAdapter(myDialyAdapter);
        //全局设置分割线的高度
        loadMoreRecyclerView.setDividerHeight(1, 10);
        //全局设置分割线的颜色
        loadMoreRecyclerView.setDividerColor(Color.TRANSPARENT);

        loadMoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                UmengAction.onEvent("266071906");
                // position is used as a direct index into the presenter's list, so it has to match
                // the adapter's item order.
                DailyDetail dailyDetail=presenter.getDialyModels().get(position);
                AppRouter.showDailyDetailActivity(getContext(),dailyDetail.getId());
            }
        });

        loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreBegin() {
                // Each time the list reaches its load-more point, the presenter is asked for the
                // next batch with the same key.
                presenter.loadMore(key);
            }
        });

        pullToRefereshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refreshDialyInfo(key);
            }
        });
        return view;
    }

    @Override
    public void loadArticleInfoSuccess(boolean isHasMoreData) {
        myDialyAdapter.notifyDataSetChanged();
        pullToRefereshView.refreshComplete();
        loadMoreRecyclerView.setLoadMoreComplete(isHasMoreData);
    }

    @Override
    public void loadArticleInfoFailed() {
        // Stops the spinner and passes false, the same state a successful refresh with no further
        // pages would leave.
        pullToRefereshView.refreshComplete();
        loadMoreRecyclerView.setLoadMoreComplete(false);
    }

    @Override
    public void onLoadArticleInfoSuccess(boolean isHasMoreData) {
        myDialyAdapter.notifyDataSetChanged();
        loadMoreRecyclerView.setLoadMoreComplete(isHasMoreData);
    }

    @Override
    public void onLoadArticleInfoFailed() {
        // Puts the list into its load-more error state instead of completing it.
        loadMoreRecyclerView.setLoadMoreError();
    }

    @Override
    public void deleteSuccess(String msg) {
        ToastUtil.showToast(msg);
    }
}
