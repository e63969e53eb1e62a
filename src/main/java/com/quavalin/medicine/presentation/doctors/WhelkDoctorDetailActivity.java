/*
 * Shows one expert's detail. onCreate reads the extras written by newIntent, starts the presenter
 * and asks it to load the doctor by doctorId, and the presenter answers through setContent or
 * loadError. setContent fills in the name, job title, introduction, banner, academic positions and
 * skill tags, and replaces the doctor and tip kept from the intent. The ask button opens a confirm
 * dialog showing that tip and, on confirmation, goes to the questions screen for diseaseId; the
 * reload button repeats the load.
 */
package com.quavalin.medicine.presentation.doctors;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

//战疝专家详情
public class WhelkDoctorDetailActivity extends MvpBaseActivity<WhelkDoctorDetailContract.Presenter> implements WhelkDoctorDetailContract.View {


    @BindView(R.id.state_bar)
    TextView stateBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.btn_toask)
    SuperButton btnToask;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.alf_skill)
    AutoLineFitLayout alfSkill;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.reload_view)
    SuperButton reloadView;
    @BindView(R.id.error_view)
    LinearLayout errorView;

    /**
     * diseaseId comes from the launching intent. doctorBean and clickTips start from the passed bean
     * and are replaced when setContent gets a loaded one.
     */
    private long diseaseId;
    private String clickTips;
    DoctorBean doctorBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whelk_doctor_detail);
        ButterKnife.bind(this);

        new ToolbarHelper(this)
                .title("专家详情")
                .canBack(true)
                .build();

        // Missing id extras read as 0. Without a bean, clickTips stays null until a doctor is
        // loaded.
        diseaseId = getIntent().getLongExtra("diseaseId", 0l);
        doctorBean = getIntent().getParcelableExtra("bean");
        if (doctorBean != null) {
            clickTips = doctorBean.getOnclickTip();
        }
        // start runs before loadData, and a missing doctorId extra makes the request for id 0.
        getPresenter().start();
        getPresenter().loadData(getIntent().getLongExtra("doctorId", 0));
    }

    @NonNull
    @Override
    public WhelkDoctorDetailContract.Presenter createPresenter() {
        return new WhelkDoctorDetailPresenter();
    }

    @Override
    public void setContent(DoctorBean item) {
        // A null result changes nothing, so the error view and any earlier content stay as they
        // were.
        if (item != null) {
            doctorBean = item;
            clickTips = item.getOnclickTip();
            // Hiding the error view here is what clears the error state after a successful reload.
            errorView.setVisibility(View.GONE);
            tvName.setText(item.getName());
            tvJob.setText(item.getJobTitle());
            tvContent.setText(item.getIntroduce());
            btnToask.setText(item.getDetailButtonTitle());
            // With no banner URL the header image is hidden; otherwise Glide shows banner_default
            // while loading and when loading fails.
            if (TextUtils.isEmpty(item.getBannerUrl())) {
                ivHeader.setVisibility(View.GONE);
            } else {
                GlideApp.with(provideContext())
                        .load(item.getBannerUrl())
                        .placeholder(R.drawable.banner_default)
                        .error(R.drawable.banner_default)
                        .into(ivHeader);
            }
            List<String> list = item.getAcademicPosition();
            // Each position is prefixed with a newline and the result is trimmed. For
            // ["Professor", "Chair"], the builder holds newline, Professor, newline, Chair;
            // trimming drops the leading newline, leaving one position per line.
            if (list != null && list.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (String title : list) {
                    sb.append("\n").append(title);
                }
                tvDesc.setText(sb.toString().trim());
            }
            List<String> skill = item.getSkillList();
            alfSkill.setHorizontalSpacing(1, 10);
            if (skill != null && skill.size() > 0) {
                for (String str : skill) {
                    // Each skill gets its own inflated item_autolayout_text view, whose tv_content
                    // shows the skill before the view is added to alfSkill.
                    View view = LayoutInflater.from(provideContext()).inflate(R.layout.item_autolayout_text, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_content);
                    textView.setText(str);
                    alfSkill.addView(view);
                }
            }
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads. The bean is stored as a Parcelable
     * and read back with getParcelableExtra.
     */
    public static Intent newIntent(Context context, DoctorBean item, long doctorId, long diseaseId) {
        Intent intent = new Intent(context, WhelkDoctorDetailActivity.class);
        intent.putExtra("bean", item);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("diseaseId", diseaseId);
        return intent;
    }

    @Override
    public void loadError() {
        // Makes the error view with its reload button visible; a later successful setContent hides
        // it again.
        errorView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_toask, R.id.reload_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_toask:
                // Nothing happens until a doctor is known, either from the intent or from a load.
                // The dialog message is clickTips from whichever bean was set last.
                if (doctorBean != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(provideContext());
                    builder.setTitle("   ");
                    // Not cancelable, so the back key and outside taps do not close it; one of the
                    // buttons must be chosen.
                    builder.setCancelable(false);
                    builder.setMessage(clickTips);
                    builder.setPositiveButton("立即咨询", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirm, an event is reported through UmengAction. The questions
                            // screen then opens with the diseaseId from the launching intent, not
                            // one taken from the loaded doctor.
                            UmengAction.onEvent("2018112307");
                            AppRouter.showWhelkQuestionsActivity(provideContext(), diseaseId, "战疝专家");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
            case R.id.reload_view:
                // Reload reads doctorId from the intent again, defaulting to 0 as in onCreate.
                getPresenter().loadData(getIntent().getLongExtra("doctorId", 0));
                break;
        }
    }

}
