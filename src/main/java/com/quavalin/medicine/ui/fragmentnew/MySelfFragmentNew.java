/*
 * Fetches the logged-in patient's base info and caches the reply as a JSON string under a key
 * built from the user's uuid plus "MYSELF". The key is recorded when the request goes out and
 * checked again when the reply arrives, so a reply is stored only if the user has not changed in
 * between.
 */
package com.quavalin.medicine.ui.fragmentnew;

import android.view.View;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseNetFragment;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.Patient;
import com.quavalin.medicine.common.bean.webservice.JsonPatientInfo;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;

import kjDataBase.KJDB;

public class MySelfFragmentNew extends BaseNetFragment {
    private KJDB mKjdb;

    @Override
    public void init() {
        super.init();
        mKjdb = KJDB.create(getActivity());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {

    }

    @Override
    public void fillFromNet() {
        // When nobody is logged in, no request is sent and nothing is cached.
        if (mApplication.isLoginSuccess()) {
            getUserInfo();
        }
    }

    /**
     * Public and static, so every instance shares it; it is rewritten on each request and again on
     * each reply.
     */
    public static String SAVE_INFO = "";

    /** Cache key of the user for whom the base-info request was sent. */
    private String mRequestKey;

    /*
     *  获取用户信息
	 */
    private void getUserInfo() {
        Patient data = new Patient();
        SAVE_INFO = TelemedicineApplication.getInstance().getUuid()+"MYSELF";
        // Records the key at send time so saveInfo can detect a user change before the reply
        // arrives.
        mRequestKey = SAVE_INFO;
        data.uid = mApplication.getUuid();
        mNetManager
                .sendPost("https://api.medapp.example/YCYL/app/sick/queryBaseInfo", getMyTag(), JsonPatientInfo.class,data);
    }


    @Override
    public void initListener() {

    }

    @Override
    public int setRootView() {
        return R.layout.fragment_my_shelf;
    }

    @Override
    public void success(Object data) {

        if(data instanceof JsonPatientInfo){
            saveInfo((JsonPatientInfo)data);
        }
    }

    private void saveInfo(JsonPatientInfo data) {
        // The key is rebuilt at save time; a response for a user other than the current one is
        // not cached.
        SAVE_INFO = TelemedicineApplication.getInstance().getUuid()+"MYSELF";
        // Example: a request sent with uuid A records "AMYSELF"; if the current uuid is B by now,
        // the rebuilt "BMYSELF" differs and nothing is stored, though SAVE_INFO stays at
        // "BMYSELF".
        if (!SAVE_INFO.equals(mRequestKey)) {
            return;
        }
        SPUtils.setText(FastJsonUtils.createJsonString(data),SAVE_INFO);
    }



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
