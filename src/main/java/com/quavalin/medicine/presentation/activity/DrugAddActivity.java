/*
 * Lets the user pick a drug they have used and say how long ago they used it. Typing in the name
 * field queries matching drugs, past drug names appear as chips, and choosing a name opens a wheel
 * dialog of durations. The launch type from newIntent decides where the choice goes: type 0
 * returns the name and duration to the caller as an activity result, and any other type posts a
 * UsedMedicineInfo on RxBus. Confirming or cancelling the dialog finishes the activity. The dialog
 * is configured through static fields of WheelBottomDialog, which are set just before each show.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.db.DrugInfoDBManager;
import com.quavalin.medicine.data.model.DrugInfo;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.presentation.adapter.DrugsAdapter;
import com.quavalin.medicine.presentation.presenter.DrugAddPresenter;
import com.quavalin.medicine.presentation.view.DrugAddView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.ui.widget.bottomdialog.WheelBottomDialog;
import com.quavalin.medicine.utils.DimenUtil;
import com.quavalin.medicine.utils.ResourcesUtil;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.UsedDrugDurationUtil;

import java.util.List;

/**
 * Serves as the DrugAddView for DrugAddPresenter; the inherited presenter field is assigned in
 * onCreate.
 */
public class DrugAddActivity extends BaseActivity<DrugAddPresenter> implements DrugAddView {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.lv_drugs)
    ListView lvDrugs;
    @BindView(R.id.et_drug_name)
    EditText etDrugName;


    @BindView(R.id.tv_empty_history)
    TextView tvEmptyHistory;
    @BindView(R.id.autoll_history)
    AutoLineFitLayout autollHistory;
    /**
     * Bound to the delete icon, which is shown only while there is drug history.
     */
    @BindView(R.id.iv_delete)
    ImageView tvClearHistory;

    @BindView(R.id.ll_drugs_history)
    LinearLayout llDrugsHistory;
    private DrugsAdapter adapter;
    /**
     * Launch mode read from the "type" extra, default 0; the dialog's confirm handler branches on
     * it.
     */
    private int type = 0;

    private View.OnClickListener usedDrugClickListener = null;

    /**
     * Wheel entries in display order. Entry 0 is the default selection, and an entry's index is
     * what getIndexForSelected returns.
     */
    final String[] DRUG_DURTION_ARRAY = {"刚刚", "三天", "一周", "半个月", "三个月", "半年", "一年", "多年"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_add);
        ButterKnife.bind(this);
        setTitle("添加已用药");
        presenter = new DrugAddPresenter(this);
        type = getIntent().getIntExtra("type", 0);
        // Called before the first presenter load below.
        DrugInfoDBManager.initDatabase(this);
        usedDrugClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    String keyword = ((TextView) v).getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        etDrugName.setText(keyword);
                        etDrugName.setSelection(keyword.length());
                        SoftInputUtil.hideSoftInput(DrugAddActivity.this);
                        // A chip tap goes straight to the duration dialog; unlike setSelectedDrug,
                        // it does not call presenter.addDrug.
                        popupDrugDurationDialog(null);
                    }
                }
            }
        };
        // Opens the keyboard on the name field so typing can start at once.
        SoftInputUtil.showSoftInput(this, etDrugName, 300);

        presenter.loadDrugHistory();
        autollHistory.setHorizontalSpacing(1, 10f);
        autollHistory.setVerticalSpacing(1, 10);

    }

    /**
     * Builds the launch intent. Type 0 makes the screen return its choice through setResult; any
     * other value makes it post to RxBus.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, DrugAddActivity.class);
        intent.putExtra("type", type);
        return intent;
    }


    @OnTextChanged(value = R.id.et_drug_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // Only non-empty text queries drugs; clearing the field leaves the current suggestion list
        // as it is.
        if (!TextUtils.isEmpty(s.toString())) {
            String keyword = s.toString();
            presenter.loadDurgInfos(keyword);
        }
    }

    @Override
    public void onShowSearchDrugInfos(List<DrugInfo> drugInfos) {
        // Each result replaces the adapter with one over the new list; a null or empty result
        // hides the suggestion list.
        if (drugInfos != null && drugInfos.size() > 0) {
            adapter = new DrugsAdapter(this, drugInfos);
            lvDrugs.setAdapter(adapter);
            lvDrugs.setVisibility(View.VISIBLE);
        } else {
            lvDrugs.setVisibility(View.GONE);
        }
    }

    /**
     * Called on save with the typed name. It fills the field, records the drug with the presenter,
     * then opens the duration dialog.
     */
    public void setSelectedDrug(String drug) {
        etDrugName.setText(drug);
        presenter.addDrug(drug);
        popupDrugDurationDialog(null);
        SoftInputUtil.hideSoftInput(DrugAddActivity.this);
    }

    @Override
    public void onShowUsedDrugs(List<String> drugs) {
        // Rebuilds the history chips from scratch on each call. A null or empty list shows the
        // empty text and hides the delete icon and the chip layout.
        if (drugs != null && drugs.size() > 0) {
            tvClearHistory.setVisibility(View.VISIBLE);
            tvEmptyHistory.setVisibility(View.GONE);
            autollHistory.setVisibility(View.VISIBLE);
            autollHistory.removeAllViews();

            int vPadding = DimenUtil.dp5(this);
            int hPadding = DimenUtil.dp10(this);

            for (String drug : drugs) {
                TextView tvDrug = new TextView(this);
                tvDrug.setBackgroundResource(R.drawable.btn_border_gray_solid_white_round);
                tvDrug.setGravity(Gravity.CENTER);
                tvDrug.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvDrug.setTextColor(ResourcesUtil.getColor(getApplication(), R.color.textBlackTertiary));
                tvDrug.setPadding(hPadding, vPadding, hPadding, vPadding);
                tvDrug.setText(drug);
                tvDrug.setTag(1);//标记为用药历史
                tvDrug.setOnClickListener(usedDrugClickListener);

                autollHistory.addView(tvDrug);
            }
        } else {
            tvClearHistory.setVisibility(View.GONE);
            tvEmptyHistory.setVisibility(View.VISIBLE);
            autollHistory.setVisibility(View.GONE);
            autollHistory.removeAllViews();
        }
    }

    @OnClick({R.id.bt_back, R.id.iv_delete, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_save:
                String drugName = etDrugName.getText().toString();
                // Saving needs a name; an empty field only shows a toast and the screen stays
                // open.
                if (TextUtils.isEmpty(drugName)) {
                    toastMessage("请填写已用药名称");
                } else {
                    setSelectedDrug(drugName);
                }
                break;
            case R.id.iv_delete:
                presenter.clearSearchHistory();
                break;
        }
    }


    /**
     * key picks the entry selected at first. A null or empty key selects index 0 and its label;
     * otherwise the key's position from getIndexForSelected is used, which is -1 if the key is not
     * in DRUG_DURTION_ARRAY.
     */
    private void popupDrugDurationDialog(String key) {
        // The static fields are set before the dialog is built, and mCurrentKey is read back in
        // the confirm handler as the chosen duration.
        WheelBottomDialog.mWheelDatas = DRUG_DURTION_ARRAY;
        if (key == null || key.isEmpty()) {
            WheelBottomDialog.iSelectedIndex = 0;
            WheelBottomDialog.mCurrentKey = "刚刚";
        } else {
            int index = getIndexForSelected(key);
            WheelBottomDialog.iSelectedIndex = index;
            WheelBottomDialog.mCurrentKey = key;
        }

        new WheelBottomDialog.Builder(DrugAddActivity.this)
                .setPositiveText("确定")
                .onPositive(new WheelBottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(WheelBottomDialog dlg) {
                        String drugName = etDrugName.getText().toString();
                        String strDuration = WheelBottomDialog.mCurrentKey;
                        if (type == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("DRUG_NAME", drugName);
                            intent.putExtra("DRUG_DURTION", strDuration);
                            // Type 0 returns the name and duration label to the caller under
                            // DRUG_NAME and DRUG_DURTION, with result code 200.
                            setResult(200, intent);
                        } else {
                            UsedMedicineInfo usedMedicineInfo = new UsedMedicineInfo();
                            usedMedicineInfo.drug = drugName;
                            // For other types, UsedDrugDurationUtil converts the label to a
                            // numeric useTime, which is posted on RxBus together with the label
                            // text.
                            usedMedicineInfo.useTime = UsedDrugDurationUtil.getIndexForDuration(strDuration);
                            usedMedicineInfo.timeText = strDuration;
                            RxBus.getDefault().post(usedMedicineInfo);
                        }
                        // Both branches close the screen once the choice is delivered; the cancel
                        // button below also closes it but delivers nothing.
                        finish();
                    }
                })
                .setNegativeText("取消")
                .onNegative(new WheelBottomDialog.ButtonCallback() {

                    @Override
                    public void onClick(WheelBottomDialog dlg) {
                        finish();
                    }

                }).show();
        // The suggestion list is hidden once the dialog is up, so it does not stay open behind it.
        if(lvDrugs.getVisibility() == View.VISIBLE){
            lvDrugs.setVisibility(View.GONE);
        }
    }

    private int getIndexForSelected(String strDuration) {
        // Scans every entry and leaves -1 when nothing matches. For example, "一周" matches at i =
        // 2, so 2 is returned.
        int index = -1;
        for (int i = 0; i < DRUG_DURTION_ARRAY.length; i++) {
            if (DRUG_DURTION_ARRAY[i].equals(strDuration)) {
                index = i;
            }
        }
        return index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
