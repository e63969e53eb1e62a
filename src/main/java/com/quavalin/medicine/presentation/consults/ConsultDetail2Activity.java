/*
 * Shows one consultation read-only: the patient name, the symptom text with its creation time and
 * pictures, and the doctor's photo, name and hospital. All data arrives as Intent extras that
 * newIntent writes under the keys "name", "symptom" and "doctorBean", and onCreate reads them back
 * by the same keys. Tapping a picture opens the image viewer through AppRouter at that picture's
 * position.
 */
package com.quavalin.medicine.presentation.consults;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseSuperActivity;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.Symptom;
import com.quavalin.medicine.presentation.adapter.ImagesShowAdapter;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.WrapContentLinearLayoutManager;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.GlideApp;

import java.util.ArrayList;

/**
 * 咨询详细2
 */
public class ConsultDetail2Activity extends BaseSuperActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.state_bar)
    TextView stateBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.sv_image)
    RecyclerView svImage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_doctorName)
    TextView tvDoctorName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    /**
     * Created in onCreate with no data; it gets the symptom's picture list only when a Symptom
     * extra is present.
     */
    ImagesShowAdapter showAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up the @BindView
        // ids in the inflated layout and throws on any that are missing.
        setContentView(R.layout.activity_consult_detail2);
        ButterKnife.bind(this);
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("咨询详情")
                .canBack(true)
                .build();
        // Either parcelable extra may be absent; in that case its block below is skipped and those
        // views keep their layout contents.
        DoctorBean doctorBean = getIntent().getParcelableExtra("doctorBean");

        Symptom symptom = getIntent().getParcelableExtra("symptom");

        tvName.setText(getIntent().getStringExtra("name"));

        if (doctorBean != null) {
            // The avatar is cropped to a circle, and R.color.fontColor_6 shows until the image
            // loads.
            GlideApp.with(this).load(doctorBean.getFigureUrl()).circleCrop().placeholder(R.color.fontColor_6).into(ivHeader);
            tvDoctorName.setText(doctorBean.getName());
            tvJob.setText(doctorBean.getHospital());
        }
        // The adapter and click listener are set up even when there is no symptom, so the list
        // exists but stays empty.
        svImage.setLayoutManager(new WrapContentLinearLayoutManager(this, 3));
        showAdapter = new ImagesShowAdapter(null);
        svImage.setAdapter(showAdapter);
        showAdapter.setOnItemClickListener(this);
        if (symptom != null) {
            tvDesc.setText(symptom.message);
            // createAt is formatted with the DateUtil.YYYYMMDDHHMM pattern.
            tvTime.setText(DateUtil.formatDateString(DateUtil.YYYYMMDDHHMM, symptom.createAt));
            showAdapter.setNewData(symptom.symptomPicList);
        }
    }

    /**
     * These keys must match the getParcelableExtra and getStringExtra keys in onCreate; if one
     * side is renamed, that view is left unfilled without any error.
     */
    public static Intent newIntent(Context context, String name, Symptom symptom, DoctorBean doctorBean) {
        Intent intent = new Intent(context, ConsultDetail2Activity.class);
        intent.putExtra("name", name);
        intent.putExtra("symptom", symptom);
        intent.putExtra("doctorBean", doctorBean);
        return intent;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the adapter's full current list and the tapped index, so the viewer opens on the
        // picture that was touched.
        AppRouter.showShowImagesActivity(this, (ArrayList) showAdapter.getData(), position);
    }
}
