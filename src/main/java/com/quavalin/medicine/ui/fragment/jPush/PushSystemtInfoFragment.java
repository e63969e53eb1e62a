/*
 * Loads the first page of system notices (message type 1) for the current user and lists them, and
 * opens the detail screen for a tapped item. uploadNetworkData first fills mRequest through
 * getRequestJsonData, then passes it with mHandler to NetHelper. The reply arrives on mHandler,
 * which copies each response item into a JPushMessageList and hands the list to initData. initData
 * either installs a fresh adapter or shows the empty view. mHandler is shared with the network
 * layer and is emptied in onDestroy.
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
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.activity.JupushInfoDetailActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.BaseHolder;
import com.quavalin.medicine.ui.holder.JPushMessageListHolder;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 * Use the {@link PushSystemtInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressLint("InflateParams")
public class PushSystemtInfoFragment extends JPushBaseFragment {

    /**
     * Rebuilt on every load by getRequestJsonData, and read by uploadNetworkData just after that
     * call.
     */
    private MessageListRequest mRequest;
    /**
     * Holds the raw items from the latest successful reply, replaced by each new reply.
     */
    private List<MessageListResponse.MessageList> mList;

    /**
     * Receives whatever NetHelper posts: a MessageListResponse is mapped field by field in reply
     * order, and any other object shows the empty view.
     */
    private Handler mHandler = new BaseHandler() {
        @Override
        protected void handleMyMessage(Message msg) {
            if (msg.obj instanceof MessageListResponse) {
                MessageListResponse response = (MessageListResponse) msg.obj;
                mList = response.getList();
                List<JPushMessageList> lists = new ArrayList<JPushMessageList>();
                int size = mList.size();
                for (int i = 0; i < size; i++) {
                    MessageListResponse.MessageList messageList = mList.get(i);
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
                // A reply with no items yields an empty list here, so initData shows the empty
                // view rather than an empty adapter.
                initData(lists);
            }else{
                mEmpty.setVisibility(View.VISIBLE);
            }
        }

        // A failed request only reveals the empty view; any list already shown stays in place.
        @Override
        protected void failure(Message msg) {
            mEmpty.setVisibility(View.VISIBLE);
        }
    };

    /**
     * param1 and param2 are not stored, so the fragment always receives an empty arguments bundle.
     */
    public static PushSystemtInfoFragment newInstance(String param1, String param2) {
        PushSystemtInfoFragment fragment = new PushSystemtInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void uploadNetworkData() {
        // Must run before the NetHelper is built, because it is what assigns mRequest; the
        // returned JSON string is not needed here.
        getRequestJsonData();
        NetHelper<MessageListRequest, MessageListResponse> helper = new NetHelper<MessageListRequest, MessageListResponse>
                (mHandler, mRequest,
                        "http://api.skin-health.example/YCYL/app/notice/list", getActivity(), MessageListResponse.class);
        helper.sendHttp();
    }

    private String getRequestJsonData() {
        mRequest = new MessageListRequest();
        mRequest.setUserType("1");
        mRequest.setUid(application.getUuid());
        // Always asks for page 1 with 15 items, so at most the 15 items of that page are ever
        // shown.
        mRequest.setPage(1);
        mRequest.setPageSize(15);
        // Message type 1 selects system notices; UserPushFragment sends 0 to the same endpoint for
        // user notices.
        mRequest.setMsgtype(1);
        return FastJsonUtils.createJsonString(mRequest);
    }

    protected void initData(List<JPushMessageList> lists) {
        if (lists != null && lists.size() > 0) {
            BaseHolder<JPushMessageList> holder = new JPushMessageListHolder();
            // Each successful load builds a new adapter, replacing the previous one rather than
            // adding to it.
            mAdapter = new MyAdapter<JPushMessageList>(lists, holder, getActivity());
            mListView.setAdapter(mAdapter);
        } else {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is only set by a load that returned at least one item, so returning to the
        // screen refreshes the list only after such a load.
        if (mAdapter != null) {
            uploadNetworkData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the current adapter, and the item travels as a Serializable under
        // "MESSAGE" with TYPE 1 marking it as a system notice.
        JPushMessageList message = mAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), JupushInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MESSAGE", message);
        intent.putExtra("TYPE",1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so that a late response cannot touch mEmpty or mListView after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
