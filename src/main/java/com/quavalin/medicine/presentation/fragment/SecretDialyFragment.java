/*
 * Shows a paged list of daily entries for key 1, with pull-to-refresh and load-more, through
 * MyDialyPresenter and MyDialyAdapter. onCreateView starts a refresh, attaches the adapter, and
 * wires item clicks to the detail screen, load-more to presenter.loadMore and pulling to
 * presenter.refreshDialyInfo. The presenter answers through the MyDialyView callbacks, which
 * redraw the list and close the matching indicator. The "size" argument is kept in doctorSize and
 * passed to the adapter. A delete result is shown as a toast.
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

public class SecretDialyFragment extends BaseFragment<MyDialyPresenter> implements MyDialyView {

    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;
    @BindView(R.id.pull_to_referesh_view)
    PtrClassicFrameLayout pullToRefereshView;

    private MyDialyAdapter myDialyAdapter;
    /**
     * Passed unchanged to every presenter call and to the adapter.
     */
    private int key = 1;
    /**
     * Filled from the "size" argument in onCreateView; it stays 0 until then.
     */
    private int doctorSize = 0;
    public SecretDialyFragment() {

    }

    /**
     * size is stored under "size" in the arguments Bundle, which the platform restores if the
     * fragment is recreated.
     */
    public static SecretDialyFragment newInstance(int size) {
        Bundle args = new Bundle();
        args.putInt("size",size);
        SecretDialyFragment fragment = new SecretDialyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_secret_dialy, container, false);
        // Must run before the @BindView fields are used.
        ButterKnife.bind(this, view);
        // Reused across view recreation, so loaded data survives when only the view is rebuilt.
        if (presenter == null) {
            presenter = new MyDialyPresenter(this);
        }

        presenter.refreshDialyInfo(key);

        // getArguments() must be non-null here, which newInstance(int) provides. A missing "size"
        // key yields 0.
        doctorSize = getArguments().getInt("size");
        // The adapter is created once per fragment instance and reattached to each new recycler
        // view.
        if (myDialyAdapter == null) {
            myDialyAdapter = new MyDialyAdapter(getActivity(), presenter.getDialyModels(),presenter,key,doctorSize);
        }
        loadMoreRecyclerView.setAdapter(myDialyAdapter);

        loadMoreRecyclerView.setDividerHeight(1, 10);
        loadMoreRecyclerView.setDividerColor(Color.TRANSPARENT);

        loadMoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                // Records an analytics event through UmengAction before the detail screen opens.
                UmengAction.onEvent("266071906");

                // The position indexes presenter.getDialyModels(), so that list has to match the
                // adapter's rows.
                DailyDetail mDailyDetail = presenter.getDialyModels().get(position);
                AppRouter.showDailyDetailActivity(SecretDialyFragment.this.getContext(),
                        mDailyDetail.getId());
            }
        });

        loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreBegin() {
                presenter.loadMore(key);

            }
        });

        // PtrDefaultHandler allows a pull only when the list is scrolled to the top.
        pullToRefereshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refreshDialyInfo(key);
            }
        });
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
     * Completion of a load-more: only the footer changes, not the pull indicator.
     */
    @Override
    public void onLoadArticleInfoSuccess(boolean hasPost) {
        myDialyAdapter.notifyDataSetChanged();

        loadMoreRecyclerView.setLoadMoreComplete(hasPost);
    }

    /**
     * A failed load-more leaves the footer in its error state instead of completing it.
     */
    @Override
    public void onLoadArticleInfoFailed() {
        loadMoreRecyclerView.setLoadMoreError();

    }

    @Override
    public void deleteSuccess(String msg) {
        // Shows the presenter's message as a toast.
        ToastUtil.showToast(msg);

    }
}
