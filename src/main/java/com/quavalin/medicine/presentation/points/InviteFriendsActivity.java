/*
 * Hosts the invite-friends screen. It builds a vertical layout in code holding a status-bar
 * placeholder, a titled toolbar with back navigation and a thin divider. It then places
 * InviteFriendsFragment in that same container, so the fragment's view sits below them.
 */
package com.quavalin.medicine.presentation.points;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseSuperActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class InviteFriendsActivity extends BaseSuperActivity {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout mLinearLayout = new LinearLayout(this);
    // The fragment transaction below finds its container by this id. Replace only swaps fragments,
    // so the inflated bars and the divider stay above the fragment's view.
    mLinearLayout.setId(R.id.content_view);
    mLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrounding));
    mLinearLayout.setOrientation(LinearLayout.VERTICAL);
    mLinearLayout.addView(LayoutInflater.from(this)
                                        .inflate(R.layout.view_state_bar, mLinearLayout, false));
    mLinearLayout.addView(LayoutInflater.from(this)
                                        .inflate(R.layout.view_toolbar_title, mLinearLayout,
                                            false));
    View dividerView = new View(this);
    dividerView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDividerActionBar));
    // Layout params are in pixels, so the divider is one pixel high at any screen density.
    dividerView.setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    mLinearLayout.addView(dividerView);
    setContentView(mLinearLayout);

    new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("邀请好友")
                           .canBack(true)
                           .build();

    getSupportFragmentManager().beginTransaction()
                               .replace(R.id.content_view, InviteFriendsFragment.newInstance())
                               .commit();
  }
}
