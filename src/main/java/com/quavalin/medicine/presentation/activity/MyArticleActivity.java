/*
 * Shows two tabs, one for the user's own posts and one for their replies, by switching two
 * fragments inside fl_content. An analytics event is logged each time the checked tab changes. The
 * radio group listener drives every switch after the first, which onCreate starts directly with
 * the release fragment.
 */
package com.quavalin.medicine.presentation.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.presentation.fragment.MyReleaseFragment;
import com.quavalin.medicine.presentation.fragment.MyReplyFragment;
import com.quavalin.medicine.ui.widget.DrawableRadioButton;

/**
 * 我的美肤圈
 */
@LoginAction.ForceLogin
public class MyArticleActivity extends BaseActivity {

    @BindView(R.id.rb_release)
    DrawableRadioButton rbRelease;
    @BindView(R.id.rb_reply)
    DrawableRadioButton rbReply;
    @BindView(R.id.rg_filter)
    RadioGroup rgFilter;

    /**
     * Both fragments are created once in onCreate and reused, so switching tabs shows the same
     * instance again rather than a new one.
     */
    MyReleaseFragment myReleaseFragment;

    MyReplyFragment myReplyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_article);
        // Set before any startFragment call below.
        setFragmentContainerView(R.id.fl_content);
        ButterKnife.bind(this);

        setTitle("我的美肤圈");

        myReleaseFragment = new MyReleaseFragment();
        myReplyFragment = new MyReplyFragment();
        // The listener is attached before setChecked so it sees that change; startFragment is then
        // also called directly with the release fragment.
        rgFilter.setOnCheckedChangeListener(listener);
        rbRelease.setChecked(true);
        startFragment(myReleaseFragment);
    }

    /**
     * Maps the checked button id to its fragment and its event id; any other id does nothing.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
            switch (viewId) {
                case R.id.rb_release:
                    startFragment(myReleaseFragment);
                    UmengAction.onEvent("24027");
                    break;

                case R.id.rb_reply:
                    startFragment(myReplyFragment);
                    UmengAction.onEvent("24028");
                    break;

                default:
                    break;
            }
        }
    };

}
