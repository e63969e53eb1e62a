/*
 * Lets the user write a message for an order and submit it to the server. init reads the order id
 * and the remaining message count from the launching intent. initView binds the views, which
 * initListener and initData then use. On submit, sendMessage2Net checks the text, builds a
 * MessageSendRequest and hands it to NetHelper together with mHandler. The handler's success path
 * passes the text back to the caller and closes the screen; either path dismisses the progress
 * dialog.
 */
package com.quavalin.medicine.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.MessageSendRequest;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.uiUtils.MyDialogUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

public class LeaveMyMessageActity extends com.quavalin.medicine.ui.base.BaseActivity {


    private ImageView back_iv;
    private EditText et_message_content;
    private Button bt_message_commit;
    /**
     * Read from the "orderId" extra in init and copied into every request built by
     * sendMessage2Net.
     */
    private String order_id;
    /**
     * A new request object is built on each submit, so no field carries over from an earlier
     * attempt.
     */
    private MessageSendRequest mRequest;
    /**
     * Created on each submit and dismissed by mHandler on both success and failure.
     */
    private ProgressDialog mDialog;
    /**
     * Kept as a field so the success handler can return the exact text that was sent.
     */
    private String mContent;
    private TextView tv_messageCount;
    /**
     * Read from the "count" extra and only shown as text by initData.
     */
    private String mMessageCount;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_message_commit:
                sendMessage2Net();
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }


    /**
     * NetHelper reports back through this handler, calling handleMyMessage on success and failure
     * on error.
     */
    private Handler mHandler = new BaseHandler() {


        @Override
        protected void handleMyMessage(Message msg) {

            // Only a BaseResponse counts as success; any other object leaves the dialog showing.
            if (msg.obj instanceof BaseResponse) {
                LogUtils.print("留言成功=========================");
                ToastUtils.show("留言成功");
                Intent intent = new Intent();
                intent.putExtra("leavemessage", mContent);
                // Result code 300, with the text under "leavemessage", lets the launching screen
                // show the new message.
                setResult(300, intent);
                finish();
                mDialog.dismiss();
            }

        }

        @Override
        protected void failure(Message msg) {
            // The error path reads msg.obj as a BaseResponse and shows its message text.
            BaseResponse response = (BaseResponse) msg.obj;
            ToastUtils.show(response.getMsg());
            mDialog.dismiss();
        }
    };

    @Override
    protected void init() {
        super.init();
        // 获取订单id
        Intent intent = getIntent();
        order_id = intent.getStringExtra("orderId");
        mMessageCount = intent.getStringExtra("count");
    }

    private void sendMessage2Net() {
        // The text is trimmed before both checks, so input of only spaces counts as empty, and a
        // 201-character message is rejected after trimming.
        mContent = et_message_content.getText().toString().trim();

        if (TextUtils.isEmpty(mContent)) {
            ToastUtils.show("所提交留言不得为空");
            return;
        } else if (mContent.length() > 200) {
            ToastUtils.show("所提交留言不得多于200字");
            return;
        }


        mRequest = new MessageSendRequest();

        mRequest.content = mContent;
        // status and user_type are the same fixed values on every submit.
        mRequest.status = 0;
        mRequest.user_id = mApplication.getUuid();
        mRequest.user_type = 1;
        mRequest.order_id = order_id;

        mDialog = MyDialogUtils.getDialog(LeaveMyMessageActity.this, "正在提交留言，请稍候.......");

        // The handler is passed in so the network reply comes back to mHandler.
        NetHelper<MessageSendRequest, BaseResponse> helper = new NetHelper<MessageSendRequest, BaseResponse>(mHandler, mRequest, "http://api.service.example/YCYL/app/message/save", this, BaseResponse.class);

        helper.sendHttp();


    }


    @Override
    protected void initListener() {
        back_iv.setOnClickListener(this);

        bt_message_commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        tv_messageCount.setText("还有" + mMessageCount + "次留言次数");
    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_leave_message;
    }

    @Override
    protected void fillDataFromNet() {


    }

    @Override
    protected void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        et_message_content = (EditText) findViewById(R.id.et_message_content);
        bt_message_commit = (Button) findViewById(R.id.bt_message_commit);
        tv_messageCount = (TextView) findViewById(R.id.tv_messageCount);
    }
}
