/*
 * Shows one push message: the serialized JPushMessageList from the "MESSAGE" extra fills the
 * title, time and content views, and a status-update request for that message is sent with
 * dostatus "1", the current user's uuid and the "TYPE" extra as its message type. A tap on the
 * search view opens another screen chosen by mJumpType. The status reply is only logged, and a
 * failure does nothing.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.ChangeMsgStausRequest;
import com.quavalin.medicine.common.bean.JPushMessageList;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.resultbean.MessageDetailResponse;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.utils.loggie.LogUtils;

/**
 * 描述：系统信息的详情内容
 */
public class JupushInfoDetailActivity extends BaseActivity{

    private JPushMessageList mMessage;
    /**
     * -1 when the "TYPE" extra is absent; it goes into the request as text.
     */
    private int mType;

    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_content;
    private TextView tv_search;
    private ImageView back_iv;
    /**
     * Picks the screen opened from onClick and is assigned only in fillData; 1 opens
     * MessageH5Activity, 2 and 5 open MyAdvisoryActivity, and 0 or any other value opens nothing.
     */
    private int mJumpType;
    private String mId;

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        mType = intent.getIntExtra("TYPE",-1);
        Bundle bundle = intent.getExtras();
        // The message is read from the extras bundle under the "MESSAGE" key and must have been
        // put there as a Serializable JPushMessageList.
        mMessage = (JPushMessageList) bundle.getSerializable("MESSAGE");
    }


    protected void fillData(MessageDetailResponse mResponse) {
        tv_title.setText(mResponse.msgtitle);
        tv_time.setText(mResponse.create_time);
        tv_content.setText(mResponse.details);

        mJumpType = mResponse.msg_type;
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs init to have set mMessage and initView to have found the text views before this
        // runs.
        tv_title.setText(mMessage.getTitle());
        tv_time.setText(mMessage.getCreateTime());
        tv_content.setText(mMessage.getContent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                if (mJumpType == 0) {
                    //无跳转

                } else if (mJumpType == 1) {
                    //h5
                    tv_search.setVisibility(View.VISIBLE);
                    jump2Next(MessageH5Activity.class);
                } else if (mJumpType == 2) {
                    //普通
                    jump2Next(MyAdvisoryActivity.class);
                } else if (mJumpType == 5) {
                    //跳转到问诊订单
                    jump2Next(MyAdvisoryActivity.class);
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the given activity with no extras, so the target screen receives nothing about this
     * message.
     */
    public void jump2Next(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }


    @Override
    protected void initListener() {
        back_iv.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_jupush_detail_user;
    }

    @Override
    protected void fillDataFromNet() {
        ChangeMsgStausRequest mRequest = new ChangeMsgStausRequest();
        mRequest.dostatus = "1";
        mRequest.mid = mMessage.getId();
        mRequest.user_id = mApplication.getUuid();
        // Joining with an empty string turns the int into its decimal text, e.g. type 3 becomes
        // "3" and a missing type becomes "-1".
        mRequest.msgtype = ""+mType;

        visitNet(mRequest);
    }

    /**
     * 请求网络
     * @param mRequest
     */
    private void visitNet(ChangeMsgStausRequest mRequest) {
        // The reply is parsed as a plain BaseResponse, since only success or failure matters here.
        NetHelper<ChangeMsgStausRequest, BaseResponse> netHelper = new NetHelper<>(mHandler, mRequest,
                "http://api.medapp.example/YCYL/app/notice/updatestatus", this, BaseResponse.class);
        netHelper.sendHttp();
    }

    private Handler mHandler = new BaseHandler() {
        @Override
        protected void handleMyMessage(Message msg) {
            // Success is only logged; the views are not changed by the reply.
            if (msg.obj instanceof BaseResponse) {
                LogUtils.print("更改成功============");
            }
        }

        @Override
        protected void failure(Message msg) {

        }
    };

    @Override
    protected void initView() {
        tv_title = ((TextView) findViewById(R.id.tv_title_my));
        tv_time = ((TextView) findViewById(R.id.tv_time));
        tv_content = ((TextView) findViewById(R.id.tv_content));
        back_iv = ((ImageView) findViewById(R.id.back_iv));

        tv_search = ((TextView) findViewById(R.id.tv_search));
    }
}
