/*
 * Lists the doctors the presenter loads and opens a chosen doctor's detail page, passing along an
 * optional daily detail from the launch Intent. onCreate binds the views, starts the presenter and
 * asks it to load; the presenter replies with setData, showError or toLogin. An empty or null
 * result skips the list and opens the consultation form directly, then closes this screen.
 */
package com.quavalin.medicine.presentation.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.activity.CreateConsultationActivity;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.RecycleViewDivider;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ResourcesUtil;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.List;

public class DoctorsActivity extends MvpBaseActivity<DoctorsContract.Presenter> implements DoctorsContract.View {
    @BindView(R.id.rc_doctors)
    RecyclerView rcDoctors;
    private LinearLayoutManager layoutManager;
    private CommonAdapter<Doctor> adapter;
    private Intent intent;
    /**
     * Read from the "dailyDetail" extra and passed on unchanged to the detail page or the
     * consultation form; it may be null.
     */
    private DailyDetail dailyDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors);
        ButterKnife.bind(this);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView
                (R.id.toolbar_title).title("我的医生").canBack(true).build();
        initView();
        getPresenter().start();
        getPresenter().loadData();
    }

    public void initView() {
        dailyDetail = getIntent().getParcelableExtra("dailyDetail");
        layoutManager = new LinearLayoutManager(this);
        rcDoctors.setLayoutManager(layoutManager);
        // Adds a 10dp divider in the divider_line colour between rows.
        rcDoctors.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, ScreenUtil.dip2px(this, 10), ContextCompat.getColor(this, R.color.divider_line)));
        intent = getIntent();
    }


    @Override
    public void setData(final List<Doctor> doctorList) {
        // Each call builds a new adapter over doctorList, so a reload replaces the previous list
        // rather than adding to it.
        if (doctorList != null && doctorList.size() > 0) {
            adapter = new CommonAdapter<Doctor>(R.layout.adapter_doctors, doctorList) {
                @Override
                protected void convert(CommonViewHolder holder, Doctor doctor) {
                    holder.setText(R.id.tv_doctor_name, doctor.name).setText(R.id.tv_doctor_jobTitle, doctor.jobTitle)
                            .setText(R.id.tv_doctor_about, doctor.about).setText(R.id.tv_reservation, doctor.listButtonTitle2);
                    AutoLineFitLayout fitLayout = (AutoLineFitLayout) holder.getView(R.id.vg_doctor_skills);
                    fitLayout.setSingleLine(true);
                    fitLayout.setHorizontalSpacing(1, 10);
                    // Rows are recycled, so the old skill chips are cleared before this doctor's
                    // chips are added.
                    fitLayout.removeAllViews();
                    if (doctor.skillList != null && doctor.skillList.size() > 0)
                        for (String skill : doctor.skillList) {
                            // Each skill becomes a 12dp text chip with the tertiary text colour
                            // and the doctor_skill_bg background.
                            TextView tv = new TextView(DoctorsActivity.this);
                            tv.setText(skill);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            tv.setTextColor(ResourcesUtil.getColor(DoctorsActivity.this, R.color.textBlackTertiary));
                            tv.setBackgroundResource(R.drawable.doctor_skill_bg);
                            fitLayout.addView(tv);
                        }
                    ImageView ivDoctorIcon = (ImageView) holder.getView(R.id.iv_doctor_icon);
                    GlideApp.with(DoctorsActivity.this).load(doctor.figureUrl).dontAnimate().placeholder(R.drawable.doctor_default_avatar).into(ivDoctorIcon);
                }
            };
            rcDoctors.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Looks up the doctor by adapter position in the same list the adapter was
                    // built on; the null check skips null entries.
                    Doctor doctor = doctorList.get(position);
                    if (doctor != null) {
                        AppRouter.showDoctorInfoActivity(DoctorsActivity.this,doctor,dailyDetail);
                    }
                }
            });
        } else {//空页面
            // With no doctors, opens the consultation form with the fixed id 999, the name "急诊"
            // and the daily detail. It then finishes, so going back does not return to an empty
            // list.
            startActivity(CreateConsultationActivity.newIntent(DoctorsActivity.this,999L, "急诊", dailyDetail));
            DoctorsActivity.this.finish();
        }

    }


    @Override
    public void showError(String msg) {
        // Errors only show a toast; the list is left as it was and no retry is offered.
        ToastUtil.showToast(msg);
    }

    @Override
    public void toLogin() {
        // Opens LoginActivity and closes this screen, so returning from login does not come back
        // here.
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
    @NonNull
    @Override
    public DoctorsContract.Presenter createPresenter() {

        // Takes no arguments; unlike the detail page, the doctor list needs no id.
        return new DoctorsPresenter();
    }

}
