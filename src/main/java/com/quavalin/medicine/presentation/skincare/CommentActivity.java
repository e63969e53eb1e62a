/*
 * Hosts the full comment list for one discovery day above a reply box used to post to it. onCreate
 * reads the discoveryDayId extra written by newIntent and attaches a CommentFragment for that id
 * unless one is already in fl_container. It then wires the box's keyboard action. Posting goes
 * through the fragment's addCommetnt, and after a successful post the fragment calls back
 * dataTransmission to clear the box and hide the keyboard.
 */
package com.quavalin.medicine.presentation.skincare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.ToastUtil;

public class CommentActivity extends AppCompatActivity implements CommentFragment.OnDataTransmissionListener {
    CommentFragment fragment;
    EditText tv_reply_content;
    RelativeLayout activity_patient_list;
    private int screenHeight = 0;//屏幕高度
    private long discoveryDayId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("全部评论").canBack(true).build();

        // A missing extra yields 0, which the editor listener treats as having no target, so
        // nothing is posted.
        discoveryDayId = getIntent().getLongExtra("discoveryDayId", 0);

        screenHeight = ScreenUtil.getScreenHeight(this);//获取屏幕高度
        activity_patient_list = (RelativeLayout) findViewById(R.id.activity_patient_list);
        tv_reply_content = (EditText) findViewById(R.id.tv_reply_content);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment into fl_container,
        // and looking it up first keeps a second copy from being added.
        fragment = (CommentFragment) fragmentManager.findFragmentById(R.id.fl_container);
        if (fragment == null) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            fragment = CommentFragment.newInstance(discoveryDayId);
            beginTransaction.add(R.id.fl_container, fragment);
            beginTransaction.commit();
        }

        // Fires on the keyboard's action key. Each branch returns true to consume the event, so
        // the keyboard does not also run its default action.
        tv_reply_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                //判断是否输入为空。为空则提示
                String query = tv_reply_content.getText().toString().trim();
                // Whitespace-only input trims to empty, so it is rejected with a toast instead of
                // being sent.
                if (TextUtils.isEmpty(query)) {
                    ToastUtil.showToast("评论内容不能为空");
                    return true;
                }

                // Logged-out users are sent to the login screen and their text stays in the box;
                // nothing is queued to be sent after login.
                if (UserManager.getInstance().isLogin()) {
                    if (fragment != null && discoveryDayId != 0) {//不为空则回复评论
                        fragment.addCommetnt(discoveryDayId, tv_reply_content.getText().toString().trim());
                    }
                } else {
                    AppRouter.showLoginActivity(CommentActivity.this);
                }
                return true;
            }
        });
    }

    public static Intent newIntent(Context context, long discoveryDayId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("discoveryDayId", discoveryDayId);
        return intent;
    }
    /**
     * Called by CommentFragment once the server accepts a comment; passing null empties the
     * EditText.
     */
    @Override
    public void dataTransmission() {
        tv_reply_content.setText(null);
        SoftInputUtil.hideSoftInput(this);
    }
}
