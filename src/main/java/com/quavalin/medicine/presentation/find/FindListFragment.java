/*
 * Shows a feed list, either a typed feed or a keyword search, chosen by the arguments that the two
 * factory methods set. createPresenter reads the same arguments to pick FindListPresenter or
 * FindListSearchPresenter. The presenter reports through setHasFlow whether the response flagged a
 * follow flow. setAdapter reads that flag, together with the login state, to decide whether the
 * type 2 feed gets a login or no-follow header. onResume forwards to the presenter so it can
 * reload after changes made elsewhere.
 */
package com.quavalin.medicine.presentation.find;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.widget.ScrollableHelper;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.ViewUtil;

public class FindListFragment extends BaseListFragment<FindListContract.Presenter> implements FindListContract.View, ScrollableHelper.ScrollableContainer {

    private static final String K_TYPE = "type";
    private static final String K_KEYWORD = "keyword";
    private static final String K_IS_SEARCH = "is_search";
    /**
     * False until the presenter reports flow 0 through setHasFlow. It is read only when the
     * adapter is set, so later reports do not change an existing header.
     */
    private boolean hasflow;

    public FindListFragment() {
    }

    /**
     * Typed feed: the search flag is stored as false and no keyword is stored, so createPresenter
     * picks FindListPresenter.
     */
    public static FindListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(K_TYPE, type);
        bundle.putBoolean(K_IS_SEARCH, false);
        FindListFragment fragment = new FindListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Search: the keyword is stored and the search flag is set, so createPresenter picks the
     * search presenter and setAdapter uses the search empty view.
     */
    public static FindListFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(K_KEYWORD, keyword);
        bundle.putBoolean(K_IS_SEARCH, true);
        FindListFragment fragment = new FindListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);

        // Adds a 10dp gap in the grounding colour between items.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.colorGrounding))
                .thickness(DensityUtil.dp2px(getContext(), 10))
                .create());
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        // The header goes only on the type 2 feed, and only when the user is logged out or no flow
        // was reported. A logged-in user with hasflow true gets no header.
        if (getArguments().getInt(K_TYPE) == 2 && (!UserManager.getInstance().isLogin() || !hasflow)) {
            View headerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_item_find_login_header, recyclerView, false);
            // The hint shows only if the adapter already holds data at the moment it is set.
            headerView.findViewById(R.id.tv_hint).setVisibility(adapter.getData().size() > 0
                    ? View.VISIBLE
                    : View.GONE);
            headerView.findViewById(R.id.tv_action_login)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A successful login reloads the list; a cancel does nothing.
                            AppRouter.showLoginActivity(getContext(), new LoginActivity.OnLoginListener() {
                                @Override
                                public void onLoginSuccess(Token token) {
                                    loadData(false);
                                }

                                @Override
                                public void onLoginCanceled() {

                                }
                            });
                        }
                    });

            // One header layout serves both cases. When logged out, the no-flow text is hidden;
            // when logged in, the not-logged-in text and the login button are hidden.
            if (!UserManager.getInstance().isLogin()) {
                ViewUtil.setVisibility(headerView, View.GONE, R.id.tv_no_flow);
            } else {
                ViewUtil.setVisibility(headerView, View.GONE,
                        R.id.tv_not_login, R.id.tv_action_login);
            }

            adapter.addHeaderView(headerView);
        }

        // A missing flag defaults to true, so arguments without it get the search empty view. Both
        // factories set the flag explicitly.
        if (getArguments().getBoolean(K_IS_SEARCH, true)) {
            {
                TextView emptyView = new TextView(getContext());
                emptyView.setGravity(Gravity.CENTER);
                emptyView.setTextColor(ContextCompat.getColor(getContext(), R.color.textBlackTertiary));
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                emptyView.setText("没有找到你想要搜索的内容");
                adapter.setEmptyView(emptyView);
            }
        } else {
            adapter.setEmptyView(R.layout.view_empty_default, recyclerView);
        }
        // The header and empty view are attached before the adapter is passed on to the base
        // class.
        super.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets FindListPresenter reload after a follow seen elsewhere; the search presenter does
        // nothing here.
        getPresenter().resume();
    }

    @NonNull
    @Override
    public FindListContract.Presenter createPresenter() {
        // A keyword argument selects search. Otherwise the type is read, and Bundle.getInt returns
        // 0 when it is absent.
        if (getArguments().getString(K_KEYWORD) != null) {
            return new FindListSearchPresenter(getArguments().getString(K_KEYWORD));
        } else {
            return new FindListPresenter(getArguments().getInt(K_TYPE));
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void setHasFlow(boolean hasflow) {
        this.hasflow = hasflow;
    }
}
