/*
 * Hosts a PublicConsultationFragment in fl_container under a titled toolbar, next to a reply box.
 * The fragment is added only if none is already in the container, so recreation reuses the
 * restored one.
 */
package com.quavalin.medicine.presentation.skincare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.SoftInputUtil;

public class PublicConsultationActivity extends AppCompatActivity implements CommentFragment.OnDataTransmissionListener {
    PublicConsultationFragment fragment;
    EditText tv_reply_content;
    RelativeLayout activity_patient_list;
    private int screenHeight = 0;//屏幕高度
    private long discoveryDayId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicconsultation);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("公开咨询").canBack(true).build();

        // newIntent adds no extra, so launches through it always read the default 13.
        discoveryDayId = getIntent().getLongExtra("discoveryDayId", 13);

        screenHeight = ScreenUtil.getScreenHeight(this);//获取屏幕高度
        activity_patient_list = (RelativeLayout) findViewById(R.id.activity_patient_list);
        tv_reply_content = (EditText) findViewById(R.id.tv_reply_content);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = (PublicConsultationFragment) fragmentManager.findFragmentById(R.id.fl_container);
        if (fragment == null) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            fragment = PublicConsultationFragment.newInstance();
            beginTransaction.add(R.id.fl_container, fragment);
            beginTransaction.commit();
        }
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, PublicConsultationActivity.class);
        return intent;
    }
    /**
     * Performs the same reset as CommentActivity: passing null empties the reply box, then the
     * soft keyboard is hidden.
     */
    @Override
    public void dataTransmission() {
        tv_reply_content.setText(null);
        SoftInputUtil.hideSoftInput(this);
    }
}
