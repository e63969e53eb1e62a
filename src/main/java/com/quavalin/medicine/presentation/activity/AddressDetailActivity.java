/*
 * Edits one delivery address, either new or passed in as a parcel, and hands it to
 * AddressDetailPresenter to add, modify or delete. onCreate fills the form and the province and
 * city codes from the address, or starts empty with the delete row hidden. The ZoneBottomDialog
 * statics carry the selected zone text and code between the dialog and this screen. Save checks
 * the four fields, copies them into the address and picks add or modify from the activity_flag
 * extra. The presenter answers through operationSuccess and operationFailed with an operation
 * number, where 1, 2 and 3 choose the save, modify and delete messages.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.quavalin.medicine.data.model.NoAddress;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.presentation.presenter.AddressDetailPresenter;
import com.quavalin.medicine.presentation.view.AddressDetailView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.Toast;
import com.quavalin.medicine.ui.widget.bottomdialog.ZoneBottomDialog;
import com.quavalin.medicine.utils.SoftInputUtil;

@LoginAction.ForceLogin
public class AddressDetailActivity extends BaseActivity<AddressDetailPresenter> implements AddressDetailView {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.tv_zone_content)
    TextView tvZone;
    @BindView(R.id.tv_set_default)
    TextView tvSetDefault;
    @BindView(R.id.address_zone_layout)
    RelativeLayout addressZoneLayout;
    @BindView(R.id.address_detail_layout)
    RelativeLayout addressDetailLayout;
    @BindView(R.id.address_phone_layout)
    RelativeLayout addressPhoneLayout;
    @BindView(R.id.address_default_layout)
    RelativeLayout addressDefaultLayout;
    @BindView(R.id.address_delete_layout)
    RelativeLayout addressDeleteLayout;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.tv_detail)
    TextView tvDetail;

    private PFBAlertDialog mConfirmDialog = null;
    /**
     * Copied into the address on save. From a passed address they start at its own codes,
     * otherwise at 0; the zone dialog updates only iCityCode.
     */
    private int iProviceCode = 0;
    private int iCityCode = 0;
    /**
     * 1 marks the default address. It becomes 1 when the default row is tapped, and is forced to 1
     * for the first address.
     */
    private int isDefault = 0;

    private UserAddress addressObj = null;
    /**
     * "add" selects presenter.addAddress on save and any other value selects modifyAddress.
     * onCreate overwrites the default with the extra, and a missing extra gives null, which also
     * leads to modify.
     */
    private String strActivityFlag = "add";
    /**
     * From the isFirst extra: the first address is always saved as default, and its default row is
     * hidden.
     */
    private boolean blFirstItem = false;
    /**
     * From the isDefaulet extra and separate from isDefault: tells operationSuccess to post
     * NoAddress after a delete.
     */
    private boolean isDefaulet = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        strActivityFlag = intent.getStringExtra("activity_flag");
        addressObj = intent.getParcelableExtra("address");
        blFirstItem = intent.getBooleanExtra("isFirst", false);
        isDefaulet = intent.getBooleanExtra("isDefaulet", false);
        if (addressObj != null) {
            etName.setText(addressObj.getName());
            etPhone.setText(addressObj.getPhone());
            etDetail.setText(addressObj.getAddressDetail());
            isDefault = addressObj.isDefault;
            iProviceCode = addressObj.provinceCode;
            iCityCode = addressObj.cityCode;
            // Loads zone data for the address's city code so the static mSelectedZone holds its
            // text before it is shown.
            ZoneBottomDialog.initZoneDateFromJson(AddressDetailActivity.this, addressObj.getCityCode());
            tvZone.setText(ZoneBottomDialog.mSelectedZone);
        } else {
            SoftInputUtil.showSoftInput(this, etName, 300);
            addressDeleteLayout.setVisibility(View.INVISIBLE);
            ZoneBottomDialog.doInit();
        }
        // Case trace: an existing default address that is not first shows the grey, disabled
        // default label; a first address hides the row and is marked default whatever it held; any
        // other address keeps the row tappable.
        if (!blFirstItem && isDefault == 1) {
            setDefaultAddress();
        } else if (blFirstItem) {
            addressDefaultLayout.setVisibility(View.GONE);
            isDefault = 1;
        }

        setTitle(title);
        presenter = new AddressDetailPresenter(this);
    }

    private void setDefaultAddress() {
        // Marks the label as already default, with grey 0xFFCCCCCC text and no clicks. Nothing in
        // this class turns it back.
        tvSetDefault.setTextColor(0xFFCCCCCC);
        tvSetDefault.setClickable(false);
        tvSetDefault.setText("默认收货地址");
    }

    @OnClick({R.id.bt_back, R.id.tv_save, R.id.address_zone_layout, R.id.address_default_layout, R.id.address_delete_layout})
    public void onClick(View view) {
        // Hides the keyboard on every tap before acting on the view id.
        SoftInputUtil.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_save:
                String strName = etName.getText().toString().trim();
                String strPhone = etPhone.getText().toString().trim();
                String strDetail = etDetail.getText().toString().trim();
                String strZone = tvZone.getText().toString().trim();
                // Checks run in the order name, phone, detail, zone, on values already trimmed;
                // the first empty one stops the save with its own toast.
                if (strName.trim().isEmpty()) {
                    Toast.showToast(AppContext.context(), "请填写姓名!");
                    return;
                }
                if (strPhone.trim().isEmpty()) {
                    Toast.showToast(AppContext.context(), "请填写电话!");
                    return;
                }
                if (strDetail == null || strDetail.trim().isEmpty()) {
                    Toast.showToast(AppContext.context(), "请填写详细地址!");
                    return;
                }
                if (strZone == null || strZone.trim().isEmpty()) {
                    Toast.showToast(AppContext.context(), "请选择地区!");
                    return;
                }
                // A new object is made only when none was passed in; otherwise the passed address
                // is changed and sent back.
                if (addressObj == null) {
                    addressObj = new UserAddress();
                }
                addressObj.setName(strName);
                addressObj.setPhone(strPhone);
                addressObj.setAddressDetail(strDetail);
                addressObj.setProvinceCode(iProviceCode);
                addressObj.setCityCode(iCityCode);
                addressObj.setIsDefault(isDefault);
                if ("add".equals(strActivityFlag)) {
                    presenter.addAddress(addressObj);
                } else {
                    presenter.modifyAddress(addressObj);
                }
                break;
            case R.id.address_delete_layout:
                mConfirmDialog = new PFBAlertDialog(this);
                mConfirmDialog.setTitle("确认删除此收货地址信息？");
                mConfirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete row is invisible for new addresses and takes no taps, so
                        // addressObj is set whenever this runs.
                        presenter.deleteAddress(addressObj);
                    }
                });
                mConfirmDialog.setNegativeButton("取消", null);
                mConfirmDialog.show();
                break;
            case R.id.address_zone_layout:
                // Before the dialog opens, a new address starts from doInit and an existing one
                // from its own city code.
                if ("add".equalsIgnoreCase(strActivityFlag)) {
                    ZoneBottomDialog.doInit();
                } else if (addressObj != null) {
                    ZoneBottomDialog.initZoneDateFromJson(AddressDetailActivity.this, addressObj.getCityCode());
                }
                new ZoneBottomDialog.Builder(this).
                        setTitle("地区选择").setPositiveText("保存").
                        onPositive(new ZoneBottomDialog.ButtonCallback() {
                            @Override
                            public void onClick(ZoneBottomDialog dialog) {
                                tvZone.setText(ZoneBottomDialog.mSelectedZone);
                                // Only the city code changes here. mCurrentCode is a string parsed
                                // into an int, e.g. "110100" becomes 110100.
                                iCityCode = Integer.valueOf(ZoneBottomDialog.mCurrentCode);
                            }
                        }).
                        setNegativeText("取消").
                        show();

                break;
            case R.id.address_default_layout:
                // Marks the address default only locally; the value is sent with the next save.
                isDefault = 1;
                setDefaultAddress();
                break;
            default:
                break;
        }
    }

    @Override
    public void operationSuccess(int operationFlag) {
        if (operationFlag == 1) {
            Toast.showToast(AppContext.context(), "保存成功");
        } else if (operationFlag == 2) {
            Toast.showToast(AppContext.context(), "修改成功");
        } else if (operationFlag == 3) {
            Toast.showToast(AppContext.context(), "删除成功");
            if (isDefaulet) {
                RxBus.getDefault().post(new NoAddress());
            }
        } else {
            Toast.showToast(AppContext.context(), "设置默认值成功");
        }
        finish();
    }

    @Override
    public void operationFailed(int operationFlag) {
        if (operationFlag == 1) {
            Toast.showToast(AppContext.context(), "保存失败");
        } else if (operationFlag == 2) {
            Toast.showToast(AppContext.context(), "修改失败");
        } else if (operationFlag == 3) {
            Toast.showToast(AppContext.context(), "删除失败");
        } else {
            Toast.showToast(AppContext.context(), "设置默认值失败");
        }
    }
}
