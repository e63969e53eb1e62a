/*
 * Shows the specialty disease list, filling a ListView from JSON cached in SPUtils under the key
 * Sepecia_DIEASE and refreshing that cache from the network. initData binds whatever is cached.
 * fillDataFromNet requests diseases of category Constant.CAREER_DISEASE through NetHelper.
 * mHandler receives the parsed response, stores it as JSON and then binds again from the stored
 * copy.
 */
package com.quavalin.medicine.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.bean.Disease;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResponse;
import com.quavalin.medicine.common.tools.Constant;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseFragment;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.DiseaseAttentionHolder;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.List;

public class SpecialtyDiseaseFragment extends BaseFragment {
    private ListView common_disease_list_view;
    private MyAdapter<SymptomDetailResponse.SymptomDetail> mAdapter;
    private SymptomDetailResponse mResponse;
    private List<SymptomDetailResponse.SymptomDetail> mDetails;

    @Override
    protected int setRootView() {
        return R.layout.specialty_disease_fragment;
    }

    @Override
    protected void init() {
        super.init();
    }

    protected void fillData() {
        // An empty cache leaves mResponse and mDetails as they were, so the list is bound only if
        // an earlier response exists.
        String jsonStr = SPUtils.getText("Sepecia_DIEASE");
        if (!TextUtils.isEmpty(jsonStr)) {
            mResponse = FastJsonUtils.createBean(jsonStr, SymptomDetailResponse.class);
            mDetails = mResponse.getData();
        }
        if (mResponse != null) {
            LogUtils.print("从本地拿取得");
            DiseaseAttentionHolder holder = new DiseaseAttentionHolder();
            // Each bind builds a new adapter over mDetails, with DiseaseAttentionHolder for the
            // rows.
            mAdapter = new MyAdapter<>(mDetails, holder, getActivity());
            common_disease_list_view.setAdapter(mAdapter);
        }
    }

    @Override
    protected void initView(View view) {
        common_disease_list_view = (ListView) view.findViewById(R.id.specialty_disease_list_view);
    }

    @Override
    protected void initData() {
        fillData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void fillDataFromNet() {

        String url = "http://api.clinic.example/YCYL/app/disease/selectDiseaseByType";//专科
        Disease disease = new Disease();
        disease.categoryId = Constant.CAREER_DISEASE;
        // The reply is parsed as SymptomDetailResponse and delivered to mHandler rather than
        // returned here.
        NetHelper<Disease, SymptomDetailResponse> helper = new NetHelper<>(mHandler, disease, url, getActivity(), SymptomDetailResponse.class);
        helper.sendHttp();
    }

    private Handler mHandler = new BaseHandler() {
        @Override
        protected void failure(Message msg) {

        }

        @Override
        protected void handleMyMessage(Message msg) {
            // Only a SymptomDetailResponse is handled; any other message object is ignored.
            if (msg.obj instanceof SymptomDetailResponse) {
                mResponse = (SymptomDetailResponse) msg.obj;
                mDetails = mResponse.getData();

                // Saving must come first because fillData reloads from the cache; in the reverse
                // order it would rebind the older cached copy.
                saveToLocal();
                fillData();//来到最后填充一次
            }

        }

        @Override
        protected void connectFailure() {
            ToastUtils.show("网络连接失败请检查网络");
        }


    };

    private void saveToLocal() {

        // Serializes the whole response, so fillData can parse the cached JSON back into a
        // SymptomDetailResponse.
        String jsonString = FastJsonUtils.createJsonString(mResponse);

        SPUtils.setText(jsonString, "Sepecia_DIEASE");


    }

    @Override
    public void onClick(View v) {

    }
}
