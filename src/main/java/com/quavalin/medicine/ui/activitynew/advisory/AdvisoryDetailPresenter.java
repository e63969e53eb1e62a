/*
 * Drives the consultation detail screen. It reads the order identifiers and status codes from the
 * launching intent, then posts three requests: the consultation detail, its message thread and its
 * review stars. The success method sorts each reply by its response type and passes the data to
 * the view. The detail reply is kept in mDetail, which most later actions (re-consult,
 * prescription, medicine order, photos) read, so those actions assume it has arrived. The
 * remaining-message count and the can-leave flag are kept in step between the server thread and
 * messages added locally in onActivityResult. A bus subscription made in the constructor moves the
 * medicine order state on a payment event, and destory releases it.
 */
package com.quavalin.medicine.ui.activitynew.advisory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quavalin.medicine.R;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.base.BasePresenter;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.CommentRequest;
import com.quavalin.medicine.common.bean.ConsultInfo;
import com.quavalin.medicine.common.bean.DMedicine;
import com.quavalin.medicine.common.bean.MessageRequest;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailRequest;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailResponse;
import com.quavalin.medicine.common.bean.webservice.JsonPatientInfo;
import com.quavalin.medicine.photo.util.ImageUtil;
import com.quavalin.medicine.resultbean.CommentResponse;
import com.quavalin.medicine.resultbean.JsonConsultationImage;
import com.quavalin.medicine.resultbean.MessageResponse;
import com.quavalin.medicine.resultbean.PromptString;
import com.quavalin.medicine.ui.activity.ConsultationActivity;
import com.quavalin.medicine.ui.activity.EprescribingActivity;
import com.quavalin.medicine.ui.activity.LeaveMyMessageActity;
import com.quavalin.medicine.ui.activity.OrderDetailActivity;
import com.quavalin.medicine.ui.activity.PhotoShowViewActivity;
import com.quavalin.medicine.ui.activity.SelectHeadPhotoActivity;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.activitynew.apprisedoctor.AppriseDoctorNewActivity;
import com.quavalin.medicine.ui.fragment.MyShelfFragment;
import com.quavalin.medicine.utils.BitmapCache;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.MyAscycleTask;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.IntentUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.wxapi.MedicinePayActivity;
import com.quavalin.medicine.wxapi.PayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Presenter tied to an IAdvisoryDetailView through BasePresenter. The response classes it passes
 * to sendPost are exactly the types that success and errorServierResponse test with instanceof.
 */
public class AdvisoryDetailPresenter extends BasePresenter<IAdvisoryDetailView> implements IAdvisoryDetailBusiness {
    /**
     * Request codes for startActivityForResult. onActivityResult matches on these, together with
     * TAKE_PICTURE (1) and TAKE_PICTURE_PHOTO (2), so all four values must stay distinct.
     */
    public static final int APPRISE_DOCTOR = 100;
    public static final int LEAVE_MESSAGE_RESUT = 300;
    /**
     * Extra keys that onActivityResult reads from the result intents of the leave-message and
     * rate-doctor screens.
     */
    public static final String LEAVE_MESSAGE_TAG = "leavemessage";
    public static final String APPRISE_DOCTOR_SUCCESS = "apprisedoctorsuccess";

    /**
     * Stays null until a detail reply carrying a non-null detail arrives. Methods that dereference
     * it are reached from success only after that check, or from user actions afterwards.
     */
    private JsonConsultationDetailResponse.ConsultationDetail mDetail;

    private String mOrderId;
    private String mOrderNo;

    /**
     * Starts false, so leaveMessage only shows the closed toast until setLeaveMessage decides
     * otherwise. It also turns false locally once the remaining count drops to zero.
     */
    private boolean mCanLeaveMessage;
    /**
     * 该订单成长历程中所有留言
     */
    private List<MessageResponse.MyMessage> mMessageList;
    /**
     * Last message-thread reply. Its messageTimes feeds mMessageCount.
     */
    private MessageResponse mLeaveMessageResponse;
    private String mServiceID;
    /**
     * Remaining number of messages, kept as text from the server's messageTimes. onActivityResult
     * decrements it after each local send.
     */
    private String mMessageCount;
    /**
     * Consultation status from the STATUS extra, -1 when absent. Values 0 and 1 suppress the
     * advisory text, re-consult, the prescription entry and (for 0) the message section. Values 2
     * and 3 enable rating and re-consult.
     */
    private int mStatus;
    private int mBuyStatus;
    private int mType;
    private String mDoctorPhotoUrl;

    // 药品订单状态
    private static final int MED_WAIT_BUY = 0;
    /**
     * Medicine order states read from the detail's is_orderstatus, covering 0 to 6.
     * Waiting-for-review is 5 and already-reviewed is 6, although they are declared in the
     * opposite order.
     */
    private static final int MED_WAIT_PAY = 1;
    private static final int MED_WAIT_SEND = 2;
    private static final int MED_WAIT_RECEIVE = 3;
    private static final int MED_HAS_GET = 4;
    private static final int MED_ALREADY_APPRISE = 6;
    private static final int MED_WAIT_APPRISE = 5;
    /**【处方订单】状态，0-6类型，0为未购买，1未支付，2已经支付*/
    private int mMedOrderState = MED_WAIT_BUY;
    /**
     * Held only so destory can unsubscribe from the bus.
     */
    private Subscription mPaySubscription;

    protected static final int TAKE_PICTURE_PHOTO = 2;
    private static final int TAKE_PICTURE = 1;
    /**
     * Set from the rate-doctor result. needHanleBackPressed reports it to the view.
     */
    private boolean mDoctorApprise = false;

    public AdvisoryDetailPresenter(IAdvisoryDetailView baseView) {
        super(baseView);
        // Every bus event reaches this callback. Only the exact string "paysuccess" calls
        // changeStatus, and any other object is ignored.
        mPaySubscription = RxBus.getDefault().toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object aBoolean) {
                        if ("paysuccess".equals(aBoolean)) {
                            LogUtils.print("hhhhhhhh" + aBoolean);
                            changeStatus();
                        }
                    }
                });
    }

    @Override
    public void loadDataFromNet() {
        // Fires three independent posts. Each reply is handled on its own in success according to
        // its type, so none of them relies on another having finished.
        getDetail();
        handleLeaveMessage();
        getStar();
    }

    private void getStar() {
        CommentRequest mRequest = new CommentRequest();
        // The review lookup sends the order id as its service_id.
        mRequest.service_id = mOrderId;
        sendPost("http://api.medicine.example/YCYL/app/reviews/queryReviewsByServiceId", CommentResponse.class, mRequest);
    }

    private void getDetail() {
        JsonConsultationDetailRequest request = new JsonConsultationDetailRequest();
        request.setOrderId(mOrderId);
        sendPost("http://api.medicine.example/YCYL/app/consultation/detail", JsonConsultationDetailResponse.class, request);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Reads into a local of the same name, so the field is assigned only when the extra is
        // non-empty. Otherwise the screen shows an error toast and finishes.
        String mOrderId = intent.getStringExtra("OrderId");
        mOrderNo = intent.getStringExtra("OrderNo");

        // The three int extras default to -1, which matches none of the status branches below.
        mStatus = intent.getIntExtra("STATUS", -1);
        mBuyStatus = intent.getIntExtra("BUY_STATUS", -1);
        mType = intent.getIntExtra("TYPE", -1);
        if (!TextUtils.isEmpty(mOrderId)) {
            LogUtils.print(mOrderId);
            this.mOrderId = mOrderId;
        } else {
            ToastUtils.show("数据出错");
            mBaseView.finish();
        }
    }

    @Override
    public void loadComplete() {
        mBaseView.loadComplete();
    }

    @Override
    public void handleLeaveMessage() {
        MessageRequest mRequest = new MessageRequest();
        mRequest.orderId = mOrderId;
        mRequest.page = 1;
        // Asks for page 1 with Integer.MAX_VALUE as the page size, so the whole thread comes back
        // in one page and can be sorted locally.
        mRequest.pageSize = Integer.MAX_VALUE;
        sendPost("http://api.medicine.example/YCYL/app/message/getMessageByOrderId", MessageResponse.class, mRequest);
    }

    @Override
    public void handleOrderDetailInfo() {
        // Needs mDetail to be non-null. Each list section is shown only when its list is present,
        // and each text field only when it is non-empty.
        List<DMedicine> prescription = mDetail.getPrescription();
        List<String> diseaseNames = mDetail.getDiseaseNames();
        List<String> skilledNames  = mDetail.getSkilledNames();

        if (prescription != null) {
            mBaseView.showMedicine(prescription);
        }
        if (skilledNames!= null) {
            mBaseView.showDoctorGoodSkill(skilledNames);
        }

        if (diseaseNames != null) {
            mBaseView.showDoctorAdvisory(diseaseNames);
        }

        if (isNotEmpty(mDetail.getDoctorName()))
            mBaseView.setDoctorName(mDetail.getDoctorName());

        if (isNotEmpty(mDetail.getJobTitle()))
            mBaseView.setDoctorJob(mDetail.getJobTitle());

        if (isNotEmpty(mDetail.getComplaint()))
            mBaseView.setComplaint(mDetail.getComplaint());

        if (isNotEmpty(mDetail.getCreateTime()))
            mBaseView.setCreateTime(mDetail.getCreateTime());

        if (isNotEmpty(mDetail.getDetail())) {
            mBaseView.setAdvisory(mDetail.getDetail());
        } else {
            // An empty doctor reply is shown as not answered yet when the status is 0 or 1, and as
            // an empty reply for any other status.
            if (mStatus == 0 || mStatus == 1) {
                LogUtils.print("========================111111111111111111111111111");
                mBaseView.setNoAdvisory();
            } else {
                mBaseView.setEmptyAdvisory();
            }
        }

        if (isNotEmpty(mDetail.getServiceTime()))
            mBaseView.setServiceTime(mDetail.getServiceTime());


        // The hint comes from the prompt JSON cached under prompt_string. When its details field
        // is empty, a fixed built-in text is used instead.
        String text = SPUtils.getText("prompt_string");
        PromptString createBean = FastJsonUtils.createBean(text, PromptString.class);
        if (isNotEmpty(createBean.getPrompt_Details())) {
            mBaseView.setHint(createBean.getPrompt_Details());
        } else {
            mBaseView.setHint("如不清楚或病情变化，请及时复诊或线下门诊就医");
        }

        mBaseView.setVoice(mDetail.getVoices(), mDetail.getDoctorPhotoUrl());

        // Runs after the fields above have been set, so the buy-medicine and re-consult controls
        // reflect the same detail.
        setCanBuyMedicine();
        setReCon();
    }

    @Override
    public void setEvelute() {
        LogUtils.print(mStatus + "状态====================");
        // Rating is offered only for status 2 or 3, and hidden for every other value, including
        // -1.
        if (mStatus == 2 || mStatus == 3) {
            mBaseView.showAppriseDoctor();
        } else {
            mBaseView.hiddenAppriseDoctor();
        }
    }

    @Override
    public void setReCon() {
        if (mStatus == 2 || mStatus == 3) {
            mBaseView.setReCon();
        }
    }


    @Override
    public void setCanBuyMedicine() {
        // A static state of 0 on the main page hides buying whatever the detail says. Otherwise,
        // with no detail, the view is left unchanged.
        if (MainpageNewActivity.mState == 0) {
            mBaseView.hiddenBuyMed();
        } else {
            if (mDetail != null) {
                // Buying is shown only when is_pay is 1. Doctor role 1 takes the Recipel prompt
                // text and any other role takes the non-prescription prompt.
                if (mDetail.getIs_pay() == 1) {
                    String str = com.quavalin.medicine.utils.localDbUtils.SPUtils.getText("prompt_string");
                    PromptString promptResponse = com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils.createBean(str, PromptString.class);
                    if(mDetail.getDoctorRole() == 1){
                        mBaseView.setPrescribingView(promptResponse.getPrompt_Recipel());
                    }else{
                        mBaseView.setPrescribingView(promptResponse.getPrompt_recipel_non());
                    }
                    mBaseView.showBuyMed();
                } else {
                    mBaseView.hiddenBuyMed();
                }
            }
        }
    }

    @Override
    public void loadUserPicture() {
        // The doctor photo is always requested. Complaint pictures are loaded only when the URL
        // list is non-null and non-empty.
        mBaseView.loadDoctorPhoto(mDetail.getDoctorPhotoUrl());
        if(mDetail.getUrls() != null && mDetail.getUrls().size() > 0){
            mBaseView.loadComplaintPic(mDetail.getUrls());
        }
    }

    @Override
    public void appriseDoctor() {
        Intent intent = new Intent(mBaseView.getActivity(), AppriseDoctorNewActivity.class);
        intent.putExtra("orderId", mOrderId);

        // The result comes back to onActivityResult under APPRISE_DOCTOR.
        startActivityForResult(intent, APPRISE_DOCTOR);
    }

    @Override
    public void leaveMessage() {
        // Passes the remaining count so the message screen can show it. The reply is matched by
        // LEAVE_MESSAGE_RESUT.
        if (mCanLeaveMessage) {
            Intent intentMessage = new Intent(mBaseView.getActivity(), LeaveMyMessageActity.class);
            LogUtils.print("订单ID========================" + mOrderId);
            intentMessage.putExtra("orderId", mOrderId);
            intentMessage.putExtra("count", mMessageCount);
            startActivityForResult(intentMessage, LEAVE_MESSAGE_RESUT);
        } else {
            ToastUtils.show("抱歉,留言已经自动关闭");
        }
    }

    /**
     * The parameter is used as the request code that onActivityResult later compares, not as a
     * result code.
     */
    private void startActivityForResult(Intent intent, int resultCode) {
        mBaseView.getActivity().startActivityForResult(intent, resultCode);
    }

    private void startActivity(Intent intent) {
        mBaseView.getActivity().startActivity(intent);
    }


    @Override
    public void reCon() {
        // Starts a follow-up consultation with the same doctor and then finishes this screen.
        Intent intentRe = new Intent(mBaseView.getActivity(), ConsultationActivity.class);
        intentRe.putExtra("IS_RECON", true);
        intentRe.putExtra("doctorName", mDetail.getDoctorName());
        intentRe.putExtra("doctorId", mDetail.getDoctorId());
        // Both ids fall back to this order when there is no parent. For example, an empty
        // parentOrderId and an orderId of A send A for both extras, while a parent of P sends P
        // for both.
        intentRe.putExtra("PartentId",
                TextUtils.isEmpty(mDetail.getParentOrderId()) ? mDetail.getOrderId() : mDetail.getParentOrderId());
        intentRe.putExtra("CURRENT_ORDER_ID",
                TextUtils.isEmpty(mDetail.getParentOrderId()) ? mDetail.getOrderId() : mDetail.getParentOrderId());
        intentRe.putExtra("STATUS", mStatus);
        intentRe.putExtra("CONTENT", mDetail.getComplaint());
        intentRe.putExtra("type", mType);

        intentRe.putExtra("ORDERID", mOrderId);

        mBaseView.getActivity().startActivity(intentRe);
        mBaseView.finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is handled only for the gallery pick, because that result is read
        // from the static mCurrentItem rather than from the intent.
        if (data != null) {
            if (requestCode == LEAVE_MESSAGE_RESUT) {
                String content = data.getStringExtra(LEAVE_MESSAGE_TAG);
                if (isNotEmpty(content)) {
                    String userPhotoUrl = null;
                    // Without a loaded thread, a fresh list is created. Otherwise the loop keeps
                    // the photo of the last patient message (user_type 1) that has one, since it
                    // does not break.
                    if (mMessageList == null) {
                        mMessageList = new ArrayList<MessageResponse.MyMessage>();
                    } else {
                        for (MessageResponse.MyMessage msg : mMessageList) {
                            if (msg.user_type == 1 && !TextUtils.isEmpty(msg.user_photo)) {
                                userPhotoUrl = msg.user_photo;
                            }
                        }
                    }
                    // With no photo in the thread, the cached patient profile stored under the
                    // device uuid plus MYSELF supplies it, if present.
                    if (TextUtils.isEmpty(userPhotoUrl)) {
                        String info = com.quavalin.medicine.utils.localDbUtils.SPUtils.getText(TelemedicineApplication.getInstance().getUuid() + "MYSELF");
                        if (!TextUtils.isEmpty(info)) {
                            JsonPatientInfo jsonPatientInfo = com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils.createBean(info,
                                    JsonPatientInfo.class);
                            userPhotoUrl = jsonPatientInfo.photoPath;
                        }
                    }
                    MessageResponse.MyMessage msg = new MessageResponse.MyMessage();
                    msg.content = content;
                    msg.user_type = 1;
                    // The current time in milliseconds, stored as text so it parses the same way
                    // as the server timestamps sorted in setLeaveMessage. Being the newest, the
                    // message belongs at the end of the list.
                    msg.create_time = System.currentTimeMillis() + "";
                    msg.user_photo=userPhotoUrl;
                    mMessageList.add(msg);
                    // mMessageCount must be numeric text here. For example, 3 becomes 2, while 1
                    // or 0 becomes 0 and closes further messages.
                    if (isNotEmpty(mMessageCount)) {
                        int count = Integer.parseInt(mMessageCount);
                        if (count > 1) {
                            mMessageCount = (count - 1) + "";
                        } else {
                            mMessageCount = "0";
                            mCanLeaveMessage = false;
                        }
                    }
                    mBaseView.setLeaveMessage(mMessageList);
                }
            } else if (requestCode == APPRISE_DOCTOR) {
                mDoctorApprise = data.getBooleanExtra(APPRISE_DOCTOR_SUCCESS, false);
                // Each rating defaults to 5 when its extra is missing. When the rating did not
                // succeed, fillStar(null) is called and the star values are ignored.
                float experience = data.getFloatExtra("experience", 5);
                float service_level = data.getFloatExtra("service_level", 5);
                float technical_level = data.getFloatExtra("technical_level", 5);
                LogUtils.print(experience + "=============" + service_level + "==================" + technical_level);
                if (mDoctorApprise) {
                    CommentResponse.Comment comment = new CommentResponse.Comment();
                    comment.experience = experience;
                    comment.service_level = service_level;
                    comment.technical_level = technical_level;
                    mBaseView.fillStar(comment);
                } else {
                    mBaseView.fillStar(null);
                }
            } else if (requestCode == TAKE_PICTURE) {
                // The camera returns only a thumbnail Bitmap under the data extra. It is cached
                // under a timestamp key, and true marks it as a camera picture.
                if (resultCode == mBaseView.getActivity().RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    BitmapCache cache = TelemedicineApplication.instance.getmMemoryCache();
                    cache.putBitmap(fileName, bm);
                    mBaseView.addComplintPic(fileName, bm, true);
                }
            }
        } else {
            if (requestCode == TAKE_PICTURE_PHOTO) {
                // The album screen leaves its choice in a static field. The image is cached under
                // its path and passed on with false.
                if (SelectHeadPhotoActivity.mCurrentItem != null) {
                    BitmapCache cache = TelemedicineApplication.instance.getmMemoryCache();
                    Bitmap bm = SelectHeadPhotoActivity.mCurrentItem.getBitmap();
                    cache.putBitmap(SelectHeadPhotoActivity.mCurrentItem.imagePath, bm);
                    mBaseView.addComplintPic(SelectHeadPhotoActivity.mCurrentItem.getImagePath(), bm, false);
                }
            }
        }
    }


    /**
     * 根据药品订单状态显示对应的订单状态文字
     */
    private void setMedState() {
        // Any state outside 0 to 6 matches no case and leaves the status text as it was.
        switch (mMedOrderState) {
            case MED_WAIT_BUY:
                mBaseView.hiddenOrderStatus();
                break;
            case MED_WAIT_PAY:
                mBaseView.setOrderStatus("您购买的药品待付款");
                break;
            case MED_WAIT_SEND:
                mBaseView.setOrderStatus("您购买的药品待发货");
                break;
            case MED_WAIT_RECEIVE:
                mBaseView.setOrderStatus("您购买的药品已发货");
                break;
            case MED_HAS_GET:
                mBaseView.setOrderStatus("您购买的药品已签收");
                break;
            case MED_WAIT_APPRISE:
                mBaseView.setOrderStatus("您购买的药品待评价");
                break;
            case MED_ALREADY_APPRISE:
                mBaseView.setOrderStatus("您购买的药品已评价");
                break;
        }
    }

    /**
     * 此方法主要是判断：
     * 1.购买药品，去生成订单
     * 2.非购买药品，查看订单
     */
    @Override
    public void payOrCheckGoodOrder() {
        // State 0 (not bought) opens the order-creation screen. Every other state opens the
        // existing order.
        if (mMedOrderState == MED_WAIT_BUY) {
            generateMyGoodOrder();
        } else {
            watchMyGoodOrder();
        }
    }

    /**
     * 去支付
     */
    @Override
    public void payOrder() {
        Intent payIntent = new Intent(mBaseView.getActivity(), PayActivity.class);
        // Pays by the order number from the OrderNo extra, not by the order id.
        payIntent.putExtra("ORDER_ID", mOrderNo);
        payIntent.putExtra("WHEREFROM", true);
        startActivity(payIntent);
    }

    @Override
    public void getFromAlbum() {
        Intent intent = new Intent(mBaseView.getActivity(), SelectHeadPhotoActivity.class);
        intent.putExtra(MyShelfFragment.TAG, 1);
        // The pick returns with a null intent and is read through
        // SelectHeadPhotoActivity.mCurrentItem in onActivityResult.
        startActivityForResult(intent, TAKE_PICTURE_PHOTO);

        mBaseView.getActivity().overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
        mBaseView.dissMissPop();
    }

    @Override
    public void photo() {
        // 调用android自带的照相机
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The result arrives under TAKE_PICTURE with the thumbnail in the intent extras.
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
        mBaseView.dissMissPop();
    }

    @Override
    public void upLoadImag(final Bitmap bm) {
        LogUtils.print("上传==============================");
        // Shared by both callbacks. The background step fills its file list, and the foreground
        // step posts it.
        final ConsultInfo info = new ConsultInfo();
        ArrayList<String> list = new ArrayList<>();

        MyAscycleTask task = new MyAscycleTask(new MyAscycleTask.AscyListener() {

            @Override
            public void doFontground() {
                LogUtils.print("开始上传==========================================");
                // The post relies on getJsonConsultationImages having already set the files on
                // info.
                sendPost("http://api.medicine.example/YCYL/app/consultation/images", BaseResponse.class, info);
            }

            @Override
            public void doBackground() {
                getJsonConsultationImages(info, bm);
            }
        });
        task.execute(new Object());
    }

    @Override
    public void watchMyprescribing() {
        LogUtils.print("查看电子处方");
        // The service id is sent under an empty-string key, along with the doctor role from
        // mDetail.
        IntentUtils.getInstance(mBaseView.getActivity(),
                EprescribingActivity.class)
                .addData("", mServiceID)
                .addData("doctor_role", mDetail.getDoctorRole())
                .start();
    }

    @Override
    public void destory() {
        // Unsubscribes only when a live subscription is held, so repeated calls do nothing.
        if (mPaySubscription != null && !mPaySubscription.isUnsubscribed()) {
            mPaySubscription.unsubscribe();
        }
    }

    public void getJsonConsultationImages(ConsultInfo consultInof, Bitmap bm) {
        List<JsonConsultationImage> files = new ArrayList<JsonConsultationImage>();
        JsonConsultationImage image = new JsonConsultationImage();
        // Encodes the bitmap to text with ImageUtil and names it by the current time plus .jpg.
        // The single resulting entry replaces the info's file list.
        String bytes = ImageUtil.Bitmap2Bytes(bm);
        image.setFile(bytes);
        image.setWay("android");
        image.setOld_name(System.currentTimeMillis() + ".jpg");
        image.setOrder_id(mOrderId);
        files.add(image);
        consultInof.setFiles(files);
    }

    private void watchMyGoodOrder() {
        // Opens the existing medicine order by the detail's service id.
        IntentUtils.getInstance(mBaseView.getActivity(),
                OrderDetailActivity.class)
                .addData("service_id", mDetail.getServiceId())
                .start();
    }

    private void generateMyGoodOrder() {
        LogUtils.print("去生成订单");
        IntentUtils utils = IntentUtils.getInstance(mBaseView.getActivity(),
                MedicinePayActivity.class);
        // Sends the service id under a key equal to the pay screen's class name, plus the order id
        // and doctor id.
        utils.addData("com.quavalin.medicine.wxapi.MedicinePayActivity", mDetail.getServiceId());
        utils.addData("orderid", mOrderId);
        utils.addData("dorctorId", mDetail.getDoctorId());
        utils.start();
    }

    @Override
    public void success(Object data) {
        if (data instanceof JsonConsultationDetailResponse) {
            // On a detail reply, mMedOrderState and the other cached fields are set before the
            // view updates. setMedOrder and setMedState read that state, and handleOrderDetailInfo
            // needs mDetail.
            mDetail = ((JsonConsultationDetailResponse) data).getDetail();
            LogUtils.print(mDetail);
            if (mDetail != null) {
                mBaseView.loadComplete();
                mServiceID = mDetail.getServiceId();
                mMedOrderState = mDetail.getIs_orderstatus();
                mDoctorPhotoUrl = mDetail.getDoctorPhotoUrl();
                String mDoctorIntr = mDetail.getDetail();
                handleOrderDetailInfo();
                loadUserPicture();
                setAdvisoryState(mDetail.getConsult_status());
                setBuyState(mDetail.getIs_pay());
                setMedOrder();
                setMedState();
                // A refund_status of 1 marks the order as refunded. Any other value clears that
                // mark.
                mBaseView.setIsOrderRebate(mDetail.getRefund_status() == 1);
            }
        } else if (data instanceof MessageResponse) {

            mLeaveMessageResponse = (MessageResponse) data;
            // The count is stored before setLeaveMessage so later local sends can decrement it.
            mMessageCount = mLeaveMessageResponse.messageTimes;
            setLeaveMessage(mLeaveMessageResponse);
        } else if (data instanceof CommentResponse) {
            // A review reply without data clears the stars, the same as the rate-doctor cancel
            // path.
            CommentResponse response = (CommentResponse) data;
            if (response != null && response.data != null) {
                mBaseView.fillStar(response.data);
            } else {
                mBaseView.fillStar(null);
            }
        } else if (data instanceof BaseResponse) {
            LogUtils.print("上传成功");
            ToastUtils.show("上传成功");
        }
    }

    public void setMedOrder() {
        // Any state other than not-bought switches the order button to the view-order caption.
        if (mMedOrderState != MED_WAIT_BUY) {
            LogUtils.print("查看订单============" + mMedOrderState);
            mBaseView.setMedOrderState("查看订单");
        }

        // The prescription entry is shown only once the detail is loaded and the status is neither
        // 0 nor 1.
        if (mDetail != null &&  mStatus != 1 && mStatus != 0) {
            if (mDetail.getDoctorRole() == 1) {
                mBaseView.showElectronicprescribing("问诊详情");
            } else {
                mBaseView.showElectronicprescribing("问诊详情");
            }
        }
    }

    /**
     * 根据状态进行设置最终的状态
     *
     * @param state
     */
    public void setAdvisoryState(int state) {
        // Passes the detail's consult_status straight to the view.
        mBaseView.refreshAdvisoryState(state);
    }

    /**
     * 处理购买状态
     *
     * @param state
     */
    public void setBuyState(int state) {
        // Passes the detail's is_pay straight to the view.
        mBaseView.refreshBuyState(state);
    }

    /**
     * 此方法主要是进行设置：
     * 1.咨询处于等待中设置状态，不能留言
     * 2.根据 message字段状态1时候不能留言
     *
     * @param messageResponse
     */
    private void setLeaveMessage(MessageResponse messageResponse) {
        // Status 0 hides the section and leaves mCanLeaveMessage and mMessageList untouched.
        if (mStatus == 0) {
            mBaseView.hiddenLeaveMessage();
        } else {
            // Messaging closes when messageStatus is 1 or the remaining count is the text 0. It
            // stays open otherwise, including when the count is null.
            if (messageResponse.messageStatus == 1 || "0".equals(messageResponse.messageTimes)) {
                mCanLeaveMessage = false;
            } else {
                mCanLeaveMessage = true;
            }

            // Sorts in place by numeric create_time, oldest first. For example, 5 comes before 12,
            // where a text sort would put 12 first. Each time must parse as a long.
            Collections.sort(messageResponse.data, new Comparator<MessageResponse.MyMessage>() {
                @Override
                public int compare(MessageResponse.MyMessage lhs, MessageResponse.MyMessage rhs) {
                    return Long.parseLong(lhs.create_time) > Long.parseLong(rhs.create_time) ? 1 : Long.parseLong(lhs.create_time) < Long.parseLong(rhs.create_time) ? -1 : 0;
                }
            });
            // Keeps the same list object the view was given, so messages added later in
            // onActivityResult extend the sorted thread.
            mMessageList = messageResponse.data;
            mBaseView.setLeaveMessage(messageResponse.data);
        }
    }

    @Override
    public void noNet(Object data) {
        // The network and data error hooks only log, except errorServierResponse, which clears the
        // stars for a failed review reply.
        Log.i("devtag", data.toString());
    }

    @Override
    public void fail2ConnectServier(Object data) {
        Log.i("devtag", data.toString());
    }

    @Override
    public void errorServierResponse(Object data) {
        Log.i("devtag", data.toString());
        if (data instanceof CommentResponse) {
            mBaseView.fillStar(null);
        }
    }


    @Override
    public void dataError(Object data) {
        Log.i("devtag", data.toString());
    }

    @Override
    public int getGoodOrderStatus() {
        // Returns the consultation status from the intent, not the medicine order state.
        return mStatus;
    }

    @Override
    public int getBuyStatus() {
        return mBuyStatus;
    }

    @Override
    public void go2PrePhoto(View view, ArrayList<String> mkeyList) {
        // The tapped image's index comes from the view's tag, which must hold integer text.
        IntentUtils.getInstance(mBaseView.getActivity(), PhotoShowViewActivity.class).addStringArray("com.quavalin.medicine.ui.activity.advisorydetails.AdvisoryDetailsActivity", mkeyList).addData("position", Integer.parseInt(view.getTag().toString())).start();
    }

    @Override
    public boolean needHanleBackPressed() {
        // True only after the last rate-doctor result reported success.
        return mDoctorApprise;
    }

    @Override
    public void changeStatus() {
        LogUtils.print("判断是否支付成功改变");
        // 2 is MED_WAIT_SEND. The status text and the order button are refreshed to match.
        mMedOrderState = 2;
        setMedState();
        setMedOrder();

    }
}
