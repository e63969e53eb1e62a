/*
 * Shows a paged list of daily entries for key 2, with pull-to-refresh and load-more, driven by
 * MyDialyPresenter and shown through MyDialyAdapter. onCreateView binds the views, makes sure a
 * presenter exists, starts a refresh, and wires item clicks to the detail screen, load-more to
 * presenter.loadMore and pulling to presenter.refreshDialyInfo. The presenter reports back through
 * the MyDialyView callbacks. These redraw the adapter and close the refresh indicator or the
 * load-more footer. The same key goes to every presenter call and to the adapter.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class RediagnosisFragment extends BaseFragment<MyDialyPresenter> implements MyDialyView {

    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;
    @BindView(R.id.pull_to_referesh_view)
    PtrClassicFrameLayout pullToRefereshView;

    private MyDialyAdapter myDialyAdapter;
    /**
     * Passed unchanged to every presenter call and to the adapter; SecretDialyFragment uses 1 with
     * the same presenter and adapter types.
     */
    private int key = 2;

    public RediagnosisFragment() {

    }

    /**
     * size is stored in the arguments Bundle, which the platform restores when the fragment is
     * recreated. onCreateView reads it back under the same "size" key.
     */
    public static RediagnosisFragment newInstance(int size) {
        Bundle args = new Bundle();
        args.putInt("size",size);
        RediagnosisFragment fragment = new RediagnosisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both parameters are ignored and no arguments Bundle is attached.
     */
    public static RediagnosisFragment newInstance(String param1, String param2) {
        return new RediagnosisFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rediagnosis, container, false);
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this, view);
        // The presenter is kept across view recreation, so its loaded list and state survive when
        // only the view is rebuilt.
        if (presenter == null) {
            presenter = new MyDialyPresenter(this);
        }

        presenter.refreshDialyInfo(key);


        // The adapter is built once per fragment instance. On a later onCreateView the existing
        // adapter is attached to the new recycler view. Bundle.getInt returns 0 when "size" is
        // absent.
        if (myDialyAdapter == null) {
            myDialyAdapter = new MyDialyAdapter(getActivity(), presenter.getDialyModels(),presenter,key,getArguments().getInt("size"));
        }
        loadMoreRecyclerView.setAdapter(myDialyAdapter);

        loadMoreRecyclerView.setDividerHeight(1, 10);
        loadMoreRecyclerView.setDividerColor(Color.TRANSPARENT);

        loadMoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                // Records an analytics event through UmengAction before opening the detail screen.
                UmengAction.onEvent("266071906");

                // The clicked position is used as an index into presenter.getDialyModels(), so
                // that list must match the rows the adapter shows.
                DailyDetail mDailyDetail = presenter.getDialyModels().get(position);
                AppRouter.showDailyDetailActivity(RediagnosisFragment.this.getContext(),
                        mDailyDetail.getId());
            }
        });

        loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreBegin() {
                presenter.loadMore(key);
            }
        });

        // PtrDefaultHandler allows a pull only when the list content cannot scroll further up, so
        // a refresh starts only from the top of the list.
        pullToRefereshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refreshDialyInfo(key);

            }
        });
        return view;

    }

    /**
     * Completion of a refresh: the list is redrawn, the pull indicator is closed, and hasPost is
     * passed to the load-more footer.
     */
    @Override
    public void loadArticleInfoSuccess(boolean hasPost) {
        myDialyAdapter.notifyDataSetChanged();

        pullToRefereshView.refreshComplete();
        loadMoreRecyclerView.setLoadMoreComplete(hasPost);
    }

    /**
     * A failed refresh still closes the pull indicator and passes false to the footer.
     */
    @Override
    public void loadArticleInfoFailed() {
        pullToRefereshView.refreshComplete();
        loadMoreRecyclerView.setLoadMoreComplete(false);
    }

    /**
     * Completion of a load-more: the pull indicator is left alone and only the footer is updated.
     */
    @Override
    public void onLoadArticleInfoSuccess(boolean hasPost) {
        myDialyAdapter.notifyDataSetChanged();

        loadMoreRecyclerView.setLoadMoreComplete(hasPost);
    }

    /**
     * Unlike a failed refresh, a failed load-more puts the footer into its error state.
     */
    @Override
    public void onLoadArticleInfoFailed() {
        loadMoreRecyclerView.setLoadMoreError();

    }

    /**
     * Nothing is done here, unlike SecretDialyFragment, which shows msg as a toast.
     */
    @Override
    public void deleteSuccess(String msg) {

    }
}
