/*
 * Screen listing the patient's consultations. A tab strip is bound to a view pager, and a
 * container area is switched by NetUIHelper between loading, content and message states.
 * fillFromNet posts a request carrying the application's uuid as patient id. A MyAdvisoryResponse
 * arriving in success ends the loading state, while each failure callback replaces the content
 * with its own message. mNetUIHelper and ll_container are only created in initView, so every
 * callback that touches them relies on initView having run first.
 */
package com.quavalin.medicine.ui.activity.advisory;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.webservice.MyAdvisoryRequest;
import com.quavalin.medicine.common.bean.webservice.MyAdvisoryResponse;
import com.quavalin.medicine.ui.UIHelper.NetUIHelper;
import com.quavalin.medicine.ui.basenew.BaseNewNetActivity;
import com.quavalin.medicine.ui.view.PagerSlidingTabStrip;

public class MyAdvisoryScanActivity extends BaseNewNetActivity{

    private TextView title_left;
    private TextView title_right;
    private TextView title_middle;
    private ImageView title_left_iv;
    private View ll_container;
    private NetUIHelper mNetUIHelper;

    @Override
    protected void setDefaultTitle(int left_layout, int middle_layout, int right_layout,int left_image) {
        super.setDefaultTitle(left_layout,middle_layout,right_layout,left_image);
        title_left = (TextView) findViewById(left_layout);
        title_right = (TextView) findViewById(right_layout);
        title_middle = (TextView) findViewById(middle_layout);
        title_left_iv = (ImageView) findViewById(left_image);
        // The middle title reads "My consultations"; the left and right title views are looked up
        // but given no text.
        title_middle.setText("我的咨询");
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        // NetUIHelper 在 setContentView 之后才能找到 pb 和 tv_no_net
        mNetUIHelper = new NetUIHelper(this);
        ll_container = findViewById(R.id.ll_container);
        // load puts the container into its loading state, where it stays until success calls
        // loadFinish on the same view or a failure callback shows a message.
        mNetUIHelper.load(ll_container);
        setViewPager();
    }
    /**
     * 初始化导航条
     */
    private void setViewPager(){

        ViewPager advisory_view_pager = (ViewPager) findViewById(R.id.advisory_view_pager);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setIndicatorColorResource(R.color.health_bulue);
        tabs.setSelectTextColorResourse(R.color.health_bulue);
        tabs.setViewPager(advisory_view_pager);

    }

    @Override
    public void fillFromNet() {
        getMyAllAdvisory();
    }

    /*
    获取所有的咨询数据
     */
    private void getMyAllAdvisory(){
        MyAdvisoryRequest request = new MyAdvisoryRequest();
        request.setPatientId(mApplication.getUuid());
        request.setConsultStatus("");
        // The response class passed here is the type that success checks for before ending the
        // loading state.
        mNetManager.sendPost("http://api.medapp.example/YCYL/app/consultation/myConsultation",getMyTag(),MyAdvisoryResponse.class,request);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int setRootView() {
        return R.layout.my_advisory_scan_new;
    }

    @Override
    public void success(Object result) {
        // Results of any other type leave the container in its loading state.
        if (result instanceof  MyAdvisoryResponse){
            mNetUIHelper.loadFinish(ll_container);
        }

    }

    @Override
    public void noNet(Object result) {
        // Each failure callback shows its own message in place of the content: here "network
        // unavailable", below "failed to connect to server", "server response error" and "data
        // error".
        mNetUIHelper.showNoData("网络不可用");
    }

    @Override
    public void fail2ConnectServier(Object result) {
        mNetUIHelper.showNoData("连接服务器失败");
    }

    @Override
    public void errorServierResponse(Object result) {
        mNetUIHelper.showNoData("服务器响应错误");
    }

    @Override
    public void dataError(Object result) {
        mNetUIHelper.showNoData("数据错误");
    }

    @Override
    public void onClick(View v) {

    }
}
