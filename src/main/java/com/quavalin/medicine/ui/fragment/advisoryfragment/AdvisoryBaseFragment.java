/*
 * Shows a pull-to-refresh list of the patient's consultations, filtered by a status string that
 * each subclass returns from setStatus. When the view is created, initData takes the host
 * MyAdvisoryActivity's list, filters it through getData, sets the empty label and builds the list
 * view and adapter. A pull, myRefresh or refreshList calls refresh, which posts the status with
 * the patient id through NetHelper. The handler then rebuilds mList from the response in
 * analysisData and reports success or failure to the list view. The host must be a
 * MyAdvisoryActivity, and initListView must run before any refresh result arrives, because
 * analysisData uses mAdapter.
 */
package com.quavalin.medicine.ui.fragment.advisoryfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.Advisory;
import com.quavalin.medicine.common.bean.webservice.MyAdvisoryRequest;
import com.quavalin.medicine.common.bean.webservice.MyAdvisoryResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.activity.MyAdvisoryActivity;
import com.quavalin.medicine.ui.activitynew.advisory.AdvisoryDetailsActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.AdvisoryHolder;
import com.quavalin.medicine.ui.holder.BaseHolder;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.util.ArrayList;
import java.util.List;

import kjDataBase.KJDB;

import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

@SuppressLint("InflateParams")
public abstract class AdvisoryBaseFragment extends Fragment {

    private List<Advisory> mDetailses;
    private ZrcListView mListView;
    private MyAdapter<Advisory> mAdapter;
    /**
     * Rows shown by the adapter: filled from the host activity at start, then cleared and refilled
     * in place by analysisData after each refresh.
     */
    private List<Advisory> mList;
    private TextView tv_empty;
    private List<MyAdvisoryResponse.AdvisoryDetails> mLists;
    public static final String address = "http://api.clinic.example/YCYL/app/consultation/myConsultation";

    private KJDB kjdb;

    /**
     * Success handling acts only on a MyAdvisoryResponse payload, and other objects are ignored;
     * both failure paths mark the refresh as failed.
     */
    private BaseHandler mHandler = new BaseHandler() {
        @Override
        protected void handleMyMessage(Message msg) {
            if (msg.obj instanceof MyAdvisoryResponse) {
                MyAdvisoryResponse response = (MyAdvisoryResponse) msg.obj;
                LogUtils.print("============================================" +
                        response.getList());
                analysisData(msg);
                mListView.setRefreshSuccess("刷新成功");
                mListView.startLoadMore();
            }
        }

        @Override
        protected void failure(Message msg) {
            mListView.setRefreshFail("刷新失败");
        }

        @Override
        protected void connectFailure() {
            mListView.setRefreshFail("刷新失败");
        }
    };

    public AdvisoryBaseFragment() {
        // Required empty public constructor
    }


    private String mStatus;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_advisory_fragment, null);
        mListView = (ZrcListView) view.findViewById(R.id.all_advisory_list_view);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);

        // initData uses mListView and tv_empty, so it must run after the lookups above.
        initData();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Casts the host to MyAdvisoryActivity, so this fails if the fragment is hosted anywhere else.
     * Example: a host list with statuses "0", "1", "1" gives NoDisposeFragment two rows and hides
     * the empty label. A null or empty result shows the label, but the list view is still built so
     * that a pull can load data later.
     */
    protected void initData() {
        mList = getData(((MyAdvisoryActivity) getActivity()).getData());


        if (mList != null) {
            if (mList.size() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
                // An empty list still needs the list view set up
                initListView();
                return;
            } else {
                tv_empty.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }

        initListView();
    }

    /**
     * Attaches the header, the refresh listener and the click listener, then creates the adapter
     * over mList, which may still be null; analysisData later fills this same adapter.
     */
    private void initListView() {

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff2eb5c8);
        header.setCircleColor(0xff33bbee);

        mListView.setHeadable(header);
        mListView.setOnRefreshStartListener(new zrc.widget.ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), AdvisoryDetailsActivity.class);
                Advisory mAdvisory = mAdapter.getItem(position);
                if (mAdvisory != null) {
                    mIntent.putExtra("OrderId", mAdvisory.getOrderId());
                    mIntent.putExtra("OrderNo", mAdvisory.getOrderNo());
                    int status = Integer.parseInt(mAdvisory.getConsultStatus());
                    mIntent.putExtra("STATUS", status);
                    LogUtils.print(mAdvisory.getWay() + "========================================");
                    mIntent.putExtra("TYPE", Integer.parseInt(mAdvisory.getWay()));
                    mIntent.putExtra("BUY_STATUS", mAdvisory.getBuystatus());
                }
                startActivityForResult(mIntent, 100);
            }
        });



        BaseHolder<Advisory> mHolder = new AdvisoryHolder(getActivity());
        mAdapter = new MyAdapter<>(mList, mHolder, getActivity());
        mListView.setAdapter(mAdapter);
    }


    /**
     * Starts the list view's refresh, which fires the OnStartListener and so calls refresh();
     * mListView must already be bound.
     */
    protected void myRefresh(){
        mListView.refresh();
    }

    /**
     * A null list in the response leaves the rows untouched, while an empty list clears them.
     * Otherwise each detail record is copied field by field into a new Advisory, so any field not
     * copied here keeps its default.
     */
    private void analysisData(Message msg) {
        LogUtils.print("解析=====================");
        MyAdvisoryResponse response = (MyAdvisoryResponse) msg.obj;
        mLists = response.getList();
        if (mLists != null) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.clear();
            if (mLists.size() > 0) {
                for (MyAdvisoryResponse.AdvisoryDetails aDetails : mLists) {
                    Advisory mAdvisory = new Advisory();
                    mAdvisory.setOrderId(aDetails.getOrderId());
                    mAdvisory.setComplaint(aDetails.getComplaint());
                    mAdvisory.setWay(aDetails.getWay());
                    mAdvisory.setTimeMsg(aDetails.getTimeMsg());
                    mAdvisory.setConsultStatus(aDetails.getConsultStatus());
                    mAdvisory.setConsultStatusMsg(aDetails.getConsultStatusMsg());
                    mAdvisory.setOrderNo(aDetails.getOrderNo());
                    mAdvisory.setPrice(aDetails.getPrice());
                    mAdvisory.setBuystatus(aDetails.getBuystatus());
                    mAdvisory.setServiceid(aDetails.getServiceid());
                    mAdvisory.setRefund_status(aDetails.getRefund_status());

                    mList.add(mAdvisory);
                }
            }
            mAdapter.notifyDataSetChanged(mList);
        }
    }

    /**
     * The empty status from getRequest is replaced with setStatus() here, so an override of
     * getRequest cannot change the status that is sent.
     */
    private void refresh() {
        MyAdvisoryRequest mRequest = getRequest();
        mRequest.setConsultStatus(setStatus());

        NetHelper<MyAdvisoryRequest, MyAdvisoryResponse> helper;
        helper = new NetHelper<>(mHandler, mRequest, address, getActivity(),
                MyAdvisoryResponse.class);
        helper.sendHttp();
    }


    protected MyAdvisoryRequest getRequest() {
        MyAdvisoryRequest request = new MyAdvisoryRequest();
        request.setPatientId(TelemedicineApplication.instance.getUuid());
        request.setConsultStatus("");
        return request;
    }

    protected abstract String setStatus();


    /**
     * With an empty status the input list is returned as it is, possibly null. Otherwise a new
     * list holds the rows whose consult status equals the status, and it is empty when the input
     * is null. Each row's consult status must be non-null, because equals is called on it.
     */
    protected List<Advisory> getData(List<Advisory> lists) {
        mDetailses = new ArrayList<>();
        if ("".equals(setStatus())) {
            mDetailses = lists;
        } else {
            if(lists != null){
                for (Advisory mDetails : lists) {
                    LogUtils.print(mDetails.getConsultStatus() + "状态");
                    if (mDetails.getConsultStatus().equals(setStatus())) {
                        mDetailses.add(mDetails);
                    }
                }
            }
        }
        return mDetailses;
    }


    /**
     * Does nothing before onCreateView has bound the list view, unlike myRefresh.
     */
    public void refreshList(){
        LogUtils.print("=======================Refresh=========================");
        if(mListView != null){
            mListView.refresh();
        }
    }
}
