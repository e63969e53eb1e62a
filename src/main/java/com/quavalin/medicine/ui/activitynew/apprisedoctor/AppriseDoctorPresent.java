/*
 * Drives the rating screen: it keeps the order id read from the launching intent, requests the
 * consultation detail for it, and submits the review built from the view's ratings and text. Both
 * requests go through sendPost, and every reply arrives in success, which tells them apart by the
 * response class. A detail reply fills the complaint, time and pictures; a submit reply closes the
 * progress dialog, shows a toast and, on success, finishes the activity with the ratings as its
 * result and posts an event on RxBus. The failure callbacks close the progress dialog.
 */
package com.quavalin.medicine.ui.activitynew.apprisedoctor;

import android.app.Dialog;
import android.content.Intent;

import com.quavalin.medicine.R;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.base.BasePresenter;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.webservice.AppraiseDoctorRequest;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailRequest;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailResponse;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AppriseDoctorPresent extends BasePresenter<IAppriseDoctorView> implements AppriseDoctorBusiness  {
    /**
     * Set only by appriseDoctor; setResult reads the submitted ratings back from it.
     */
    private AppraiseDoctorRequest mRequest;
    private String mOrderId;
    private Dialog mDialog;

    public AppriseDoctorPresent(IAppriseDoctorView view) {
        super(view);
    }

    @Override
    public void loadDataFromNet() {
        mBaseView.loadStart();
        JsonConsultationDetailRequest request = new JsonConsultationDetailRequest();
        request.setOrderId(mOrderId);
        sendPost("http://api.clinic.example/YCYL/app/consultation/detail", JsonConsultationDetailResponse.class,request);
    }

    @Override
    public void success(Object data) {
        // The detail class is tested first, so any other BaseResponse is taken as the reply to the
        // review submission.
        if(data instanceof JsonConsultationDetailResponse){
            mBaseView.loadComplete();
            JsonConsultationDetailResponse.ConsultationDetail detail = ((JsonConsultationDetailResponse) data).getDetail();
            setData2View(detail);
            // A null detail or an empty url list adds no pictures; each url adds one thumbnail, in
            // list order.
            List<String> urls = null == detail ? null : detail.getUrls();
            if(null!=urls && urls.size()>0){
                for (String url : urls) {
                    mBaseView.loadPic(url);
                }
            }
        }else if(data instanceof BaseResponse){
            mBaseView.dismissDialog();
            // Comparing against Integer 1 treats a null status the same as any value other than 1:
            // a failure toast is shown and the screen stays open.
            if(!Integer.valueOf(1).equals(((BaseResponse) data).getStatus())){
                ToastUtils.show(getResouceString(R.string.apprise_doctor_fail));
                return;
            }
            ToastUtils.show(getResouceString(R.string.apprise_doctor_success));
            setResult();
            Observable.create(new Observable.OnSubscribe<Boolean>() {

                @Override
                public void call(Subscriber<? super Boolean> subscriber) {

                }
            });
            // Subscribers on RxBus receive this string as the signal that a review was added.
            RxBus.getDefault().post("apprisedoctor");
        }
    }

    @Override
    public void setData2View(JsonConsultationDetailResponse.ConsultationDetail data) {
        if(null!=data){
            mBaseView.setUserComplaint(data.getComplaint());
            mBaseView.setUserAdvisoryCreateTime(data.getCreateTime());
        }
    }

    /**
     * No network and a failed connection both show the same no-network toast; the other two error
     * callbacks only close the dialog.
     */
    @Override
    public void noNet(Object data) {
        mBaseView.dismissDialog();
        ToastUtils.show(getResouceString(R.string.no_net));
    }

    @Override
    public void fail2ConnectServier(Object data) {
        mBaseView.dismissDialog();
        ToastUtils.show(getResouceString(R.string.no_net));
    }

    @Override
    public void errorServierResponse(Object data) {
        mBaseView.dismissDialog();
    }

    @Override
    public void dataError(Object data) {
        mBaseView.dismissDialog();
    }

    @Override
    public void loadPic(List<String> url) {

    }

    @Override
    public void appriseDoctor(boolean type,String content) {
        // Empty text stops here with a toast, so no request is sent and no dialog appears.
        if(isNotEmpty(content)){
            mRequest = new AppraiseDoctorRequest();
            mRequest.setService_id(mOrderId);
            mRequest.setService_level(mBaseView.getServiceLevelRb());
            mRequest.setTechnical_level(mBaseView.getTecLevelRb());
            mRequest.setExperience(mBaseView.getTerrLevelRb());
            // The effect score is fixed at 5, and service_id and order_id both carry the order id.
            mRequest.setEffect(5);
            mRequest.setContent(content);
            mRequest.setOrder_id(mOrderId);
            mRequest.setIs_ano(type ? 1 : 0);
            mRequest.setCreate_user_id(TelemedicineApplication.instance.getUuid());
            sendPost("http://api.clinic.example/YCYL/app/reviews/add", BaseResponse.class,mRequest);
            // The progress dialog stays up until success or one of the failure callbacks dismisses
            // it.
            mBaseView.showDialog(getResouceString(R.string.is_commit));
        }else{
            ToastUtils.show(getResouceString(R.string.evaluate_cannot_empty));
        }
    }

    @Override
    public void praiseIntent(Intent intent) {
        mOrderId = intent.getStringExtra("orderId");
    }

    @Override
    public void setResult() {
        Intent intent = new Intent();
        LogUtils.print("\u555b\u555b\u55b3\u55b3"+mRequest.getExperience()+"==========="+mRequest.getService_level()+
                "==========="+mRequest.getTechnical_level());
        intent.putExtra("experience", mRequest.getExperience());
        intent.putExtra("service_level", mRequest.getService_level());
        intent.putExtra("technical_level", mRequest.getTechnical_level());
        intent.putExtra("apprisedoctorsuccess",true);
        // Result code 100 carries the three ratings and a success flag back to the launching
        // screen before finish closes this one.
        mBaseView.setResult(100,intent);
        mBaseView.finish();
    }
}
