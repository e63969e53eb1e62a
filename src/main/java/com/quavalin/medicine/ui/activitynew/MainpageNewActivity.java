package com.quavalin.medicine.ui.activitynew;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyViewPagerAdapter;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.MessageCount;
import com.quavalin.medicine.common.bean.Patient;
import com.quavalin.medicine.common.bean.RequestQueryconfig;
import com.quavalin.medicine.common.bean.ResponseQueryconfig;
import com.quavalin.medicine.common.bean.Type;
import com.quavalin.medicine.common.bean.webservice.MyAdvisoryRequest;
import com.quavalin.medicine.common.tools.CheckVersion;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.resultbean.MyOrderInfoResponse;
import com.quavalin.medicine.resultbean.PromptResponse;
import com.quavalin.medicine.resultbean.PromptString;
import com.quavalin.medicine.ui.activity.CompletePersonInfoActivity;
import com.quavalin.medicine.ui.activity.DocterOfMineActivity;
import com.quavalin.medicine.ui.activity.JPushActivity;
import com.quavalin.medicine.ui.activity.LoginActivity;
import com.quavalin.medicine.ui.basenew.BaseNewNetActivity;
import com.quavalin.medicine.ui.fragment.MyShelfFragment;
import com.quavalin.medicine.ui.fragmentnew.DoctorAppintmentFragmentNew;
import com.quavalin.medicine.ui.fragmentnew.MessageFragment;
import com.quavalin.medicine.ui.fragmentnew.MyHomeFragment;
import com.quavalin.medicine.ui.service.UpLoadService;
import com.quavalin.medicine.ui.view.MyDialog;
import com.quavalin.medicine.ui.view.viewPager.ViewPagerScroller;
import com.quavalin.medicine.utils.Utils;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.exceptionUtils.ExceptionCollectUtil;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.IntentUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import kjDataBase.KJDB;

public class MainpageNewActivity extends BaseNewNetActivity {
    public static String MESSAGE_RECEIVED_ACTION = "com.quavalin.medicine.ui.activitynew.MainpageNewActivity";
    public static final String RET_FOR = "ret_fore";
    public static int mState = 0;
    public static boolean mVoiceSwitch = false;
    public static final int REQUEST_CODE = 0x0064;
    private static int mCurrentFragment = 0;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private RadioGroup main_radio;
    private ViewGroup left_container;

    private ViewPager vp_container;
    private TextView tv_messageCount;

    private long firstTime = 0;
    private MyHomeFragment homePageFragment;
    private MyShelfFragment myShelfFragment;
    private DoctorAppintmentFragmentNew doctorAppintmentFragment;
    private KJDB mKjdb;
    private ProgressDialog mDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_container:
                if (mCurrentFragment == 0) {
                    if (mApplication.isLoginSuccess()) {
                        UmengReport.onEvent("10010");
                        Intent myMessage = new Intent(this, JPushActivity.class);
                        startActivity(myMessage);
                        mApplication.setHasMessage(false);
                    } else {
                        Intent myMessage = new Intent();
                        myMessage.setClass(this, LoginActivity.class);
                        startActivityForResult(myMessage, REQUEST_CODE);
                        ToastUtils.show("未登录,请登录");
                    }
                } else if (mCurrentFragment == 2) {
                }
                break;
        }
    }

    @Override
    protected void setCustomTitle(int left, int middle, int right) {
        super.setCustomTitle(left,middle,right);
    }

    private void hideSearchDisease() {
    }

    private void showSearchDisease() {
    }

    @Override
    protected boolean needDefaultTitle() {
        return false;
    }

    @Override
    protected boolean needLeftMenu() {
        return true;
    }

    @Override
    public boolean needBaseTitle() {
        return false;
    }


    @Override
    public void init() {
        mKjdb = KJDB.create(this);
        int networkType = ComonUtils.getNetworkType(this);
        if (networkType == 1) {
            LogUtils.print("WIFI环境===============");
            boolean checkLog = ExceptionCollectUtil.checkLog(this);
            if (checkLog) {
                LogUtils.print("WIFI环境 有异常信息");
                //有异常信息直接上传
                Intent intentService = new Intent(this, UpLoadService.class);
                startService(intentService);
            }
        }
        CheckVersion.checkVersion(this);
    }

    @Override
    public void initView() {
        vp_container = (ViewPager) findViewById(R.id.vp_container);
        LogUtils.print(vp_container);
        main_radio = (RadioGroup) findViewById(R.id.main_radio);

        initFragments();
        setViewPager();

        left_container = (ViewGroup) findViewById(R.id.left_container);
        tv_messageCount = (TextView) findViewById(R.id.msgCBRedDot);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean aResult = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
                ToastUtils.show("再按一次退出程序", this);
                firstTime = secondTime;// 更新firstTime
            } else { // 两次按键小于2秒时，退出应用
                mApplication.exitAllActivity();
            }
        } else {
            aResult = super.onKeyDown(keyCode, event);
        }
        return aResult;
    }

    public void goToTab(int aTabID) {
        main_radio.check(aTabID);
    }

    private void setViewPager() {
        /** 把滑动的时间改为0 ，这样点击的时候就不会有滑动的效果了 */
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(0);
        scroller.initViewPagerScroll(vp_container);

        FragmentManager fm = this.getSupportFragmentManager();
        MyViewPagerAdapter mViewPagerAdapter = new MyViewPagerAdapter(fm, mFragments);
        vp_container.setAdapter(mViewPagerAdapter);

        mCurrentFragment = 0;
        vp_container.setCurrentItem(0);

        /** 用FragmentManager中已有的Fragment替换新建的Fragment */
        if (getSupportFragmentManager().getFragments() != null) {
            for (int i = 1; i < getSupportFragmentManager().getFragments().size(); i++) {
                mFragments.set(i - 1, getSupportFragmentManager().getFragments().get(i));
            }
        }
    }


    private void initFragments() {
        mFragments.clear();
        homePageFragment = new MyHomeFragment();
        mFragments.add(homePageFragment);
        doctorAppintmentFragment = new DoctorAppintmentFragmentNew();
        mFragments.add(doctorAppintmentFragment);
        mFragments.add(new MessageFragment());
        myShelfFragment = new MyShelfFragment();
        mFragments.add(myShelfFragment);

    }

    @Override
    public void fillFromNet() {
        getHint();
    }

    private void getHint() {
        sendPost("http://api.skinclinic.example/YCYL/app/publicData/prompt", PromptResponse.class, new Type());
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void getMyMessage() {
        if (TelemedicineApplication.instance.isLoginSuccess()) {
            Patient request = new Patient();
            request.uid = TelemedicineApplication.instance.getUuid();
            request.userType = "1";
            mNetManager.sendPost("http://api.skinclinic.example/YCYL//app/notice/count", getMyTag(), MessageCount.class, request);
        }
    }

    public void changeTab(int page) {
        RadioButton radioButton = null;
        if (page == 0) {
            radioButton = (RadioButton) findViewById(R.id.tab_icon_home_page);
        } else if (page == 1) {
            radioButton = (RadioButton) findViewById(R.id.tab_icon_doctor_appintment);
        } else if (page == 2) {
            radioButton = (RadioButton) findViewById(R.id.tab_icon_message);
        } else if (page == 3) {
            radioButton = (RadioButton) findViewById(R.id.tab_icon_myself);
        }
        radioButton.setChecked(true);
        if (mCurrentFragment != page) {
            changeFragmentTitle(page);
        }
        mCurrentFragment = page;
    }

    private void changeFragmentTitle(int page) {
        vp_container.setCurrentItem(page);
        if (page == 0 || page == 1) {
            if (TelemedicineApplication.getInstance().isLoginSuccess()) {
                TelemedicineApplication.getInstance().testUserInfoCompletely(this, new MyDialog.DialogListener() {
                    @Override
                    public void onLeftClickListener(DialogInterface dialog) {
                        IntentUtils.getInstance(MainpageNewActivity.this, CompletePersonInfoActivity.class)
                                .addData("complete_inf",TelemedicineApplication.getInstance().getLoginType())
                                .start();
                    }

                    @Override
                    public void onRightClickListener(DialogInterface dialog) {

                    }
                }, null, null);
            }
            changePage(page);
        } else {
            changePage(page);
        }

    }

    private void changePage(int aIndex) {
        switch (aIndex) {
            case 0:
                hideSearchDisease();
                UmengReport.onEvent("10001", "home");
                break;
            case 1:
                showSearchDisease();
                UmengReport.onEvent("10001", "doctor");
                break;
            case 2:
                hideSearchDisease();
                UmengReport.onEvent("10001", "message");
                break;
            case 3:
                hideSearchDisease();
                UmengReport.onEvent("10001", "my");
                //我的
                break;
            default:
                break;
        }

    }

    @Override
    public void initListener() {
        RadioButton radioButton = (RadioButton) findViewById(R.id.tab_icon_message);

        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                main_radio.check(R.id.tab_icon_message);
            }
        });
        //底部点击事件
        main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int iIndex = 0;
                switch (checkedId) {
                    case R.id.tab_icon_home_page:
                        iIndex = 0;
                        break;
                    case R.id.tab_icon_doctor_appintment:
                        iIndex = 1;
                        break;
                    case R.id.tab_icon_myself:
                        iIndex = 3;
                        break;
                    case R.id.tab_icon_message:
                        iIndex = 2;
                        break;
                    default:
                        break;
                }
                if (mCurrentFragment != iIndex) {
                    changeFragmentTitle(iIndex);
                }
                mCurrentFragment = iIndex;

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkActivity();
        getOnOffSwitch();
        getMyMessage();
        if (mApplication.isLoginSuccess()) {
            getAdvisionCount();
        }

    }

    private void checkActivity() {
        mApplication.exitActivityExpMain();
    }

    private MyOrderInfoResponse.Info mOrderInfoData;

    private void getAdvisionCount() {
        MyAdvisoryRequest request = new MyAdvisoryRequest();
        request.setPatientId(mApplication.getUuid());
        mNetManager.sendPost("http://api.skinclinic.example/YCYL/app/consultation/myConsultationStatusCount", getMyTag()
                , MyOrderInfoResponse.class, request);
    }

    private void getOnOffSwitch() {
        RequestQueryconfig request = new RequestQueryconfig();
        request.setClienttype("1");
        request.setType("1");
        request.setVersion(Utils.getAppVersionName(this));
        sendPost("http://api.skinclinic.example/YCYL/app/config/queryconfig", ResponseQueryconfig.class, request);
    }

    @Override
    public int setRootView() {
        LogUtils.print("==================onCreate============================maintest");
        return R.layout.main_text_new;
    }

    public void closeLeftMenu() {
    }

    @Override
    public void success(Object data) {
        if (data instanceof MessageCount) {
            setData((MessageCount) data);
        } else if (data instanceof PromptResponse) {
            saveHint2Local((PromptResponse) data);
        } else if (data instanceof ResponseQueryconfig) {
            ResponseQueryconfig response = (ResponseQueryconfig) data;
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                mState = response.getData().get(0).getState();
                String voiceState = response.getData().get(0).getConsult_sound();
                if (TextUtils.isEmpty(voiceState)) {
                    mVoiceSwitch = false;
                } else {
                    mVoiceSwitch = "1".equals(voiceState) ? true : false;
                }
            }
        } else if (data instanceof MyOrderInfoResponse) {
            mOrderInfoData = ((MyOrderInfoResponse) data).data;
            if (myShelfFragment.isInited()) {
                myShelfFragment.changeMyOrderStatus(mOrderInfoData);
            }
        }
    }

    public MyOrderInfoResponse.Info getOrderInfo() {
        if (mOrderInfoData == null) {
            getAdvisionCount();
        }
        return mOrderInfoData;
    }

    /**
     * 保存提示消息实体到本地xml
     *
     * @param data 特定实体
     */
    private void saveHint2Local(PromptResponse data) {
        LogUtils.print("xxxxxxxxxxxxx消息实体是xxxxxxxxx" + data.toString());
        PromptString str = data.getData();
        String s = FastJsonUtils.createJsonString(str);
        SPUtils.setText(s, "prompt_string");
    }


    private void setData(MessageCount data) {
        if (data.count > 0) {
            SPUtils.setInt("unread_msg", data.count);

            tv_messageCount.setText(data.count + "");
            tv_messageCount.setVisibility(View.VISIBLE);
        } else {
            SPUtils.remove("unread_msg");
            tv_messageCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void noNet(Object o) {

    }

    @Override
    public void fail2ConnectServier(Object o) {

    }

    @Override
    public void errorServierResponse(Object o) {

    }

    @Override
    public void dataError(Object o) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == DocterOfMineActivity.RET_GOTO_APPOINT) {
            if (mCurrentFragment != 1) {
                main_radio.check(R.id.tab_icon_doctor_appintment);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
