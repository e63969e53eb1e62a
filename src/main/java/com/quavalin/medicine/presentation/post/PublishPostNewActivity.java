/*
 * Runs a form for publishing a public consultation post. The user marks the post as for themself
 * or for someone else, picks patient, affected parts and onset time through the presenter,
 * attaches up to four images and lists drugs already used, then submits from the toolbar menu. The
 * presenter's results come back through the View callbacks, and this activity only renders them.
 * Images and drugs return through onActivityResult from the image picker screens and the drug-add
 * screen. selImageList is the image list shared by the grid adapter, the picker intents and
 * submission.
 */
package com.quavalin.medicine.presentation.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.data.model.QATopic;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.activity.DrugAddActivity;
import com.quavalin.medicine.presentation.skincare.PublishSkincareImagesAdapter;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.GlideImageLoader;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.WrapContentLinearLayoutManager;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.UsedDrugDurationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract's View so the presenter created in createPresenter can fill labels, warn
 * the user or close the screen.
 */
public class PublishPostNewActivity extends MvpBaseActivity<PublishPostContract.Presenter> implements PublishPostContract.View {

    @BindView(R.id.state_bar)
    View stateBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_line)
    View titleLine;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_relation_name)
    ImageView ivRelationName;
    @BindView(R.id.rg_me)
    RadioButton rgMe;
    @BindView(R.id.rg_other)
    RadioButton rgOther;
    @BindView(R.id.ll_relation_name)
    RelativeLayout llRelationName;
    @BindView(R.id.line_one)
    TextView lineOne;
    @BindView(R.id.iv_patient_name)
    ImageView ivPatientName;
    @BindView(R.id.iv_arrow_one)
    ImageView ivArrowOne;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.ll_patient_name)
    RelativeLayout llPatientName;
    @BindView(R.id.iv_position_name)
    ImageView ivPositionName;
    @BindView(R.id.iv_arrow_two)
    ImageView ivArrowTwo;
    @BindView(R.id.tv_position_tip)
    TextView tvPositionTip;
    @BindView(R.id.tv_position_name)
    TextView tvPositionName;
    @BindView(R.id.ll_patient_position)
    RelativeLayout llPatientPosition;
    @BindView(R.id.iv_time_name)
    ImageView ivTimeName;
    @BindView(R.id.iv_arrow_three)
    ImageView ivArrowThree;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;
    @BindView(R.id.ll_patient_time)
    RelativeLayout llPatientTime;
    @BindView(R.id.line_two)
    TextView lineTwo;
    @BindView(R.id.tv_image_num_hint)
    TextView tvImageNumHint;
    @BindView(R.id.tv_image_num_hint_two)
    TextView tvImageNumHintTwo;
    @BindView(R.id.layout_image)
    RelativeLayout layoutImage;
    @BindView(R.id.rc_image)
    RecyclerView rcImage;
    @BindView(R.id.line_three)
    TextView lineThree;
    @BindView(R.id.tv_describe_tips)
    TextView tvDescribeTips;
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.line_four)
    TextView lineFour;
    @BindView(R.id.tv_drug_hint)
    TextView tvDrugHint;
    @BindView(R.id.rc_drugs)
    RecyclerView rcDrugs;
    @BindView(R.id.line_six)
    View lineSix;
    @BindView(R.id.tv_add_drug)
    TextView tvAddDrug;
    @BindView(R.id.ll_add_drug)
    RelativeLayout llAddDrug;
    @BindView(R.id.rg_relation)
    RadioGroup rgRelation;

    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Used as the picker's selection limit, as the image grid's column count and as the grid
     * adapter's capacity.
     */
    private static final int maxImgCount = 4;               //允许选择图片最大数
    //当前关系类型
    private int relationType = 0;
    /**
     * Created only when setCanAskDoctor(false) arrives, so it is null until then.
     */
    PFBAlertDialog mConfirmDialog;
    /**
     * Holds the id of the first topic passed to setTag and stays null if no topics arrive.
     */
    private String topicId;
    private PublishSkincareImagesAdapter imagesAdapter;
    /**
     * Built over the drugs list; entries are added in onActivityResult and removed by each row's
     * delete icon.
     */
    private CommonAdapter<UsedMedicineInfo> drugIAdapter;
    /**
     * Replaced in place on each picker or preview result, so the adapter and the intents keep
     * seeing the same list instance.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    int size = 1;

    /**
     * Returns null for a null context, so callers must check the result before starting it.
     */
    public static Intent newIntent(Context context) {
        return context != null ? new Intent(context, PublishPostActivity.class) : null;
    }

    @Override
    public void setPictures(ArrayList<String> pictures) {

    }

    /**
     * Joins the part texts with "、" and adds no trailing separator, so parts A, B, C show "A、B、C".
     * A null list keeps the old label, while an empty list sets it to "".
     */
    @Override
    public void setPosition(ArrayList<SickPart> pictures) {
        if (pictures != null) {
            StringBuffer stringBuffer = new StringBuffer();
            int size = pictures.size();
            for (int i = 0; i < size; i++) {
                stringBuffer.append(pictures.get(i).text);
                if (i < size - 1) {
                    stringBuffer.append("、");
                }
            }
            tvPositionName.setText(stringBuffer.toString());
        }
    }

    /**
     * A null time keeps whatever label is already shown.
     */
    @Override
    public void setTime(SickTime sickTime) {
        if (sickTime != null) {
            tvTimeName.setText(sickTime.text);
        }
    }

    /**
     * A null patient leaves the current name in place.
     */
    @Override
    public void setPatient(Patient patient) {
        if (patient != null) {
            tvPatientName.setText(patient.getName());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String message) {

    }

    /**
     * Shows the presenter's message and closes the screen; the overridden finish also hides the
     * keyboard.
     */
    @Override
    public void submitSuccess(String msg) {
        showToast(msg);
        finish();
    }

    @Override
    public void setTag(List<QATopic> topics) {
        if (topics != null && topics.size() > 0) {
            topicId = topics.get(0).getId();
        }
    }

    /**
     * When asking is not allowed, shows a notice whose single button dismisses it and closes the
     * screen. A true value does nothing, so the form stays usable.
     */
    @Override
    public void setCanAskDoctor(boolean ask) {
        if (!ask) {
            mConfirmDialog = new PFBAlertDialog(provideContext());
            mConfirmDialog.setTitle("温馨提示");
            mConfirmDialog.setMessage("您今天已提交过问诊，不能再次提交了哦");
            mConfirmDialog.setMessageGravity(Gravity.CENTER);
            mConfirmDialog.setPositiveButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConfirmDialog.dismiss();
                    finish();
                }
            });
            mConfirmDialog.show();
        }
    }

    @NonNull
    @Override
    public PublishPostContract.Presenter createPresenter() {
        return new PublishPostPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the bindings look views up in it
        // and throw if they are missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_diagnosis);
        ButterKnife.bind(this);
        // Toolbar menu clicks go to onMenuItemClick, which gathers the form and submits it.
        new ToolbarHelper(this).title("公开咨询")
                .canBack(true)
                .build()
                .toolbar.setOnMenuItemClickListener(onMenuItemClick);
        // Each row shows the drug name and its duration label joined by ":", with the label looked
        // up from the stored useTime index. The delete icon removes that row and hides the drug
        // heading once the list is empty.
        drugIAdapter = new CommonAdapter<UsedMedicineInfo>(R.layout.adapter_item_used_drug, drugs) {
            @Override
            protected void convert(final CommonViewHolder helper, final UsedMedicineInfo item) {
                String content = StringUtil.joinString(item.drug, ":", UsedDrugDurationUtil.getNameForDurationByIndex(item.useTime));
                helper.setText(R.id.tv_used_drug, content);
                ImageView ivDeleteDrug = (ImageView) helper.getView(R.id.iv_delete_drug);
                ivDeleteDrug.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so it stays
                        // correct after earlier rows were removed.
                        drugIAdapter.remove(helper.getLayoutPosition());
                        if (drugIAdapter.getItemCount() == 0) {
                            tvDrugHint.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        // The picker singleton gets its loader and limit before the grid exists, so no tap can
        // open it unconfigured.
        initImagePicker();
        initImageDisplay();
        rcDrugs.setLayoutManager(new WrapContentLinearLayoutManager(this, 1));
        rcDrugs.setAdapter(drugIAdapter);

        // Started after every view and adapter is set up, so any View callback it triggers finds
        // them ready.
        getPresenter().start();
        // Maps the checked button to relationType: 0 for "me" and 1 for "other". Any other id
        // leaves the value unchanged. The value is later passed to choosePatient and submitData.
        rgRelation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rg_me:
                        relationType = 0;
                        break;
                    case R.id.rg_other:
                        relationType = 1;
                        break;
                }
            }
        });
    }

    /**
     * 图片处理
     */
    private void initImageDisplay() {
        rcImage.setHasFixedSize(true);
        // The grid uses maxImgCount columns, so four thumbnails fit on one row.
        rcImage.setLayoutManager(new GridLayoutManager(this, maxImgCount));
        rcImage.setNestedScrollingEnabled(false);
        imagesAdapter = new PublishSkincareImagesAdapter(new ArrayList<ImageItem>(),
                maxImgCount);
        rcImage.setAdapter(imagesAdapter);
        // A tap on the last data position opens the multi-select picker preloaded with
        // selImageList. Any other position opens preview-with-delete at that index. For example,
        // with three items, position 2 opens the picker and position 0 previews the first image.
        imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == adapter.getData().size() - 1) {//最后一个添加按钮
                    // ImagePicker is a process-wide singleton, so the limit is set again right
                    // before launching.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount);
                    Intent intent = new Intent(provideContext(), ImageGridActivity.class);
                    intent.putExtra("IMAGES", selImageList);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    Intent intent = new Intent(provideContext(), ImagePreviewDelActivity.class);
                    intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selImageList);
                    intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }
        });

    }

    /**
     * 图片选择
     */
    private void initImagePicker() {
        // selImageList is created here, so this must run before any click or result that reads it.
        selImageList = new ArrayList<>();
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setSelectLimit(maxImgCount);              //最多选择X张
        imagePicker.setCrop(false);                           //不进行裁剪
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing, for every exit path including submitSuccess and the
        // dialog button.
        SoftInputUtil.hideSoftInput(this);
        super.finish();
    }

    /**
     * The menu has a single item, so any menu click submits. choosePictures is cleared and
     * refilled from selImageList paths each time, so repeated taps do not duplicate paths. The
     * text is trimmed before it is sent.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            choosePictures.clear();
            for (ImageItem selImage : selImageList) {
                choosePictures.add(selImage.path);
            }
            getPresenter().submitData(tvContent.getText().toString().trim(),
                    "",
                    true,
                    choosePictures,
                    drugIAdapter.getData(),relationType);
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the single publish action and shows it in the toolbar when there is room.
        menu.add(1, 1, 1, "发布");
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @OnClick({R.id.ll_patient_name, R.id.ll_patient_position, R.id.ll_patient_time, R.id.ll_add_drug})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_patient_name:
                // The current relation choice is passed along so the patient picker can depend on
                // it.
                getPresenter().choosePatient(relationType);
                break;
            case R.id.ll_patient_position:
                getPresenter().choosePosition();
                break;
            case R.id.ll_patient_time:
                getPresenter().chooseTime();
                break;
            case R.id.ll_add_drug:
                // Records an analytics event before opening the drug-add screen.
                UmengAction.onEvent("18103");
                Intent intent = new Intent(this, DrugAddActivity.class);
                startActivityForResult(intent, ADD_DRUG_REQUEST);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilt from selImageList on each submit and holds only file paths.
     */
    private ArrayList<String> choosePictures = new ArrayList<>();
    /**
     * Backing list for drugIAdapter; it must be initialised before onCreate builds the adapter,
     * which field initialisation guarantees.
     */
    private List<UsedMedicineInfo> drugs = new ArrayList<>();
    private static final int ADD_DRUG_REQUEST = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    // The same list instance is given to the adapter, so the adapter and the
                    // activity share one list.
                    imagesAdapter.setNewData(selImageList);
                }
            }
        }
        //预览图片返回
        else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagesAdapter.setNewData(selImageList);
                }
            }
        }
        //添加药品返回
        else if (requestCode == ADD_DRUG_REQUEST) {
            if (data == null) {
                return;
            }
            // Reads the drug name and duration text that the drug-add screen put in its result
            // extras.
            String drug = data.getStringExtra("DRUG_NAME");
            String drugTime = data.getStringExtra("DRUG_DURTION");
            UsedMedicineInfo drugI = new UsedMedicineInfo();
            drugI.drug = drug;
            // The duration text is stored as an index, and the row binder turns it back into a
            // label.
            drugI.useTime = UsedDrugDurationUtil.getIndexForDuration(drugTime);
            List<UsedMedicineInfo> data1 = drugIAdapter.getData();
            // Any entry with the same name is removed before appending, so re-adding a drug
            // updates its duration and moves it to the end. For example, [A, B] plus A becomes [B,
            // A].
            for (int i = 0; i < data1.size(); i++) {
                if (drug.equals(data1.get(i).drug)) {
                    drugIAdapter.remove(i);
                    break;
                }
            }
            drugIAdapter.addData(drugI);
            // Shows the drug heading whenever at least one drug has been added.
            tvDrugHint.setVisibility(View.VISIBLE);
        }
    }
}
