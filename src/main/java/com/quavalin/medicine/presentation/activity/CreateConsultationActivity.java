/*
 * Builds and submits a consultation request to one doctor: free text, patient, sick parts, sick
 * time, photos, drugs already taken and an optional coupon. onCreate chooses an entry mode from
 * the intent extras (a Doctor parcel, a diary converted to a consultation, an emergency
 * consultation, or a start from a message), creates CreateConsultationPresenter for that mode and
 * asks it whether creation is allowed. The presenter reports each choice through the
 * CreateConsultationView callbacks (the onChose... methods), which redraw the form and write into
 * a ConsultationCache. That cache is keyed by the last login mobile: it is restored on start,
 * saved on cancel or failure, and replaced by an empty one on success. Coupon choices arrive over
 * RxBus, and the submit goes back through the presenter.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.qiniu.android.utils.StringUtils;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.ConsultationCache;
import com.quavalin.medicine.data.model.CreateConsultationStatus;
import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.JumpParam;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.adapter.ConsultationImagesAdapter;
import com.quavalin.medicine.presentation.presenter.CreateConsultationPresenter;
import com.quavalin.medicine.presentation.view.CreateConsultationView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.GlideImageLoader;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.quavalin.medicine.utils.UsedDrugDurationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The draft cache throughout is read and written under PreferencesHelper's last login mobile, so
 * drafts are kept per login account.
 */
@LoginAction.ForceLogin
public class CreateConsultationActivity extends BaseActivity<CreateConsultationPresenter> implements CreateConsultationView {
    /**
     * The text is trimmed before it is cached or submitted. In diary mode it is filled from the
     * diary and locked.
     */
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_patient)
    TextView tvPatient;
    @BindView(R.id.tv_sick_time)
    TextView tvSickTime;
    @BindView(R.id.tv_sick_part)
    TextView tvSickPart;

    /**
     * The nine slots match maxImgCount. The tag R.id.tag_first holds the path or URL shown in a
     * slot, and a null tag marks the add button or an unused slot, which onPicturesGridClick
     * depends on.
     */
    @BindViews({R.id.iv_pic0, R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4,R.id.iv_pic5,R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8})
    List<ImageView> ivPics;
    /**
     * Parallel to ivPics, so delete button i belongs to picture i.
     */
    @BindViews({R.id.iv_pic0_delete, R.id.iv_pic1_delete, R.id.iv_pic2_delete, R.id.iv_pic3_delete, R.id.iv_pic4_delete,R.id.iv_pic5_delete,R.id.iv_pic6_delete, R.id.iv_pic7_delete, R.id.iv_pic8_delete})
    List<ImageView> ivPicsDelete;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * The title and the drug row container are visible only while at least one drug row is
     * present.
     */
    @BindView(R.id.ll_drugs_title)
    TextView llDrugsTitle;
    @BindView(R.id.ll_drugs)
    LinearLayout llDrugs;
    @BindView(R.id.tv_add_drug)
    TextView tvAddDrug;
    /**
     * Set from Doctor.id or from the intent, and reused for the availability check, the coupon
     * list and the coupon screen.
     */
    long doctorId;
    /**
     * True only in emergency mode. It chooses the emergency flag on submit and which analytics
     * event is sent.
     */
    boolean isEmergency;
    boolean isFromMsg;
    @BindView(R.id.tv_doctor_desc_tip)
    TextView tvDoctorDescTip;
    @BindView(R.id.scroll_consultation)
    ScrollView scrollConsultation;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Returns null when either argument is null, so callers must check. A Doctor extra sends
     * onCreate into the doctor branch before any other extra is looked at.
     */
    public static Intent newIntent(Context context, Doctor doctor){
        if(context!=null&&doctor!=null){
            Intent i=new Intent(context, CreateConsultationActivity.class);
            i.putExtra("doctor", doctor);
            return i;
        }
        return null;
    }
    /**
     * doctorId is put as a long, and the from-message branch in onCreate reads it with
     * getLongExtra, so the two types must stay the same.
     */
    public static Intent newIntent(Context context,long doctorId, String doctorName){
        if(context!=null){
            Intent i=new Intent(context, CreateConsultationActivity.class);
            i.putExtra("doctorId", doctorId);
            i.putExtra("doctorName", doctorName);
            i.putExtra("fromMsg", true);
            return i;
        }
        return null;
    }
    /**
     * Also sets fromMsg, but onCreate tests type 1 before fromMsg, so the diary branch is the one
     * taken.
     */
    public static Intent newIntent(Context context,long doctorId, String doctorName,DailyDetail dailyDetail){
        if(context!=null){
            Intent i=new Intent(context, CreateConsultationActivity.class);
            i.putExtra("doctorId", doctorId);
            i.putExtra("doctorName", doctorName);
            i.putExtra("dailyDetail",dailyDetail);
            i.putExtra("type",1);
            i.putExtra("fromMsg", true);
            return i;
        }
        return null;
    }
    /**
     * doctorId is an int here because the emergency branch reads it with getIntExtra. A Bundle
     * returns the default 0 when the stored type differs. Unlike the other factories, this one
     * does not check context for null.
     */
    public static Intent newEmergencyIntent(Context context,int doctorId,String title,String doctorDesc,String descUrl){
        Intent i=new Intent(context, CreateConsultationActivity.class);
        i.putExtra("title",title);
        i.putExtra("doctorId",doctorId);
        i.putExtra("doctorDesc",doctorDesc);
        i.putExtra("descUrl",descUrl);
        i.putExtra("emergency", true);
        return i;
    }
    /**
     * The steps run in order: views are bound before any view is touched, the presenter is created
     * inside the mode branch, and only then is the cache restored, because restoring calls
     * presenter.put... methods.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_consultation);
        ButterKnife.bind(this);

        Doctor doctor=getIntent().getParcelableExtra("doctor");
        if(doctor!=null){
            doctorId = doctor.id;
        }

        // Without a Doctor parcel, the modes are tested in a fixed order: diary (type 1), then
        // emergency, then from message.
        if(doctor==null){
            isEmergency = getIntent().getBooleanExtra("emergency", false);
            isFromMsg = getIntent().getBooleanExtra("fromMsg", false);
            type=getIntent().getIntExtra("type",0);
            if (1==type){
                doctorId=(int)getIntent().getLongExtra("doctorId",0);
                String doctorName=getIntent().getStringExtra("doctorName");
                dailyDetail=getIntent().getParcelableExtra("dailyDetail");
                // The emergency description tip is used only in emergency mode, so it is hidden
                // here.
                tvDoctorDescTip.setVisibility(View.GONE);
                isEmergency = false;
                presenter = new CreateConsultationPresenter(this, this, doctorId);
                // Falls back to a generic title when no doctor name was passed, whether it is null
                // or empty.
                if(StringUtils.isNullOrEmpty(doctorName))
                    setTitle("向急诊医生咨询");
                else
                    setTitle("向"+doctorName+"医生咨询");
                // The diary text is copied in and editing is disabled, so the submitted text
                // matches the diary. Diary image i goes into slot i, so the diary may hold at most
                // nine images.
                if (dailyDetail!=null){
                    etContent.setText(dailyDetail.getContent());
                    etContent.setFocusable(false);
                    etContent.setEnabled(false);
                    images=dailyDetail.getImages();
                    for (int i=0;i<images.size();i++){
                        ImageView iv=ivPics.get(i);
                        String url=images.get(i);
                        iv.setVisibility(View.VISIBLE);
                        iv.setTag(R.id.tag_first, url);
                        // Clicks are turned off after ButterKnife attached its listener, so diary
                        // slots do not react to taps. Their non-null tag also keeps them from
                        // counting as the add button.
                        iv.setClickable(false);
                        iv.setBackgroundResource(R.drawable.main_bar_bg);
                        // Diary images are remote URLs, loaded through QiniuAction.centerCropUrl
                        // as 75 by 75 thumbnails.
                        GlideApp.with(this)
                                .load(QiniuAction.centerCropUrl(url, 75, 75))
                                .centerCrop()
                                .placeholder(R.drawable.default_image)
                                .into(iv);
                    }

                }
                // The diary and emergency modes pass 2 as the first argument here, and the other
                // two modes pass 0.
                presenter.checkCreateConsultationAvailable(2,doctorId);
            }else if(isEmergency){
                // The emergency title, tip text and link all come from newEmergencyIntent's
                // extras.
                String title=getIntent().getStringExtra("title");
                final String doctorDesc=getIntent().getStringExtra("doctorDesc");
                final String descUrl=getIntent().getStringExtra("descUrl");
                doctorId=getIntent().getIntExtra("doctorId",0);
                setTitle(title);
                tvDoctorDescTip.setVisibility(View.VISIBLE);
                tvDoctorDescTip.setText(doctorDesc);
                // The tip opens the description URL in the in-app webview route, but only when the
                // description text is not empty.
                if (!doctorDesc.equals("")){
                    tvDoctorDescTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpParam param=new JumpParam();
                            param.setUrl(descUrl);
                            UISkipAction.goTo(CreateConsultationActivity.this, "webview",param);
                        }
                    });
                }
                // Emergency mode builds the presenter from the id alone, as the diary and message
                // modes do.
                presenter = new CreateConsultationPresenter(this, this, doctorId);
                UmengAction.onEvent("18102");
                presenter.checkCreateConsultationAvailable(2,doctorId);
            }else if(isFromMsg){
                // The long extra is cast to int before it is stored in the long field.
                doctorId = (int) getIntent().getLongExtra("doctorId", 0);
                String doctorName = getIntent().getStringExtra("doctorName");
                tvDoctorDescTip.setVisibility(View.GONE);
                isEmergency = false;
                presenter = new CreateConsultationPresenter(this, this, doctorId);
                if(StringUtils.isNullOrEmpty(doctorName))
                    setTitle("创建咨询");
                else
                    setTitle("向"+doctorName+"医生咨询");

                presenter.checkCreateConsultationAvailable(0,doctorId);
            }
        }else{
            tvDoctorDescTip.setVisibility(View.GONE);
            isEmergency = false;
            // Only this branch passes the whole Doctor to the presenter instead of just the id.
            presenter = new CreateConsultationPresenter(this, this, doctor);
            if(StringUtils.isNullOrEmpty(doctor.name))
                setTitle("创建咨询");
            else
                setTitle("向"+doctor.name+"医生咨询");

            presenter.checkCreateConsultationAvailable(0,doctor.id);
        }
        // initImagePicker must run first. It creates selImageList, which the grid click handler
        // and onActivityResult use.
        initImagePicker();
        initImageDisplay();
        UmengAction.onEvent("18021");
        //加载缓存的内容
        ConsultationCache cache=SPCacheUtil.getConsultationCache(PreferencesHelper.getInstance().getLastLoginMobile());
        if(cache!=null){
            this.cache=cache;
        }else{
            this.cache=new ConsultationCache();
        }
        // Each restored part is first given to the presenter and then drawn through the same
        // callback the presenter uses. Cached pictures and text are skipped in diary mode because
        // the diary supplies them.
        if(1!=type&&this.cache.getPics()!=null&&this.cache.getPics().size()>0){
            presenter.putChosePicture(this.cache.getPics());
            onChosePictures(this.cache.getPics());
        }
        if(this.cache.getPatient()!=null){
            presenter.putPatient(this.cache.getPatient());
            onChosePatient(this.cache.getPatient());
        }
        if(this.cache.getSickParts()!=null&&this.cache.getSickParts().size()>0){
            presenter.putSickPart(this.cache.getSickParts());
            onChoseSickPart(this.cache.getSickParts());
        }
        if(this.cache.getSickTime()!=null){
            presenter.putSickTime(this.cache.getSickTime());
            onChoseSickTime(this.cache.getSickTime());
        }
        // The cached drug list becomes the live usedMedicineInfoList and is handed to the
        // presenter.
        if (this.cache.getDrugs()!=null&&this.cache.getDrugs().size()>0){
            onChoseUsedMedicine(this.cache.getDrugs());
        }
        if (1!=type&&!TextUtils.isEmpty(this.cache.getMessage())){
            etContent.setText(this.cache.getMessage());
        }
        // The coupon is delivered on the main thread because setUseCoupon updates views.
        addSubscription(RxBus.getDefault()
                .toObservable(UseCoupon.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UseCoupon>() {
                    @Override
                    public void onNext(UseCoupon o) {
                        setUseCoupon(o);
                    }
                }));
        // Opens the list of usable coupons for this doctor, while getCouponsList below fetches
        // them for the presenter.
        layoutCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouter.showCanuseCouponActivity(CreateConsultationActivity.this,1,doctorId);
            }
        });
        presenter.getCouponsList(1,null,doctorId);
    }

    @Override
    public void setUseCoupon(UseCoupon useCoupon){
        if(useCoupon !=null&&useCoupon.getReducePrice()>0&&!useCoupon.isClear()){
            this.useCoupon =useCoupon;
            // reducePrice is an integer amount, shown after conversion by PriceUtil.fen2YuanRMB.
            tvCoupons.setText(PriceUtil.fen2YuanRMB(useCoupon.getReducePrice()));
            tvCoupons.setTextColor(getResources().getColor(R.color.price));
        }else{
            tvCoupons.setText("无");
            tvCoupons.setTextColor(getResources().getColor(R.color.textBlackSecondary));
            this.useCoupon =null;
        }
    }


    @OnClick({R.id.iv_pic0, R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4,R.id.iv_pic5,R.id.iv_pic6,R.id.iv_pic7,R.id.iv_pic8})
    public void onPicturesGridClick(final ImageView iv){
        boolean temp = iv.getTag(R.id.tag_first) == null;
        if (temp) {
            if(1!=type){
                presenter.chosePicture();
                UmengAction.onEvent("18023");
            }
        }else{
            // The default value is always overwritten, because every id in the annotation has a
            // case.
            int index=1;
            switch (iv.getId()){
                case R.id.iv_pic0:
                    index=0;
                    break;
                case R.id.iv_pic1:
                    index=1;
                    break;
                case R.id.iv_pic2:
                    index=2;
                    break;
                case R.id.iv_pic3:
                    index=3;
                    break;
                case R.id.iv_pic4:
                    index=4;
                    break;
                case R.id.iv_pic5:
                    index=5;
                    break;
                case R.id.iv_pic6:
                    index=6;
                    break;
                case R.id.iv_pic7:
                    index=7;
                    break;
                case R.id.iv_pic8:
                    index=8;
                    break;
            }
            Intent intent = new Intent(getCurrentActivity(),ShowImagesActivity.class);
            intent.putExtra("position",index);
            // The viewer is given the cached picture list, which onChosePictures keeps in slot
            // order.
            intent.putStringArrayListExtra("listurl",cache.getPics());
            startActivity(intent);
        }

    }

    @OnClick({R.id.iv_pic0_delete, R.id.iv_pic1_delete, R.id.iv_pic2_delete, R.id.iv_pic3_delete, R.id.iv_pic4_delete,R.id.iv_pic5_delete,R.id.iv_pic6_delete,R.id.iv_pic7_delete,R.id.iv_pic8_delete})
    public void onPicturesDeleteClick(ImageView iv){
        int index=ivPicsDelete.indexOf(iv);
        presenter.deleteChosePicture(index);
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel(){
        if(TextUtils.isEmpty(etContent.getText().toString().trim())&&presenter.getChosedSickTime()==null&&presenter.getChosedPictures().size()==0&&presenter.getChosedSickParts().size()==0){
            cache.setMessage(etContent.getText().toString().trim());
            SPCacheUtil.putConsultationCache(PreferencesHelper.getInstance().getLastLoginMobile(),cache);
            finish();
        }else{
            cache.setMessage(etContent.getText().toString().trim());
            PFBAlertDialog alertDialog=new PFBAlertDialog(this);
            alertDialog.setTitle("退出本次提交？");
            alertDialog.setPositiveButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SPCacheUtil.putConsultationCache(PreferencesHelper.getInstance().getLastLoginMobile(),cache);
                    finish();
                }
            });
            alertDialog.setNegativeButton("取消", null);
            alertDialog.show();
        }
    }
    @Override
    public void onBackPressed() {
        onClickCancel();
    }
    @OnClick(R.id.tv_submit)
    public void onClickSubmit(){
        presenter.initChoosePicture(selImageList);
        long couponId=0;
        if (type==1){
            presenter.dailyToConsultation(etContent.getText().toString().trim(),true,images,dailyDetail.getId(),useCoupon !=null? useCoupon.getId():couponId);
        }else {
            presenter.createConsultation(etContent.getText().toString().trim(), isEmergency,isFromMsg, useCoupon !=null? useCoupon.getId():couponId);
        }
        if (isEmergency){
            UmengAction.onEvent("19201");
        }else {
            UmengAction.onEvent("18022");
        }

    }

    @OnClick(R.id.tv_patient)
    public void onClickChosePatient(){
        presenter.chosePatient();
        UmengAction.onEvent("18024");

    }

    @OnClick(R.id.tv_sick_part)
    public void onClickChoseSickPart(){
        presenter.choseSickPart();
        UmengAction.onEvent("18025");

    }

    @OnClick(R.id.tv_sick_time)
    public void onClickChoseSickTime(){
        presenter.choseSickTime();
        UmengAction.onEvent("18026");

    }
    /**
     * Must differ from REQUEST_CODE_SELECT (100) and REQUEST_CODE_PREVIEW (101), because
     * onActivityResult tells the results apart by these codes.
     */
    private static final int ADD_DRUG_REQUEST = 200;

    @OnClick(R.id.tv_add_drug)
    public void onClickAddDrug(){
        UmengAction.onEvent("18103");
        startActivityForResult(new Intent(CreateConsultationActivity.this, DrugAddActivity.class), ADD_DRUG_REQUEST);
    }

    @Override
    public void onChosePatient(Patient patient) {
        if (patient != null) {
            cache.setPatient(patient);
            if (patient.id == 0) {
                tvPatient.setText("");
            } else {
                tvPatient.setText(patient.name);
            }
        }
    }
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.layout_coupons)
    RelativeLayout layoutCoupons;
    /**
     * Null means no coupon. It is set only by setUseCoupon.
     */
    UseCoupon useCoupon;
    @Override
    public void onChosePictures(ArrayList<String> pictures) {

        int length=pictures.size();
        cache.setPics(pictures);
        for (int i=0;i<length;i++){
            ImageView iv=this.ivPics.get(i);
            ImageView ivDelete=ivPicsDelete.get(i);
            String url=pictures.get(i);
            iv.setVisibility(View.VISIBLE);
            iv.setTag(R.id.tag_first, url);
            ivDelete.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.main_bar_bg);
            // Local files are decoded as 200 by 200 images, with a half-size thumbnail shown
            // first.
            GlideApp.with(this).load(new File(url)).dontAnimate().centerCrop().thumbnail(0.5f).override(200,200).into(iv);
        }
        //若未达到最多照片数，自动添加添加按钮到后面
        if (length < maxImgCount){
            ImageView iv=this.ivPics.get(length);
            ImageView ivDelete=ivPicsDelete.get(length);
            iv.setVisibility(View.VISIBLE);
            // Clearing the tag makes onPicturesGridClick treat this slot as the add button.
            iv.setTag(R.id.tag_first, null);
            ivDelete.setVisibility(View.GONE);
            iv.setImageDrawable(null);
            iv.setBackgroundResource(R.drawable.picture_add);
        }
        length=maxImgCount-1-pictures.size();
        for (int i=0;i<length;i++){
            ImageView iv=ivPics.get(maxImgCount-1-i);
            ImageView ivDelete=ivPicsDelete.get(maxImgCount-1-i);
            iv.setVisibility(View.GONE);
            iv.setTag(R.id.tag_first, null);
            iv.setImageDrawable(null);
            ivDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChoseSickPart(ArrayList<SickPart> sickParts) {
        StringBuilder sb=new StringBuilder();
        if(sickParts!=null){
            cache.setSickParts(sickParts);
            int length=sickParts.size();
            for (int i=0;i<length;i++){
                sb.append(sickParts.get(i).text);
                if(i<length-1){
                    sb.append(",");//用分割符分割疾病类型
                }
            }
        }

        tvSickPart.setText(sb.toString());
    }

    @Override
    public void onChoseSickTime(SickTime sickTime) {
        if(sickTime!=null){
            cache.setSickTime(sickTime);
            tvSickTime.setText(sickTime.text);
        }
    }

    @Override
    public void onCreateConsultationSuccess(Doctor doctor,Patient patient, Consultation consultation, OrderInfo orderInfo) {
        if(UserManager.getInstance().isLogin()){
            SPCacheUtil.putConsultationCache(PreferencesHelper.getInstance().getLastLoginMobile(),new ConsultationCache());
        }
        finish();
        if (orderInfo.totalFee == 0) {
            startActivity(ConsultationPaySuccessActivity.newIntent(this, false, false));
        } else {
            AppRouter.showConsultPayActivity(CreateConsultationActivity.this, Long.parseLong(orderInfo.consultationId));
        }
    }

    @Override
    public void onCreateEmergencyConsultationSuccess(long doctorId,Patient patient, Consultation consultation, OrderInfo orderInfo) {
        if(UserManager.getInstance().isLogin()){
            SPCacheUtil.putConsultationCache(PreferencesHelper.getInstance().getLastLoginMobile(),new ConsultationCache());
        }
        finish();
        if (orderInfo.totalFee == 0) {
            startActivity(ConsultationPaySuccessActivity.newIntent(this, false, false));
        } else {
            AppRouter.showConsultPayActivity(CreateConsultationActivity.this, Long.parseLong(orderInfo.consultationId));
        }
    }

    @Override
    public void onCreateConsultationFailed() {
        //创建失败，缓存表单内容
        cache.setMessage(etContent.getText().toString().trim());
        SPCacheUtil.putConsultationCache(PreferencesHelper.getInstance().getLastLoginMobile(),cache);
    }

    @Override
    public void checkCreateConsultationAvailableResp(CreateConsultationStatus status) {
        if(status.isAvailable()==false){
            showDialog((String) status.getAlert().get("title"), (String) status.getAlert().get("message"), (String) status.getAlert().get("cancelButtonTitle"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, null, null);
            UmengAction.onEvent("19206");
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * The given list becomes the live list itself, so later adds and deletes change it. Each drug
     * becomes a row reading name:duration, with the duration name looked up from the stored index.
     * Rows are appended, not replaced.
     */
    public void onChoseUsedMedicine(List<UsedMedicineInfo> medicineInfoList){
        usedMedicineInfoList=medicineInfoList;
        int length=usedMedicineInfoList.size();

        for (int i=0;i<length;i++){
            UsedMedicineInfo usedMedicineInfo=usedMedicineInfoList.get(i);
            String drugname=usedMedicineInfo.drug;
            String drugduration= UsedDrugDurationUtil.getNameForDurationByIndex(usedMedicineInfo.useTime);
            final View usedDrugItemView=getLayoutInflater().inflate(R.layout.adapter_item_used_drug,null);
            TextView tvContent=(TextView)usedDrugItemView.findViewById(R.id.tv_used_drug);
            tvContent.setText(drugname+":"+drugduration);
            // The tag links the row to its list entry, so the delete listener removes exactly that
            // entry.
            usedDrugItemView.setTag(usedMedicineInfo);
            ImageView ivDeleteDrug=(ImageView)usedDrugItemView.findViewById(R.id.iv_delete_drug);
            ivDeleteDrug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsedMedicineInfo usedMedicineInfo1=(UsedMedicineInfo)usedDrugItemView.getTag();
                    usedMedicineInfoList.remove(usedMedicineInfo1);
                    llDrugs.removeView(usedDrugItemView);
                    // Hides the drug section when its last row is removed. The presenter is then
                    // given the shortened list.
                    if(usedMedicineInfoList.size()==0){
                        llDrugsTitle.setVisibility(View.GONE);
                        llDrugs.setVisibility(View.GONE);
                    }
                    presenter.setUsedMedicineInfoList(usedMedicineInfoList);
                }
            });
            if (llDrugsTitle.getVisibility()==View.GONE){
                llDrugsTitle.setVisibility(View.VISIBLE);
            }
            if (llDrugs.getVisibility()==View.GONE){
                llDrugs.setVisibility(View.VISIBLE);
            }
            llDrugs.addView(usedDrugItemView);
        }
        presenter.setUsedMedicineInfoList(usedMedicineInfoList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // These extra keys are the ones ImagePicker uses for its result and preview lists.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagesAdapter.setNewData(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagesAdapter.setNewData(selImageList);
                }
            }
        } else if (requestCode == ADD_DRUG_REQUEST && data != null) {
            if (isEmergency){
                UmengAction.onEvent("18102");
            }
            String drugname;
            String drugduration;
            final View usedDrugItemView = getLayoutInflater().inflate(R.layout.adapter_item_used_drug, null);
            TextView tvContent = (TextView) usedDrugItemView.findViewById(R.id.tv_used_drug);
            // The duration arrives as display text and is stored as an index through
            // getIndexForDuration, the reverse of the lookup in onChoseUsedMedicine.
            drugname = data.getStringExtra("DRUG_NAME");
            drugduration = data.getStringExtra("DRUG_DURTION");
            tvContent.setText(drugname + ":" + drugduration);
            UsedMedicineInfo usedMedicineInfo = new UsedMedicineInfo();
            usedMedicineInfo.drug = drugname;
            usedMedicineInfo.useTime = UsedDrugDurationUtil.getIndexForDuration(drugduration);
            usedMedicineInfoList.add(usedMedicineInfo);
            usedDrugItemView.setTag(usedMedicineInfo);
            ImageView ivDeleteDrug = (ImageView) usedDrugItemView.findViewById(R.id.iv_delete_drug);
            ivDeleteDrug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsedMedicineInfo usedMedicineInfo1 = (UsedMedicineInfo) usedDrugItemView.getTag();
                    usedMedicineInfoList.remove(usedMedicineInfo1);
                    llDrugs.removeView(usedDrugItemView);
                    if (usedMedicineInfoList.size() == 0) {
                        llDrugsTitle.setVisibility(View.GONE);
                        llDrugs.setVisibility(View.GONE);
                    }
                    presenter.setUsedMedicineInfoList(usedMedicineInfoList);
                }
            });
            if (llDrugsTitle.getVisibility() == View.GONE) {
                llDrugsTitle.setVisibility(View.VISIBLE);
            }
            if (llDrugs.getVisibility() == View.GONE) {
                llDrugs.setVisibility(View.VISIBLE);
            }
            llDrugs.addView(usedDrugItemView);
            // The cache gets the updated list so a saved draft keeps the new drug.
            cache.setDrugs(usedMedicineInfoList);
            presenter.setUsedMedicineInfoList(usedMedicineInfoList);
        }
    }


    /**
     * Starts empty. onChoseUsedMedicine replaces it with the cached list when there is one.
     */
    private List<UsedMedicineInfo> usedMedicineInfoList=new ArrayList<>();
    DailyDetail dailyDetail;
    /**
     * Used only in diary mode, where these URLs are submitted as the consultation's images.
     */
    List<String> images;
    private ConsultationImagesAdapter imagesAdapter;
    /**
     * Serves as both the picker's selection limit and the slot count, so ivPics and ivPicsDelete
     * must each hold this many views.
     */
    private static final int maxImgCount = 9;               //允许选择图片最大数
    public static final int REQUEST_CODE_SELECT = 100;      //选择图片
    public static final int REQUEST_CODE_PREVIEW = 101;  //预览图片
    /**
     * Created in initImagePicker and refilled in place on every picker result.
     */
    private ArrayList<ImageItem> selImageList;                      //当前选择的所有图片
    @BindView(R.id.rc_image)
    RecyclerView rcImage;
    ConsultationCache cache;

    private int type=0;                                    //为1时由日记转为咨询
    /**
     * ImagePicker is a singleton, so these settings apply to every screen that uses it: Glide
     * loading, a camera button, at most nine picks and no cropping.
     */
    private void initImagePicker() {
        selImageList = new ArrayList<>();
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setCrop(false);                           //不裁剪
    }

    /**
     * A fixed-size three-column grid with nested scrolling turned off, since it sits inside the
     * ScrollView. The adapter starts empty and is capped at maxImgCount.
     */
    private void initImageDisplay() {
        rcImage.setHasFixedSize(true);
        rcImage.setLayoutManager(new GridLayoutManager(this, 3));
        rcImage.setNestedScrollingEnabled(false);
        imagesAdapter = new ConsultationImagesAdapter(new ArrayList<ImageItem>(), maxImgCount);
        rcImage.setAdapter(imagesAdapter);
        imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ImageItem> list = adapter.getData();
                // The last adapter position acts as the add action, and any other position opens a
                // preview with delete.
                if (position == list.size() - 1) {
                    //add image
                    ImagePicker.getInstance().setSelectLimit(maxImgCount);
                    Intent intent = new Intent(CreateConsultationActivity.this, ImageGridActivity.class);
                    // The current selection is passed in so the picker opens with it already
                    // marked.
                    intent.putExtra("IMAGES", selImageList);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    Intent intent = new Intent(CreateConsultationActivity.this, ImagePreviewDelActivity.class);
                    // The preview returns the possibly shortened list with RESULT_CODE_BACK, which
                    // onActivityResult handles.
                    intent.putExtra("extra_image_items", selImageList);
                    intent.putExtra("selected_image_position", position);
                    intent.putExtra("extra_from_items", true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }
        });
    }
}
