/*
 * Shows a grid of symptoms fetched from a web service by category id and lets the user pick one to
 * start a consultation. Two tabs choose the category: fillDataFromNet and the common tab request
 * COMMON_DISEASE, and the acute tab requests CAREER_DISEASE. Each request shows a shared progress
 * dialog and sends the request through NetHelper with mHandler, whose callbacks swap the grid's
 * data and close the dialog. The static mCurrentPage records which tab's data is shown, so a tab
 * tap only fetches when it changes the page, and onDestroy resets it to the common page.
 */
package com.quavalin.medicine.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResponse;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResquest;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.SymptomHolder;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//提供给用户选取自己症状的地方
public class SymptomActivity extends com.quavalin.medicine.ui.base.BaseActivity {
    static final int COMMON_PAGE = 0;//常见页面
    static final int ACUTE_PAGE = 1;//急性页面
    static final int CHRONIC_PAGE = 2;//慢性页面
    public static final String COMMON_DISEASE = "6e12ccbd4e2611e59fbd94de8082e791";
    public static String CAREER_DISEASE = "734c22a24e2611e59fbd94de8082e791";
    public static String DETIL_DISEASE = "1001";
    /**
     * Static, so its value outlives one activity instance; resetting it in onDestroy keeps it in
     * step with a new instance, whose first load is the common list.
     */
    private static int mCurrentPage = COMMON_PAGE;//当前的页面
    /**
     * Stays -1 when the launching intent has no "type" extra; the save button uses -1 to choose
     * FindDoctorActivity over ConsultationActivity.
     */
    private int mType = -1;//记录操作类型
    private String mIDS;//症状选中之后的id之
    private GridView symptom_grid_view;//症状网格列表
    private List<SymptomDetailResponse.SymptomDetail> mList;
    private MyAdapter<SymptomDetailResponse.SymptomDetail> mAdapter;
    private ProgressDialog mDialog;
    private String mPart;//部位的id
    private TextView tv_jump;

    private Handler mHandler = new BaseHandler() {

        @Override
        protected void handleMyMessage(Message msg) {
            if (msg.obj instanceof SymptomDetailResponse) {
                SymptomDetailResponse response = (SymptomDetailResponse) msg.obj;
                // The response list replaces mList; when it is null the adapter is not touched, so
                // the grid keeps what it showed before, yet the dialog is still dismissed.
                mList = response.getData();
                if (mList != null) {
                    mAdapter.notifyDataSetChanged(mList);
                }

                mDialog.dismiss();

            }
        }

        @Override
        protected void failure(Message msg) {
            mDialog.dismiss();
            ToastUtils.show("加载失败");
        }
    };
    RelativeLayout common, acute;
    ImageView back;
    private TextView text_symptom_acute;
    private TextView text_symptom_common;

    @Override
    public void init() {
        // A missing SEX extra only prints a stack trace and initialisation carries on; the sex
        // value itself is not kept.
        Intent intent = getIntent();
        int sex = intent.getIntExtra("SEX", -1);
        mType = intent.getIntExtra("type", -1);

        if (sex == -1) {
            try {
                throw new Exception("发生错误");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initListener() {
        common.setOnClickListener(this);
        acute.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_jump.setOnClickListener(this);
        symptom_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // Picking a symptom passes its id as sym_id, with the launch type and WHERE = 1,
                // to ConsultationActivity and finishes this screen.
                SymptomDetailResponse.SymptomDetail symptom = mAdapter.getItem(position);
                String id = symptom.getId();
                Intent intent = new Intent(SymptomActivity.this, ConsultationActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("WHERE", 1);
                intent.putExtra("sym_id", id);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_symptom;
    }

    /**
     * 从网络加载常见症状数据
     */
    @Override
    protected void fillDataFromNet() {
        visit2GetData(COMMON_DISEASE);
    }

    /**
     * 初始化其它数据
     */
    @Override
    protected void initData() {
        super.initData();
        // An empty list gives the grid an adapter before any response arrives; the colours below
        // mirror the common tab's selected state, matching the common list that fillDataFromNet
        // loads.
        mList = new ArrayList<>();
        mAdapter = new MyAdapter<>(mList, new SymptomHolder(), this);
        symptom_grid_view.setAdapter(mAdapter);
        common.setBackgroundColor(Color.parseColor("#ffffff"));
        acute.setBackgroundColor(Color.parseColor("#f0f0f0"));
        text_symptom_common.setTextColor(getResources().getColor(R.color.left_text_blue));
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // initListener and initData dereference these views, so they depend on this method having
        // run first.
        common = (RelativeLayout) findViewById(R.id.relativeLayout_symptom_common);
        acute = (RelativeLayout) findViewById(R.id.relativeLayout_symptom_acute);
        back = (ImageView) findViewById(R.id.back_iv);
        tv_jump = (TextView) findViewById(R.id.save_tv);
        symptom_grid_view = (GridView) findViewById(R.id.symptom_grid_view);
        symptom_grid_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        text_symptom_common = (TextView) findViewById(R.id.text_symptom_common);
        text_symptom_acute = (TextView) findViewById(R.id.text_symptom_acute);
    }

    @Override
    public void onClick(View v) {
        // Each tab case restyles both tabs so exactly one looks selected, then calls refreshGrid,
        // which skips the request if that tab is already shown.
        switch (v.getId()) {
            case R.id.relativeLayout_symptom_common:
                common.setBackgroundColor(Color.parseColor("#ffffff"));
                acute.setBackgroundColor(Color.parseColor("#f0f0f0"));
                text_symptom_common.setTextColor(getResources().getColor(R.color.left_text_blue));
                text_symptom_acute.setTextColor(getResources().getColor(R.color.liuliu));
                refreshGrid(R.id.relativeLayout_symptom_common);
                break;
            case R.id.relativeLayout_symptom_acute:
                common.setBackgroundColor(Color.parseColor("#f0f0f0"));
                acute.setBackgroundColor(Color.parseColor("#ffffff"));
                text_symptom_acute.setTextColor(getResources().getColor(R.color.left_text_blue));
                text_symptom_common.setTextColor(getResources().getColor(R.color.liuliu));
                refreshGrid(R.id.relativeLayout_symptom_acute);
                break;
            case R.id.back_iv:
                finish();
                break;
            // With no launch type (-1) the save button opens FindDoctorActivity; otherwise
            // ConsultationActivity gets the type and WHERE = 1 but no sym_id.
            case R.id.save_tv:
                if (mType == -1) {
                    Intent intent = new Intent(this, FindDoctorActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, ConsultationActivity.class);
                    intent.putExtra("type", mType);
                    intent.putExtra("WHERE", 1);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Maps a tab view id to a page and fetches only on a change. Example: after launch
     * mCurrentPage is COMMON_PAGE, so tapping common sends nothing; tapping acute sets ACUTE_PAGE
     * and requests CAREER_DISEASE; a second acute tap sends nothing.
     */
    private void refreshGrid(int type) {
        switch (type) {
            case R.id.relativeLayout_symptom_common:
                if (mCurrentPage != COMMON_PAGE) {
                    mCurrentPage = COMMON_PAGE;
                    visit2GetData(COMMON_DISEASE);
                }
                break;
            case R.id.relativeLayout_symptom_acute:
                if (mCurrentPage != ACUTE_PAGE) {
                    mCurrentPage = ACUTE_PAGE;
                    visit2GetData(CAREER_DISEASE);
                }
                break;
        }
    }


    /**
     * 访问网络获取数据
     */
    private void visit2GetData(String diseaseType) {

        // Created once and reused for every request; it is shown here and closed by mHandler on
        // success or failure.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setTitle("正在加载");
            mDialog.setMessage("正在加载，请稍等...");
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mDialog.show();
        SymptomDetailResquest resquest = new SymptomDetailResquest();
        resquest.setCategoryId(diseaseType);

        // NetHelper is given mHandler, so the grid and dialog are updated in the handler's
        // callbacks, not here.
        NetHelper<SymptomDetailResquest, SymptomDetailResponse> helper = new NetHelper<>(mHandler, resquest,
                "http://api.medapp.example/YCYL/app/disease/selectDiseaseByType", this, SymptomDetailResponse.class);
        helper.sendHttp();

    }


    @Override
    protected void onDestroy() {
        // Pending messages are removed so a late response cannot reach the dialog or adapter after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mCurrentPage = COMMON_PAGE;
        super.onDestroy();
    }


}
