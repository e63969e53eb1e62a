/*
 * Wraps the clinic's visit and reservation endpoints: each public method posts a JSON body through
 * HttpConnUtils and reports the outcome. Most methods show a spinner ProgressDialog on the calling
 * thread, run the request on a new Thread and dismiss the dialog there. Outcomes travel three
 * ways: three lookups only print the raw reply, advisoryDetails signals mHandler with 0 or 1, and
 * the symptom, patient and queue calls pass parsed objects or the raw string to NetworkListener.
 * The constructor decides what is available: jsonData is set only by the first, and mHandler only
 * by the second and third.
 */
package com.quavalin.medicine.common.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailRequest;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailResponse;
import com.quavalin.medicine.common.bean.webservice.JsonPatientInfo;
import com.quavalin.medicine.common.bean.webservice.ReservationDoctorDateInfoRequest;
import com.quavalin.medicine.common.bean.webservice.ReservationDoctorTimeInfoRequest;
import com.quavalin.medicine.common.bean.webservice.ReservationRequest;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResponse;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResquest;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.LogUtils;
import com.quavalin.medicine.volley.util.GsonUtil;

import org.kymjs.kjframe.KJDB;

/***
 * 就诊过程业务逻辑类
 */
public class InterviewWebServiceUtils {

    // 里面实现了关于医生就诊过程的一系列的接口
    private Context mContext;
    private Handler mHandler;
    private NetworkListener listener;
    private String jsonData;
    private String mErrorCode;
    private KJDB kjdb;

    /**
     * Use this form for getMyShelfInfoData and inRoom, which send jsonData unchanged as the
     * request body.
     */
    public InterviewWebServiceUtils(Context context, String jsonData, NetworkListener listener) {
        mContext = context;
        this.jsonData = jsonData;
        this.listener = listener;
    }

    /**
     * Use this form or the next for advisoryDetails, which reports through the Handler.
     */
    public InterviewWebServiceUtils(Context context, Handler handler, NetworkListener listener) {
        mContext = context;
        mHandler = handler;
        this.listener = listener;
    }

    public InterviewWebServiceUtils(Context context, KJDB kjdb, Handler handler, NetworkListener listener) {
        mContext = context;
        this.kjdb = kjdb;
        mHandler = handler;
        this.listener = listener;
    }

    /**
     * 查找医生的坐诊时间接口
     */
    public void findDoctorTimeInfo() {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setTitle("正在查找");
        dialog.setMessage("正在查找，请稍等...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        new Thread() {
            public void run() {
                // 耗时操作
                ReservationDoctorTimeInfoRequest request = new ReservationDoctorTimeInfoRequest();
                request.setDayWorkId("001");
                // The request carries a fixed day work id, and the reply is only printed to
                // standard output; neither the listener nor the handler hears of it.
                String relust = HttpConnUtils.getHttpConn("http://api.clinic-service.example/YCYL/app/reservation/reservationDoctorTimeInfo", JsonUtil.dto2String(request));
                System.out.println("===========" + relust);
                // 获取资源完毕 对话框关闭
                dialog.dismiss();
            };
        }.start();
    }

    /**
     * 查找某些日期医生的坐诊信息
     */
    public void findDoctorDateInfo() {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setTitle("正在查找");
        dialog.setMessage("正在查找，请稍等...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        new Thread() {
            public void run() {
                // 耗时操作
                ReservationDoctorDateInfoRequest request = new ReservationDoctorDateInfoRequest();
                request.setDoctorId("820");
                request.setDate("");
                // The doctor id is fixed and the date goes out as an empty string; the reply again
                // reaches only standard output.
                String relust = HttpConnUtils.getHttpConn("http://api.clinic-service.example/YCYL/app/reservation/reservationDoctorDateInfo", JsonUtil.dto2String(request));
                System.out.println("=========" + relust);
                // 获取资源完毕 对话框关闭
                dialog.dismiss();
            };
        }.start();
    }

    /**
     * 查询医生信息
     */
    public void findDoctorDetails() {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setTitle("正在查找");
        dialog.setMessage("正在查找，请稍等...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        new Thread() {
            public void run() {
                // 耗时操作
                String relust = HttpConnUtils.getHttpConn("http://api.clinic-service.example/YCYL/app/reservation/reservationDoctorInfo", initFindDoctorData());
                System.out.println("===========" + relust);
                // 获取资源完毕 对话框关闭
                dialog.dismiss();
            };
        }.start();
    }

    /**
     * Builds the body for findDoctorDetails; being protected, a subclass can override it to send a
     * different request.
     */
    protected String initFindDoctorData() {
        ReservationRequest request = new ReservationRequest();
        request.setDoctorId("820");
        return JsonUtil.dto2String(request);
    }

    /**
     * @Description： 获取自己的咨询详细信息接口
     */
    public void advisoryDetails() {

        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setTitle("正在查找");
        dialog.setMessage("正在查找，请稍等...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        new Thread() {
            public void run() {
                // 耗时操作
                JsonConsultationDetailRequest request = new JsonConsultationDetailRequest();

                // The request has no fields set, so the body is whatever Jackson writes for a
                // fresh JsonConsultationDetailRequest.
                String relust = HttpConnUtils.getHttpConn("http://api.clinic-service.example/YCYL/app/consultation/detail",
                        JsonUtil.dto2String(request));
                System.out.println("===========" + relust);

                // 获取资源完毕 对话框关闭
                dialog.dismiss();
                // string2Obejct returns null when parsing throws, and the null check below sends
                // that case down the failure path.
                JsonConsultationDetailResponse response = (JsonConsultationDetailResponse) JsonUtil
                        .string2Obejct(relust, JsonConsultationDetailResponse.class);
                // 解析失败时按失败处理
                if (response != null && response.getStatus() == 1) {
                    // 只向父线程发送信号，具体数据是不发送的
                    response.getDetail();
                    // Receivers tell the outcome only by the message code: 0 for status 1, and 1
                    // for any other status or a failed parse.
                    mHandler.sendEmptyMessage(0);
                } else {
                    mHandler.sendEmptyMessage(1);
                }

            };
        }.start();

    }

    /**
     * 获取症状gridView中的数据
     */
    public void getSymptomGridViewData(final String diseaseType) {

        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setTitle("正在加载");
        dialog.setMessage("正在加载，请稍等...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        new Thread() {
            public void run() {
                // 耗时操作
                String jsonData = encapsulationData(diseaseType);
                LogUtils.print(jsonData + "++++++++++++++++++++");
                String string = HttpConnUtils.getHttpConn("http://api.clinic-service.example/YCYL/app/disease/selectDiseaseByType", jsonData);
                // Parsing and the listener call happen on this worker thread before the dialog
                // closes, so listeners run off the main thread.
                analysisGridViewData(string, diseaseType);
                // 获取资源完毕 对话框关闭
                dialog.dismiss();
            };
        }.start();
    }

    /**
     * 把网络上传过来的数据解析,并把其解析得到的对象传递给监听器
     */
    protected void analysisGridViewData(String string, String diseaseType) {
        // A null or empty reply fails with code 0 without parsing; otherwise the bean's status
        // decides, where 1 passes the response with type 1 and anything else fails with 0.
        if (string != null && !string.isEmpty()) {
            SymptomDetailResponse response = FastJsonUtils
                    .createBean(string, SymptomDetailResponse.class);
            if (response.getStatus() == 1) {
                listener.onSuccess(1, response);
            } else {
                listener.onFailed(0);
            }
        } else {
            listener.onFailed(0);
        }
    }

    /**
     * 把要传送给后台数据进行转换
     */
    protected String encapsulationData(String diseaseType) {
        // The disease type string is sent as the category id.
        SymptomDetailResquest resquest = new SymptomDetailResquest();
        resquest.setCategoryId(diseaseType);
        return JsonUtil.dto2String(resquest);
    }

    /**
     * 联网获取就诊者的个人基本信息
     */
    public void getMyShelfInfoData() {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setTitle("正在加载");
        dialog.setMessage("正在加载，请稍等...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        new Thread() {
            @Override
            public void run() {
                // 耗时操作
                String string = HttpConnUtils.getHttpConn("http://api.clinic-service.example/YCYL/app/sick/queryBaseInfo", jsonData);
                JsonPatientInfo info = (JsonPatientInfo) GsonUtil.fromJson(string, JsonPatientInfo.class);
                // Status is boxed, so it is checked for null before comparing with 1; a null info,
                // a missing status or any status other than 1 all report failure code 0.
                if (info != null && info.getStatus() != null && info.getStatus() == 1) {
                    listener.onSuccess(1, info);
                } else {
                    listener.onFailed(0);
                }
                // Unlike the symptom call, the dialog closes only after the listener has returned.
                dialog.dismiss();
            }

        }.start();
    }

    /**
     * @Description： 排队接口
     */
    public void inRoom() {
        // Runs on the caller's thread with no dialog and blocks until the reply arrives; any
        // non-empty reply counts as success and is passed on as the raw string.
        final String address = "http://api.clinic-service.example/YCYL/app/video/queueNo";
        String string = HttpConnUtils.getHttpConn(address, jsonData);
        if (string != null && string.length() > 0) {
            listener.onSuccess(1, string);
        } else {
            listener.onFailed(0);
        }
    }

    /**
     * Callback contract for the methods above: onSuccess gets type code 1 in every call here, plus
     * a parsed bean or raw string, and onFailed gets code 0 in every call here.
     */
    public interface NetworkListener {
        public void onFailed(int errorCode);

        public void onSuccess(int type, Object object);

    }

}
