/*
 * Shows a paged, searchable list of doctors with four dropdown filters (disease, province, job
 * title, hospital grade) and opens a doctor's detail screen when a row is tapped. A single
 * DoctorFindRequest in mRequest carries every query condition. The search box, the filter popups
 * and the public refreshList overloads each change that request and then call the list view's
 * refresh(); its refresh listener resets paging and posts the request through findDoctor, and
 * analysisResponse then replaces or extends mTotal depending on whether the call was a refresh or
 * a load-more. Filter options come from a config endpoint: fillDataFromNet first parses a copy
 * cached in SPUtils, then getFilterData fetches fresh data, caches it again and updates any open
 * popup. initView must have bound mDecorListView, and initData must have created mTotal and the
 * adapter, before any refresh fires, because the refresh path reads all of them.
 */
package com.quavalin.medicine.ui.fragmentnew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.DoctorInfo;
import com.quavalin.medicine.common.bean.SymptomDetailDb;
import com.quavalin.medicine.common.bean.webservice.DoctorFindRequest;
import com.quavalin.medicine.common.bean.webservice.DoctorFindResponse;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.ui.activity.ConsultationActivity;
import com.quavalin.medicine.ui.activity.DoctorDetailsActivity;
import com.quavalin.medicine.ui.activity.LoginActivity;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.activitynew.doctor.FindDoctorNewActivity;
import com.quavalin.medicine.ui.base.BaseFragment;
import com.quavalin.medicine.ui.holder.BaseHolder;
import com.quavalin.medicine.ui.holder.DoctorFilterHolder;
import com.quavalin.medicine.ui.holder.DoctorListHolder;
import com.quavalin.medicine.utils.JSONUtil;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.MyPopHelper;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.volley.util.VolleyInterface;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * Fragment whose list, request and filter state all live on the instance; its constructor
 * arguments decide the video flag, a preset disease and how a tapped doctor is forwarded. It acts
 * as its own click listener for the search icon and the four filter headers, and onClick
 * dispatches between them.
 */
@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class DoctorAppintmentFragmentNew extends BaseFragment {


    private static final String TAG = DoctorAppintmentFragmentNew.class.getName();
    // Captured both in setRootView and in onActivityCreated; the Volley requests and their
    // callbacks are built with it, so it must be set before findDoctor or getFilterData runs.
    private Context mContext;
    private EditText illnessEditView;
    private ImageView illness_find_search_image_view;
    private ZrcListView mDecorListView;

    // Mutable query shared by every search path: each caller edits fields in place, and findDoctor
    // serializes whatever the object holds at that moment, so a condition set earlier stays in
    // force until something overwrites it.
    private DoctorFindRequest mRequest;

    //下拉刷新标识
    public static final int REFRESHING = 0;

    //加载更多标识
    public static final int LOADMORE = 1;

    // Adapter built over mTotal in initListView; it is also the source for item clicks, so a
    // tapped position is looked up here.
    private MyAdapter<DoctorFindResponse.DoctorResponse> mAdapter;

    // Accumulates every page loaded since the last refresh; a successful refresh clears it and a
    // successful load-more appends to it.
    private List<DoctorFindResponse.DoctorResponse> mTotal;

    //获取医生列表接口
    public static final String URL_FINDDOCTOR = "https://api.clinic.example/YCYL/app/doctor/doctorlistPageNew";

    //请求码
    public final int REQUEST_CODE = 100;
    // The page counter belongs to this instance. refresh() resets
    // it to 1 and each load-more request adds one.
    private int mPage = 1;

    // True until the first refresh that returns data; only that refresh shows a success message in
    // the header.
    private boolean mIsFirst = true;
    /**
     * 空显示
     */
    private TextView tv_hint;

    /**
     * 构造时传入的类型
     */
    private int mType = -1;
    /**
     * 传递的参数
     */
    private String mCode = "";
    //背景颜色
    private View view_bg;

    // With this constructor mType stays -1, mStyle 0 and mSym null, so the request asks for
    // hasVideo "1" and the detail intent carries the video price.
    public DoctorAppintmentFragmentNew() {

    }

    // type is stored in mType and chooses how item clicks start the detail screen and which price
    // goes into CON_PRICE; style 2 makes initData send hasVideo "0"; a non-null mSym pre-fills the
    // disease id and name of the first query.
    @SuppressLint("ValidFragment")
    public DoctorAppintmentFragmentNew(int type, int style, SymptomDetailDb mSym) {
        mType = type;
        mStyle = style;
        this.mSym = mSym;
    }

    // Returns a fragment built with the no-arg constructor, so it behaves like that constructor
    // whatever param1 and param2 are.
    public static DoctorAppintmentFragmentNew newInstance(String param1, String param2) {
        DoctorAppintmentFragmentNew fragment = new DoctorAppintmentFragmentNew();
        return fragment;
    }

    // Keeps the host activity in mContext before the layout is inflated and returns the layout id.
    @Override
    protected int setRootView() {
        mContext = getActivity();
        return R.layout.fragment_doctor_appintment_new;
    }

    private View doctorFilterLayout;
    private View doctorFilterDisease;
    private View doctorFilterCity;
    private View doctorFilterZhicheng;
    private View doctorFilterHospital;

    private TextView doctorFilterDiseaseText;
    private TextView doctorFilterCityText;
    private TextView doctorFilterZhichengText;
    private TextView doctorFilterHospitalText;

    private View doctorFilterDiseaseArrow;
    private View doctorFilterCityArrow;
    private View doctorFilterZhichengArrow;
    private View doctorFilterHospitalArrow;

    // Binds the search field, list, empty hint, dimming background and the four filter headers;
    // each header's click goes to onClick on this fragment, while its text and arrow views are
    // kept for the popup code.
    @Override
    protected void initView(View view) {
        illnessEditView = (EditText) view.findViewById(R.id.illness_edit_view);
        illness_find_search_image_view = (ImageView) view.findViewById(R.id.illness_find_search_image_view);

        mDecorListView = (ZrcListView) view.findViewById(R.id.decor_list_view);

        // Asks the list's parents not to intercept its touch events, so its own pull and scroll
        // gestures reach it.
        mDecorListView.requestDisallowInterceptTouchEvent(true);

        // mRequest is only non-null here if initData has already run on this instance; in that
        // case the name filter is cleared and the province is reset to mCode.
        if (mRequest != null) {
            mRequest.setDoctor_name("");
            mRequest.setProvince(mCode);
        }

        tv_hint = (TextView) view.findViewById(R.id.tv_hint);

        view_bg = view.findViewById(R.id.view_bg);

        doctorFilterLayout = view.findViewById(R.id.doctor_filter_layout);
        doctorFilterDisease = view.findViewById(R.id.doctor_filter_disease);
        doctorFilterDisease.setOnClickListener(this);
        doctorFilterCity = view.findViewById(R.id.doctor_filter_city);
        doctorFilterCity.setOnClickListener(this);
        doctorFilterZhicheng = view.findViewById(R.id.doctor_filter_zhicheng);
        doctorFilterZhicheng.setOnClickListener(this);
        doctorFilterHospital = view.findViewById(R.id.doctor_filter_hospital);
        doctorFilterHospital.setOnClickListener(this);

        doctorFilterDiseaseText = (TextView) view.findViewById(R.id.doctor_filter_disease_text);
        doctorFilterCityText = (TextView) view.findViewById(R.id.doctor_filter_city_text);
        doctorFilterZhichengText = (TextView) view.findViewById(R.id.doctor_filter_zhicheng_text);
        doctorFilterHospitalText = (TextView) view.findViewById(R.id.doctor_filter_hospital_text);

        doctorFilterDiseaseArrow = view.findViewById(R.id.doctor_filter_disease_arrow);
        doctorFilterCityArrow = view.findViewById(R.id.doctor_filter_city_arrow);
        doctorFilterZhichengArrow = view.findViewById(R.id.doctor_filter_zhicheng_arrow);
        doctorFilterHospitalArrow = view.findViewById(R.id.doctor_filter_hospital_arrow);

        // Inside FindDoctorNewActivity the list's bottom margin is set to zero; the cast expects
        // the list to sit in a RelativeLayout.
        if (mContext instanceof FindDoctorNewActivity) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDecorListView.getLayoutParams();
            params.bottomMargin = 0;
            mDecorListView.setLayoutParams(params);
        }

    }

    //页面切换传过来的值
    private int mStyle;
    //是否绑定过的病症传过来的
    private SymptomDetailDb mSym;

    // Builds the request from the constructor arguments, then creates the list storage and wires
    // the list view, which immediately triggers the first refresh.
    @Override
    protected void initData() {
        mRequest = new DoctorFindRequest();

        // mStyle 2 sends hasVideo "0"; every other value, including the default 0, sends "1".
        if (mStyle == 2) {
            mRequest.setHasVideo("0");
        } else {
            mRequest.setHasVideo("1");
        }

        if (mSym != null) {
            mRequest.setDisease_id(mSym.getId());
            mRequest.setDisease_name(mSym.getName());
        }

        // Starts at page 1 with 20 rows per page; loadMore compares against that same 20.
        setRequest("", 1, 20);

        // mTotal has to exist before initListView hands it to the adapter.
        mTotal = new ArrayList<>();

        initListView();

    }

    // Registers the search-field watcher and the row click handler; the search icon goes to
    // onClick.
    @Override
    protected void initListener() {
        illnessEditView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every text change writes the name filter and starts a full refresh, so typing issues
            // one request per edit, each restarting from page 1.
            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.print("非常==============" + s.toString());
                // An empty field clears the name filter, so the unfiltered list comes back.
                if (TextUtils.isEmpty(s)) {
                    mRequest.setDoctor_name("");
                } else {
                    mRequest.setDoctor_name(s.toString());
                }
                // refresh() on the list view runs the OnRefreshStartListener set in initListView,
                // which calls this fragment's refresh() and then findDoctor(REFRESHING).
                mDecorListView.refresh();
            }
        });

        illness_find_search_image_view.setOnClickListener(this);

        mDecorListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {


                // A guest only gets a prompt and the login screen; no detail screen is opened.
                boolean isLogin = TelemedicineApplication.instance.isLoginSuccess();

                if (!isLogin) {
                    ToastUtils.show("请登录");
                    startActivity(new Intent(
                            getActivity(), LoginActivity.class));

                } else {
                    // The chosen doctor's name and id are written into static fields of
                    // ConsultationActivity before the detail screen starts, so a later
                    // consultation screen can read them.
                    if (getActivity() instanceof MainpageNewActivity) {
                        //传递当前Item的值已准备给进入视频或图文聊天服务
                        DoctorFindResponse.DoctorResponse response = mAdapter.getItem(position);
                        ConsultationActivity.dorctor_name = response.getDoctor_name();
                        ConsultationActivity.dorctor_uid = response.getId();
                        UmengReport.onEvent("10002", response.getId());
                        Intent intent = setIntent(position);

                        // Only mType 1 passes the extras and asks for a result; because the call
                        // goes through the activity, the result is delivered to the activity, not
                        // to this fragment.
                        if (mType == 1) {
                            intent.putExtra("ConsultationActivity", mType);
                            intent.putExtra("STYLE", mStyle);
                            getActivity().startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            getActivity().startActivity(intent);
                        }
                    } else if (getActivity() instanceof FindDoctorNewActivity) {

                        // Under FindDoctorNewActivity the extras are always 1 and a result is
                        // always requested, whatever mType is; any other host activity starts
                        // nothing.
                        Intent intent = setIntent(position);
                        intent.putExtra("ConsultationActivity", 1);
                        intent.putExtra("STYLE", 1);

                        //传递当前Item的值已准备给进入视频或图文聊天服务
                        DoctorFindResponse.DoctorResponse response = mAdapter.getItem(position);
                        ConsultationActivity.dorctor_name = response.getDoctor_name();
                        ConsultationActivity.dorctor_uid = response.getId();
                        UmengReport.onEvent("10002", response.getId());

                        getActivity().startActivityForResult(intent, REQUEST_CODE);
                    }

                }


            }
        });

    }


    /**
     * 生成跳转到医生详情页的Intent
     */
    @NonNull
    private Intent setIntent(int position) {
        // Builds the detail intent for a row: the doctor's id goes in as doc_id, and the whole
        // response object goes in as DOCTOR_INFO.
        Intent intent = new Intent(getActivity(), DoctorDetailsActivity.class);
        //获取当前医生的数据
        DoctorFindResponse.DoctorResponse doctorInfo = mAdapter.getItem(position);
        doctorInfo.getId();
        // Only doc_id is read back from this DoctorInfo; the other values set on it do not reach
        // the intent.
        DoctorInfo info = new DoctorInfo();
        info.setDoc_id(doctorInfo.getId());
        info.setDoctorName(doctorInfo.getDoctor_name());
        info.setUser_avatar(doctorInfo.getUser_avatar());
        info.setQualifications(doctorInfo.getPosition());
        LogUtils.print("医生信息===========" + doctorInfo);
        intent.putExtra("doc_id", info.getDoc_id());
        intent.putExtra("DOCTOR_INFO", doctorInfo);
        // mType 1 sends the picture consultation price and any other value sends the video price;
        // with the no-arg constructor (mType -1) the video price is used.
        intent.putExtra("CON_PRICE", mType == 1 ? doctorInfo.getPic_present_price() : doctorInfo.getVideo_present_price());
        return intent;
    }

    // Parses the cached filter config first so the dropdowns have entries at once, then fetches
    // fresh config, which replaces both the cache and the lists when it arrives.
    @Override
    protected void fillDataFromNet() {
        String filterString = SPUtils.getText("doctory_filter_data_list");
        if (!TextUtils.isEmpty(filterString)) {
            JSONObject json = JSONUtil.createJOSNObject(filterString);
            if (json != null) {
                parseFilterData(json);
            }
        }
        getFilterData();
    }


    /**
     * 设置请求参数
     *
     * @param doctor_name
     * @param page
     * @param pageSize
     */
    private void setRequest(String doctor_name, int page, int pageSize) {
        mRequest.setDoctor_name("");
        mRequest.setPage(page);
        mRequest.setPageSize(pageSize);
        mRequest.setProvince(mCode);
    }

    /**
     * 初始化listView
     */
    private void initListView() {

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff5c5c5c);
        header.setCircleColor(0xff33bbee);
        mDecorListView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        mDecorListView.setFootable(footer);

        //刷新监听
        mDecorListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

            @Override
            public void onStart() {
                refresh();
            }
        });

        //加载更多监听
        mDecorListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        BaseHolder<DoctorFindResponse.DoctorResponse> holder = new DoctorListHolder(getActivity());
        mAdapter = new MyAdapter<DoctorFindResponse.DoctorResponse>(mTotal, holder, getActivity());
        mDecorListView.setAdapter(mAdapter);

        // Starts the initial load; with this refresh the list reaches findDoctor without user
        // input.
        mDecorListView.refresh();
    }

    // Resets the instance page counter and the request page together, so a later load-more
    // continues from page 2.
    private void refresh() {
        mPage = 1;
        mRequest.setPage(1);
        findDoctor(REFRESHING);
    }

    // Serializes the current mRequest with FastJson, parses it into an org.json object and posts
    // it with cookies; mode is carried into the callbacks so both success and failure close the
    // right gesture.
    private void findDoctor(final int mode) {
        //Post请求
        try {
            JSONObject json = new JSONObject(FastJsonUtils.createJsonString(mRequest));
            LogUtils.print("请求数据" + json);

            VolleyRequest.RequestPostWithCookies(mContext, URL_FINDDOCTOR, "", json, new VolleyInterface(mContext, null, null) {

                @Override
                public void onMySuccess(JSONObject result) {

                    LogUtils.print("返回结果==============" + result.toString());
                    analysisResponse(result.toString(), mode);
                }

                @Override
                public void onMyError(VolleyError error) {
                    ToastUtils.show("获取数据失败，请重试");
                    if (mode == LOADMORE) {
                        mDecorListView.stopLoadMore();
                    } else {
                        mDecorListView.setRefreshFail("获取数据失败");
                    }
                }
            }, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Loads another page only once at least 20 rows (the page size) are held; with 13 rows after
    // the first refresh the footer simply stops and nothing is requested.
    private void loadMore() {
        // The test uses the running total, not the size of the last page: with 45 rows loaded the
        // next call still asks for page 4, and an empty reply ends in the no-more-data branch of
        // analysisResponse.
        if (mTotal.size() >= 20) {
            mPage++;
            mRequest.setPage(mPage);
            findDoctor(LOADMORE);
        } else {
            mDecorListView.stopLoadMore();
        }
    }

    // Refreshes mContext from the attached activity and keeps the application object in the base
    // class's mApplication.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        mApplication = (TelemedicineApplication) getActivity().getApplication();

    }

    //结果
    private void analysisResponse(String relust, int mode) {

        // An empty body only shows a toast; parsing still goes on below.
        if (TextUtils.isEmpty(relust)) {
            ToastUtils.show("服务器出错");
        }

        DoctorFindResponse response = FastJsonUtils.createBean(relust, DoctorFindResponse.class);

        List<DoctorFindResponse.DoctorResponse> doctorData = response.getData();

        // An empty page on load-more keeps the rows already shown; an empty refresh hides the list
        // and shows the empty hint, and mTotal is left unchanged.
        if (doctorData == null || doctorData.size() == 0) {
            if (mode == LOADMORE) {
                ToastUtils.show("没有更多数据");
                mDecorListView.stopLoadMore();
                tv_hint.setVisibility(View.INVISIBLE);
                return;
            } else if (mode == REFRESHING) {
                mDecorListView.setRefreshFail("没有相关数据");
                tv_hint.setVisibility(View.VISIBLE);
                mDecorListView.setVisibility(View.INVISIBLE);
                return;
            }
        }

        // Any result with rows undoes the empty state that an earlier empty refresh may have set.
        tv_hint.setVisibility(View.INVISIBLE);
        mDecorListView.setVisibility(View.VISIBLE);

        // Clearing happens only after data has arrived, so a refresh that fails or comes back
        // empty leaves the previous rows in mTotal.
        if (mode == REFRESHING && mTotal.size() > 0) {
            mTotal.clear();
        }

        mTotal.addAll(doctorData);
        mAdapter.notifyDataSetChanged(mTotal);

        // After each successful refresh startLoadMore is called on the list view; a load-more
        // reply only marks the footer as done.
        if (mode == REFRESHING) {
            if (mIsFirst) {
                mDecorListView.setRefreshSuccess("加载成功");
                mIsFirst = false;
            } else {
                mDecorListView.setRefreshSuccess();
            }
            mDecorListView.startLoadMore();
        } else {
            mDecorListView.setLoadMoreSuccess();
        }

    }

    // The search icon only re-runs the query when the field has text; since the text watcher
    // already refreshes on every edit, this repeats the current name search. The four headers each
    // open their own filter popup.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.illness_find_search_image_view:
                if (!TextUtils.isEmpty(illnessEditView.getText().toString())) {
                    mRequest.setDoctor_name(illnessEditView.getText().toString());
                    mDecorListView.refresh();
                }
                break;
            case R.id.doctor_filter_disease:
                popDoctorFilterWindow(FILTER_TYPE_DISEASE);
                break;
            case R.id.doctor_filter_city:
                popDoctorFilterWindow(FILTER_TYPE_CITY);
                break;
            case R.id.doctor_filter_zhicheng:
                popDoctorFilterWindow(FILTER_TYPE_ZHICHENG);
                break;
            case R.id.doctor_filter_hospital:
                popDoctorFilterWindow(FILTER_TYPE_HOSPITAL);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    // Sets the province only when mCityCode is non-empty, otherwise keeps the current one, then
    // refreshes; the list view must already be bound.
    public void refreshList(String mCityCode) {
        if (mRequest == null) {
            mRequest = new DoctorFindRequest();
        }
        //省份code编号
        if (!TextUtils.isEmpty(mCityCode)) {
            mRequest.setProvince(mCityCode);
        }
        mDecorListView.refresh();
    }

    // Sets the disease id only when dieaseId is non-empty, then refreshes with all other
    // conditions unchanged.
    public void refreshList(String dieaseId, int type) {
        if (mRequest == null) {
            mRequest = new DoctorFindRequest();
        }
        if (!TextUtils.isEmpty(dieaseId)) {
            mRequest.setDisease_id(dieaseId);
        }
        mDecorListView.refresh();
    }

    // Always overwrites hasVideo with isVedio as text (0 becomes "0"); disease and province change
    // only when their arguments are non-empty.
    public void refreshList(String province, String dieaseId, int isVedio) {
        if (mRequest == null) {
            mRequest = new DoctorFindRequest();
        }
        /*是否有视频(0没有，1有)*/
        mRequest.setHasVideo("" + isVedio);
        if (!TextUtils.isEmpty(dieaseId)) {
            mRequest.setDisease_id(dieaseId);
        }
        if (!TextUtils.isEmpty(province)) {
            //省份code编号
            mRequest.setProvince(province);
        }
        mDecorListView.refresh();
    }

    // Rebuilds the four filter fields from the popup selections: a selected tag is sent as is and
    // "no selection" is sent as an empty string. This overwrites any province or disease set
    // earlier through the other overloads, while the name filter and hasVideo are kept.
    public void refreshList() {
        if (mRequest == null) {
            mRequest = new DoctorFindRequest();
        }
        if (mChoseDisease != null) {
            mRequest.setDisease_id(mChoseDisease);
        } else {
            mRequest.setDisease_id("");
        }
        if (mChoseCity != null) {
            mRequest.setProvince(mChoseCity);
        } else {
            mRequest.setProvince("");
        }
        if (mChoseZhicheng != null) {
            mRequest.setJobTitle(mChoseZhicheng);
        } else {
            mRequest.setJobTitle("");
        }
        if (mChoseHospital != null) {
            mRequest.setGrades(mChoseHospital);
        } else {
            mRequest.setGrades("");
        }
        mDecorListView.refresh();
    }

    // Shows or hides the dimming view behind a filter popup; if initView has not bound it yet it
    // is looked up from the root view.
    public void setHasBackground(boolean needSetBlack) {

        LogUtils.print("设置fragment背景==================");

        if (view_bg == null) {
            view_bg = getRootView().findViewById(R.id.view_bg);
        }

        if (needSetBlack) {
            view_bg.setVisibility(View.VISIBLE);
        } else {
            view_bg.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Cancels the tasks NetManager keeps under this class's name before stopping.
    @Override
    public void onStop() {
        NetManager.getInstance().cancleAllTask(getClass().toString());
        super.onStop();
    }

    // The popup that is currently or was last shown; getFilterData's callbacks read it to update a
    // popup that is still open.
    private PopupWindow mPopupWindow = null;
    // Filter type of the open popup, or 0 once it has been dismissed; getFilterData uses it to
    // choose which list to refresh.
    private int mCurrentFilterType = 0;
    // Null means the open popup was shown before its list had entries; getFilterData then rebuilds
    // the popup instead of notifying an adapter.
    private MyAdapter<FilterItem> mPopWindowAdapter = null;

    // Filter type codes 1 to 4; 0 in mCurrentFilterType means no popup is open.
    private int FILTER_TYPE_DISEASE = 1;
    private int FILTER_TYPE_CITY = 2;
    private int FILTER_TYPE_ZHICHENG = 3;
    private int FILTER_TYPE_HOSPITAL = 4;

    // Option lists filled by parseFilterData from the cached or fetched config; each entry's tag
    // is the value sent in the request.
    private List<FilterItem> mFilterCityList = new ArrayList<>();
    private List<FilterItem> mFilterDiseaseList = new ArrayList<>();
    private List<FilterItem> mFilterZhichengList = new ArrayList<>();
    private List<FilterItem> mFilterHospitalList = new ArrayList<>();

    // Tag of the chosen option for each filter, or null for no selection; refreshList() copies
    // them into the request and the popup adapters highlight the matching row.
    private String mChoseDisease = null;
    private String mChoseCity = null;
    private String mChoseZhicheng = null;
    private String mChoseHospital = null;

    // Creates a new popup for one filter, rotates that header's arrow, dims the background and
    // shows it below the filter bar. If the matching list is still empty it fetches the config,
    // and getFilterData fills the popup when the reply comes.
    private void popDoctorFilterWindow(final int filterType) {


        final FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        Object mObject = new MyPopHelper().getPopWindow(R.layout.pop_search_city, activity);
        mPopupWindow = (PopupWindow) mObject;
        // Reset for each new popup so getFilterData can tell whether this popup already has an
        // adapter.
        mPopWindowAdapter = null;

        View view_pop_root = mPopupWindow.getContentView();
        final ListView gv_city_holder = (ListView) view_pop_root.findViewById(R.id.gv_city_holder);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Rotates the arrow back from -180 to 0, undoing the opening animation; the pivot
                // comes from the disease arrow's width and height for all four arrows.
                RotateAnimation anim = new RotateAnimation(-180, 0, doctorFilterDiseaseArrow.getWidth() / 2, doctorFilterDiseaseArrow.getHeight() / 2);
                anim.setFillAfter(true);
                anim.setDuration(300);

                if (filterType == FILTER_TYPE_DISEASE) {
                    doctorFilterDiseaseArrow.startAnimation(anim);
                } else if (filterType == FILTER_TYPE_CITY) {
                    doctorFilterCityArrow.startAnimation(anim);
                } else if (filterType == FILTER_TYPE_ZHICHENG) {
                    doctorFilterZhichengArrow.startAnimation(anim);
                } else if (filterType == FILTER_TYPE_HOSPITAL) {
                    doctorFilterHospitalArrow.startAnimation(anim);
                }

                setHasBackground(false);
                // Marks that no popup is open, so a late config reply will not touch this popup.
                mCurrentFilterType = 0;
            }
        });


        gv_city_holder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A choice sets the header text and color and the selected tag, then refreshes the
                // list with all four selections; a name starting with 不限 clears the selection and
                // restores the header's default label in black.
                if (filterType == FILTER_TYPE_DISEASE) {
                    FilterItem disease = mFilterDiseaseList.get(position);
                    if (disease.name.startsWith("不限")) {
                        doctorFilterDiseaseText.setText("病种");
                        mChoseDisease = null;
                        doctorFilterDiseaseText.setTextColor(Color.BLACK);
                    } else {
                        // Header text is limited to four characters, so a six-character option
                        // name shows its first four.
                        doctorFilterDiseaseText.setText(disease.name.length() <= 4 ? disease.name : disease.name.substring(0, 4));
                        mChoseDisease = disease.tag;
                        doctorFilterDiseaseText.setTextColor(0xFF00BDD3);
                        UmengReport.onEvent("10004", mChoseDisease);
                    }
                    refreshList();
                } else if (filterType == FILTER_TYPE_CITY) {
                    FilterItem city = mFilterCityList.get(position);
                    if (city.name.startsWith("不限")) {
                        doctorFilterCityText.setText("地区");
                        mChoseCity = null;
                        doctorFilterCityText.setTextColor(Color.BLACK);
                    } else {
                        doctorFilterCityText.setText(city.name.length() <= 4 ? city.name : city.name.substring(0, 4));
                        mChoseCity = city.tag;
                        doctorFilterCityText.setTextColor(0xFF00BDD3);
                        UmengReport.onEvent("10003", mChoseCity);
                    }
                    refreshList();
                } else if (filterType == FILTER_TYPE_ZHICHENG) {
                    FilterItem zhicheng = mFilterZhichengList.get(position);
                    if (zhicheng.name.startsWith("不限")) {
                        doctorFilterZhichengText.setText("职称");
                        mChoseZhicheng = null;
                        doctorFilterZhichengText.setTextColor(Color.BLACK);
                    } else {
                        doctorFilterZhichengText.setText(zhicheng.name.length() <= 4 ? zhicheng.name : zhicheng.name.substring(0, 4));
                        mChoseZhicheng = zhicheng.tag;
                        doctorFilterZhichengText.setTextColor(0xFF00BDD3);
                        UmengReport.onEvent("10026", mChoseZhicheng);
                    }
                    refreshList();
                } else if (filterType == FILTER_TYPE_HOSPITAL) {
                    FilterItem hospital = mFilterHospitalList.get(position);
                    if (hospital.name.startsWith("不限")) {
                        doctorFilterHospitalText.setText("医院");
                        mChoseHospital = null;
                        doctorFilterHospitalText.setTextColor(Color.BLACK);
                    } else {
                        doctorFilterHospitalText.setText(hospital.name.length() <= 4 ? hospital.name : hospital.name.substring(0, 4));
                        mChoseHospital = hospital.tag;
                        doctorFilterHospitalText.setTextColor(0xFF00BDD3);
                        UmengReport.onEvent("10027", mChoseHospital);
                    }
                    refreshList();
                }
                // Dismissing runs the dismiss listener, which turns the arrow back and removes the
                // dimming.
                mPopupWindow.dismiss();
            }
        });
        setHasBackground(true);
        // Opening animation from 0 to -180 degrees with fill-after, so the arrow stays turned
        // while the popup is open.
        RotateAnimation anim = new RotateAnimation(0, -180, doctorFilterDiseaseArrow.getWidth() / 2, doctorFilterDiseaseArrow.getHeight() / 2);
        anim.setFillAfter(true);
        anim.setDuration(300);

        if (filterType == FILTER_TYPE_DISEASE) {
            doctorFilterDiseaseArrow.startAnimation(anim);
            // With options present the adapter is attached right away and the progress and failure
            // views are hidden; the row holder colors the row whose tag matches the current
            // selection.
            if (mFilterDiseaseList != null && mFilterDiseaseList.size() > 0) {
                mPopWindowAdapter = new MyAdapter<FilterItem>(mFilterDiseaseList, new DoctorFilterHolder() {
                    @Override
                    public void setData(FilterItem item, int size, int position) {
                        super.setData(item, size, position);
                        if (item.tag.equals(mChoseDisease)) {
                            textview.setTextColor(0xFF00BDD3);
                        } else {
                            textview.setTextColor(Color.BLACK);
                        }
                    }
                }, activity);

                gv_city_holder.setAdapter(mPopWindowAdapter);
                gv_city_holder.setVisibility(View.VISIBLE);
                view_pop_root.findViewById(R.id.pb).setVisibility(View.GONE);
                view_pop_root.findViewById(R.id.tv_connect_net_fail).setVisibility(View.GONE);
            } else {
                // No options yet: the popup opens without an adapter and the config is fetched;
                // its callback either fills this popup or reports empty or failure.
                getFilterData();
            }
        } else if (filterType == FILTER_TYPE_CITY) {
            doctorFilterCityArrow.startAnimation(anim);
            if (mFilterCityList != null && mFilterCityList.size() > 0) {
                mPopWindowAdapter = new MyAdapter<FilterItem>(mFilterCityList, new DoctorFilterHolder() {
                    @Override
                    public void setData(FilterItem item, int size, int position) {
                        super.setData(item, size, position);
                        if (item.tag.equals(mChoseCity)) {
                            textview.setTextColor(0xFF00BDD3);
                        } else {
                            textview.setTextColor(Color.BLACK);
                        }
                    }
                }, activity);

                gv_city_holder.setAdapter(mPopWindowAdapter);
                gv_city_holder.setVisibility(View.VISIBLE);
                view_pop_root.findViewById(R.id.pb).setVisibility(View.GONE);
                view_pop_root.findViewById(R.id.tv_connect_net_fail).setVisibility(View.GONE);

            } else {
                getFilterData();
            }
        } else if (filterType == FILTER_TYPE_ZHICHENG) {
            doctorFilterZhichengArrow.startAnimation(anim);
            if (mFilterZhichengList != null && mFilterZhichengList.size() > 0) {
                mPopWindowAdapter = new MyAdapter<FilterItem>(mFilterZhichengList, new DoctorFilterHolder() {
                    @Override
                    public void setData(FilterItem item, int size, int position) {
                        super.setData(item, size, position);
                        if (item.tag.equals(mChoseZhicheng)) {
                            textview.setTextColor(0xFF00BDD3);
                        } else {
                            textview.setTextColor(Color.BLACK);
                        }
                    }
                }, activity);

                gv_city_holder.setAdapter(mPopWindowAdapter);
                gv_city_holder.setVisibility(View.VISIBLE);
                view_pop_root.findViewById(R.id.pb).setVisibility(View.GONE);
                view_pop_root.findViewById(R.id.tv_connect_net_fail).setVisibility(View.GONE);

            } else {
                getFilterData();
            }
        } else if (filterType == FILTER_TYPE_HOSPITAL) {
            doctorFilterHospitalArrow.startAnimation(anim);
            if (mFilterHospitalList != null && mFilterHospitalList.size() > 0) {
                mPopWindowAdapter = new MyAdapter<FilterItem>(mFilterHospitalList, new DoctorFilterHolder() {
                    @Override
                    public void setData(FilterItem item, int size, int position) {
                        super.setData(item, size, position);
                        if (item.tag.equals(mChoseHospital)) {
                            textview.setTextColor(0xFF00BDD3);
                        } else {
                            textview.setTextColor(Color.BLACK);
                        }
                    }
                }, activity);

                gv_city_holder.setAdapter(mPopWindowAdapter);
                gv_city_holder.setVisibility(View.VISIBLE);
                view_pop_root.findViewById(R.id.pb).setVisibility(View.GONE);
                view_pop_root.findViewById(R.id.tv_connect_net_fail).setVisibility(View.GONE);

            } else {
                getFilterData();
            }
        }
        // The type is recorded only after showing; the config request started above is
        // asynchronous, so its callback sees this value.
        mPopupWindow.showAsDropDown(doctorFilterLayout);
        mCurrentFilterType = filterType;

    }

    // Fills the four option lists from a config object whose status is 1; any other status changes
    // nothing.
    private void parseFilterData(JSONObject json) {
        if (json != null) {
            if (JSONUtil.getIntFromJSON(json, "status", 0) == 1) {

                // Each array is optional: a list is cleared and refilled only when its array is
                // present, so a missing array keeps the earlier entries. Elements that are not
                // objects are skipped.
                JSONArray diseaseList = JSONUtil.getJSONArrayFromJSON(json, "diseaseList", null);
                if (diseaseList != null) {
                    FilterItem item;
                    JSONObject jo;

                    mFilterDiseaseList.clear();
                    for (int i = 0; i < diseaseList.length(); i++) {
                        jo = JSONUtil.getJSONObjectFromJSONArray(diseaseList, i, null);
                        if (jo != null) {
                            // Disease options take their tag from diseaseid; the province and job
                            // title options below use code, and the hospital options use tags.
                            item = new DoctorAppintmentFragmentNew.FilterItem(FILTER_TYPE_DISEASE, JSONUtil.getStringFromJSON(jo, "name", ""), JSONUtil.getStringFromJSON(jo, "diseaseid", ""));
                            mFilterDiseaseList.add(item);
                        }
                    }
                }

                JSONArray provinceList = JSONUtil.getJSONArrayFromJSON(json, "provinceList", null);
                if (provinceList != null) {
                    FilterItem item;
                    JSONObject jo;
                    mFilterCityList.clear();
                    for (int i = 0; i < provinceList.length(); i++) {
                        jo = JSONUtil.getJSONObjectFromJSONArray(provinceList, i, null);
                        if (jo != null) {
                            item = new DoctorAppintmentFragmentNew.FilterItem(FILTER_TYPE_CITY, JSONUtil.getStringFromJSON(jo, "name", ""), JSONUtil.getStringFromJSON(jo, "code", ""));
                            mFilterCityList.add(item);
                        }
                    }
                }

                JSONArray jobTitle = JSONUtil.getJSONArrayFromJSON(json, "jobTitle", null);
                if (jobTitle != null) {
                    FilterItem item;
                    JSONObject jo;
                    mFilterZhichengList.clear();
                    for (int i = 0; i < jobTitle.length(); i++) {
                        jo = JSONUtil.getJSONObjectFromJSONArray(jobTitle, i, null);
                        if (jo != null) {
                            item = new DoctorAppintmentFragmentNew.FilterItem(FILTER_TYPE_ZHICHENG, JSONUtil.getStringFromJSON(jo, "name", ""), JSONUtil.getStringFromJSON(jo, "code", ""));
                            mFilterZhichengList.add(item);
                        }
                    }
                }

                JSONArray grades = JSONUtil.getJSONArrayFromJSON(json, "grades", null);
                if (grades != null) {
                    FilterItem item;
                    JSONObject jo;
                    mFilterHospitalList.clear();
                    for (int i = 0; i < grades.length(); i++) {
                        jo = JSONUtil.getJSONObjectFromJSONArray(grades, i, null);
                        if (jo != null) {
                            item = new DoctorAppintmentFragmentNew.FilterItem(FILTER_TYPE_HOSPITAL, JSONUtil.getStringFromJSON(jo, "name", ""), JSONUtil.getStringFromJSON(jo, "tags", ""));
                            mFilterHospitalList.add(item);
                        }
                    }
                }
            }
        }
    }

    // Fetches the filter config, caches the raw reply under the same key fillDataFromNet reads,
    // parses it and brings any open popup up to date.
    private void getFilterData() {
        VolleyRequest.RequestGet(mContext, "https://api.clinic.example/YCYL/app/config/tabsContent", "", new VolleyInterface(mContext, null, null) {
            @Override
            public void onMySuccess(JSONObject result) {
                //保存数据
                SPUtils.setText(result.toString(), "doctory_filter_data_list");
                LogUtils.print("返回结果==============" + result.toString());
                parseFilterData(result);

                //需要做刷新
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    if (mCurrentFilterType == FILTER_TYPE_DISEASE) {
                        if (mFilterDiseaseList.size() > 0) {
                            if (mPopWindowAdapter != null) {
                                mPopWindowAdapter.notifyDataSetChanged(mFilterDiseaseList);
                            } else {
                                reopenFilterWindow(FILTER_TYPE_DISEASE);
                            }
                        } else {
                            popDataEmpty();
                        }
                    } else if (mCurrentFilterType == FILTER_TYPE_CITY) {
                        if (mFilterCityList.size() > 0) {
                            if (mPopWindowAdapter != null) {
                                mPopWindowAdapter.notifyDataSetChanged(mFilterCityList);
                            } else {
                                reopenFilterWindow(FILTER_TYPE_CITY);
                            }
                        } else {
                            popDataEmpty();
                        }
                    } else if (mCurrentFilterType == FILTER_TYPE_ZHICHENG) {
                        if (mFilterZhichengList.size() > 0) {
                            if (mPopWindowAdapter != null) {
                                mPopWindowAdapter.notifyDataSetChanged(mFilterZhichengList);
                            } else {
                                reopenFilterWindow(FILTER_TYPE_ZHICHENG);
                            }
                        } else {
                            popDataEmpty();
                        }
                    } else if (mCurrentFilterType == FILTER_TYPE_HOSPITAL) {
                        if (mFilterHospitalList.size() > 0) {
                            if (mPopWindowAdapter != null) {
                                mPopWindowAdapter.notifyDataSetChanged(mFilterHospitalList);
                            } else {
                                reopenFilterWindow(FILTER_TYPE_HOSPITAL);
                            }
                        } else {
                            popDataEmpty();
                        }
                    }
                }
            }

            @Override
            public void onMyError(VolleyError error) {

                // A failure only shows up inside an open popup, as a retry message with the
                // progress indicator hidden; the cached lists stay as they were.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    View view_pop_root = mPopupWindow.getContentView();
                    TextView tv_connect_net_fail = (TextView) view_pop_root.findViewById(R.id.tv_connect_net_fail);
                    tv_connect_net_fail.setVisibility(View.VISIBLE);
                    view_pop_root.findViewById(R.id.pb).setVisibility(View.INVISIBLE);

                    tv_connect_net_fail.setText("获取数据失败，请重试");
                }

            }
        });

    }

    // Rebuilds the open popup so its list gets an adapter over the loaded entries.
    private void reopenFilterWindow(int filterType) {
        // Dismissing first runs the dismiss listener (arrow back, background off, type 0);
        // popDoctorFilterWindow then opens a new popup with the now-filled list and sets the type
        // again.
        mPopupWindow.dismiss();
        popDoctorFilterWindow(filterType);
    }

    // Replaces the popup's progress indicator with a no-data message and also shows a toast.
    private void popDataEmpty() {
        TextView tv = ((TextView) mPopupWindow.getContentView().findViewById(R.id.tv_connect_net_fail));
        mPopupWindow.getContentView().findViewById(R.id.pb).setVisibility(View.INVISIBLE);
        tv.setVisibility(View.VISIBLE);
        tv.setText("没有相关数据");
        ToastUtils.show("没有查到相关数据");
    }

    // One dropdown option: type is one of the filter type codes, name is the text shown and
    // compared against the 不限 prefix, and tag is the value that goes into the request.
    public static class FilterItem {
        public String name;
        public String tag;
        public int type;

        public FilterItem(int type, String name, String tag) {
            this.name = name;
            this.tag = tag;
            this.type = type;
        }
    }
}
