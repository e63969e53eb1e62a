/*
 * Builds the home screen: a list of recommended doctors under a header that holds a banner
 * slideshow and two entry buttons. fillFromNet sends a banner request and a recommended-doctor
 * request, both tagged with getMyTag. Their replies come back through success, which tells them
 * apart by type: banner data starts the slideshow, and doctor data replaces the list contents and
 * refreshes the adapter. Tapping a doctor opens its details screen. The header buttons either open
 * the consultation screen or switch the main activity's tab.
 */
package com.quavalin.medicine.ui.fragmentnew;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseNetFragment;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.BannerBeanRequest;
import com.quavalin.medicine.common.bean.DoctorInfo;
import com.quavalin.medicine.common.bean.webservice.DoctorFindResponse;
import com.quavalin.medicine.common.bean.webservice.RequestRecommendDoctor;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.resultbean.BannerBean;
import com.quavalin.medicine.ui.AbsAdapter;
import com.quavalin.medicine.ui.activity.DoctorDetailsActivity;
import com.quavalin.medicine.ui.activity.HealConActivity;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.holder.DoctorListHolder;
import com.quavalin.medicine.ui.view.SlideShowView;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class MyHomeFragment extends BaseNetFragment{
    private SlideShowView slideshowView;
    private ViewGroup home_commity_button ,home_advisory_button;
    /**
     * Prototype holder that is never bound itself; createCell clones it through getInstance so
     * each row view gets its own holder.
     */
    private DoctorListHolder mDoctorListHolder;
    private static final String URL_RECOMMEND_DOCTOR = "https://api.medapp.example/YCYL/app/doctor/recommendDoctor";
    private ZrcListView mListView;
    /**
     * Backing list the adapter reads through getList; success refills it in place, so the adapter
     * keeps seeing the same list object.
     */
    private ArrayList<DoctorFindResponse.DoctorResponse> mRecommendDoctors = new ArrayList<>();
    private AbsAdapter<DoctorFindResponse.DoctorResponse> mAdapter;
    private View headerView;

    @Override
    public String getMyTag() {
        return this.getClass().getName();
    }

    @Override
    public void initView() {

        mDoctorListHolder = new DoctorListHolder(getActivity());
        mListView = (ZrcListView)findViewById(R.id.decor_list_view);

        // The header is inflated without a parent so it can be handed to the list; the slideshow
        // and both buttons are looked up inside it further down.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.home_header, null);
        // Added with no data and as not selectable, so tapping the header does not reach the item
        // click listener below.
        mListView.addHeaderView(headerView,null,false);
        mListView.setAdapter(mAdapter = new AbsAdapter<DoctorFindResponse.DoctorResponse>() {

            @Override
            public List<DoctorFindResponse.DoctorResponse> getList() {
                return mRecommendDoctors;
            }

            @Override
            public View createCell(int position, ViewGroup container) {
                // The clone and the inflated view are paired through the view tag, which
                // configValue reads back when the cell is reused for another row.
                DoctorListHolder holder = (DoctorListHolder) mDoctorListHolder.getInstance();
                View contentView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.doctor_list_home_view, null);
                contentView.setTag(holder);
                holder.initView(contentView);
                return contentView;
            }


            @Override
            public void configValue(int position, View cell) {
                DoctorListHolder cityHolder = (DoctorListHolder) cell.getTag();
                // The list size and position are passed along so the holder can treat the last row
                // differently from the others.
                cityHolder.setData(getItem(position), mRecommendDoctors.size() , position);
            }
        });

        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                DoctorFindResponse.DoctorResponse iItemView = (DoctorFindResponse.DoctorResponse) parent.getItemAtPosition(position);
                // Reports an analytics event carrying the doctor id before opening the details
                // screen.
                UmengReport.onEvent("10012",iItemView.getId());
                startActivity(createToDoctorIntent(iItemView));
            }
        });



        slideshowView = (SlideShowView)headerView.findViewById(R.id.slideshowView);

        home_advisory_button = (ViewGroup)headerView.findViewById(R.id.home_advisory_button);
        home_commity_button = (ViewGroup)headerView.findViewById(R.id.home_commity_button);
        // Must come after slideshowView is found above, since it resizes that view.
        setAddScale();

    }

    /*
     * 生成跳转到医生详情页的Intent
     */
    private Intent createToDoctorIntent(DoctorFindResponse.DoctorResponse doctorInfo) {
        Intent intent = new Intent(getActivity(), DoctorDetailsActivity.class);
        doctorInfo.getId();
        DoctorInfo info = new DoctorInfo();
        info.setDoc_id(doctorInfo.getId());
        info.setDoctorName(doctorInfo.getDoctor_name());
        info.setUser_avatar(doctorInfo.getUser_avatar());
        info.setQualifications(doctorInfo.getPosition());
        LogUtils.print("医生信息==========="+doctorInfo);
        // Of the DoctorInfo built above only the id is read; the full response object travels as
        // DOCTOR_INFO and the video price as CON_PRICE.
        intent.putExtra("doc_id", info.getDoc_id());
        intent.putExtra("DOCTOR_INFO", doctorInfo);
        intent.putExtra("CON_PRICE", doctorInfo.getVideo_present_price());
        return intent;
    }

    /**
     * 设置广告管理器比例
     */
    private void setAddScale() {
        WindowManager wm = this.getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Banner height is one third of the screen width, e.g. a 1080 px wide screen gives a 360
        // px tall banner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width / 3);
        slideshowView.setLayoutParams(params);
        slideshowView.invalidate();
    }

    @Override
    public void fillFromNet() {
        // Both requests share one tag and are not ordered; each reply reaches success on its own.
        getBannerUrl();
        getRecommendDoctor();
    }

    /*
       * 获取bannerUrl
	     */
    private void getBannerUrl() {
        BannerBeanRequest request = new BannerBeanRequest();
        request.type = 1;
        mNetManager.sendPost("https://api.medapp.example/YCYL/app/banner/select", getMyTag(), BannerBean.class, request);
    }



    private void getRecommendDoctor() {
        TelemedicineApplication iApp = TelemedicineApplication.getInstance();
        // A logged-out user sends "0" in place of a uuid.
        mNetManager.sendPost(URL_RECOMMEND_DOCTOR, getMyTag(), DoctorFindResponse.class,
                new RequestRecommendDoctor(iApp.isLoginSuccess() ? iApp.getUuid() : "0"));
    }

    @Override
    public void success(Object data) {
        if(data instanceof BannerBean) {
            LogUtils.print("获取图片成功================");
            BannerBean bannerBean = (BannerBean) data;
            List<BannerBean.BannerInfo> bannerInfoList = bannerBean.data;
            slideshowView.startPlay(bannerInfoList);
        }else if(data instanceof DoctorFindResponse){
            DoctorFindResponse iResp = (DoctorFindResponse)data;
            List<DoctorFindResponse.DoctorResponse> doctorData = iResp.getData();
            // 设置医生列表
            if (doctorData != null && doctorData.size() > 0) {
                // A null or empty doctor list leaves the previously shown doctors in place;
                // otherwise the old entries are dropped before the new ones are added.
                mRecommendDoctors.clear();
                mRecommendDoctors.addAll(doctorData);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public int setRootView() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void initListener() {
        // These fields are set in initView, so this must run after it or the calls hit null.
        home_advisory_button.setOnClickListener(this);
        home_commity_button.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_advisory_button:
                UmengReport.onEvent("10008");
                IntentUtils.getInstance(getActivity(), HealConActivity.class).start();
                break;
            case R.id.home_commity_button:
                // instanceof is false for null, so this also covers a detached fragment; under any
                // other host activity the button does nothing.
                if(getActivity() != null&&getActivity() instanceof MainpageNewActivity){
                    ((MainpageNewActivity)getActivity()).changeTab(1);
                }
                break;
        }

    }

    /**
     * These failure callbacks do nothing, so on network or server errors the banner and list keep
     * whatever they last showed.
     */
    @Override
    public void noNet(Object data) {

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

}
