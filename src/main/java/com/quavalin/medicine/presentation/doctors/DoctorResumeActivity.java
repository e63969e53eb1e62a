/*
 * Shows a doctor's résumé screen. onCreate reads the doctor id, an optional DoctorBean and an
 * isTest flag from the launching Intent, draws the price at once, then asks the presenter to fetch
 * the résumé. The presenter answers through setContent, which fills the hospital, address, phone,
 * level-tag and banner sections and hides any section whose data is empty. Clicks on the consult
 * and phone rows reach onViewClicked: consulting needs a login and opens the consult form, and
 * phoning needs a confirmation plus the CALL_PHONE permission before it dials the number that
 * setContent stored.
 */
package com.quavalin.medicine.presentation.doctors;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.DoctorResumeBean;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chensir.expandabletextview.ExpandableTextView;

import rx.functions.Action1;

/**
 * MVP view for the résumé screen; createPresenter supplies the presenter whose fetch result
 * arrives in setContent.
 */
public class DoctorResumeActivity extends MvpBaseActivity<DoctorResumeContract.Presenter> implements DoctorResumeContract.View {
    @BindView(R.id.state_bar)
    View stateBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_oldprice)
    TextView tvOldprice;
    @BindView(R.id.layout_consult)
    RelativeLayout layoutConsult;
    @BindView(R.id.banner)
    BannerPager banner;
    @BindView(R.id.tv_describe)
    ExpandableTextView tvDescribe;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_hospital_phone)
    TextView tvHospitalPhone;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.tv_hospital_address)
    TextView tvHospitalAddress;
    @BindView(R.id.alf_level)
    AutoLineFitLayout alfLevel;
    @BindView(R.id.l_hospital_name)
    LinearLayout l_hospital_name;
    @BindView(R.id.v_hospital_name)
    View v_hospital_name;
    @BindView(R.id.v_layout_phone)
    View v_layout_phone;
    @BindView(R.id.l_doctor_locate)
    LinearLayout l_doctor_locate;
    @BindView(R.id.v_doctor_locate)
    View v_doctor_locate;
    @BindView(R.id.banner_title)
    TextView banner_title;
    @BindView(R.id.banner_buttom)
    View banner_buttom;

    /**
     * Read from the "doctorId" extra, falling back to 0 when absent, and passed unchanged to the
     * presenter's fetch.
     */
    private long doctorId;

    /**
     * Parcelable from the "bean" extra; when null the title stays generic, the price views keep
     * their layout text and a logged-in consult click does nothing.
     */
    DoctorBean doctorBean;

    /**
     * Banner items from the most recent setContent call.
     */
    List<DoctorResumeBean.DoctorMienListBean> listBeans;

    private RxPermissions mRxPermissions;
    /**
     * Stays null until setContent runs; the dial action reads whatever value it holds when the
     * permission result arrives.
     */
    String phoneNo;
    /**
     * 5 dp in pixels, set in onCreate before any fetch result can use it; if it comes out as 10
     * px, each level tag gets 30 px padding left and right and 5 px top and bottom.
     */
    int padding = 0;
    /**
     * Forwarded to the consult screen and also switches on the analytics event sent before opening
     * it.
     */
    private boolean isTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_resume);
        ButterKnife.bind(this);
        // Computed here because setContent, which builds the level tags, relies on it.
        padding = ScreenUtil.dip2px(provideContext(), 5);
        doctorId=getIntent().getLongExtra("doctorId",0);
        doctorBean = getIntent().getParcelableExtra("bean");
        isTest = getIntent().getBooleanExtra("isTest", false);
        String title = "医生履历";
        // With a bean the title becomes the doctor's name joined to the résumé suffix; without one
        // the fixed generic title is kept.
        if (doctorBean != null) {
            title = StringUtil.joinString(doctorBean.getName(), "履历");
        }
        new ToolbarHelper(this)
                .title(title)
                .canBack(true)
                .build();
        mRxPermissions = new RxPermissions(this);

        if (null != doctorBean) {
            tvPrice.setText(PriceUtil.fen2YuanRMB(doctorBean.getPresentPrice()));
            // The old price is shown and struck through only when it is strictly higher, e.g.
            // original 5000 against present 3000; equal or lower leaves the view unset.
            if (doctorBean.getOriginalPrice() > doctorBean.getPresentPrice()) {
                tvOldprice.setText(PriceUtil.fen2YuanRMB(doctorBean.getOriginalPrice()));
                // ORing in the flag keeps the paint's existing flags and adds only strike-through.
                tvOldprice.getPaint().setFlags(tvOldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        // start runs before the fetch so the presenter is initialised when the request is issued.
        getPresenter().start();
        getPresenter().getDoctorResumeDetail(doctorId);
    }

    @NonNull
    @Override
    public DoctorResumeContract.Presenter createPresenter() {
        return new DoctorResumePresenter();
    }

    @Override
    public void setContent(DoctorResumeBean doctorResumeBean) {
        // A null result leaves every section exactly as the layout defined it.
        if (doctorResumeBean != null) {
            phoneNo = doctorResumeBean.getPhone();
            tvDescribe.setText(doctorResumeBean.getIntroduce());
            // A null or empty hospital name hides both the name row and its companion view.
            if (doctorResumeBean.getHospitalName() == null || doctorResumeBean.getHospitalName().length() == 0) {
                l_hospital_name.setVisibility(View.GONE);
                v_hospital_name.setVisibility(View.GONE);
            } else {
                tvHospitalName.setText(doctorResumeBean.getHospitalName());
            }
            if (doctorResumeBean.getAddress() == null || doctorResumeBean.getAddress().length() == 0) {
                l_doctor_locate.setVisibility(View.GONE);
                v_doctor_locate.setVisibility(View.GONE);
            } else {
                tvHospitalAddress.setText(doctorResumeBean.getAddress());
            }
            // The phone row is hidden when the number is null or at most one character, so "0"
            // hides it and "01" shows it.
            if (phoneNo == null || phoneNo.length() <= 1) {
                layoutPhone.setVisibility(View.GONE);
                v_layout_phone.setVisibility(View.GONE);
            } else {
                tvHospitalPhone.setText(StringUtil.joinString("联系电话(总机) ", phoneNo));
            }
            alfLevel.setHorizontalSpacing(1, 10);
            // Levels arrive as one comma-separated string; "A,,B" splits into three parts, and the
            // empty middle part is skipped below, giving two tags.
            String[] arg = doctorResumeBean.getLevel() == null ? new String[0] : doctorResumeBean.getLevel().split(",");
            if (arg != null && arg.length > 0) {
                for (int i = 0; i < arg.length; i++) {
                    if (!TextUtils.isEmpty(arg[i])) {
                        // Each level becomes a small yellow tag built in code and appended to the
                        // auto-wrapping layout.
                        TextView tv = new TextView(provideContext());
                        tv.setText(arg[i]);
                        tv.setPadding(padding * 3, padding / 2, padding * 3, padding / 2);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
                        tv.setTextColor(provideContext().getResources().getColor(R.color.text_yellow));
                        tv.setBackgroundResource(R.drawable.bg_case_yellow);
                        alfLevel.addView(tv);
                    }
                }
            }
            // The list is stored on the field and also handed straight to the banner.
            listBeans = doctorResumeBean.getDoctorMienList();
            setBannerContent(listBeans);
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads; the bean may be null, and onCreate
     * handles that case.
     */
    public static Intent newIntent(Context context, DoctorBean doctorBean,long doctorId, boolean isTest) {
        Intent intent = new Intent(context, DoctorResumeActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("bean", doctorBean);
        intent.putExtra("isTest", isTest);
        return intent;
    }

    /**
     * One handler serves both rows and chooses the action by the clicked view's id.
     */
    @OnClick({R.id.layout_consult, R.id.layout_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_consult:
                // The consult action is placed in the onLogged callback of UserManager.checkLogin,
                // not run directly.
                UserManager.getInstance().checkLogin(provideContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        if (doctorBean != null) {
                            // The analytics event carries the doctor's name and is sent only for
                            // test launches.
                            if (isTest) {
                                Map<String, String> prams = new HashMap<>();
                                prams.put("doctorname", doctorBean.getName());
                                MobclickAgent.onEvent(provideContext(), "test_skin_doctor_ask", prams);
                            }
                            // Passes the doctor's id and name, the constant 2 and isTest to the
                            // consult form.
                            AppRouter.showSubmitConsultActivity(provideContext(),
                                    doctorBean.getDoctorId(),
                                    doctorBean.getName(),
                                    2, isTest);
                        }
                    }
                });
                break;
            case R.id.layout_phone:
                // Dialling needs two steps: the user confirms in this dialog, and then the
                // permission is requested.
                final AlertDialog.Builder builder = new AlertDialog.Builder(provideContext());
                builder.setTitle("温馨提示");
                builder.setMessage("你确定要电话咨询吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL requires CALL_PHONE; if it is denied the subscriber gets
                        // false and nothing is dialled.
                        mRxPermissions.request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                                            // Builds a tel: URI from the stored number.
                                            phoneIntent.setData(Uri.parse("tel:" + phoneNo));
                                            startActivity(phoneIntent);
                                        }
                                    }
                                });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * A non-empty list shows the banner and loads one image per item; a null or empty list hides
     * the banner, its title and its bottom view.
     */
    public void setBannerContent(List<DoctorResumeBean.DoctorMienListBean> listBeans) {
        if (listBeans != null && listBeans.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            // The listener is set before setData so it is in place when the pager creates its
            // image views.
            banner.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
                @Override
                public void onItemInstantiate(ImageView imageView, Object data, int position) {
                    // The cast assumes every data item passed to setData is a DoctorMienListBean.
                    DoctorResumeBean.DoctorMienListBean bean = (DoctorResumeBean.DoctorMienListBean) data;
                    // FIT_XY stretches each image to fill its page, ignoring aspect ratio.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideApp.with(provideContext())
                            .load(bean.getImageUrl())
                            .placeholder(R.drawable.banner_default)
                            .into(imageView);
                }
            });
            banner.setData(listBeans);
        } else {
            banner.setVisibility(View.GONE);
            banner_title.setVisibility(View.GONE);
            banner_buttom.setVisibility(View.GONE);
        }
    }
}
