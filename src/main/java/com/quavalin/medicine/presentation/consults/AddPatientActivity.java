/*
 * Lets the user enter a new consultation person's name, age and sex and save it through the
 * presenter. Age is picked in a bottom wheel dialog offering 0 to 119 years and is kept in iAge.
 * The toolbar's save item validates the input before calling addPatient. When the presenter
 * reports success through saveOk, the saved PatientBean is posted on RxBus, where
 * SubmitConsultPresenter passes it to setPatient, and the screen closes.
 */
package com.quavalin.medicine.presentation.consults;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.bottomdialog.WheelBottomDialog;
import com.quavalin.medicine.utils.ToastUtil;

public class AddPatientActivity extends MvpBaseActivity<AddPatientContract.Presenter> implements AddPatientContract.View {
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.tv_girl)
    RadioButton tvGirl;
    /**
     * Chosen age in years, where 0 means none has been chosen yet. Save rejects 0, so picking 0岁
     * also blocks saving.
     */
    int iAge = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        ButterKnife.bind(this);

        // onMenuItemClick is already set here because field initializers run at construction,
        // before onCreate.
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("新增咨询人").canBack(true).build().toolbar.setOnMenuItemClickListener(onMenuItemClick);
    }

    @NonNull
    @Override
    public AddPatientContract.Presenter createPresenter() {
        return new AddPatientPresenter();
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AddPatientActivity.class);
        return intent;
    }

    @OnClick(R.id.tv_age)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_age:
                // Wheel entry i is the text i followed by 岁, so each index equals the age it
                // shows, from 0 to 119.
                int num = 120;
                String[] datas = new String[num];
                for (int i = 0; i < num; i++) {
                    datas[i] = i + "岁";
                }

                // The wheel's data, index and key are static fields on WheelBottomDialog, so they
                // must be set before the builder shows the dialog.
                WheelBottomDialog.mWheelDatas = datas;
                if (iAge > 0) {
                    // Because index equals age, a saved age of 35 reopens the wheel at index 35
                    // with the key 35岁.
                    WheelBottomDialog.iSelectedIndex = iAge;
                    WheelBottomDialog.mCurrentKey = iAge + "岁";
                } else {
                    // With no saved age the wheel opens at index 20, and the current key is
                    // "20岁" to match it.
                    WheelBottomDialog.iSelectedIndex = 20;
                    WheelBottomDialog.mCurrentKey = "20岁";
                }

                new WheelBottomDialog.Builder(this)
                        .setPositiveText("保存")
                        .onPositive(new WheelBottomDialog.ButtonCallback() {
                            @Override
                            public void onClick(WheelBottomDialog dialog) {
                                String key = WheelBottomDialog.mCurrentKey;
                                tvAge.setText(key);
                                // Stripping the suffix turns the key back into a number; for
                                // example, 35岁 becomes 35.
                                iAge = Integer.valueOf(key.replaceAll("岁", ""));

                            }
                        })
                        .setNegativeText("取消")
                        .show();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the single save item. The toolbar listener does not check which item was clicked.
        menu.add(Menu.FIRST, Menu.FIRST, Menu.FIRST, "保存");
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The name is trimmed before both checks, so surrounding spaces neither count as a
            // name nor toward the six-character limit.
            String name = tvName.getText().toString().trim();
            // Only the boy button is read. Checked maps to sex 1, and anything else, including
            // neither button checked, maps to 2.
            boolean sex = rbBoy.isChecked();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("咨询人不能为空！");
                // Returning false keeps the screen open after the toast.
                return false;
            }

            if (name.length() > 6) {
                ToastUtil.showToast("咨询人字数不能大于6！");
                return false;
            }

            if (iAge == 0) {
                ToastUtil.showToast("年龄不能为0！");
                return false;
            }

            getPresenter().addPatient(name, iAge, sex ? 1 : 2);

            return true;
        }
    };

    @Override
    public void saveOk(PatientBean bean) {
        // Posting the bean lets SubmitConsultPresenter, which listens for PatientBean on RxBus,
        // receive the new patient before this screen finishes.
        RxBus.getDefault().post(bean);
        finish();
    }
}
