/*
 * Lets the user view and save one delivery address: the name, mobile number, picked district and
 * street address. fillDataFromNet asks for the user's default address list, and mHandler copies
 * the first entry into the fields and the district codes. Tapping the city field opens
 * DistrictActivity, first running the district download when it has not yet succeeded, and
 * onActivityResult takes back the label and codes. Saving validates the input with checkContent,
 * then sends a bean built by addReceiptInfo. Every network reply goes through mHandler, which
 * dismisses the shared mDialog; on success the saved bean is returned to the caller.
 */
package com.quavalin.medicine.ui.activity.receiptinfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.DistrictBean;
import com.quavalin.medicine.common.bean.ReceiptInfoBean;
import com.quavalin.medicine.common.bean.ReceiptInfoListResponse;
import com.quavalin.medicine.common.bean.ReceiptInfoResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.uiUtils.MyDialogUtils;
import com.quavalin.medicine.utils.StringUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.work.DownLoadMedCityWork;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReceiptInfomationActivity extends BaseActivity {

    private ImageView image_back;//返回上一页
    private EditText et_name;//收货人姓名
    private EditText et_phone;//收货人手机号
    private TextView tv_city;//收货人所在城市
    private EditText et_address;//收货人详细地址
    private RelativeLayout layout_save;//保存
    /**
     * The three district codes start empty and are set either by the loaded default address or by
     * the district picker's result; addReceiptInfo sends whatever they hold at save time.
     */
    private String provinceCode = "";//省编码
    private String cityCode = "";//城市编码
    private String countyCode = "";//区县编码
    /**
     * Filled from the first loaded address; stays empty when the user has none, and is sent as is
     * with the save request.
     */
    private String id = "";//收货人编码
    private TextView tv_receipt_hints;//温馨提示
    /**
     * One dialog field shared by every request; each request replaces it with a new dialog before
     * showing it, so only the latest one is dismissed.
     */
    private ProgressDialog mDialog;
    /**
     * The launching Intent, reused both to start DistrictActivity (after setClass) and as the
     * result Intent, so extras put for the picker are still on it when it is returned.
     */
    private Intent mIntent;

    /**
     * 地市数据是否保存成功
     */
    private boolean mAlreadyHasData = false;

    /**
     * Receives both the list reply and the save reply and tells them apart by the type of msg.obj.
     */
    private Handler mHandler = new BaseHandler() {
        @Override
        protected void connectFailure() {
            ToastUtils.show("网络连接失败请检查网络");
        }

        @Override
        protected void handleMyMessage(Message msg) {
            // Dismissed before the reply is checked, so the dialog closes whether or not the
            // status is 1.
            mDialog.dismiss();
            if(msg.obj instanceof ReceiptInfoResponse) {
                ReceiptInfoResponse mResponse = (ReceiptInfoResponse) msg.obj;
                if(1==mResponse.getStatus()){
                    ToastUtils.show(mResponse.getMsg());
                    // Returns the bean built by addReceiptInfo, not the server reply, under result
                    // code 1000.
                    mIntent.putExtra("receiptbean",mReceiptInfoBean);
                    setResult(1000, mIntent);
                    finish();
                }else{
                    ToastUtils.show(mResponse.getMsg());
                }
            }else if(msg.obj instanceof ReceiptInfoListResponse){
                ReceiptInfoListResponse mList = (ReceiptInfoListResponse)msg.obj;
                if (mList!=null && mList.getStatus()==1) {
                    tv_receipt_hints.setText(mList.getPrompt());
                    // Only the first entry is used; an empty or null list leaves every field and
                    // code unchanged.
                    if (mList.getKeylist() != null && mList.getKeylist().size() > 0) {
                        ReceiptInfoBean mInfoBean = mList.getKeylist().get(0);
                        id = mInfoBean.getId();
                        provinceCode = mInfoBean.getProvinceCode();
                        cityCode = mInfoBean.getCityCode();
                        countyCode = mInfoBean.getCountyCode();
                        et_name.setText(mInfoBean.getConsigneeName());
                        et_phone.setText(mInfoBean.getConsigneeMobile());
                        et_address.setText(mInfoBean.getAddress());
                        // Builds the label as province-city-county, dropping the city when it
                        // equals the province and the county when it is empty; for example
                        // province "Beijing", city "Beijing", county "Chaoyang" gives
                        // "Beijing-Chaoyang". With a null province the city is still appended, so
                        // the label starts with "-".
                        StringBuffer mBuffer = new StringBuffer("");
                        if (StringUtils.isNotEmpty(mInfoBean.getProvinceName())) {
                            mBuffer.append(mInfoBean.getProvinceName());
                        }
                        if (mInfoBean.getProvinceName() == null || !mInfoBean.getProvinceName().equals(mInfoBean.getCityName())) {
                            mBuffer.append("-").append(mInfoBean.getCityName());
                        }
                        if (StringUtils.isNotEmpty(mInfoBean.getCountyName())) {
                            mBuffer.append("-").append(mInfoBean.getCountyName());
                        }
                        tv_city.setText(mBuffer.toString());
                    }
                }
            }

        }

        @Override
        protected void failure(Message msg) {
            // Only a save reply carries a message to show; any other failure just closes the
            // dialog.
            if (msg.obj instanceof ReceiptInfoResponse) {
                ReceiptInfoResponse mvres = (ReceiptInfoResponse) msg.obj;
                ToastUtils.show(mvres.getMsg());
            }
            mDialog.dismiss();
        }
    };

    @Override
    protected void initListener() {//事件派发监听注册
        image_back.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        layout_save.setOnClickListener(this);
    }

    @Override
    protected int setRootLayout() {//加载ui布局
        return R.layout.activity_receipt_infomation;
    }

    @Override
    protected void fillDataFromNet() {//加载数据
        // This local shadows the mReceiptInfoBean field, so the field stays unset until
        // addReceiptInfo runs.
        ReceiptInfoBean mReceiptInfoBean = new ReceiptInfoBean();
        mReceiptInfoBean.setUserType(1);
        mReceiptInfoBean.setUserId(mApplication.getUuid());
        mReceiptInfoBean.setIsDefault(1);
        mDialog = MyDialogUtils.getDialog(this,"请稍等...");
        mDialog.show();
        NetHelper<ReceiptInfoBean, ReceiptInfoListResponse> helper = new NetHelper<ReceiptInfoBean, ReceiptInfoListResponse>(mHandler,
                mReceiptInfoBean,
                "https://api.skinapp.example/YCYL/app/address/list",
                this,
                ReceiptInfoListResponse.class);
        helper.sendHttp();
    }

    @Override
    protected void init() {//获取启动Intent

        super.init();
        mIntent = getIntent();
    }

    @Override
    protected void initView() {//初始化view
        image_back = (ImageView)findViewById(R.id.back_iv);
        et_name = (EditText)findViewById(R.id.et_name);
        et_phone = (EditText)findViewById(R.id.et_phone);
        et_address = (EditText)findViewById(R.id.et_address);
        tv_city = (TextView)findViewById(R.id.tv_city);
        tv_receipt_hints = (TextView)findViewById(R.id.tv_receipt_hints);
        layout_save = (RelativeLayout)findViewById(R.id.layout_save);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // mDistrictList is created empty and nothing shown here adds to it, so this branch
                // runs loadDistrictData, which opens the picker without the list.
                if(mDistrictList.size()==0){
                    loadDistrictData();
                    return;
                }
                mIntent.setClass(ReceiptInfomationActivity.this, DistrictActivity.class);
                mIntent.putExtra("district",tv_city.getText());
                // The cast works because the list is an ArrayList, which is Serializable.
                mIntent.putExtra("list", (Serializable) mDistrictList);
                startActivityForResult(mIntent, 1);
                break;
            case R.id.layout_save:
                checkContent();
                break;
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 判断内容是否为空
     */
    private void checkContent() {
        // Checks run in order and only the first failure is shown; the request is sent only when
        // every check passes.
        if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.show("收货人姓名不能为空");
        } else if (StringUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtils.show("收货人手机号码不能为空");
        } else if(et_phone.getText().toString().trim().length()!=11 || !et_phone.getText().toString().trim().startsWith("1")){
            ToastUtils.show("收货人手机号码不对");
        }else if (StringUtils.isEmpty(tv_city.getText().toString().trim())) {
            ToastUtils.show("收货人所在城市不能为空");
        } else if (StringUtils.isEmpty(et_address.getText().toString().trim())) {
            ToastUtils.show("收货人详细地址不能为空");
        }  else if (et_address.getText().toString().trim().length() > 150) {
            ToastUtils.show("收货人详细地址长度不能大于150个字");
        }else {
            addReceiptInfo();
        }
    }

    /**
     * 获取收货人所在城市
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with code 10 and data updates the label and codes; backing out of
        // the picker leaves the earlier values in place.
        if (requestCode == 1
                && resultCode == 10
                && data != null){
            tv_city.setText(data.getStringExtra("district"));
            provinceCode = data.getStringExtra("provinceCode");
            cityCode = data.getStringExtra("cityCode");
            countyCode = data.getStringExtra("countyCode");
        }
    }

    /**
     * Holds the bean last sent for saving, so the handler can return it once the server reports
     * status 1.
     */
    ReceiptInfoBean mReceiptInfoBean;

    /**
     * 新增或修改收货人信息
     */
    void addReceiptInfo() {
        // Built from the trimmed field values plus the id and codes kept from loading or picking;
        // userType and isDefault are fixed at 1, as in the list request.
        mReceiptInfoBean = new ReceiptInfoBean();
        mReceiptInfoBean.setId(id);
        mReceiptInfoBean.setUserType(1);
        mReceiptInfoBean.setIsDefault(1);
        mReceiptInfoBean.setUserId(mApplication.getUuid());
        mReceiptInfoBean.setProvinceCode(provinceCode);
        mReceiptInfoBean.setCityCode(cityCode);
        mReceiptInfoBean.setCountyCode(countyCode);
        mReceiptInfoBean.setConsigneeName(et_name.getText().toString().trim());
        mReceiptInfoBean.setConsigneeMobile(et_phone.getText().toString().trim());
        mReceiptInfoBean.setAddress(et_address.getText().toString().trim());

        mDialog = MyDialogUtils.getDialog(this,"请稍等...");
        mDialog.show();
        LogUtils.print("wu"+mReceiptInfoBean.toString());
        NetHelper<ReceiptInfoBean, ReceiptInfoResponse> helper = new NetHelper<ReceiptInfoBean, ReceiptInfoResponse>(mHandler,
                mReceiptInfoBean,
                "https://api.skinapp.example/YCYL/app/address/addOrUpdate",
                this,
                ReceiptInfoResponse.class);
        helper.sendHttp();
    }

    /**
     * 地市数据
     */
    private List<DistrictBean> mDistrictList = new ArrayList<>();

    /**
     * Kept so onDestroy can unregister the listener if the activity is destroyed while the
     * download is still running.
     */
    private DownLoadMedCityWork mMedCityWork;
    private DownLoadMedCityWork.WorkListener mWorkListener;

    /**
     * 获取地市数据
     */
    private void loadDistrictData(){
        /**
         * 如果数据没有导入成功进入导入
         */
        if(!mAlreadyHasData){
            mDialog = MyDialogUtils.getDialog(this,"请稍等...");
            mDialog.show();
            // The worker comes from getInstance and is kept beyond this call, so the listener is
            // registered on it here and unregistered when the work finishes, fails or the activity
            // is destroyed.
            final DownLoadMedCityWork medCityWork = DownLoadMedCityWork.getInstance();
            mMedCityWork = medCityWork;
            mWorkListener = new DownLoadMedCityWork.WorkListener() {
                @Override
                public void startWork() {

                }

                @Override
                public void successComplete() {
                    // The listener unregisters itself first so that it runs only once per call.
                    medCityWork.unRegeisterListener(mWorkListener);
                    //完成后跳转
                    LogUtils.print("完成后跳转======================");
                    mAlreadyHasData = true;
                    // The UI steps are posted with runOnUiThread so that views and the dialog are
                    // touched on the main thread, whichever thread calls the listener.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            mIntent.setClass(ReceiptInfomationActivity.this, DistrictActivity.class);
                            mIntent.putExtra("district",tv_city.getText());
                            startActivityForResult(mIntent, 1);
                        }
                    });
                }

                @Override
                public void error(Throwable e) {
                    medCityWork.unRegeisterListener(mWorkListener);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            ToastUtils.show("城市数据加载失败，请重试");
                        }
                    });
                }
            };
            // The listener is registered before startWork, so a completion reported during
            // startWork still reaches it.
            medCityWork.regeisterWorkListener(mWorkListener);
            medCityWork.startWork();
            return;
        }
        //已经成功
        mIntent.setClass(ReceiptInfomationActivity.this, DistrictActivity.class);
        mIntent.putExtra("district",tv_city.getText());
        startActivityForResult(mIntent, 1);
    }

    /**
     * UI销毁时移除未处理的消息
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so a late network reply cannot reach views
        // or the dialog after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        // The reference is set only when a download was started, so this is skipped when the
        // picker was never opened.
        if (mMedCityWork != null) {
            mMedCityWork.unRegeisterListener(mWorkListener);
        }
    }
}
