/*
 * Shows one doctor's detail page and lets the user follow the doctor or start a consultation. The
 * doctor and an optional daily detail arrive in the launch Intent from one of the newIntent
 * factories. initExtra reads them before the base class runs, and the presenter is built around
 * the resulting doctorId. onCreate asks the presenter to load; the presenter calls setData, then
 * showContent or showError on the LoadErrorView, and onViewCreated fills the content views from
 * the doctor field. Follow and unfollow taps pass through the login check to the presenter, which
 * reports back through showFollow.
 */
package com.quavalin.medicine.presentation.doctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.activity.CreateConsultationActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorOverviewActivity extends MvpBaseActivity<DoctorOverviewContract.Presenter> implements DoctorOverviewContract.View, LoadErrorView.OnViewCreatedListener {

    /**
     * The newIntent factories and initExtra share these Intent extra keys, so changing only one
     * side breaks the hand-off.
     */
    private static final String K_DOCTOR = "doctor";
    private static final String K_DOCTOR_ID = "doctor_id";
    private static final String K_DAILY_DETAIL = "daily_detail";
    /**
     * Starts as the doctor taken from the Intent and is replaced by the loaded record in setData.
     * onViewCreated, the consult button and showFollow all read it.
     */
    private Doctor doctor;
    private ToolbarHelper.ToolbarHolder toolbarHolder;
    private TextView tvConsultation;
    private LoadErrorView loadErrorView;
    private LinearLayout llDoctorFollow;
    private ImageView ivDoctorFollow;
    private TextView tvOriginalPrice;
    private CircleImageView ivDoctorAvatar;
    private TextView tvDoctorName;
    private TextView tvDoctorJob;
    private TextView tvDiagnoseNum;
    private TextView tvAbstract;
    private TextView tvFollowNum;
    private TextView tvQueueNum;
    private TextView tvDoctorFollow;
    private TextView tvDoctorGlory;
    private TextView tvDoctorExperience;
    private TextView tv_doctor_introduction_flag;
    private TextView tv_doctor_introduction;
    private TextView tv_doctor_territory_flag;
    private TextView tv_doctor_territory;

    /**
     * Id given to the presenter when it is created. An explicit id extra wins over the passed
     * doctor's id, and 0 means no id was given.
     */
    private long doctorId;

    /**
     * Optional. When present, the consult button opens the consultation form with it instead of
     * with the whole doctor.
     */
    private DailyDetail dailyDetail;

    /**
     * Returns null when doctorId is 0, so callers must check the result before startActivity. The
     * page then has no Doctor until the presenter loads one.
     */
    public static Intent newIntent(Context context, long doctorId) {
        Intent intent = null;
        if (doctorId != 0) {
            intent = new Intent(context, DoctorOverviewActivity.class);
            intent.putExtra(K_DOCTOR_ID, doctorId);
        }
        return intent;
    }


    /**
     * Returns null when context or doctor is null. doctorId is later taken from the doctor's id.
     */
    public static Intent newIntent(Context context, Doctor mDoctor) {
        Intent intent = null;
        if (context!=null && mDoctor!=null){
            intent = new Intent(context, DoctorOverviewActivity.class);
            intent.putExtra(K_DOCTOR, mDoctor);
        }
        return intent;
    }

    /**
     * Same null rule as the two-argument form. dailyDetail itself may be null, and then the
     * consult button falls back to the doctor-only form.
     */
    public static Intent newIntent(Context context, Doctor mDoctor, DailyDetail dailyDetail) {
        Intent intent = null;
        if (context!=null && mDoctor!=null){
            intent = new Intent(context, DoctorOverviewActivity.class);
            intent.putExtra(K_DOCTOR, mDoctor);
            intent.putExtra(K_DAILY_DETAIL, dailyDetail);
        }
        return intent;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so doctorId is already set if the base class creates the
        // presenter during its own onCreate; createPresenter passes doctorId along.
        initExtra();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctor_overview);

        toolbarHolder = new ToolbarHelper(this).title("医生详情").canBack(true).build();
        loadErrorView = (LoadErrorView) findViewById(R.id.load_error_view);
        // The activity is registered as the content-view listener, so view lookups and data
        // binding happen in onViewCreated rather than here.
        loadErrorView.setContentViewCreatedListener(this);
        loadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retry from the error state repeats the same load, which shows the loading state
                // again first.
                getPresenter().loadData();
            }
        });

        findViewById(R.id.rl_action_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a daily detail, the form gets the id, the name and that detail; otherwise
                // it gets the doctor. Both paths read doctor, so it must be set by the Intent or
                // by setData before the tap.
                if(dailyDetail != null){
                    startActivity(CreateConsultationActivity.newIntent(DoctorOverviewActivity.this, doctorId, doctor.name, dailyDetail));
                }else
                    startActivity(CreateConsultationActivity.newIntent(DoctorOverviewActivity.this, doctor));

            }
        });

        // Starts the load. The result comes back through setData, then showContent or showError.
        getPresenter().loadData();
    }

    /**
     * Example: launched through newIntent(context, doctor) with a doctor whose id is 42 and no id
     * extra, doctorId becomes 42. Launched with only an id, doctor stays null and the id extra is
     * used.
     */
    private void initExtra() {
        doctor = getIntent().getParcelableExtra(K_DOCTOR);
        // 1 doctor id
        doctorId = getIntent().getLongExtra(K_DOCTOR_ID,
                doctor == null ? 0 : doctor.id);
        // 2 daily detail
        dailyDetail = getIntent().getParcelableExtra(K_DAILY_DETAIL);
    }

    /**
     * Binds the fields of doctor into the content views, so doctor must be non-null here. The
     * presenter calls setData before showContent.
     */
    @Override
    public void onViewCreated(@android.support.annotation.NonNull View contentView) {
        llDoctorFollow = (LinearLayout) contentView.findViewById(R.id.ll_doctor_follow);
        ivDoctorFollow = (ImageView) contentView.findViewById(R.id.iv_doctor_follow);
        tvDoctorFollow = (TextView) contentView.findViewById(R.id.tv_doctor_follow);
        tvConsultation = (TextView) findViewById(R.id.tv_consultation);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        ivDoctorAvatar = (CircleImageView) findViewById(R.id.iv_doctor_avatar);
        tvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
        tvDoctorJob = (TextView) findViewById(R.id.tv_doctor_job);
        tvAbstract = (TextView) findViewById(R.id.tv_abstract);
        tvDiagnoseNum = (TextView) contentView.findViewById(R.id.tv_diagnose_num);
        tvFollowNum = (TextView) contentView.findViewById(R.id.tv_follow_num);
        tvQueueNum = (TextView) contentView.findViewById(R.id.tv_queue_num);
        tvDoctorGlory = (TextView) contentView.findViewById(R.id.tv_doctor_glory);
        tvDoctorExperience = (TextView) contentView.findViewById(R.id.tv_doctor_experience);
        tv_doctor_introduction_flag = (TextView) contentView.findViewById(R.id.tv_doctor_introduction_flag);
        tv_doctor_introduction = (TextView) contentView.findViewById(R.id.tv_doctor_introduction);
        tv_doctor_territory_flag = (TextView) contentView.findViewById(R.id.tv_doctor_territory_flag);
        tv_doctor_territory = (TextView) contentView.findViewById(R.id.tv_doctor_territory);

        llDoctorFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus icon is visible only while the doctor is not followed, so its
                // visibility decides between follow and unfollow. Each presenter call sits in the
                // onLogged callback of UserManager's login check.
                if (ivDoctorFollow.getVisibility() == View.VISIBLE) {
                    UserManager.getInstance().checkLogin(v.getContext(), new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            getPresenter().follow();
                        }
                    });
                } else {
                    UserManager.getInstance().checkLogin(v.getContext(), new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            getPresenter().unFollow();
                        }
                    });
                }
            }
        });

        GlideApp.with(this).load(doctor.figureUrl)
                .placeholder(R.drawable.react_res_doctor_default_avatar).dontAnimate()
                .into(ivDoctorAvatar);
        tvDoctorJob.setText(doctor.jobTitle);
        tvDoctorName.setText(doctor.name);
        tvAbstract.setText(doctor.about);
        tvDiagnoseNum.setText(String.valueOf(doctor.diagnosisCounter));
        tvFollowNum.setText(String.valueOf(doctor.favoriteCount));
        tvQueueNum.setText(String.valueOf(doctor.consultationCounter));

        // Hides both the introduction label and its body when the text is null or empty, so no
        // empty heading is left.
        if(TextUtils.isEmpty(doctor.introduce)){
            tv_doctor_introduction_flag.setVisibility(View.GONE);
            tv_doctor_introduction.setVisibility(View.GONE);
        }else{
            tv_doctor_introduction.setText(doctor.introduce);
        }

        //doctor.favorite 为 1：已收藏
        if (doctor.favorite == 1) {
            // The followed styling matches showFollow(true), but favoriteCount is left as loaded.
            ivDoctorFollow.setVisibility(View.GONE);
            tvDoctorFollow.setText(R.string.followed);
            tvDoctorFollow.setTextColor(Color.WHITE);
            llDoctorFollow.setBackgroundResource(R.drawable.bg_shape_primary_rounded_rectangle_fill);
            tvFollowNum.setText(String.valueOf(doctor.favoriteCount));
        } else {
            ivDoctorFollow.setVisibility(View.VISIBLE);
            tvDoctorFollow.setText(R.string.follow);
            tvDoctorFollow.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            llDoctorFollow.setBackgroundResource(R.drawable.bg_shape_primary_rounded_rectangle);
            tvFollowNum.setText(String.valueOf(doctor.favoriteCount));
        }

        // Levels 1, 2 and 3 all set the same label plus the current price from
        // PriceUtil.fen2YuanRMB. Any other level leaves tvConsultation with its layout text.
        switch (doctor.level) {
            case 1:
                tvConsultation.setText(StringUtil.joinString("立即咨询",PriceUtil.fen2YuanRMB(doctor.currentPrice)));
                break;
            case 2:
                tvConsultation.setText(StringUtil.joinString("立即咨询",PriceUtil.fen2YuanRMB(doctor.currentPrice)));
                break;

            case 3:
                tvConsultation.setText(StringUtil.joinString("立即咨询",PriceUtil.fen2YuanRMB(doctor.currentPrice)));
                break;
        }

        // The original price and its divider show only when the original price is above the
        // current one. Original 5000 with current 3000 shows them; original 3000 with current
        // 3000, or original 0, hides both.
        if (doctor.originalPrice <= 0 || doctor.originalPrice<=doctor.currentPrice) {
            tvOriginalPrice.setVisibility(View.GONE);
            findViewById(R.id.divider_original_price).setVisibility(View.GONE);
        } else {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            findViewById(R.id.divider_original_price).setVisibility(View.VISIBLE);
            tvOriginalPrice.setText(PriceUtil.fen2YuanRMBFix(doctor.originalPrice));
        }

        final TextView tagFlagView = (TextView) contentView.findViewById(R.id.tv_tag_flag);
        FlowLayout tagLayout = (FlowLayout) contentView.findViewById(R.id.flow_tag);
        //向自动换行布局中加入标签
        if (doctor.skillList != null && doctor.skillList.size() > 0) {
            // Clears old tags so that a second call does not duplicate them.
            tagLayout.removeAllViews();
            for (int i = 0; i < doctor.skillList.size(); i++) {
                TextView tagView = new TextView(this);
                tagView.setSingleLine(true);

                // Each tag is 32dp tall, at least 60dp wide and padded 8dp left and right,
                // converted to pixels for this screen's density.
                tagView.setLayoutParams(new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(this, 32)));
                tagView.setGravity(Gravity.CENTER);
                tagView.setMinWidth(DensityUtil.dp2px(this, 60));
                tagView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                tagView.setBackgroundResource(R.drawable.bg_doctor_good_at_tag);
                tagView.setPadding(DensityUtil.dp2px(this, 8), 0, DensityUtil.dp2px(this, 8), 0);
                tagView.setText(doctor.skillList.get(i));
                tagLayout.addView(tagView);
            }
        } else {
            // With a null or empty skill list, both the tag area and its label are hidden.
            tagLayout.setVisibility(View.GONE);
            tagFlagView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the follow button after the presenter's request succeeds and moves the shown
     * follower count by one locally instead of reloading. For example, 12 becomes 13 on follow and
     * goes back to 12 on unfollow.
     */
    @Override
    public void showFollow(boolean follow) {
        if (follow) {
            ivDoctorFollow.setVisibility(View.GONE);
            tvDoctorFollow.setText(R.string.followed);
            tvDoctorFollow.setTextColor(Color.WHITE);
            llDoctorFollow.setBackgroundResource(R.drawable.bg_shape_primary_rounded_rectangle_fill);
            doctor.favoriteCount++;
            tvFollowNum.setText(String.valueOf(doctor.favoriteCount));
        } else {
            ivDoctorFollow.setVisibility(View.VISIBLE);
            tvDoctorFollow.setText(R.string.follow);
            tvDoctorFollow.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            llDoctorFollow.setBackgroundResource(R.drawable.bg_shape_primary_rounded_rectangle);
            doctor.favoriteCount--;
            tvFollowNum.setText(String.valueOf(doctor.favoriteCount));
        }
    }

    @NonNull
    @Override
    public DoctorOverviewContract.Presenter createPresenter() {
        // The presenter keeps this value, so a later change to doctorId in setData does not reach
        // it.
        return new DoctorOverviewPresenter(doctorId);
    }

    @Override
    public void setData(Doctor doctor) {
        // Replaces any doctor from the Intent with the loaded record before showContent is called.
        this.doctor = doctor;
        this.doctorId = doctor.id;
    }

    @Override
    public void showContent() {
        loadErrorView.showContent();
    }

    @Override
    public void showLoading() {
        loadErrorView.showLoading();
    }

    @Override
    public void showError(String msg) {
        // Shows the retry state and also shows the message as a toast.
        loadErrorView.showError();
        ToastUtil.showToast(msg);
    }
}
