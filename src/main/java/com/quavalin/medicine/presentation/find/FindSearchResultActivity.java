/*
 * Results screen for one term. It hosts a FindListFragment built from the keyword extra and shows
 * that term in a search box. Tapping the box reopens FindSearchActivity with the term filled in,
 * so it can be edited. The back icon and the search box share onClick, which dispatches on the
 * view id.
 */
package com.quavalin.medicine.presentation.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseSuperActivity;

public class FindSearchResultActivity extends BaseSuperActivity implements View.OnClickListener {

    private static final String K_KEYWORD = "keyword";

    public static Intent newIntent(Context context, String keyword) {
        Intent intent = new Intent(context, FindSearchResultActivity.class);
        intent.putExtra(K_KEYWORD, keyword);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_search_result);
        ButterKnife.bind(this);
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_view, FindListFragment.newInstance(getIntent().getStringExtra(K_KEYWORD))).commit();
        }
        // Looked up by hand and used only to display the term.
        etSearchContent = (TextView) findViewById(R.id.et_search_content);
        etSearchContent.setText(getIntent().getStringExtra(K_KEYWORD));
        // The two ids registered here are exactly the ones onClick handles.
        bindOnClickLister(FindSearchResultActivity.this, new int[]{R.id.iv_back, R.id.view_search});
    }

    TextView etSearchContent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.view_search:
                // The current term is passed on, so the new search screen opens with it already
                // typed in.
                startActivity(FindSearchActivity.newIntent(FindSearchResultActivity.this, getIntent().getStringExtra(K_KEYWORD)));
                break;
        }
    }


}
