/*
 * Shows a pull-to-refresh, load-more list of articles for one key and opens a detail screen when
 * an item is tapped. onCreateView reads name and key from the arguments set by newFragment,
 * creates the presenter and adapter once, and wires the list and refresh callbacks to the
 * presenter. It then starts the first refresh. The adapter and the click handler both read the
 * presenter's article list, so the presenter owns the data and the fragment only redraws it. The
 * presenter reports back through the four QAListView callbacks, which stop the refresh or
 * load-more indicators.
 */
package com.quavalin.medicine.presentation.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.presentation.activity.QADetailActivity;
import com.quavalin.medicine.presentation.adapter.QAListAdapter;
import com.quavalin.medicine.presentation.presenter.QAListPresenter;
import com.quavalin.medicine.presentation.view.QAListView;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class QAListFragment extends BaseFragment<QAListPresenter> implements QAListView{

    private QAListAdapter qaListAdapter;

    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;
    @BindView(R.id.pull_to_referesh_view)
    PtrClassicFrameLayout pullToRefereshView;

    private String name;
    private String key;

    /**
     * Stores title and key in the arguments bundle. onCreateView reads them back under the same
     * "name" and "key" keys, so those strings must stay in step.
     */
    public static QAListFragment newFragment(String title, String key){
        QAListFragment fragment = new QAListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", title);
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_qa_list, null);
        Bundle bundle = getArguments();
        name = bundle.getString("name");
        key = bundle.getString("key");
        ButterKnife.bind(this, contentView);
        // The presenter and adapter are kept when the view is rebuilt for the same fragment
        // instance, so an already loaded list survives.
        if (null == presenter) {
            presenter = new QAListPresenter(this, key);
        }

        if (null == qaListAdapter) {
            // The adapter gets the presenter's own list, so calling notifyDataSetChanged after the
            // presenter changes that list is enough to redraw.
            qaListAdapter = new QAListAdapter(getActivity(), presenter.getArticleInfos());
        }

        loadMoreRecyclerView.setAdapter(qaListAdapter);
        loadMoreRecyclerView.setDividerHeight(1, 10);
        loadMoreRecyclerView.setDividerColor(Color.TRANSPARENT);
        loadMoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // position indexes the presenter's list, which is the same list the adapter
                // displays.
                ArticleInfo articleInfo = presenter.getArticleInfos().get(position);
                Intent intent = QADetailActivity.newIntent(getActivity(), articleInfo.getId());
                startActivity(intent);
                presenter.readArticle(articleInfo.getId());
                // Picks one of three analytics events, chosen by whether the author is a doctor
                // and whether a reply label is present. A further event is logged when the article
                // has at least one video.
                if (articleInfo.getAuthor().isIsDoctor()) {
                    if (TextUtils.isEmpty(articleInfo.getReplyLabel())){
                        UmengAction.onEvent("24007");
                    } else {
                        UmengAction.onEvent("24008");
                    }
                } else {
                    UmengAction.onEvent("24009");
                }
                if (articleInfo.getVideos() != null && articleInfo.getVideos().size() > 0) {
                    UmengAction.onEvent("24502");
                }
            }
        });
        loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreBegin() {
                presenter.loadArticleInfo();
            }
        });

        pullToRefereshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh passes false, while the first load in onCreateView passes
                // true; the presenter decides what the flag changes.
                presenter.refreshArticleInfo(false);
            }
        });
        // Starts the first load as soon as the view is built, before it is returned.
        presenter.refreshArticleInfo(true);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Result of a refresh: it resets both the pull-to-refresh header and the load-more footer, and
     * hasMore decides whether paging stays enabled.
     */
    @Override
    public void loadArticleInfoSuccess(boolean hasMore) {
        qaListAdapter.notifyDataSetChanged();
        pullToRefereshView.refreshComplete();
        loadMoreRecyclerView.setLoadMoreComplete(hasMore);
    }

    @Override
    public void loadArticleInfoFailed() {
        // A failed refresh also turns paging off by passing false.
        pullToRefereshView.refreshComplete();
        loadMoreRecyclerView.setLoadMoreComplete(false);
    }

    @Override
    public void onLoadArticleInfoSuccess(boolean hasMore) {
        qaListAdapter.notifyDataSetChanged();
        loadMoreRecyclerView.setLoadMoreComplete(hasMore);
    }

    @Override
    public void onLoadArticleInfoFailed() {
        // A failed page load puts the footer into its error state instead of turning paging off.
        loadMoreRecyclerView.setLoadMoreError();
    }
}
