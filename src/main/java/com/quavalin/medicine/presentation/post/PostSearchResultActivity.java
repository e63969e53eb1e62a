/*
 * Shows post search results for a query passed in the launching Intent. The query goes to a
 * PostListFragment placed in the layout's list container. The search bar here is not editable:
 * tapping it or its area reopens the search input screen.
 */
package com.quavalin.medicine.presentation.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;

public class PostSearchResultActivity extends AppCompatActivity {
    @BindView(R.id.state_bar)
    View stateBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_search)
    LinearLayout viewSearch;
    @BindView(R.id.view_toolbar_search)
    LinearLayout viewToolbarSearch;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;

    private String searchContent;
    private PostListFragment fragment;

    /**
     * The "content" key must match the one read in onCreate.
     */
    public static Intent newIntent(Context context, String searchContent) {
        Intent intent = new Intent(context, PostSearchResultActivity.class);
        intent.putExtra("content", searchContent);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.layout_post_search_result);
        ButterKnife.bind(this);
        etSearchContent.clearFocus();
        // With focus disabled the field never opens the keyboard, and taps on it reach
        // onViewClicked, which routes to the search input screen.
        etSearchContent.setFocusable(false);
        searchContent = getIntent().getStringExtra("content");

        // After recreation the fragment manager already holds the restored fragment, so it is
        // reused instead of adding a second one on top.
        fragment = (PostListFragment) getSupportFragmentManager().findFragmentById(R.id.flayout_post_search_list);
        if (fragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment = PostListFragment.newInstance(searchContent);
            transaction.add(R.id.flayout_post_search_list, fragment);
            transaction.commit();
        }
    }

    @OnClick({R.id.iv_back, R.id.view_search, R.id.et_search_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both the search area and the field open the same input screen.
            case R.id.view_search:
                AppRouter.showPostSearchContent(this);
                break;
            case R.id.et_search_content:
                AppRouter.showPostSearchContent(this);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
