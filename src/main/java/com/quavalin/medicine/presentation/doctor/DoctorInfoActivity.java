/*
 * Displays one doctor's profile and lets the user follow or unfollow the doctor and start a
 * consultation. onCreate reads a Doctor, a doctor id and an optional DailyDetail from the Intent,
 * then asks the presenter to load the doctor by id. The View methods setData, favorDoctor,
 * unFavorDoctor and showError receive the results. setData fills the views and caches what the
 * click handlers use later: name, paramUrl for the honor link, and favorite, which decides whether
 * a tap on the follow button sends a follow or an unfollow request. The consultation button opens
 * CreateConsultationActivity with either the DailyDetail or the Doctor.
 */
package com.quavalin.medicine.presentation.doctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.HonorInfo;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.JumpParam;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.activity.CreateConsultationActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.List;

public class DoctorInfoActivity extends MvpBaseActivity<DoctorInfoContract.Presenter> implements DoctorInfoContract.View {

    @BindView(R.id.iv_header_icon)
    ImageView ivHeaderIcon;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_v)
    TextView tvDoctorV;
    @BindView(R.id.tv_doctor_tip)
    TextView tvDoctorTip;
    @BindView(R.id.tv_diagnose_num)
    TextView tvDiagnoseNum;
    @BindView(R.id.tv_favorit_num)
    TextView tvFavoritNum;
    @BindView(R.id.tv_queue_num)
    TextView tvQueueNum;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.tv_consultation)
    TextView tvConsultation;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_doctor_jobTitle)
    TextView tvDoctorJobTitle;
    @BindView(R.id.ll_doctor_name)
    RelativeLayout llDoctorName;
    @BindView(R.id.tv_honor_name)
    TextView tvHonorName;
    @BindView(R.id.ll_container)
    RelativeLayout llContainer;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_skill)
    TextView tvSkill;
    @BindView(R.id.tv_domain)
    TextView tvDomain;
    @BindView(R.id.tv_academic)
    TextView tvAcademic;
    @BindView(R.id.ll_honor)
    RelativeLayout llHonor;
    @BindView(R.id.ll_domain)
    RelativeLayout llDomain;
    @BindView(R.id.ll_hospital)
    RelativeLayout llHospital;
    @BindView(R.id.ll_academic)
    RelativeLayout llAcademic;
    @BindView(R.id.tv_favorite)
    TextView tvFavorite;
    @BindView(R.id.ll_submit)
    RelativeLayout llSubmit;
    @BindView(R.id.tv_abstract)
    TextView tvAbstract;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;

    /**
     * Target URL of the honor entry, set only when its jump command is "webview" with a parameter;
     * while empty or null, tapping the honor text does nothing.
     */
    private String paramUrl;
    /**
     * Doctor name cached by setData; used as the web page title and passed to the consultation
     * screen.
     */
    private String name;
    private Doctor doctor;
    /**
     * Local follow state, 0 meaning not followed; initialised from the loaded doctor and changed
     * only after a successful follow or unfollow response.
     */
    private int favorite = 0;
    /**
     * Id sent with the load, follow and unfollow requests; taken from the Doctor extra when
     * present, otherwise from the doctorId extra, which defaults to 0.
     */
    private long doctorId;
    private DailyDetail dailyDetail;

    /**
     * Returns null when context or doctor is null, so callers must check before starting it.
     */
    public static Intent newIntent(Context context, Doctor doctor) {
        Intent intent = null;
        if (context != null && doctor != null) {
            intent = new Intent(context, DoctorInfoActivity.class);
            intent.putExtra("doctor", doctor);
        }
        return intent;
    }

    /**
     * Same as the two-argument form but also carries dailyDetail, which may be null; its presence
     * later chooses which consultation Intent is built.
     */
    public static Intent newIntent(Context context, Doctor doctor, DailyDetail dailyDetail) {
        Intent intent = null;
        if (context != null && doctor != null) {
            intent = new Intent(context, DoctorInfoActivity.class);
            intent.putExtra("doctor", doctor);
            intent.putExtra("dailyDetail", dailyDetail);
        }
        return intent;
    }

    /**
     * For callers that know only the id; doctor stays null until setData receives the loaded
     * Doctor.
     */
    public static Intent newIntent(Context context, long doctorId) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, DoctorInfoActivity.class);
            intent.putExtra("doctorId", doctorId);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcotor_info);
        ButterKnife.bind(this);

        doctor = getIntent().getParcelableExtra("doctor");
        doctorId = getIntent().getLongExtra("doctorId", 0);
        dailyDetail = getIntent().getParcelableExtra("dailyDetail");
        Drawable navIcon = AppCompatResources.getDrawable(this, R.drawable.ic_vector_back_arrow);
        if (navIcon != null) {
            // mutate gives this icon its own state, so the white colour filter does not tint other
            // users of the same drawable resource.
            navIcon = navIcon.mutate();
            navIcon.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_ATOP);
        }
        ToolbarHelper helper = new ToolbarHelper(this);
        helper.canBack(true).navigationIcon(navIcon).build();
        getPresenter().start();
        // A passed Doctor overrides the doctorId extra, so loading always uses the Doctor's own id
        // when one was given.
        if (doctor != null)
            doctorId = doctor.id;
        getPresenter().loadData(doctorId);
    }

    @Override
    protected void initImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarView(R.id.state_bar).statusBarColor(R.color.colorPrimary).init();
    }

    @Override
    public void setData(Doctor doctor) {
        // A null result leaves the screen as it was.
        if (doctor != null) {
            this.doctor = doctor;
            name = doctor.name;
            GlideApp.with(this)
                    .load(doctor.figureUrl)
                    .placeholder(R.drawable.react_res_doctor_default_avatar)
                    .into(ivHeaderIcon);
            tvDoctorName.setText(doctor.name);
            tvAbstract.setText(doctor.about);
            // Each counter is shown as the number, a line break, then a label.
            tvDiagnoseNum.setText(StringUtil.joinString(String.valueOf(doctor.diagnosisCounter), "\n诊治"));
            tvFavoritNum.setText(StringUtil.joinString(String.valueOf(doctor.praiseCounter), "\n关注"));
            tvQueueNum.setText(StringUtil.joinString(String.valueOf(doctor.consultationCounter), "\n排队"));
            tvHospitalName.setText(doctor.hospital);
            tvDoctorJobTitle.setText(doctor.jobTitle);
            HonorInfo honorInfo = doctor.honorInfo;
            if (honorInfo != null) {
                tvHonorName.setText(honorInfo.getTitle());
                // Only a "webview" jump with a parameter records paramUrl; other commands leave
                // the honor title shown but not linked.
                JumpBean jumpBean = honorInfo.getJump();
                if (jumpBean != null) {
                    String cmd = jumpBean.getCmd();
                    JumpParam param = jumpBean.getParam();
                    if ("webview".equals(cmd) && param != null) {
                        name = doctor.name;
                        paramUrl = param.getUrl();
                    }
                }
            } else {
                llHonor.setVisibility(View.GONE);
            }
            List<String> skills = doctor.skillList;
            // Each skill is followed by two tabs, the last one included; an empty or missing list
            // leaves tvSkill untouched and its row visible, unlike the domain and academic rows,
            // which are hidden.
            if (skills != null && skills.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (String skill : skills) {
                    sb.append(skill).append("\t\t");
                }
                tvSkill.setText(sb.toString());
            }
            String researchField = doctor.researchField;
            if (!TextUtils.isEmpty(researchField)) {
                tvDomain.setText(researchField);
            } else {
                llDomain.setVisibility(View.GONE);
            }
            List<String> academics = doctor.academicPosition;
            // Positions are joined one per line with a trailing line break.
            if (academics != null && academics.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (String academic : academics) {
                    sb.append(academic).append("\n");
                }
                tvAcademic.setText(sb.toString());
            } else {
                llAcademic.setVisibility(View.GONE);
            }
            // The server value seeds the toggle state and the icon, with any non-zero value
            // treated as followed.
            favorite = doctor.favorite;
            setFavoriteStatus(favorite);
            // Levels 1 to 3 choose the label placed before the current price; any other level
            // leaves tvConsultation's text unchanged.
            switch (doctor.level) {
                case 1:
                    tvConsultation.setText(StringUtil.joinString("普通咨询", PriceUtil.fen2YuanRMB(doctor.currentPrice)));
                    break;
                case 2:
                    tvConsultation.setText(StringUtil.joinString("专家咨询", PriceUtil.fen2YuanRMB(doctor.currentPrice)));
                    break;
                case 3:
                    tvConsultation.setText(StringUtil.joinString("特需咨询", PriceUtil.fen2YuanRMB(doctor.currentPrice)));
                    break;
            }
            // The original price and its divider appear only when it is positive and above the
            // current price, e.g. 5000 against 3000 shows it, while 3000 against 3000 hides both.
            if (doctor.originalPrice > 0 && doctor.originalPrice > doctor.currentPrice) {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                findViewById(R.id.divider_original_price).setVisibility(View.VISIBLE);
                tvOriginalPrice.setText(PriceUtil.fen2YuanRMBFix(doctor.originalPrice));
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
                findViewById(R.id.divider_original_price).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void favorDoctor(HttpResp resp) {
        // Code 1 counts as success; only then do favorite and the icon change, otherwise the
        // server message is shown and the state stays as it was.
        if (resp.code == 1) {
            favorite = 1;
            showError("关注成功");
            setDrawable(R.drawable.react_res_favorites2);
        } else {
            ToastUtil.showToast(resp.msg);
        }
    }

    @Override
    public void unFavorDoctor(HttpResp resp) {
        // Mirrors favorDoctor: success resets favorite to 0 so the next tap sends a follow request
        // again.
        if (resp.code == 1) {
            favorite = 0;
            showError("取消关注成功");
            setDrawable(R.drawable.react_res_favorites);
        } else {
            ToastUtil.showToast(resp.msg);
        }
    }

    @NonNull
    @Override
    public DoctorInfoContract.Presenter createPresenter() {
        return new DoctorInfoPresenter();
    }

    @OnClick(R.id.tv_honor_name)
    public void onViewClicked() {
        // Does nothing until setData has found a webview link.
        if (!TextUtils.isEmpty(paramUrl)) {
            AppRouter.showWebviewActivity(this, name, paramUrl);
        }
    }

    public void setFavoriteStatus(int favoriteStatus) {
        if (favoriteStatus == 0) {
            setDrawable(R.drawable.react_res_favorites);
        } else {
            setDrawable(R.drawable.react_res_favorites2);
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so they are set to the drawable's minimum
     * size before it is placed above the text.
     */
    public void setDrawable(int id) {
        Drawable drawable = ContextCompat.getDrawable(this, id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvFavorite.setCompoundDrawables(null, drawable, null, null);
    }

    @OnClick({R.id.tv_favorite, R.id.rl_consultation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_favorite:
                // The request is sent only once UserManager reports a login through onLogged; the
                // string is the prompt passed along for a user who is not logged in.
                UserManager.getInstance().checkLogin(this, new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        // favorite picks the direction, so repeated taps alternate between
                        // following and unfollowing once each response succeeds.
                        if (favorite == 0) {
                            getPresenter().favoritrDocotr(doctorId);
                        } else {
                            getPresenter().unFavoritrDocotr(doctorId);
                        }
                    }
                }, "请先登录");
                break;
            case R.id.rl_consultation:
                // With a DailyDetail, the id and the cached name are passed instead of the Doctor;
                // name is only filled once setData has run.
                if (dailyDetail != null) {
                    startActivity(CreateConsultationActivity.newIntent(this, doctorId, name, dailyDetail));
                } else {
                    startActivity(CreateConsultationActivity.newIntent(this, doctor));
                }
                break;
        }
    }
}
