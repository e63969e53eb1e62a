/*
 * Shows the payment page for one consultation. onCreate reads the consultation id, an order bean
 * and a test flag from the intent, then asks the presenter for the consultation detail. That
 * detail arrives in setConsultationDetail, which fills the symptom text, images, doctor card and
 * order total, and stores doctorBean, orderInfo and orderId for later steps. The buy button either
 * opens the payment-choice dialog, whose confirmation calls doPay with the stored orderId, or goes
 * straight to showPaySucceed. After payment, a non-emergency doctor's status is checked:
 * setDoctorStatus shows an overtime popup or finishes, and the popup's transfer path ends in
 * setTransferOk.
 */
package com.quavalin.medicine.presentation.consults;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.CheckConsultation;
import com.quavalin.medicine.data.model.ConsultDetailBean;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.MineOrders;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.Symptom;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.ConsultCancelEvent;
import com.quavalin.medicine.eventbus.PayOkEvent;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.adapter.ImagesShowAdapter;
import com.quavalin.medicine.presentation.consult.MineConsultActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.dialog.GoodsChoicePaymentDialog;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.WrapContentLinearLayoutManager;
import com.quavalin.medicine.utils.CommonUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chensir.expandabletextview.ExpandableTextView;

public class ConsultPayActivity extends MvpBaseActivity<ConsultPayContract.Presenter> implements ConsultPayContract.View,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_price)
    TextView tvPrice;
    PopupWindow mPopupWindow;
    private GoodsChoicePaymentDialog goodsChoicePaymentDialog;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.layout_pay)
    LinearLayout layoutPay;
    @BindView(R.id.tv_content)
    ExpandableTextView tvContent;
    @BindView(R.id.layout_info)
    LinearLayout tvDoctorInfo;
    /**
     * Read from the "id" extra in onCreate and 0 when that extra is absent; the same value is sent
     * for the detail request, the transfer and the waiting screen.
     */
    long consultationId = 0L;
    /**
     * Parsed from orderInfo.orderId once the detail arrives; it stays 0 until then, so doPay would
     * receive 0 if called earlier.
     */
    long orderId = 0L;
    long doctorId = 0L;
    DoctorBean doctorBean;
    @BindView(R.id.iv_doctor_icon)
    ImageView ivDoctorIcon;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_skill)
    TextView tvSkill;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_consult)
    TextView tvConsult;
    @BindView(R.id.tv_allPrice)
    TextView tvallPrice;
    @BindView(R.id.tv_oldprice)
    TextView tvOldprice;

    @BindView(R.id.tv_keep)
    ImageView tvKeep;
    /**
     * 1 means the doctor is followed; favorDoctor and unFavorDoctor set it, and the tv_keep click
     * uses it to choose between unfollow and follow.
     */
    private int favorite;
    @BindView(R.id.tv_guarantee_hint)
    TextView tvGuaranteeHint;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_guarantee_remark)
    TextView tvGuaranteeRemark;

    /**
     * Null until setConsultationDetail runs; its totalFee decides whether tapping buy opens the
     * payment dialog or counts as already paid.
     */
    OrderInfo orderInfo ;
    ImagesShowAdapter showAdapter;

    MineOrders orders;
    /**
     * Only the three-argument newIntent sets this extra; when true, analytics events carrying the
     * doctor name are sent on tapping buy and on payment success.
     */
    private boolean isTest = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_pay2);
        ButterKnife.bind(this);
        orders = getIntent().getParcelableExtra("bean");
        isTest = getIntent().getBooleanExtra("isTest", false);
        new ToolbarHelper(this).title("支付").canBack(true).build();
        consultationId = getIntent().getLongExtra("id", 0);
        // The detail request is asynchronous; its result comes back through setConsultationDetail,
        // which the rest of the page depends on.
        getPresenter().start();
        getPresenter().getConsultationDetail(consultationId);
        rvImage.setLayoutManager(new WrapContentLinearLayoutManager(this, 3));
        // The adapter starts empty; setConsultationDetail replaces its list with the symptom
        // pictures, and onItemClick reads that same list back.
        showAdapter = new ImagesShowAdapter(null);
        rvImage.setAdapter(showAdapter);
        showAdapter.setOnItemClickListener(this);
        // This runs before the detail arrives, so its text stays only if the detail carries no
        // symptom.
        setContent(orders);
    }
    /**
     * Puts a fixed text into tvContent whenever a bean was passed; without the "bean" extra it
     * leaves the view untouched.
     */
    public void  setContent( final MineOrders mineOrders){

        if (mineOrders != null){
            tvContent.setText("陶器是新石器时代的产物，陶器分黑陶、白陶和彩陶。在新石器时代重要遗址西安半坡村出土的彩陶上，画有互相追逐的鱼，跳跃的鹿。甘肃永靖出土的一件摹拟船形的陶壶，使我们如身处岸边，情景历历；还有青海大通上孙家寨发现的舞蹈彩盆上，绘有三组五人携手踏歌图，表现出青春的活力，它是研究中国画史的根源。在新石器时代的晚期，辛店和龙山诸文化遗址中，发现了我国最早的青铜器，它是器物，又是工艺美术品。常见的青铜器饰纹，有饕餮纹、云雷纹、夔纹、龙纹、虎纹等，也有用人体作为装饰的花纹。双夔合成的容谷纹，尾部多上卷，极富美观。");
        }
    }

    @NonNull
    @Override
    public ConsultPayContract.Presenter createPresenter() {
        return new ConsultPayPresenter();
    }

    /**
     * Without the flag, onCreate falls back to isTest = false.
     */
    public static Intent newIntent(Context context, long consultationId) {
        Intent intent = new Intent(context, ConsultPayActivity.class);
        intent.putExtra("id", consultationId);
        return intent;
    }
    public static Intent newIntent(Context context, long consultationId,  boolean isTest) {
        Intent intent = new Intent(context, ConsultPayActivity.class);
        intent.putExtra("id", consultationId);
        intent.putExtra("isTest",isTest);
        return intent;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<String> urls = showAdapter.getData();
        AppRouter.showShowImagesActivity(provideContext(), (ArrayList<String>) urls, position);

    }

    @Override
    public void setConsultationDetail(ConsultDetailBean data) {
        if(data != null) {
            Symptom symptomBean = data.getSymptom();
            doctorBean = data.getDoctor();
            // Some responses carry the id only in id. For example, id 42 with doctorId 0 becomes
            // doctorId 42, so the emergency checks and checkDoctorStatus see the real id.
            if (doctorBean != null && doctorBean.getId() > 0 && doctorBean.getDoctorId() == 0){
                doctorBean.setDoctorId(doctorBean.getId());
            }
            orderInfo = data.getOrderInfo();
            tvGuaranteeHint.setText(data.getPlateformAssure());
            tvGuaranteeRemark.setText(data.getRemark());
            if (symptomBean != null) {
                tvContent.setText(symptomBean.message);
                showAdapter.setNewData(symptomBean.symptomPicList);
            }
            if (doctorBean != null) {
                // For an emergency doctor the whole info block is hidden and no name or price text
                // is set, but the icon and level images are still loaded below.
                if (CommonUtil.isEmergencyDoctor(doctorBean.getDoctorId())){
                    tvDoctorInfo.setVisibility(View.GONE);
                }else {
                    tvDoctorName.setText(doctorBean.getName());
                    tvWork.setText(doctorBean.getJobTitle());
                    tvDesc.setText(doctorBean.getAbstractStr());
                    tvComment.setText(StringUtil.joinString(String.valueOf(doctorBean.getCommentCount()), "人好评"));
                    tvConsult.setText(StringUtil.joinString(String.valueOf(doctorBean.getConsultationCount()), "次咨询"));
                    tvPrice.setText(StringUtil.joinString(PriceUtil.fen2YuanRMB(doctorBean.getCurrentPrice())));
                    // The crossed-out original price appears only when it is higher than the
                    // current price; an equal or lower value hides the view.
                    if (doctorBean.getOriginalPrice() > doctorBean.getCurrentPrice()) {
                        tvOldprice.setText(PriceUtil.fen2YuanRMB(doctorBean.getOriginalPrice()));
                        tvOldprice.getPaint().setFlags(tvOldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    } else {
                        tvOldprice.setVisibility(View.GONE);
                    }
                    List<String> skillBeans = doctorBean.getSkillList();
                    if (skillBeans != null && skillBeans.size() > 0) {
                        // List.toString gives "[A, B]"; stripping the brackets leaves "A, B",
                        // shown after the prefix. Brackets inside a skill name are removed too.
                        tvSkill.setText(StringUtil.joinString("擅长：",
                                skillBeans.toString()
                                        .replace("[", "")
                                        .replace("]", "")));

                    } else {
                        tvSkill.setText("擅长：暂无");

                    }
                }
                GlideApp.with(provideContext()).load(doctorBean.getFigureUrl()).circleCrop().into(ivDoctorIcon);
                GlideApp.with(provideContext()).load(doctorBean.getLabelUrl()).into(ivLevel);

                // The follow button is hidden for every doctor once the detail loads.
                tvKeep.setVisibility(View.GONE);
            }
            if (orderInfo != null) {
                // Long.parseLong throws NumberFormatException when orderId is null or not numeric.
                orderId = Long.parseLong(orderInfo.orderId);
                tvallPrice.setText(PriceUtil.fen2YuanRMB(orderInfo.totalFee));
            }
        }
    }

    @Override
    public void showPaySucceed() {
        if (doctorBean != null ){
            if (isTest) {
                Map<String, String> map = new HashMap();
                map.put("doctorname",tvDoctorName.getText().toString());
                MobclickAgent.onEvent(provideContext(), "test_skin_doctor_ask_payok", map);
            }
            // A regular doctor's status is checked first, and the answer arrives in
            // setDoctorStatus; an emergency consultation goes straight to the waiting screen.
            if(!CommonUtil.isEmergencyDoctor(doctorBean.getDoctorId())) {
                getPresenter().checkDoctorStatus(doctorBean.getDoctorId());
            }else {
                AppRouter.showWaitingDiagnosisActivity(provideContext(), consultationId);
                finish();
            }
        }
        // Posted whether or not a doctor is loaded. The cancel event carries the order id, parsed
        // again from orderInfo.
        RxBus.getDefault().post(new PayOkEvent());
        if (orderInfo != null){
            RxBus.getDefault().post(new ConsultCancelEvent(Long.parseLong(orderInfo.orderId)));
        }
    }
    public void showChoicePaymentView() {
        // The dialog is created once and reused, but its listener is replaced on every call, so it
        // always refers to the current orderId.
        if (goodsChoicePaymentDialog == null) {
            goodsChoicePaymentDialog = new GoodsChoicePaymentDialog(this);
        }
        goodsChoicePaymentDialog.setOnConfirmListener(new GoodsChoicePaymentDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int payType) {
                // Dialog choice 0 is sent to doPay as channel 1, and any other choice as channel
                // 2.
                if (payType == 0) {

                    getPresenter().doPay(ConsultPayActivity.this, 1, orderId);
                } else {
                    getPresenter().doPay(ConsultPayActivity.this, 2, orderId);
                }

            }
        });
        goodsChoicePaymentDialog.show();
    }

    @OnClick({R.id.tv_buy, R.id.tv_keep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                if (isTest) {
                    Map<String, String> map = new HashMap();
                    map.put("doctorname",tvDoctorName.getText().toString());
                    MobclickAgent.onEvent(provideContext(), "test_skin_doctor_ask_topay", map);
                }
                // A missing order, including one whose detail has not loaded yet, or a zero total
                // skips payment and runs the success path directly.
                if (orderInfo !=null &&orderInfo.totalFee >0) {
                    showChoicePaymentView();
                } else {
                    showPaySucceed();
                }
                  break;
            case R.id.tv_keep:
                // Both branches wait for checkLogin to report a logged-in user before sending the
                // request.
                if (favorite == 1) {
                    UserManager.getInstance().checkLogin(provideContext(), new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            getPresenter().unFavoritrDocotr(doctorId);
                        }
                    });
                } else {
                    UserManager.getInstance().checkLogin(provideContext(), new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            getPresenter().favoritrDocotr(doctorId);
                        }
                    });
                }

                break;
        }
    }

    @Override
    public void favorDoctor(HttpResp data) {
        // Code 1 means success and flips the local state and selected look; any other code only
        // shows the server message.
        if (data.code == 1) {
            favorite = 1;
            this.showError("关注成功");
            tvKeep.setSelected(true);
        } else {
            ToastUtil.showToast(data.msg);
        }
    }

    @Override
    public void unFavorDoctor(HttpResp data) {
        if (data.code == 1) {
            favorite = 0;
            this.showError("取消关注成功");
            tvKeep.setSelected(false);
        } else {
            ToastUtil.showToast(data.msg);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void setDoctorStatus(CheckConsultation data) {
        // Only status 1 shows the overtime popup; a null result or any other status closes the
        // page.
        if (data != null && data.getStatus() == 1) {
            showOvertimePop(data);
        } else {
            finish();
        }

    }

    @Override
    public void setTransferOk() {
        AppRouter.showWaitingDiagnosisActivity(provideContext(), consultationId);
        finish();
    }

    private void showOvertimePop(CheckConsultation data) {
        // Skipped once the activity is finishing, so no popup is shown for a page that is closing.
        // doctorBean is non-null here because only the doctor branch of showPaySucceed leads to
        // this point.
        if (!isFinishing()) {
            MyPopTools popTools = new MyPopTools("");
            mPopupWindow = popTools.getPopWindow(R.layout.waiting_diagnosis_overtime_pop, this, ViewGroup.LayoutParams.MATCH_PARENT);
            View popView = mPopupWindow.getContentView();
            // These locals share names with the bound fields but belong to the popup layout, so
            // the page's own views are not changed.
            ImageView ivDoctorIcon = popView.findViewById(R.id.iv_doctor_icon);
            ImageView ivLevel = popView.findViewById(R.id.iv_level);
            TextView tvDoctorName = popView.findViewById(R.id.tv_doctor_name);
            TextView tvWork = popView.findViewById(R.id.tv_work);
            TextView tvDesc = popView.findViewById(R.id.tv_desc);
            TextView tvSkill = popView.findViewById(R.id.tv_skill);

            TextView tvHint = popView.findViewById(R.id.tv_hint);
            TextView tvWaiting = popView.findViewById(R.id.tv_waiting);
            TextView tvConsultOther = popView.findViewById(R.id.tv_consult_other);
            tvDoctorName.setText(doctorBean.getName());
            tvWork.setText(doctorBean.getJobTitle());
            tvDesc.setText(doctorBean.getAbstractStr());
            List<String> skillBeans = doctorBean.getSkillList();
            if (skillBeans != null && skillBeans.size() > 0) {
                tvSkill.setText(StringUtil.joinString("擅长：",
                        skillBeans.toString()
                                .replace("[", "")
                                .replace("]", "")));
            } else {
                // An empty skill list shows only the prefix here, unlike the page card, which adds
                // text after it.
                tvSkill.setText("擅长：");

            }

            tvHint.setText(data.getMessage());
            GlideApp.with(provideContext()).load(doctorBean.getFigureUrl()).circleCrop().into(ivDoctorIcon);
            GlideApp.with(provideContext()).load(doctorBean.getLabelUrl()).into(ivLevel);



            // Touching outside the popup closes it.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            tvWaiting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Waiting dismisses the popup, opens the consultation list with argument 0 and
                    // closes this page.
                    mPopupWindow.dismiss();
                    startActivity(MineConsultActivity.newIntent(provideContext(), 0));
                    finish();
                }
            });
            tvConsultOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup stays open here; the flow continues only when the presenter calls
                    // setTransferOk.
                    getPresenter().transfer(consultationId);
                }
            });
            mPopupWindow.showAtLocation(popView, Gravity.TOP, 0, 0);
        }
    }

}
