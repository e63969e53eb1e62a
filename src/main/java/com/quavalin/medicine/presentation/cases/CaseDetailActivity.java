/*
 * Shows one case in detail: the patient summary in fixed views, a doctor card as a list header,
 * and the dialogue messages as list rows. onCreate reads the CaseBean passed through newIntent,
 * keeps its id, and sets up an empty CaseDetailAdapter. It then starts the presenter and asks it
 * for the case detail. The presenter answers through setContent, which fills the header and views
 * and replaces the adapter's data with the dialogues.
 */
package com.quavalin.medicine.presentation.cases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.CaseBean;
import com.quavalin.medicine.data.model.CaseDetailBean;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.StringUtil;

public class CaseDetailActivity extends MvpBaseActivity<CaseDetailContract.Presenter> implements CaseDetailContract.View{
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.alf_comment)
    AutoLineFitLayout alfComment;
    @BindView(R.id.tv_case_info)
    LinearLayout tvCaseInfo;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.layout_case)
    RelativeLayout layoutCase;
    @BindView(R.id.rc_cases)
    RecyclerView rcCases;

    /**
     * Chip padding in pixels, converted from 5 dp in onCreate.
     */
    private int padding;
    /**
     * Stays 0 when the intent carries no CaseBean, and 0 is then what queryCaseDetail receives.
     */
    private long caseId;
    private CaseBean caseBean;

    CaseDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail);
        // Binding follows setContentView so the annotated views exist in the window when they are
        // looked up.
        ButterKnife.bind(this);
        padding = ScreenUtil.dip2px(provideContext(), 5);
        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.title("案例详情").canBack(true).build();
        // The key must match the one newIntent writes.
        caseBean = getIntent().getParcelableExtra("caseBean");
        if(caseBean!=null){
            caseId = caseBean.getId();
        }

        // The adapter starts without data and is filled later by setContent.
        adapter = new CaseDetailAdapter(null);
        rcCases.setLayoutManager(new LinearLayoutManager(provideContext()));
        rcCases.setAdapter(adapter);

        // The presenter is started before the query is issued, and both steps run on every
        // onCreate.
        getPresenter().start();
        getPresenter().queryCaseDetail(caseId);
    }

    @NonNull
    @Override
    public CaseDetailContract.Presenter createPresenter() {
        return new CaseDetailPresenter();
    }

    @Override
    public void setContent(CaseDetailBean bean) {
        // A new header is inflated on each call and inserted at index 0. rcCases is passed only
        // for layout params, and the adapter attaches the view.
        View headerView = LayoutInflater.from(provideContext()).inflate(R.layout.layout_case_detail_header,rcCases,false);
        adapter.addHeaderView(headerView,0);
        ImageView ivDoctorHeader = headerView.findViewById(R.id.iv_doctor_header);
        TextView tvDoctorName = headerView.findViewById(R.id.tv_doctor_name);
        TextView tvDoctorJobTitle = headerView.findViewById(R.id.tv_doctor_jobTitle);
        TextView tvDoctorAbout = headerView.findViewById(R.id.tv_doctor_about);
        TextView tvSkill = headerView.findViewById(R.id.tv_skill);
        TextView tvReplyTime = headerView.findViewById(R.id.tv_reply_time);

        // tvContent is hidden whether or not bean is null.
        tvContent.setVisibility(View.GONE);
        if(bean!=null){
            final DoctorBean doctorBean = bean.getDoctorInfo();
            CaseBean caseBean = bean.getCaseInfo();
            if(doctorBean!=null){
                tvDoctorName.setText(doctorBean.getName());
                tvDoctorJobTitle.setText(doctorBean.getTitleName());
                tvDoctorAbout.setText(doctorBean.getAbstractStr());
                tvSkill.setText(StringUtil.joinString("擅长：",doctorBean.getSkill()));
                tvReplyTime.setText(StringUtil.joinString("平均响应：",String.valueOf(doctorBean.getAvgResponseTime()),"分钟"));

                GlideApp.with(provideContext())
                        .load(doctorBean.getFigureUrl())
                        .circleCrop()
                        .into(ivDoctorHeader);
                // The click handler captures doctorBean, which must be final for the anonymous
                // class, and opens that doctor's home page.
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRouter.showDoctorHomeActivity(provideContext(),doctorBean,doctorBean.getDoctorId());
                    }
                });
            }

            if(caseBean!=null) {
                // The same gender rule as the list row applies: 1 shows 男 and anything else shows
                // 女.
                tvName.setText(StringUtil.joinString((caseBean.getGender() == 1 ? "男" : "女"), "、", String.valueOf(caseBean.getAge()), "岁"));
                rbStar.setRating(caseBean.getScore());
                // Unlike the list row, this date always uses createAt and not consultTime.
                tvTime.setText(DateUtil.getDateString(caseBean.getCreateAt()));
                String tags = caseBean.getTags();
                // Chips are cleared and rebuilt only when tags are non-empty. Their horizontal
                // padding is twice the chip padding, so 5 dp gives 10 dp sides.
                if (!TextUtils.isEmpty(tags)) {
                    String[] lables = tags.split(",");
                    alfComment.setSingleLine(true);
                    alfComment.removeAllViews();
                    alfComment.setHorizontalSpacing(1, 10);
                    if (lables != null && lables.length > 0) {
                        for (int i = 0; i < lables.length; i++) {
                            TextView tv = new TextView(provideContext());
                            tv.setText(lables[i]);
                            tv.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                            tv.setTextColor(provideContext().getResources().getColor(R.color.text_yellow));
                            tv.setBackgroundResource(R.drawable.bg_case_yellow);
                            alfComment.addView(tv);
                        }
                    }
                }

                // The dialogues replace the adapter's rows, and the header added above stays in
                // place.
                adapter.setNewData(caseBean.getDialogues());
            }
        }
    }

    /**
     * Builds the intent that onCreate reads, with the bean stored as a Parcelable extra under
     * "caseBean".
     */
    public static Intent newIntent(Context context,CaseBean bean){
        Intent intent = new Intent(context,CaseDetailActivity.class);
        intent.putExtra("caseBean",bean);
        return intent;
    }

}
