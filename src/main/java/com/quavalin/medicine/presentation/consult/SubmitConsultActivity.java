/*
 * Collects a consultation request (description text, photos, a patient, supplementary info and an
 * optional coupon) and hands it to the presenter when the toolbar submit item is tapped. onCreate
 * reads the launch extras, starts the presenter and asks it for coupons, score-type info and
 * patients. The presenter answers through setUseCoupon, setContent, setScoreTypeInfo, setPatient
 * and setAddPatientInfoBean, which fill the fields that the submit listener later reads. Picker
 * results fill two lists kept index for index: selImageList drives the grid and chosedPictures
 * holds the paths that are sent. A successful create ends in submitok, which opens payment and
 * closes this screen.
 */
package com.quavalin.medicine.presentation.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.AddPatientInfoBean;
import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.DoctorHomeBean;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.data.model.ScoreTypeInfo;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.pref.C;
import com.quavalin.medicine.presentation.adapter.ImagesChooseAdapter;
import com.quavalin.medicine.ui.helper.GlideImageLoader;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract's View so the presenter can push data back. It also implements the
 * adapter's child-click listener so the delete icon on a grid thumbnail reaches onItemChildClick.
 */
public class SubmitConsultActivity extends MvpBaseActivity<SubmitConsultContract.Presenter> implements SubmitConsultContract.View, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Read from the launch extra, false by default, and only forwarded to the payment screen in
     * submitok.
     */
    private boolean isTest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_consult);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 2);
        doctorId = getIntent().getLongExtra("doctorId", 0l);
        titleName = getIntent().getStringExtra("doctorName");
        isTest = getIntent().getBooleanExtra("isTest", false);

        getPresenter().start();
        // A non-zero doctorId fetches that doctor's coupons and appends a suffix to the title.
        // Otherwise doctorId becomes 999 in both branches, that value is what the coupon screen
        // and the submit request receive, and both coupon rows are hidden.
        if (doctorId != 0) {
            getPresenter().getCouponsList(doctorId);
            titleName += "医生";
        } else {
            if (type == 3) {
                doctorId = 999;
                // The score-type prompt is requested only while the cached submitStatus flag is
                // unset. Only the prompt's OK button sets it, so the prompt keeps returning until
                // the user confirms it once.
                if (!SPCacheUtil.getCacheString("submitStatus")) {
                    getPresenter().getScoreTypeInfo();
                }
            } else {
                doctorId = 999;
            }
            v_layout_coupon.setVisibility(View.GONE);
            layoutCoupon.setVisibility(View.GONE);
        }
        toolbarTitle.setText("提交");
        toolbarHolder = new ToolbarHelper(this).title(titleName).canBack(true).build();
        // The toolbar built by ToolbarHelper carries the submit listener, so validation and
        // submission start from its menu item.
        toolbarHolder.toolbar.setOnMenuItemClickListener(onMenuItemClick);
        // The counter starts at zero against the 300 cap, matching the editor before the watcher
        // is attached.
        tvContentnum.setText(StringUtil.joinString("0/", String.valueOf(maxLenth)));


        tvContent.addTextChangedListener(textWatcher);
        initImagePicker();
        initImageDisplay();

        getPresenter().loadPaitents(true);
    }

    @Override
    public void setUseCoupon(UseCoupon useCoupon) {
        if (useCoupon != null && useCoupon.getReducePrice() > 0 && !useCoupon.isClear()) {
            this.useCoupon = useCoupon;
            couponPrice = useCoupon.getReducePrice();
            tvCoupon.setText(PriceUtil.fen2YuanRMB(couponPrice));
            tvCoupon.setTextColor(getResources().getColor(R.color.price));
        } else {
            couponPrice = 0;
            tvCoupon.setText("无");
            tvCoupon.setTextColor(getResources().getColor(R.color.textBlackSecondary));
            this.useCoupon = null;
        }
    }

    @Override
    public void setContent(List<PatientBean> patientBeans, boolean isbutt) {
        this.patientList = patientBeans;
        if (isbutt && patientBeans != null && patientBeans.size() > 0) {
            setPatient(patientBeans.get(0));
        }
    }

    @Override
    public void setContent(DoctorHomeBean item) {

    }

    @Override
    public void setScoreTypeInfo(ScoreTypeInfo info) {
        if (info != null) {
            this.scoreTypeInfo = info;
            showPop();
        }
    }

    /**
     * The same cap is given to the picker and to the grid adapter, so both stop at nine images.
     */
    private static final int maxImgCount = 9;

    /**
     * Configures the shared ImagePicker singleton. selImageList is created here, so it stays null
     * until onCreate reaches this call.
     */
    private void initImagePicker() {
        selImageList = new ArrayList<>();
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setCrop(false);
    }

    private ImagesChooseAdapter imagesAdapter;

    private void initImageDisplay() {
        // A three-column grid whose adapter starts empty and gets the same image cap.
        rcImage.setLayoutManager(new GridLayoutManager(this, 3));
        imagesAdapter = new ImagesChooseAdapter(new ArrayList<ImageItem>(), maxImgCount);
        rcImage.setAdapter(imagesAdapter);

        imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the last adapter position opens the grid picker seeded with the current
                // selection. Any other position opens the preview screen at that index. Either
                // result replaces the whole selection in onActivityResult.
                if (position == adapter.getData().size() - 1) {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount);
                    Intent intent = new Intent(provideContext(), ImageGridActivity.class);
                    intent.putExtra("IMAGES", selImageList);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    Intent intentPreview = new Intent(provideContext(), ImagePreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", selImageList);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                }
            }
        });
        imagesAdapter.setOnItemChildClickListener(this);
    }


    /**
     * Builds the launch intent without isTest, so onCreate reads it as false.
     */
    public static Intent newIntent(Context context, long id, String doctorName, int type) {
        Intent intent = new Intent(context, SubmitConsultActivity.class);
        intent.putExtra("doctorId", id);
        intent.putExtra("doctorName", doctorName);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Same extras plus isTest, which onCreate keeps and submitok forwards to the payment screen.
     */
    public static Intent newIntent(Context context, long id, String doctorName, int type, boolean isTest) {
        Intent intent = new Intent(context, SubmitConsultActivity.class);
        intent.putExtra("doctorId", id);
        intent.putExtra("doctorName", doctorName);
        intent.putExtra("type", type);
        intent.putExtra("isTest", isTest);
        return intent;
    }


    @OnClick({R.id.layout_takep, R.id.layout_choose_patient, R.id.layout_choose_position, R.id.layout_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_takep:
                //拍照界面
                AppRouter.showWebviewActivity(provideContext(), "", C.TAKE_PICTURE);
                break;
            case R.id.layout_choose_patient:
                if (patientList == null || patientList.size() == 0) {
                    AppRouter.showAddPatientActivity(provideContext());
                } else {
                    AppRouter.showPatientActivity(provideContext(), choosePatient, 1);
                    UmengAction.onEvent("18024");
                }
                break;

            case R.id.layout_choose_position:
                AppRouter.showAddPatientInfoActivity(provideContext(), infoBean);
                break;
            case R.id.layout_coupon:
                AppRouter.showCanuseCouponActivity(provideContext(), 1, doctorId);
                break;
        }
    }

    @NonNull
    @Override
    public SubmitConsultContract.Presenter createPresenter() {
        return new SubmitConsultPresenter();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_delete_image) {
            if (adapter.getItemCount() > position )
            if (chosedPictures.size()>position){
                selImageList.remove(position);
                chosedPictures.remove(position);
                imagesAdapter.setNewData(selImageList);
            }
        }
    }


    /**
     * Rebuilds the paths in picker order, so index i here matches index i in selImageList.
     */
    public void initChoosePicture(ArrayList<ImageItem> imageItems) {
        chosedPictures.clear();
        for (ImageItem imagePath : imageItems) {
            chosedPictures.add(imagePath.path);
        }
    }

    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.clear();
                    chosedPictures.clear();
                    selImageList.addAll(images);
                    initChoosePicture(images);
                    imagesAdapter.setNewData(selImageList);
                }
            }

        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    initChoosePicture(images);
                    imagesAdapter.setNewData(selImageList);
                }
            }
        }
    }

    /**
     * Set by setScoreTypeInfo and read only by showPop.
     */
    ScoreTypeInfo scoreTypeInfo;
    /**
     * The patient sent with the request; setPatient nulls it for a nameless patient, which blocks
     * submission.
     */
    PatientBean choosePatient;
    @BindView(R.id.state_bar)
    View stateBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.tv_contentnum)
    TextView tvContentnum;
    @BindView(R.id.layout_takep)
    RelativeLayout layoutTakep;
    @BindView(R.id.rc_image)
    RecyclerView rcImage;
    @BindView(R.id.tv_patient)
    TextView tvPatient;
    @BindView(R.id.layout_choose_patient)
    LinearLayout layoutChoosePatient;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.layout_choose_position)
    LinearLayout layoutChoosePosition;
    @BindView(R.id.iv_coupon_arrow)
    ImageView ivCouponArrow;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.layout_coupon)
    RelativeLayout layoutCoupon;
    @BindView(R.id.v_layout_coupon)
    View v_layout_coupon;



    /**
     * Private and never reassigned in this class, so the request always sends 0.
     */
    private long diseaseAnswerId = 0;
    UseCoupon useCoupon;
    private int maxLenth = 300;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * File paths in the same order as selImageList; these paths, not the items, are passed to
     * createConsult.
     */
    private ArrayList<String> chosedPictures = new ArrayList<String>();
    private long doctorId = 0;
    private int couponPrice = 0;
    ToolbarHelper.ToolbarHolder toolbarHolder = null;
    /**
     * The 300-character cap and the counter both count the text as typed, spaces included.
     * Pasting 305 characters keeps the first 300 and shows "300/300".
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Truncating with setText fires this watcher again with exactly maxLenth characters,
            // which takes the else branch. setSelection then moves the cursor to the end of the
            // trimmed text.
            String editorStr = tvContent.getText().toString();
            int len = editorStr.length();
            if (len > maxLenth) {
                tvContent.setText(editorStr.substring(0, maxLenth));
                tvContent.setSelection(maxLenth);
                tvContentnum.setText(StringUtil.joinString(String.valueOf(maxLenth), "/", String.valueOf(maxLenth)));
            } else {
                tvContentnum.setText(StringUtil.joinString(String.valueOf(s.length()), "/", String.valueOf(maxLenth)));
            }
        }
    };
    /**
     * Null until setContent or setPatient fills it.
     */
    List<PatientBean> patientList;
    AddPatientInfoBean infoBean;
    ArrayList<Integer> sickPartIds = new ArrayList<>();
    private int type;
    private SickTime chosedSickTime = null;
    private String titleName;
    /**
     * Checks run in a fixed order (trimmed description, at least one photo path, a patient, the
     * supplementary info). The first failure shows a toast and returns false without contacting
     * the presenter. A whitespace-only description fails the first check, and the trimmed text is
     * what gets sent.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (TextUtils.isEmpty(tvContent.getText().toString().trim())) {
                ToastUtil.showToast("病情描述未填写，请补充后再提交");
                return false;
            }
            if (chosedPictures.size() == 0) {
                ToastUtil.showToast("请添加患部图片");
                return false;
            }
            if (choosePatient == null) {
                ToastUtil.showToast("请添加咨询人");
                return false;
            }
            if (infoBean == null) {
                ToastUtil.showToast("请填写病情补充信息");
                return false;
            }
            Consultation consultation = new Consultation();
            consultation.message = tvContent.getText().toString().trim();
            consultation.patientId = choosePatient.getId();
            // The ticket id is set only while a coupon is kept; otherwise the Consultation keeps
            // its default.
            if (useCoupon != null) {
                consultation.userTicketId = useCoupon.getId();
            }
            if (infoBean != null) {
                consultation.pointList = infoBean.getSickPartIds();
                consultation.sickTime = infoBean.getSickTime().id;
                consultation.usedMedicineList = infoBean.getDrugsList();
                // Holds 999 when the screen was opened without a doctor.
                consultation.doctorId = doctorId;
                consultation.drugAllergyHistory = infoBean.getAllergyStr();
                consultation.badHabits = infoBean.getHabitStr();
                consultation.geneticHistory = infoBean.getHeredityStr();
                consultation.procreationStatus = infoBean.getBearStr();
                consultation.diseaseAnswerId = diseaseAnswerId;
                Logger.i("=================" + consultation.drugAllergyHistory);
            }

            // Picture paths travel separately from the Consultation; the last two arguments are
            // fixed here.
            getPresenter().createConsult(consultation, chosedPictures, false, 0L);
            return true;
        }
    };

    @Override
    public void setAddPatientInfoBean(AddPatientInfoBean addPatientInfoBean) {
        this.infoBean = addPatientInfoBean;
        tvPosition.setText("已补全");
    }

    @Override
    public void setPatient(PatientBean patientBean) {
        this.choosePatient = patientBean;
        if (patientBean != null && !TextUtils.isEmpty(patientBean.getName())) {
            tvPatient.setText(patientBean.getName());
        } else {
            choosePatient = null;
            tvPatient.setText(null);
        }
        if (patientList == null) {
            patientList = new ArrayList<>();
            patientList.add(choosePatient);
        } else if (patientList.size() == 0) {
            patientList.add(choosePatient);
        }
    }

    @Override
    public void submitok(long id) {
        AppRouter.showConsultPayActivity(provideContext(), id,isTest);
        finish();
    }

    /**
     * Kept as a field so the OK listener can dismiss the window it belongs to.
     */
    PopupWindow mPopupWindow;

    /**
     * Builds the prompt from its layout and fills the hint and image from scoreTypeInfo, then
     * anchors it at the top. An outside touch dismisses it without setting submitStatus, so it is
     * requested again on a later opening; only OK stops that.
     */
    private void showPop() {
        if (!isFinishing()) {
            MyPopTools myPopTools = new MyPopTools("");
            mPopupWindow = myPopTools.getPopWindow(R.layout.emergency_submit_pop, this, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            View contentView = mPopupWindow.getContentView();
            TextView tvHint = contentView.findViewById(R.id.tv_hint);
            ImageView imageView = contentView.findViewById(R.id.iv_image);
            TextView tvOk = contentView.findViewById(R.id.tv_ok);
            if (scoreTypeInfo != null) {
                tvHint.setText(scoreTypeInfo.getInform());
                GlideApp.with(provideContext()).load(scoreTypeInfo.getInformUrl()).into(imageView);
            }

            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    SPCacheUtil.putCacheString("submitStatus", true);
                }
            });
            mPopupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(1, 1, 1, "提交");
        MenuItem item = menu.getItem(0);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }
}
