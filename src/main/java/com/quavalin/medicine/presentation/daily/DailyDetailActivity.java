/*
 * Shows one daily entry: its time, text, a three-column image grid, read, comment and support
 * counts, a label chosen by whether consultation ids exist, and the doctors' diagnoses. onCreate
 * sets up the toolbar and the doctor list's layout manager, starts the presenter and asks it to
 * load the id from the intent. The presenter then calls setData, which stores the entry and builds
 * the adapters. Tapping the count row opens the entry's comment list, and tapping the consultation
 * label opens DoctorsActivity with the entry attached.
 */
package com.quavalin.medicine.presentation.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.data.model.DiagnosisBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.activity.ShowImagesActivity;
import com.quavalin.medicine.presentation.doctor.DoctorsActivity;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.RecycleViewDivider;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.RatioImageView;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.TimeUtil;
import com.quavalin.medicine.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DailyDetailActivity extends MvpBaseActivity<DailyDetailContract.Presenter> implements DailyDetailContract.View {

    @BindView(R.id.tv_daily_detail_time)
    TextView tvDailyDetailTime;
    @BindView(R.id.tv_daily_detail_content)
    TextView tvDailyDetailContent;
    @BindView(R.id.rc_daily_detail_image)
    RecyclerView rcDailyDetailImage;
    @BindView(R.id.tv_browse_num)
    TextView tvBrowseNum;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_commend_num)
    TextView tvCommendNum;
    @BindView(R.id.tv_daily_detail_consultation)
    TextView tvDailyDetailConsultation;
    @BindView(R.id.rc_doctors)
    RecyclerView rcDoctors;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    /**
     * Rebuilt on each setData call for the current entry's images.
     */
    private CommonAdapter<String> adapter;
    private CommonAdapter<DiagnosisBean> doctorDdapter;
    /**
     * Null until setData receives a non-null entry; the count-row click checks it before routing.
     */
    private DailyDetail dailyDetail;
    private static final String K_DAILY_ID = "daily_id";
    /**
     * setData replaces this with the entry's image list, which is handed whole to
     * ShowImagesActivity.
     */
    ArrayList<String> picGroups = new ArrayList<>();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_detail);
        ButterKnife.bind(this);
        // The doctor list gets its layout manager here, before setData may give it an adapter.
        rcDoctors.setLayoutManager(new LinearLayoutManager(this));
        new ToolbarHelper(this).toolbar(R.id.toolbar)
                               .titleView(R.id.toolbar_title)
                               .title("\u65e5\u8bb0\u8be6\u60c5")
                               .canBack(true)
                               .build();
        getPresenter().start();
        // The id falls back to 0 when the intent has no extra.
        getPresenter().loadData(getIntent().getLongExtra(K_DAILY_ID, 0));
    }

    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, DailyDetailActivity.class);
        intent.putExtra(K_DAILY_ID, id);
        return intent;
    }

    @NonNull @Override public DailyDetailContract.Presenter createPresenter() {
        return new DailyDetailPresenter();
    }

    @Override public void setData(DailyDetail dailyDetail) {
        // A null entry leaves both the screen and dailyDetail as they were.
        if (dailyDetail != null) {
            this.dailyDetail = dailyDetail;
            tvDailyDetailTime.setText(TimeUtil.getYMDHMWithMillisecond(dailyDetail.getCreateAt()));
            tvDailyDetailContent.setText(dailyDetail.getContent());
            List<String> images = dailyDetail.getImages();
            // The cast requires getImages to return an ArrayList; any other List type throws
            // ClassCastException here.
            picGroups = (ArrayList<String>) images;
            adapter = new CommonAdapter<String>(R.layout.adapter_item_dailydetail_image, images) {
                @Override protected void convert(CommonViewHolder helper, String item) {
                    RatioImageView image = (RatioImageView) helper.getView(R.id.iv_imageview);
                    // A 1:1 ratio makes each grid cell square.
                    image.setOriginalSize(1, 1);
                    GlideApp.with(DailyDetailActivity.this)
                            .load(QiniuAction.centerCropUrl(item, 75, 75))
                            .centerCrop()
                            .placeholder(R.drawable.default_image)
                            .into(image);
                }
            };
            // Three columns per row; for example, 7 images fill rows of 3, 3 and 1.
            rcDailyDetailImage.setLayoutManager(new GridLayoutManager(this, 3));
            rcDailyDetailImage.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped index and the full URL list let the viewer open on that image
                        // and page through the rest.
                        Intent intent = new Intent(DailyDetailActivity.this, ShowImagesActivity.class);
                        intent.putExtra("position", position);
                        intent.putStringArrayListExtra("listurl", picGroups);
                        startActivity(intent);

                }
            });
            tvBrowseNum.setText(String.valueOf(dailyDetail.getReadCount()));
            tvCommentNum.setText(String.valueOf(dailyDetail.getCommentCount()));
            tvCommendNum.setText(String.valueOf(dailyDetail.getSupportCount()));
            List<String> consultationId = dailyDetail.getConsultationId();
            // A null or empty list selects the second label, and any non-empty list selects the
            // first.
            if (consultationId != null && consultationId.size() > 0) {
                tvDailyDetailConsultation.setText("\u590d\u8bca");
            } else {
                tvDailyDetailConsultation.setText("\u95ee\u8bca");
            }
            List<DiagnosisBean> diagnosisList = dailyDetail.getDiagnosis();
            // Without diagnoses, rcDoctors gets no adapter and stays empty.
            if (diagnosisList != null && diagnosisList.size() > 0) {
                doctorDdapter = new CommonAdapter<DiagnosisBean>(R.layout.adapter_item_dailydetail_doctor, diagnosisList) {
                    @Override protected void convert(CommonViewHolder helper, DiagnosisBean item) {
                        helper.setText(R.id.tv_doctor_name, item.getDoctorName()).setText(R.id.tv_doctor_jobTitle, item.getJobTitle()).setText(R.id.tv_doctor_diagnose, item.getResult());
                        CircleImageView icon = (CircleImageView) helper.getView(R.id.iv_doctor_icon);
                        // The figure URI is loaded without animation, with a default doctor avatar
                        // shown until it arrives.
                        GlideApp.with(DailyDetailActivity.this).load(item.getFigureUri()).dontAnimate().placeholder(R.drawable.doctor_default_avatar).into(icon);
                    }
                };
                rcDoctors.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
                rcDoctors.setAdapter(doctorDdapter);
                doctorDdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                });
            }

        }
    }

    /**
     * Loading state has no visual indicator on this screen.
     */
    @Override public void showLoading() {

    }

    @Override public void showError(String msg) {
        // Errors from the presenter appear only as a toast.
        ToastUtil.showToast(msg);
    }

    @OnClick({R.id.ll_num, R.id.tv_daily_detail_consultation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_num:
                // Taps on the count row before data arrives do nothing.
                if (dailyDetail != null) {
                    AppRouter.showDailyCommentsActivity(this, dailyDetail.getId());
                }
                break;
            case R.id.tv_daily_detail_consultation:
                Intent intent = new Intent();
                intent.setClass(this, DoctorsActivity.class);
                intent.putExtra("type", "daily");
                // dailyDetail is still null if the entry has not loaded yet, so DoctorsActivity
                // then gets a null extra.
                intent.putExtra("dailyDetail", dailyDetail);
                startActivity(intent);
                break;
        }
    }
}
