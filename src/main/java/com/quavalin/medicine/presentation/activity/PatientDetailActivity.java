/*
 * Shows a form for adding or editing one patient's name, gender, age, relation, residence and
 * default flag, and hands the result to PatientDetailPresenter. onCreate reads the intent extras
 * "title", "activity_flag", "patient" and "isFirst", and fills and locks the fields when a Patient
 * is passed in. Pickers are bottom dialogs that exchange values through static fields of
 * WheelBottomDialog and ZoneBottomDialog; each callback copies the choice into a label and, for
 * age, relation and residence, a matching int field. Save rebuilds the Patient from the labels and
 * fields and calls addPatient or modifyPatient, and the presenter answers through operationSuccess
 * or operationFailed with a numeric code.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.presentation.presenter.PatientDetailPresenter;
import com.quavalin.medicine.presentation.view.PatientDetailView;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.Toast;
import com.quavalin.medicine.ui.widget.bottomdialog.GenderBottomDialog;
import com.quavalin.medicine.ui.widget.bottomdialog.WheelBottomDialog;
import com.quavalin.medicine.ui.widget.bottomdialog.ZoneBottomDialog;
import com.quavalin.medicine.utils.ResourcesUtil;
import com.quavalin.medicine.utils.SoftInputUtil;

import java.util.HashMap;
import java.util.Map;

@LoginAction.ForceLogin
public class PatientDetailActivity extends BaseActivity<PatientDetailPresenter> implements PatientDetailView {

    // 新增患者
    public static final String FLAG_ADD = "add";

    // 编辑患者
    public static final String FLAG_EDIT = "edit";

    //年龄
    private int iAge = 0;
    // 性别
    private int iGender = 3;
    /**
     * Patient from the "patient" extra, or null for a new one; save creates it if null, and delete
     * passes this same instance to the presenter.
     */
    private Patient patientObj = null;
    /**
     * Overwritten in onCreate by the "activity_flag" extra, which may be null; any value other
     * than FLAG_ADD, null included, makes save call modifyPatient and keeps the gender and age
     * pickers closed.
     */
    private String strActivityFlag = FLAG_ADD;
    /**
     * From the "isFirst" extra; when true the default row is hidden and the patient is always
     * saved as default.
     */
    private boolean blFirstItem = false;

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.set_default_layout)
    RelativeLayout setDefaultLayout;
    @BindView(R.id.patient_delete_layout)
    RelativeLayout patientDeleteLayout;
    @BindView(R.id.tv_set_default)
    TextView tvSetDefault;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.patient_name_layout)
    RelativeLayout patientNameLayout;
    @BindView(R.id.patient_gender_layout)
    RelativeLayout patientGenderLayout;
    @BindView(R.id.patient_age_layout)
    RelativeLayout patientAgeLayout;
    @BindView(R.id.patient_relation_layout)
    RelativeLayout patientRelationLayout;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.tv_relation_icon)
    TextView tvRelationIcon;
    @BindView(R.id.tv_relation_content)
    TextView tvRelationContent;
    @BindView(R.id.patient_residence_layout)
    RelativeLayout patientResidenceLayout;
    @BindView(R.id.tv_residence)
    TextView tvResidence;
    @BindView(R.id.tv_residence_icon)
    TextView tvResidenceIcon;
    @BindView(R.id.tv_residence_content)
    TextView tvResidenceContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_gender_content)
    TextView tvGenderContent;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_age_content)
    TextView tvAgeContent;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.edit_tip)
    TextView editTip;
    @BindView(R.id.star_name)
    TextView starName;
    @BindView(R.id.star_gender)
    TextView starGender;
    @BindView(R.id.star_age)
    TextView starAge;

    private PFBAlertDialog mConfirmDialog = null;

    //城市代码
    private int iCityCode = 0;
    //是否默认
    private int isDefault = 0;
    //亲属关系
    private int iRelation = 0;

    /**
     * Relation id 1..6 to label; the ids must follow the order of the wheel array in the relation
     * click handler, since the wheel index is taken as id minus one.
     */
    private Map<Integer, String> mRelationMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        ButterKnife.bind(this);

        Intent onIntent = this.getIntent();
        String title = onIntent.getStringExtra("title");    //标题
        strActivityFlag = onIntent.getStringExtra("activity_flag");  //活动标志
        patientObj = onIntent.getParcelableExtra("patient");
        blFirstItem = onIntent.getBooleanExtra("isFirst", false);
        // Must run before the relation label lookup below, which reads this map.
        initRelationData();

        //已有患者信息
        if (patientObj != null) {
            //姓名赋值
            etName.setText(patientObj.getName());
            // An existing patient's name cannot be edited; gender and age are likewise locked,
            // because their pickers open only in add mode.
            etName.setFocusable(false);      //设置不能修改
            etName.setFocusableInTouchMode(false);
            etName.setTextColor(ResourcesUtil.getColor(getApplication(), R.color.textBlackTertiary));
            //性别赋值
            tvGenderContent.setText(getGender(patientObj.getGender()));
            tvGenderContent.setTextColor(ResourcesUtil.getColor(getApplication(), R.color.textBlackTertiary));
            //年龄赋值
            iAge = patientObj.getAge();
            // Ages are shown with the 岁 suffix; the age wheel callback strips that same suffix to
            // get the int back.
            tvAgeContent.setText(iAge + "岁");
            tvAgeContent.setTextColor(ResourcesUtil.getColor(getApplication(), R.color.textBlackTertiary));
            //城市名称
            iCityCode = patientObj.getCityCode();
            // Prepares ZoneBottomDialog's static state from the stored city code, so it has to
            // come before reading the static mSelectedZone label on the next line.
            ZoneBottomDialog.initZoneDateFromJson(this, iCityCode);
            tvResidenceContent.setText(ZoneBottomDialog.mSelectedZone);

            //关系
            iRelation = patientObj.getRelation();
            // A relation id outside 1..6 has no map entry, so the label gets no name.
            tvRelationContent.setText(mRelationMap.get(iRelation));
            //默认标志
            isDefault = patientObj.isDefault;
            // For an existing patient the edit tip and the required-field stars are hidden.
            editTip.setVisibility(View.GONE);
            starName.setVisibility(View.GONE);
            starGender.setVisibility(View.GONE);
            starAge.setVisibility(View.GONE);
        } else {
            //隐藏删除
            patientDeleteLayout.setVisibility(View.INVISIBLE);
            //初始化地区选择
            ZoneBottomDialog.doInit();
        }

        // Three cases: not first and already default, so the row shows as the fixed default label;
        // first item, so the row is hidden and isDefault is forced to 1; otherwise the row stays
        // tappable and isDefault keeps the patient's value or 0.
        if (!blFirstItem && isDefault == 1) {
            //设置显示
            setDefaultPatient();
        } else if (blFirstItem) {
            //隐藏设置
            setDefaultLayout.setVisibility(View.GONE);
            //设置默认选中
            isDefault = 1;
        }

        //编辑时置灰不可修改项
        if (FLAG_EDIT.equals(strActivityFlag)) {
            // Runs after the tertiary colors set above, so in edit mode light gray wins.
            etName.setTextColor(Color.LTGRAY);
            tvGenderContent.setTextColor(Color.LTGRAY);
            tvAgeContent.setTextColor(Color.LTGRAY);
        }

        setTitle(title);
        // Created only after the view is filled in; click handlers and dialog callbacks call into
        // it.
        presenter = new PatientDetailPresenter(this);
        // Opens the keyboard on the name field, passing a delay argument of 300.
        SoftInputUtil.showSoftInput(this, etName, 300);
    }

    private void initRelationData() {
        mRelationMap.put(1, "本人");
        mRelationMap.put(2, "夫妻");
        mRelationMap.put(3, "子女");
        mRelationMap.put(4, "父母");
        mRelationMap.put(5, "亲属");
        mRelationMap.put(6, "其他");
    }

    /**
     * Turns the gender label into a code: 男 gives 1, 女 gives 2, anything else, empty included,
     * gives 3. Save uses this on the label text, not iGender, so a loaded patient's gender
     * survives even though iGender stays 3.
     */
    private int getGenderFlag(String gender) {
        if ("男".equals(gender)) {
            return 1;
        } else if ("女".equals(gender)){
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Linear search over the map's values; returns the key of the first match, e.g. 子女 gives 3, or
     * 0 when no label matches.
     */
    private int getRelationIdByName(String relationName) {
        int relationFlag = 0;
        for (Map.Entry<Integer, String> entry : mRelationMap.entrySet()) {
            if (relationName.equals(entry.getValue())) {
                relationFlag = entry.getKey();
                return relationFlag;
            }
        }
        return relationFlag;
    }

    /**
     * 设置默认患者
     */
    private void setDefaultPatient() {
        // Shows the row as the fixed default-patient state, grayed out and with its text not
        // clickable.
        tvSetDefault.setTextColor(Color.LTGRAY);
        tvSetDefault.setClickable(false);
        tvSetDefault.setText("默认患者");
    }

    /**
     * Codes: 1 add, 2 modify, 3 delete, anything else set-default; only success closes the screen.
     */
    @Override
    public void operationSuccess(int iFlag) {
        if (iFlag == 1) {
            Toast.showToast(AppContext.context(), "保存成功");
        } else if (iFlag == 2) {
            Toast.showToast(AppContext.context(), "修改成功");
        } else if (iFlag == 3) {
            Toast.showToast(AppContext.context(), "删除成功");
        } else {
            Toast.showToast(AppContext.context(), "设置默认值成功");
        }
        finish();
    }

    /**
     * Same code mapping as operationSuccess, but the activity stays open so the user can try
     * again.
     */
    @Override
    public void operationFailed(int iFlag) {
        if (iFlag == 1) {
            Toast.showToast(AppContext.context(), "保存失败");
        } else if (iFlag == 2) {
            Toast.showToast(AppContext.context(), "修改失败");
        } else if (iFlag == 3) {
            Toast.showToast(AppContext.context(), "删除失败");
        } else {
            Toast.showToast(AppContext.context(), "设置默认值失败");
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_save, R.id.tv_gender_content, R.id.tv_age_content, R.id.patient_delete_layout, R.id.tv_relation_content, R.id.tv_residence_content, R.id.set_default_layout})
    public void onClick(View view) {
        // The keyboard is hidden first so it does not cover the dialogs opened below.
        SoftInputUtil.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            // The delete row is hidden when no patient was passed in.
            case R.id.patient_delete_layout: {
                //弹出提示对话框
                mConfirmDialog = new PFBAlertDialog(this);
                mConfirmDialog.setTitle("确认删除此患者信息？");
                // The result of deletePatient comes back as code 3 through operationSuccess or
                // operationFailed.
                mConfirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除当前患者信息
                        presenter.deletePatient(patientObj);
                    }
                });

                mConfirmDialog.setNegativeButton("取消", null);
                mConfirmDialog.show();
                break;
            }
            // Only changes local state; the flag reaches the presenter when save copies isDefault
            // into the patient.
            case R.id.set_default_layout: {
                // 是否默认
                isDefault = 1;
                //设置显示
                setDefaultPatient();
                break;
            }
            case R.id.tv_age_content: {
                //检验代码活动标志
                if (FLAG_ADD.equals(strActivityFlag)) {
                    //初始化年龄数据
                    String[] mWheelData = new String[81];
                    // Builds 81 labels, 0岁 to 80岁, so a wheel index equals the age it shows.
                    for (int index = 0; index < 81; ++index) {
                        mWheelData[index] = index + "岁";
                    }
                    WheelBottomDialog.mWheelDatas = mWheelData;

                    //判断是否非空
                    if (patientObj != null) {
                        // Since index equals age, the stored age is the preselected index;
                        // mCurrentKey must be the matching label, e.g. 35 and 35岁.
                        WheelBottomDialog.iSelectedIndex = patientObj.getAge();
                        WheelBottomDialog.mCurrentKey = String.valueOf(patientObj.getAge() + "岁");
                    } else {
                        WheelBottomDialog.iSelectedIndex = 0;
                        WheelBottomDialog.mCurrentKey = "0岁";
                    }
                    new WheelBottomDialog.Builder(this).setPositiveText("保存").onPositive(new WheelBottomDialog.ButtonCallback() {
                        @Override
                        public void onClick(WheelBottomDialog dialog) {
                            String strAge = WheelBottomDialog.mCurrentKey;
                            //设置文本
                            tvAgeContent.setText(strAge);
                            // Strips the suffix from the chosen label, e.g. 35岁 becomes 35, and
                            // keeps it in iAge for save.
                            iAge = Integer.valueOf(strAge.replaceAll("岁",""));
                        }
                    }).setNegativeText("取消").show();
                }
                break;
            }
            case R.id.tv_gender_content: {
                //检验代码活动标志
                if (FLAG_ADD.equals(strActivityFlag)) {
                    // The callbacks set the label and iGender; save derives the stored code from
                    // the label through getGenderFlag.
                    new GenderBottomDialog.Builder(this).setMaleText("男").onMale(new GenderBottomDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull GenderBottomDialog dialog) {
                            //设置文本
                            tvGenderContent.setText("男");
                            iGender = 1;
                        }
                    }).setFemaleText("女").onFemale(new GenderBottomDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull GenderBottomDialog dialog) {
                            //设置文本
                            tvGenderContent.setText("女");
                            iGender = 2;
                        }
                    }).setNegativeText("取消").show();
                }
                break;
            }
            case R.id.tv_relation_content: {
                //赋值
                String[] mWheelData = new String[]{"本人", "夫妻", "子女", "父母", "亲属", "其他"};
                // The wheel labels are in id order, so index = id − 1, e.g. 父母 has id 4 and index
                // 3.
                WheelBottomDialog.mWheelDatas = mWheelData;

                //判断是否非空
                String strRelation = tvRelationContent.getText().toString();
                // An empty label preselects the first entry, 本人.
                if ((strRelation == null) || strRelation.isEmpty()) {
                    WheelBottomDialog.iSelectedIndex = 0;
                    WheelBottomDialog.mCurrentKey = "本人";
                } else {
                    //关系编号从1开始，下标需减一
                    WheelBottomDialog.iSelectedIndex = getRelationIdByName(strRelation) - 1;
                    WheelBottomDialog.mCurrentKey = strRelation;
                }

                new WheelBottomDialog.Builder(this).setPositiveText("保存").onPositive(new WheelBottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(WheelBottomDialog dialog) {
                        //设置文本
                        String strRelation = WheelBottomDialog.mCurrentKey;
                        // Maps the chosen label back to its id, e.g. 亲属 gives 5, which save stores
                        // on the patient.
                        iRelation = getRelationIdByName(strRelation);
                        tvRelationContent.setText(strRelation);
                    }
                }).setNegativeText("取消").show();
                break;
            }
            case R.id.tv_residence_content: {
                // ZoneBottomDialog keeps its selection in static fields that doInit or
                // initZoneDateFromJson set up in onCreate; the callback reads mSelectedZone for
                // the label and parses mCurrentCode into iCityCode.
                new ZoneBottomDialog.Builder(this).setTitle("居住地选择").setPositiveText("保存").onPositive(new ZoneBottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(ZoneBottomDialog dialog) {
                        tvResidenceContent.setText(ZoneBottomDialog.mSelectedZone);
                        iCityCode = Integer.valueOf(ZoneBottomDialog.mCurrentCode);
                    }
                }).setNegativeText("取消").show();
                break;
            }
            case R.id.tv_save: {
                //姓名非空是判断
                String strName = etName.getText().toString().trim();
                String strGender = tvGenderContent.getText().toString().trim();
                String strAge = tvAgeContent.getText().toString().trim();
                if ((strName != null) && !strName.trim().isEmpty()) {
                } else {
                    Toast.showToast(AppContext.context(), "请填写姓名!");
                    return;
                }
                if ((strGender != null) && !strGender.trim().isEmpty()) {
                } else {
                    Toast.showToast(AppContext.context(), "请选择性别!");
                    return;
                }

                if ((strAge != null) && !strAge.trim().isEmpty()) {
                } else {
                    Toast.showToast(AppContext.context(), "请选择年龄!");
                    return;
                }

                // When editing, the passed-in instance is reused, so any Patient fields not set
                // below keep their values from the extra.
                if (patientObj == null) {
                    patientObj = new Patient();
                }
                patientObj.setName(strName);
                patientObj.setGender(getGenderFlag(strGender));
                patientObj.setAge(iAge);
                patientObj.setRelation(iRelation);
                patientObj.setIsDefault(isDefault);
                patientObj.setCityCode(iCityCode);
                // Residence is stored as the shown label alongside the numeric city code.
                patientObj.setResidence(tvResidenceContent.getText().toString().trim());

                //检验代码活动标志
                if (FLAG_ADD.equals(strActivityFlag)) {
                    //新增保存患者数据
                    presenter.addPatient(patientObj);
                } else {
                    //修改保存患者数据
                    presenter.modifyPatient(patientObj);
                }
                // The outcome arrives later as code 1 for add or 2 for modify through
                // operationSuccess or operationFailed.
                break;
            }
            default:
                break;
        }
    }


    /**
     * 根据性别代码获取显示文本
     */
    private String getGender(int iGenderCode) {
        // Inverse of getGenderFlag for display: 1 gives 男, 2 gives 女, any other code gives an
        // empty label, which the save check then treats as no gender chosen.
        String strGender = "";
        if (iGenderCode == 1) {
            strGender = "男";
        } else if (iGenderCode == 2) {
            strGender = "女";
        }

        return strGender;
    }


}
