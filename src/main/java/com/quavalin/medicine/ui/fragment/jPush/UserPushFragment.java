/*
 * Loads the first page of user notices (message type 0) for the current user, shows them in the
 * inherited list view, and opens the detail screen for a tapped item. uploadNetworkData builds a
 * request and gives it to NetHelper together with mHandler. The reply comes back on mHandler,
 * which passes any MessageListResponse to setData2View. setData2View checks the status, maps each
 * item to a JPushMessageList, and calls initData, which either installs a new adapter or shows the
 * empty view. The class also implements NetWorkCallBack, but the request made here reports only
 * through mHandler.
 */
package com.quavalin.medicine.ui.fragment.jPush;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.bean.JPushMessageList;
import com.quavalin.medicine.common.bean.webservice.MessageListRequest;
import com.quavalin.medicine.common.bean.webservice.MessageListResponse;
import com.quavalin.medicine.common.tools.NetWorkCallBack;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.activity.JupushInfoDetailActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.BaseHolder;
import com.quavalin.medicine.ui.holder.JPushMessageListHolder;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 * Use the {@link UserPushFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressLint("InflateParams")
public class UserPushFragment extends JPushBaseFragment implements NetWorkCallBack {

    /**
     * A MessageListResponse is routed to setData2View, and any other object or a failure makes the
     * empty view visible.
     */
    private Handler mHandler = new BaseHandler() {
        @Override
        protected void handleMyMessage(Message msg) {
            if (msg.obj instanceof MessageListResponse) {
                setData2View(msg.obj);
            } else {
                mEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void failure(Message msg) {
            mEmpty.setVisibility(View.VISIBLE);
        }
    };

    /**
     * param1 and param2 are ignored, and the fragment gets an empty arguments bundle.
     */
    public static UserPushFragment newInstance(String param1, String param2) {
        UserPushFragment fragment = new UserPushFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast holds because mHandler only calls this method after an instanceof check.
     */
    protected void setData2View(Object obj) {
        MessageListResponse response = (MessageListResponse) obj;

        // Status 1 counts as success; any other status shows the server's msg as a toast and
        // leaves the list and the empty view unchanged.
        if(response != null && response.getStatus() == 1){
            List<MessageListResponse.MessageList> messageLists = response.getList();
            List<JPushMessageList> lists = new ArrayList<JPushMessageList>();
            int size = messageLists.size();
            for (int i = 0; i < size; i++) {
                MessageListResponse.MessageList messageList = messageLists.get(i);
                JPushMessageList jMessageList = new JPushMessageList();
                jMessageList.setId(messageList.getId());
                jMessageList.setContent(messageList.getContent());
                jMessageList.setCreateTime(messageList.getCreate_time());
                jMessageList.setReadstatus(messageList.getReadstatus());
                jMessageList.setTitle(messageList.getTitle());
                jMessageList.setType(messageList.getType());
                jMessageList.setUrl(messageList.getUrl());
                lists.add(jMessageList);
            }
            // When the reply holds zero items, the empty list makes initData show the empty view.
            initData(lists);
        }else if(response != null){
            ToastUtils.show(response.getMsg());
        }
    }

    @Override
    protected void uploadNetworkData() {
        // A new request object is built on every load, so this class keeps no request state
        // between loads.
        MessageListRequest jsonRequest = getRequestJsonData();
        NetHelper<MessageListRequest, MessageListResponse> helper =
                new NetHelper<MessageListRequest, MessageListResponse>(mHandler, jsonRequest
                        , "http://api.skin-health.example/YCYL/app/notice/list", getActivity(), MessageListResponse.class);
        helper.sendHttp();
    }

    private MessageListRequest getRequestJsonData() {
        MessageListRequest request = new MessageListRequest();
        request.setUserType("1");
        request.setUid(application.getUuid());
        request.setPage(1);
        request.setPageSize(15);
        // Type 0 asks for user notices, while PushSystemtInfoFragment sends type 1 to the same
        // URL; the request is for page 1 with 15 items.
        request.setMsgtype(0);
        return request;
    }

    protected void initData(List<JPushMessageList> lists) {
        if (lists != null && lists.size() > 0) {
            BaseHolder<JPushMessageList> holder = new JPushMessageListHolder();
            // A fresh adapter replaces any earlier one on each successful non-empty load.
            mAdapter = new MyAdapter<JPushMessageList>(lists, holder, getActivity());
            mListView.setAdapter(mAdapter);
        } else {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccessCallBack(int state, Object result) {
        if (result instanceof MessageListResponse) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only after a load has set mAdapter, which happens only when initData
        // received at least one item.
        if (mAdapter != null) {
            uploadNetworkData();
        }
    }

    @Override
    public void failureCallBack(int state) {
        // Shows the same toast whatever the state code is.
        ToastUtils.show("加载失败...");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // TYPE 0 tells the detail screen this is a user notice, and the item itself goes in the
        // bundle under "MESSAGE".
        JPushMessageList message = mAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), JupushInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MESSAGE", message);
        intent.putExtra("TYPE",0);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
