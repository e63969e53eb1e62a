/*
 * Shows the symptoms of the DETIL_DISEASE category in a grid, loading them through two paths that
 * onActivityCreated starts one after the other. One is a direct HTTP request on a worker thread
 * behind a progress dialog. The other is an InterviewWebServiceUtils request whose reply comes
 * through onSuccess. Each path turns the returned items into SymptomDetailDb rows tagged with the
 * category, saves those not yet stored, and posts message 0. The handler then reads every stored
 * row of the category back from KJDB, so the grid shows all stored rows and may be rebuilt once
 * per path.
 */
package com.quavalin.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.SymtomTypaGridViewAdapter;
import com.quavalin.medicine.common.bean.SymptomDetailDb;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResponse;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResquest;
import com.quavalin.medicine.common.tools.Constant;
import com.quavalin.medicine.common.tools.HttpConnUtils;
import com.quavalin.medicine.common.tools.InterviewWebServiceUtils;
import com.quavalin.medicine.common.tools.JsonUtil;
import com.quavalin.medicine.ui.activity.ConsultationActivity;
import com.quavalin.medicine.ui.activity.FindDoctorActivity;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;

import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 网络返回的症状数据存入数据库 展示时从数据库中取
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class SymptomDetailFragment extends Fragment implements InterviewWebServiceUtils.NetworkListener {

    private GridView mGridView;
    private SymtomTypaGridViewAdapter adapter;
    private KJDB kjdb;
    private InterviewWebServiceUtils.NetworkListener listener;
    // The no-argument constructor binds this handler to the thread that creates the fragment. The
    // worker thread therefore hands off the grid update by posting message 0 instead of touching
    // views itself.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    adapter = new SymtomTypaGridViewAdapter(getActivity(), kjdb
                            .findAllByWhere(SymptomDetailDb.class,
                                    "classify_cd = '" + Constant.DETIL_DISEASE
                                            + "'"));
                    mGridView.setAdapter(adapter);
                    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            // The fragment keeps 0 in mType when it is built with the empty
                            // constructor and has no arguments, so taps open ConsultationActivity
                            // with type 0. Only an explicit -1 reaches FindDoctorActivity with the
                            // tapped row as "SYM".
                            if (mType == -1) {
                                Intent intent = new Intent(getActivity(), FindDoctorActivity.class);
                                intent.putExtra("TYPE", 1);
                                Bundle bundle = new Bundle();
                                SymptomDetailDb sym = adapter.getItem(position);
                                bundle.putSerializable("SYM", sym);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), ConsultationActivity.class);
                                intent.putExtra("type", mType);
                                startActivity(intent);
                            }
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };
    // There is no -1 default here; the constructor sets the value and keeps it in the arguments.
    private int mType;

    public SymptomDetailFragment() {
    }

    // The type goes into the arguments so it survives recreation through the empty constructor,
    // and onActivityCreated reads it back.
    public SymptomDetailFragment(int type) {
        this.mType = type;
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.symptom_detail_fragment, null);

        mGridView = (GridView) v.findViewById(R.id.symptom_detil_grid_view);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("TYPE");
        }
        kjdb = KJDB.create();
        // The direct load starts before the utility request. The two run independently, and either
        // may finish first.
        getSymptomGridViewData();
        listener = this;
        InterviewWebServiceUtils utils = new InterviewWebServiceUtils(getActivity(), kjdb,
                mHandler, listener);
        utils.getSymptomGridViewData(Constant.DETIL_DISEASE);
    }

    protected void getSymptomGridViewData() {
        // The spinner is shown before the thread starts and is dismissed after parsing, whether or
        // not data came back.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle("正在加载");
        dialog.setMessage("正在加载，请稍等...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        // The request runs on a new thread because Android does not allow network calls on the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                String jsonData = encapsulationData();

                // The reply body arrives as a string, and analysisGridViewData treats null or
                // empty as no data.
                String string = HttpConnUtils.getHttpConn("http://api.medicine.example/YCYL/app/symptom/selectSymptomByType", jsonData);

                analysisGridViewData(string);
                dialog.dismiss();
            }
        }.start();
    }

    protected void analysisGridViewData(String string) {
        // Only a non-empty body whose status is 1 gets saved and redrawn. Any other status, or
        // empty input, returns without a message.
        if (null != string && !string.isEmpty()) {
            SymptomDetailResponse response = FastJsonUtils.createBean(string, SymptomDetailResponse.class);
            if (response.getStatus() == 1) {
                List<SymptomDetailResponse.SymptomDetail> symptomDetails = response.getData();

                for (SymptomDetailResponse.SymptomDetail symptomDetail : symptomDetails) {
                    SymptomDetailDb symptomDetailDb = new SymptomDetailDb();
                    symptomDetailDb.setClassify_cd(Constant.DETIL_DISEASE);
                    symptomDetailDb.setId(symptomDetail.getId());
                    symptomDetailDb.setName(symptomDetail.getName());
                    symptomDetailDb.setIcon(symptomDetail.getIcon());
                    symptomDetailDb.setDescription(symptomDetail.getDescription());
                    // contains compares with equals, so rows equal to stored ones are skipped. The
                    // table is read in full for each item, so n items mean n full reads.
                    if (!kjdb.findAll(SymptomDetailDb.class).contains(symptomDetailDb)) {
                        kjdb.save(symptomDetailDb);
                    }
                }
                // Posting moves the grid rebuild off the worker thread onto the handler's thread.
                mHandler.sendEmptyMessage(0);
            }
        }

    }

    // Builds the request body for page 1 of the DETIL_DISEASE category with 20 items per page. No
    // later page is ever asked for.
    protected String encapsulationData() {
        SymptomDetailResquest detailResquest = new SymptomDetailResquest();
        detailResquest.setCategoryId(Constant.DETIL_DISEASE);
        detailResquest.setPage(1);
        detailResquest.setPageSize(20);
        return JsonUtil.dto2String(detailResquest);
    }

    /*
     * 存储数据
     */
    private void saveSymptomDetails(SymptomDetailResponse response) {
        // Uses the same row mapping as analysisGridViewData, but for replies that arrive through
        // onSuccess. A change to the mapping must be made in both places so that rows from either
        // path match under equals.
        List<SymptomDetailResponse.SymptomDetail> symptomDetails = response.getData();

        for (SymptomDetailResponse.SymptomDetail symptomDetail : symptomDetails) {
            SymptomDetailDb symptomDetailDb = new SymptomDetailDb();
            symptomDetailDb.setClassify_cd(Constant.DETIL_DISEASE);
            symptomDetailDb.setId(symptomDetail.getId());
            symptomDetailDb.setName(symptomDetail.getName());
            symptomDetailDb.setIcon(symptomDetail.getIcon());
            symptomDetailDb.setDescription(symptomDetail.getDescription());


            if (!kjdb.findAll(SymptomDetailDb.class).contains(symptomDetailDb)) {
                kjdb.save(symptomDetailDb);
            }
        }
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onSuccess(int what, Object obj) {
        // Only what 1 is treated as carrying a SymptomDetailResponse, and other codes are ignored.
        switch (what) {
            case 1:
                saveSymptomDetails((SymptomDetailResponse) obj);
                break;

            default:
                break;
        }

    }

    // A failure here does nothing, and the direct request can still fill the grid.
    @Override
    public void onFailed(int what) {

    }
}
