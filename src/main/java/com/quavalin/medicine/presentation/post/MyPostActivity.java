/*
 * Shows the user's posts split into three tabs. onCreate inflates the layout, binds the tab strip
 * and pager, sets up a toolbar with a back button, then fills the pager with one MyPostFragment
 * per tab, built with types 0, 1 and 2, and links the tab strip to the pager.
 */
package com.quavalin.medicine.presentation.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.BaseFragmentAdapter;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class MyPostActivity extends AppCompatActivity {

    @BindView(R.id.tablay_post)
    TabLayout tablay_post;
    @BindView(R.id.vp_mypost)
    ViewPager vpMypost;

    /**
     * Callers start the screen with this intent; it carries no extras, so the screen needs no
     * input.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MyPostActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypost);
        // Binding must come after setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("我的帖子")
                .canBack(true)
                .build();

        BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager());
        // Titles and fragments are matched by index, so the fragment built with type N sits under
        // the Nth title.
        fragmentAdapter.setPageTitles(new String[]{"已发布", "待付费","已付费"});
        fragmentAdapter.setFragmentPages(new Fragment[]{MyPostFragment.newInstance(0), MyPostFragment.newInstance(1), MyPostFragment.newInstance(2)});

        vpMypost.setAdapter(fragmentAdapter);
        // A limit of 3 is more than the two neighbouring pages, so all three fragments stay alive
        // and keep their loaded lists when the user switches tabs.
        vpMypost.setOffscreenPageLimit(3);
        tablay_post.setupWithViewPager(vpMypost);
    }

}
