/*
 * Doctor-finding screen that hosts a DoctorAppintmentFragmentNew and narrows its list by city
 * (left title) or recommended disease (right title). fillFromNet requests supported cities and
 * recommended diseases, and success dispatches each reply by its class. Once a non-empty city list
 * arrives, getAddress sends the device location to ask for the user's current city, which is
 * matched against that list and pushed to the fragment. Both title buttons open one shared
 * PopupWindow whose ListView setPop fills for the type held in mType. Result code 100 from a
 * started activity is passed back to this screen's caller before it finishes.
 */
package com.quavalin.medicine.ui.activitynew.doctor;

import android.content.Intent;
import android.location.Location;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.CitySupportRequest;
import com.quavalin.medicine.common.bean.GetUserCityRequest;
import com.quavalin.medicine.common.bean.recommendDisease.RecommendRequest;
import com.quavalin.medicine.common.bean.recommendDisease.RecommendResponse;
import com.quavalin.medicine.common.bean.recommendDisease.RecommendResponse.Disease;
import com.quavalin.medicine.resultbean.CitySupportResponse;
import com.quavalin.medicine.resultbean.CitySupportResponse.SupportCity;
import com.quavalin.medicine.resultbean.GetCityResponse;
import com.quavalin.medicine.ui.basenew.BaseNewNetActivity;
import com.quavalin.medicine.ui.fragmentnew.DoctorAppintmentFragmentNew;
import com.quavalin.medicine.ui.holder.CityHolder;
import com.quavalin.medicine.ui.holder.DiseaseHolder;
import com.quavalin.medicine.utils.MylocatManager;
import com.quavalin.medicine.utils.commonUtils.CommonUtils;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.mathUtils.MathUtils;
import com.quavalin.medicine.utils.uiUtils.MyPopHelper;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.List;

public class FindDoctorNewActivity extends BaseNewNetActivity {
    private ViewGroup left_container, right_container;

    private FrameLayout fl_right_container;
    private TextView left_tv, middle_tv, tv_messageCount;
    private TextView tv_right;
    private ListView gv_city_holder;
    private MyAdapter mAdapter;
    private MyAdapter mDieaseAdapter;
    private List<SupportCity> mSupportCityList;
    /**
     * Static, so one value is shared by every instance of this activity; getPop writes it, and the
     * dismiss listener, the item-click listener and success read it to tell which list the shared
     * popup holds.
     */
    private static int mType = 1;// 当前是点击了哪一项,左边是1,右边是2
    /**
     * Set either by picking a city in the popup or by the current-city reply in success; mAddress
     * is the text shown in left_tv.
     */
    private String mAddress, mCityCode;
    /**
     * Read from the "STYLE" extra, -1 if absent, and passed to the fragment's three-argument
     * refreshList.
     */
    private int mStyle;
    private String mSymID;
    private int mWhere;
    private List<Disease> mDiseases;
    /**
     * mCurrentDiease becomes the first disease's name when diseases arrive; mCurrentDieaseId is
     * only assigned when the user picks a disease, so it stays null until then.
     */
    private String mCurrentDiease, mCurrentDieaseId;//当前疾病
    private int mCurrentDieaseIndex, mCurrentCityIndex;
    private ImageView iv_left, iv_sign_right;
    /**
     * Created lazily on the first getPop and then reused for both the city and disease lists.
     */
    private PopupWindow mPopupWindow;
    private DoctorAppintmentFragmentNew mDoctorFragment;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_container:
                getPop(1);
                break;
            case R.id.right_container:
                getPop(2);
                break;
        }
    }

    @Override
    protected boolean needDefaultTitle() {
        return false;
    }

    @Override
    protected void setCustomTitle(int resId, int x, int y) {
        // x is used as the view id of the middle title text; resId and y are only passed to the
        // superclass.
        super.setCustomTitle(resId, x, y);
        left_tv = (TextView) findViewById(R.id.tv_left);
        iv_left = (ImageView) findViewById(R.id.iv_sign);
        middle_tv = (TextView) findViewById(x);
        fl_right_container = (FrameLayout) findViewById(R.id.fl_right_container);
        tv_messageCount = (TextView) findViewById(R.id.tv_messageCount);
        iv_sign_right = (ImageView) findViewById(R.id.iv_sign_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        //准备界面数据
        fl_right_container.setVisibility(View.VISIBLE);
        left_tv.setText(mAddress);
        left_tv.setBackgroundDrawable(null);
        left_tv.setVisibility(View.VISIBLE);
        fl_right_container.setVisibility(View.INVISIBLE);
        middle_tv.setText(getResources().getString(R.string.choose_doctor));
        iv_left.setVisibility(View.VISIBLE);
        iv_sign_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        // This last call decides the container's state: it ends GONE, overriding the VISIBLE and
        // INVISIBLE set earlier in this method.
        fl_right_container.setVisibility(View.GONE);
    }

    @Override
    protected int setLeftLayout() {
        return R.layout.left_title;
    }

    @Override
    protected int setRightLayout() {
        return R.layout.right_title;
    }

    @Override
    public void init() {
        //解析intent数据
        Intent intent = getIntent();
        intent.getExtras();
        // Each key falls back to -1 when missing; mSymID is null when "sym_id" is absent.
        mWhere = intent.getIntExtra("ConsultationActivity", -1);
        mStyle = intent.getIntExtra("STYLE", -1);
        mSymID = intent.getStringExtra("sym_id");
    }

    @Override
    public void initView() {
        // Creates mDoctorFragment first, since getPop, the popup listeners and success all call
        // methods on it.
        setFragment();
        left_container = (ViewGroup) findViewById(R.id.left_container);
        right_container = (ViewGroup) findViewById(R.id.right_container);
    }

    /**
     * 设置fragment
     */
    private void setFragment() {
        mDoctorFragment = new DoctorAppintmentFragmentNew();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fra_findDoctor, mDoctorFragment).commit();
    }

    /**
     * 获取popWindow
     *
     * @param type
     */
    private void getPop(int type) {
        // Recorded before anything else so that the dismiss and item-click listeners, created once
        // in initPop, know which list this opening is for.
        mType = type;
        if (mPopupWindow == null) {
            initPop();
        }
        // Height is set before showAsDropDown because PopupWindow applies a new height only the
        // next time it is shown.
        setPopHeight(type);
        // Paired with setHasBackground(false) in the dismiss listener, so the fragment's
        // background setting lasts only while the popup is open.
        mDoctorFragment.setHasBackground(true);
        if (type == 1) {
            iv_left.setBackgroundResource(R.drawable.con_arrow2);
        } else if (type == 2) {
            iv_sign_right.setBackgroundResource(R.drawable.con_arrow2);
        }
        View view_pop_root = mPopupWindow.getContentView();
        //首先设置弹出界面为转圈
        view_pop_root.findViewById(R.id.gv_city_holder).setVisibility(View.INVISIBLE);
        view_pop_root.findViewById(R.id.pb).setVisibility(View.VISIBLE);
        view_pop_root.findViewById(R.id.tv_connect_net_fail).setVisibility(View
            .INVISIBLE);
        //弹出
        mPopupWindow.showAsDropDown(left_container);
        //设置popwindow界面
        if (type == 1) {
            // A cached non-empty list is shown at once; otherwise a request is sent, and success
            // fills the popup only if it is still showing with the same mType.
            if (mSupportCityList != null && mSupportCityList.size() > 0) {
                setPop(type);
            } else {
                getSupportCity();
            }
        } else if (type == 2) {
            LogUtils.print(mDiseases + "==============疾病");
            if (mDiseases != null && mDiseases.size() > 0) {
                setPop(type);
            } else {
                getRecommendDisease();
            }
        }
    }

    /**
     * 初始化pop
     */
    private void initPop() {
        // One PopupWindow built from pop_search_city serves both types; only its ListView adapter
        // changes.
        mPopupWindow = new MyPopHelper().getPopWindow(R.layout.pop_search_city,
            this);
        //获取弹出界面
        View view_pop_root = mPopupWindow.getContentView();
        WindowManager wm = getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        gv_city_holder = (ListView) mPopupWindow.getContentView().findViewById(R.id.gv_city_holder);
        //添加监听,关闭的时候切换按钮
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores whichever arrow getPop switched to con_arrow2, using the type of the
                // latest opening.
                if (mType == 1) {
                    iv_left.setBackgroundResource(R.drawable.con_arrow1);
                } else if (mType == 2) {
                    iv_sign_right.setBackgroundResource(R.drawable.con_arrow1);
                }
                mDoctorFragment.setHasBackground(false);
            }
        });

        gv_city_holder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setPop attached the adapter for the same mType, so position indexes the matching
                // list; the list is not visible, and so not clickable, until setPop has run.
                if (mType == 1) {
                    mAddress = mSupportCityList.get(position).name;
                    mCityCode = mSupportCityList.get(position).code;
                    mCurrentCityIndex = position;
                    left_tv.setText(mAddress);
                    //刷新默认城市
                    mDoctorFragment.refreshList(mCityCode);
                } else {
                    mCurrentDiease = mDiseases.get(position).name;
                    mCurrentDieaseId = mDiseases.get(position).diseaseid;
                    mCurrentDieaseIndex = position;
                    tv_right.setText(mCurrentDiease);
                    mDoctorFragment.refreshList(mCurrentDieaseId, 1);
                }
                // Dismissing runs the OnDismissListener above, which restores the arrow and the
                // fragment background.
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 设置弹出一个popwindow
     *
     * @param type
     */
    private void setPop(int type) {
        View view_pop_root = mPopupWindow.getContentView();
        gv_city_holder = (ListView) view_pop_root.findViewById(R.id.gv_city_holder);
        if (type == 1) {
            // A new adapter is made on every call, so the holder always gets the current selection
            // (mAddress or mCurrentDiease).
            mAdapter = new MyAdapter(mSupportCityList, new CityHolder(mAddress, this), this);
            gv_city_holder.setAdapter(mAdapter);
        } else if (type == 2) {
            mDieaseAdapter = new MyAdapter(mDiseases, new DiseaseHolder(mCurrentDiease, this), this);
            gv_city_holder.setAdapter(mDieaseAdapter);
        }
        //显示弹出界面
        gv_city_holder.setVisibility(View.VISIBLE);
        view_pop_root.findViewById(R.id.pb).setVisibility(View.INVISIBLE);
        view_pop_root.findViewById(R.id.tv_connect_net_fail).setVisibility(View
            .INVISIBLE);
    }

    /**
     * With data cached, the height is MathUtils.getRemainderPlus(size, 3) times 50 dp for cities
     * or 55 dp for diseases; with none cached it is 100 dp. setPop does not call this, so a first
     * opening that loads its data while showing keeps the 100 dp height until reopened.
     */
    private void setPopHeight(int type) {
        //设置弹出框的高度
        if (type == 1) {
            mPopupWindow.setHeight(mSupportCityList != null &&
                mSupportCityList.size() > 0 ?
                CommonUtils.dip2px
                    (MathUtils.getRemainderPlus(mSupportCityList.size(), 3) * 50) :
                CommonUtils.dip2px(100));
        } else if (type == 2) {
            mPopupWindow.setHeight(mDiseases != null &&
                mDiseases.size() > 0 ?
                CommonUtils.dip2px
                    (MathUtils.getRemainderPlus(mDiseases.size(), 3) * 55) :
                CommonUtils.dip2px(100));
        }
    }

    @Override
    public void fillFromNet() {
        // Both requests are sent together; their replies reach success in either order and are
        // told apart by class.
        getSupportCity();
        getRecommendDisease();
    }

    /**
     * 获取支持城市列表
     */
    private void getSupportCity() {
        CitySupportRequest request = new CitySupportRequest();
        request.version = ComonUtils.getVersion(this);
        // The class argument is the type that success later checks for with instanceof.
        mNetManager.sendPost("https://api.medclinic.example/YCYL/app/config/citylistconfig", getMyTag(),
            CitySupportResponse.class, request);
    }

    /**
     * 获取推荐疾病
     */
    private void getRecommendDisease() {
        RecommendRequest request = new RecommendRequest();
        request.recommend = "1";
        mNetManager.sendPost("https://api.medclinic.example/YCYL/app/disease/selectConfigDisease", getMyTag(),
            RecommendResponse.class, request);
    }

    @Override
    public void initListener() {
        // Needs left_container and right_container, which are looked up in initView, so initView
        // must have run first.
        left_container.setOnClickListener(this);
        right_container.setOnClickListener(this);
    }


    @Override
    public int setRootView() {
        return R.layout.activity_find_doctor;
    }

    @Override
    public void noNet(Object data) {

    }

    @Override
    public void success(Object data) {
        // Only reached after getAddress, which runs only once a non-empty city list has arrived,
        // so mSupportCityList is set here.
        if (data instanceof GetCityResponse) {
            GetCityResponse responseCity = (GetCityResponse) data;
            // The server's city name is kept unless its code matches a supported city. For
            // example, a match at index 3 sets mCurrentCityIndex to 3, takes that entry's name,
            // stores it through SPUtils under "cityname" and shows it. Without a match, left_tv is
            // left unchanged.
            mAddress = responseCity.cityname;
            mCityCode = responseCity.citycode;
            for (SupportCity city : mSupportCityList) {
                if (mCityCode.equals(city.code)) {
                    LogUtils.print(city.name + "所在城市名称=========================================");
                    mCurrentCityIndex = mSupportCityList.indexOf(city);
                    mAddress = city.name;
                    SPUtils.setText(city.name, "cityname");
                    left_tv.setText(mAddress);
                    break;
                }
            }
            //刷新页面
            LogUtils.print(mCityCode
                + "刷新===============================");
            // The fragment is refreshed twice: first with city, disease id (null until a disease
            // is picked) and style, then by city alone.
            mDoctorFragment.refreshList(mCityCode, mCurrentDieaseId, mStyle);
            mDoctorFragment.refreshList(mCityCode);
        } else if (data instanceof CitySupportResponse) {
            mSupportCityList = ((CitySupportResponse) data).data;
            if (mPopupWindow != null) {
                // An empty list shows the no-data text and a toast, even when the popup is
                // closed; the next open resets it to the spinner.
                if (mSupportCityList.size() > 0) {
                    if (mPopupWindow.isShowing() && mType == 1) {
                        setPop(1);
                    }
                } else {
                    popDataEmpty();
                }
            }
            //获取地址
            if (mSupportCityList != null && mSupportCityList.size() > 0) {
                getAddress();
            }
        } else if (data instanceof RecommendResponse) {
            mDiseases = ((RecommendResponse) data).data;
            if (mDiseases.size() > 0) {
                // Preselects the first disease as the current one passed to DiseaseHolder, though
                // tv_right is only set when the user picks one.
                mCurrentDiease = mDiseases.get(0).name;
            }
            if (mPopupWindow != null) {
                if (mDiseases.size() > 0) {
                    if (mPopupWindow.isShowing() && mType == 2) {
                        setPop(2);
                    }
                } else {
                    popDataEmpty();
                }
            }
        }
    }

    /**
     * 获取到定位数据
     */
    private void getAddress() {
        // Final so the location callback, which may run later, can fill in and send this request.
        final GetUserCityRequest cityRequest = new GetUserCityRequest();
        MylocatManager manager = MylocatManager.getInstance();
        try {
            manager.getLocation(TelemedicineApplication.
                instance, new MylocatManager.LocatListener() {

                @Override
                public void getLocation(Location location) {
                    LogUtils.print("========================获取定位===============");
                    if (location != null) {
                        // With no location, both coordinates are sent as empty strings instead of
                        // skipping the request.
                        cityRequest.longitude = location.getLongitude() + "";
                        cityRequest.latitude = location.getLatitude() + "";
                    } else {
                        cityRequest.longitude = "";
                        cityRequest.latitude = "";
                    }
                    mNetManager.sendPost("https://api.medclinic.example/YCYL/app/config/usercurrentcity",
                        getMyTag(), GetCityResponse.class, cityRequest);
                }
            });
        } catch (Exception e) {
            // If starting the location lookup throws, the fragment is refreshed by whatever city
            // code is held, which is null if none has been set.
            mDoctorFragment.refreshList(mCityCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // requestCode is not checked: any result with code 100 is forwarded unchanged, with its
        // intent, as this screen's own result, and the screen closes.
        if (resultCode == 100) {
            LogUtils.print(intent.getStringExtra("Doctor_Name") + "医生姓名");
            setResult(100, intent);
            finish();
        }
    }

    @Override
    public void fail2ConnectServier(Object data) {

    }

    @Override
    public void errorServierResponse(Object data) {

    }

    @Override
    public void dataError(Object data) {

    }

    /**
     * Reuses the connection-failure text view for the no-data message and hides the spinner; the
     * list's visibility is not touched here, and the next getPop resets the whole popup.
     */
    private void popDataEmpty() {
        TextView tv = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_connect_net_fail);
        mPopupWindow.getContentView().findViewById(R.id.pb).setVisibility(View.INVISIBLE);
        tv.setVisibility(View.VISIBLE);
        tv.setText("没有相关数据");
        ToastUtils.show("没有查到相关数据");
    }
}
