/*
 * Screen where a patient writes a consultation request to a chosen doctor: a question, the body
 * part, a rough onset time, the medicines already used and up to eight photos. Submitting runs as
 * a chain of network steps that all report back through one Handler. Medicines are uploaded first
 * when there are any, then the photos are encoded and the location is looked up, then the
 * consultation is created, and finally the order details decide between the main page and payment.
 * Photos live in the shared static Bimp.tempSelectBitmap list, and the body-part choice lives in
 * static fields on TelemedicineApplication; every step fills the single consultInof request
 * object.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.AddMedicinesRequest;
import com.quavalin.medicine.common.bean.ConsultInfo;
import com.quavalin.medicine.common.bean.MedicineRecord;
import com.quavalin.medicine.common.bean.OrderRequest;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.photo.util.Bimp;
import com.quavalin.medicine.photo.util.FileUtils;
import com.quavalin.medicine.photo.util.ImageItem;
import com.quavalin.medicine.photo.util.ImageUtil;
import com.quavalin.medicine.photo.util.PublicWay;
import com.quavalin.medicine.photo.util.Res;
import com.quavalin.medicine.resultbean.AddMedResponse;
import com.quavalin.medicine.resultbean.ConsultCreateResult;
import com.quavalin.medicine.resultbean.JsonConsultationImage;
import com.quavalin.medicine.resultbean.PayorderResponse;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.activitynew.advisory.AdvisoryDetailsActivity;
import com.quavalin.medicine.ui.activitynew.write.ContentEntity;
import com.quavalin.medicine.ui.uiUtils.MyDialogUtils;
import com.quavalin.medicine.ui.view.MyDialog;
import com.quavalin.medicine.ui.view.TitleView;
import com.quavalin.medicine.ui.view.selector.PickerView;
import com.quavalin.medicine.utils.MyAscycleTask;
import com.quavalin.medicine.utils.MylocatManager;
import com.quavalin.medicine.utils.StringUtils;
import com.quavalin.medicine.utils.uiUtils.IntentUtils;
import com.quavalin.medicine.utils.uiUtils.KeyBoradUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.wxapi.PayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Activity that gathers the consultation form and drives the submit chain. Request codes used with
 * startActivityForResult are TAKE_PICTURE (1), 100 for the doctor choice, MEDICINE_CODE (200) and
 * PART (300).
 */
@SuppressLint({"HandlerLeak", "CutPasteId"})
public class ConsultationActivity extends com.quavalin.medicine.ui.base.BaseActivity {

    // Intent extra key read into mType, which is later sent as the consultation's way.
    public static final String TYPE = "type";
    public static final String TAG = "ConsultationActivity";

    private static final int PART = 300;
    // Options for the onset-time picker, ordered from shortest to longest; the chosen text is
    // shown in showTime and later sent as the morbidity day.
    private final String[] SELECTTIMES = {"刚刚发现", "三天内", "一周内", "半个月内", "三个月内", "半年内", "一年内", "多年"};
    static final int MEDICINE_CODE = 200;
    // Static, so the value read in init persists across instances; onResume only takes the doctor
    // name from the static fields when this is not -1.
    private static int mWhere;

    //选择日期和时间相关
    TextView showTime;
    TextView tvCreate;

    // Single request object filled step by step by checkAndCon, go2Con, the medicine response,
    // image encoding and the location callback before sendHttp posts it.
    ConsultInfo consultInof = new ConsultInfo();
    private RelativeLayout root;
    private TitleView rl_consultation_bar;
    private TextView tv_part;
    private LinearLayout used_medicine_layout;
    private PopupWindow mTimeSelectorPop;
    private PickerView ts_selector;
    private static final int TAKE_PICTURE = 1;
    private Button bt_camera;
    private Button bt_photo;
    private Button bt_cancel;
    private RelativeLayout parent;
    private GridView noScrollgridview;
    private GridAdapter mAdapter;
    private View add_button;
    EditText tv_consultation_question;
    private AlertDialog.Builder mdialog;
    private ProgressDialog mProgressDialog;
    // Parent order id of the previous consultation, set only for a re-consultation; go2Con sends
    // it as the parent order id and clears the uid.
    private String mParrentId;
    private TextView rel_last_con;
    private boolean mIsReCon;  //判断是否是复诊
    private String mContent; //咨询内容
    // Set to false once a body-part result arrives and reset to true in onDestroy.
    public static boolean mIsFirstGetPart = true;

    public static Bitmap bimap;
    int i = 1;
    private PopupWindow mPop = null;
    private int mType = -1;
    private String mOrderId = "";
    // Static doctor fields that onResume copies into mDoctorName and mDoctorID after the first
    // resume when mType is 1 and mWhere is set; onDestroy resets only the name.
    public static String dorctor_name = "";
    public static String dorctor_uid = "";
    private int mStatus = -1;
    private String mDoctorName;
    private String mDoctorID;
    // Static guard so the first onResume after entry keeps the doctor passed in the intent;
    // onDestroy sets it back to true.
    private static boolean isFirstIn = true;

    @Nullable
    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        // Clears the body-part names and ids shared through the application class, so a new form
        // starts with no part chosen.
        TelemedicineApplication.mParts = "";
        TelemedicineApplication.mDiseIDS = "";
    }

    @Override
    protected void init() {
        Log.e(TAG, "init: ");
        Intent intent = getIntent();

        // All extras default to -1, false or null when absent; an empty ORDERID keeps mOrderId as
        // "".
        mType = intent.getIntExtra(TYPE, -1);
        mWhere = intent.getIntExtra("WHERE", -1);
        String id = intent.getStringExtra("ORDERID");
        if (!TextUtils.isEmpty(id)) {
            mOrderId = id;
        }

        mIsReCon = intent.getBooleanExtra("IS_RECON", false);
        // For a re-consultation the parent id comes from CURRENT_ORDER_ID, falling back to
        // PartentId when that extra is empty.
        if (mIsReCon) {
            mParrentId = intent.getStringExtra("CURRENT_ORDER_ID");
            if (TextUtils.isEmpty(mParrentId)) {
                mParrentId = intent.getStringExtra("PartentId");
            }
        }
        mStatus = intent.getIntExtra("STATUS", -1);
        //这条咨询的问题内容，可能为 null
        mContent = intent.getStringExtra("CONTENT");

        Res.init(this);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mDoctorName = intent.getStringExtra("doctorName");
        mDoctorID = intent.getStringExtra("doctorId");
        // The title embeds mDoctorName as is, so a missing extra shows the text null in the title.
        rl_consultation_bar.setTitle("向" + mDoctorName + "医生咨询");

    }


    // Posts the filled consultInof to the create endpoint; the result arrives in mHandler as a
    // ConsultCreateResult, or as what 404 on failure.
    public void sendHttp() {
        NetHelper<ConsultInfo, ConsultCreateResult> visitNet = new NetHelper<>(mHandler, consultInof,
                "http://api.medhost.example/YCYL/app/consultation/create", this, ConsultCreateResult.class);
        visitNet.sendHttp();
    }

    public void getJsonConsultationImages() {
        getJsonConsultationImages(new ArrayList<ImageItem>(Bimp.tempSelectBitmap));
    }

    // Replaces the request's file list with one entry per image, each holding the bitmap converted
    // by ImageUtil.Bitmap2Bytes and a name built from the current time in milliseconds; an empty
    // list sends no files.
    private void getJsonConsultationImages(List<ImageItem> imageList) {

        List<JsonConsultationImage> files = new ArrayList<>();

        for (int i = 0; i < imageList.size(); i++) {
            String da = ImageUtil.Bitmap2Bytes(imageList.get(i).getBitmap());
            JsonConsultationImage ji = new JsonConsultationImage();
            ji.setFile(da);
            ji.setWay("android");
            ji.setOld_name(System.currentTimeMillis() + ".jpg");

            files.add(ji);
        }
        consultInof.setFiles(files);
    }

    // Receives every step of the submit chain. Branches that start another request return early,
    // so the progress dialog stays up and the create button stays disabled; the other branches
    // fall through and make the button clickable again.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // what 404 marks a failed request from any step: it shows a failure toast, re-enables
            // the button and closes the progress dialog.
            if (msg.what == 404) {
                ToastUtils.show("创建失败");
                tvCreate.setClickable(true);
                mProgressDialog.dismiss();
            } else {
                if (msg.obj instanceof ConsultCreateResult) {
                    ConsultCreateResult response = (ConsultCreateResult) msg.obj;
                    // Status 1 means the consultation was created; its order number is used to
                    // fetch the order details, which decide whether payment is needed.
                    if (response.getStatus() == 1) {
                        //有可能订单会支付，有可能不用支付
                        OrderRequest payResquest = new OrderRequest();
                        payResquest.order_no = response.getOrderNo();
                        NetHelper<OrderRequest, PayorderResponse> helper = new NetHelper<>(mHandler,
                                payResquest, "http://api.medhost.example/YCYL/app/order/consulationDetail", ConsultationActivity.this, PayorderResponse.class);
                        helper.sendHttp();
                        //订单信息仍在获取，保持进度框并禁止再次提交
                        return;
                    } else {
                        String errorMsg = response.getMsg();
                        if (StringUtils.isNotEmpty(errorMsg)) {
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    mProgressDialog.dismiss();
                } else if (msg.obj instanceof PayorderResponse) {
                    PayorderResponse response = (PayorderResponse) msg.obj;
                    PayorderResponse.PayOrderInfo info = response.data;
                    // An empty or unparsable price stays 0 and counts as free. For example, "0.00"
                    // leads to the main page, while "12.5" opens PayActivity with the order info;
                    // both then finish this screen.
                    float price = 0;
                    if (!TextUtils.isEmpty(info.price)) {
                        try {
                            price = Float.parseFloat(info.price);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    String msgStr = response.getMsg();
                    if (price <= 0) {
                        if (StringUtils.isNotEmpty(msgStr))
                            ToastUtils.show(msgStr);
                        startActivity(new Intent(ConsultationActivity.this, MainpageNewActivity.class));
                        finish();
                    } else {
                        if (StringUtils.isNotEmpty(msgStr))
                            ToastUtils.show(msgStr);
                        Intent intent = new Intent(ConsultationActivity.this, PayActivity.class);
                        intent.putExtra("pay_order_info_enity", info);
                        startActivity(intent);
                        finish();
                    }

                    mProgressDialog.dismiss();
                } else if (msg.obj instanceof AddMedResponse) {
                    //请求到的结果回来之后继续请求创建咨询接口
                    consultInof.setMedicine_use_id(((AddMedResponse) msg.obj).ids);
                    createCon();
                    //创建咨询仍在进行，保持进度框并禁止再次提交
                    return;
                }
                tvCreate.setClickable(true);
            }
        }
    };
    // When true, submitting without any photo is refused in checkAndCon.
    private boolean needUplodImage = true;
    // Medicines added in this form; each record is also the tag of its row's delete button so the
    // row and the record are removed together.
    private List<MedicineRecord> mMedList = new ArrayList<>();
    // Target file of the latest camera capture, set by photo() and read when the TAKE_PICTURE
    // result arrives.
    private String imagePath = null;
    @Override
    protected int setRootLayout() {
        return R.layout.activity_consultation;
    }

    @Override
    protected void fillDataFromNet() {

    }

    @Override
    protected void initView() {
        root = (RelativeLayout) findViewById(R.id.consultation_root);
        tv_part = (TextView) findViewById(R.id.tv_consultation_part);
        tv_part.setOnClickListener(this);
        mPop = new PopupWindow(this);

        // Tapping the blank scroll content closes the keyboard opened by the question field.
        findViewById(R.id.scro_child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoradUtils.closeKeybord(tv_consultation_question, ConsultationActivity.this);
            }
        });

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
                null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        // Bottom sheet offering camera, album or cancel for adding a photo; a background is set so
        // that touches outside can dismiss it.
        mPop.setWidth(LayoutParams.FILL_PARENT);
        mPop.setHeight(LayoutParams.WRAP_CONTENT);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setContentView(view);

        parent = (RelativeLayout) view.findViewById(R.id.parent);
        bt_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        bt_photo = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        bt_cancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        noScrollgridview = (GridView) findViewById(R.id.consultation_pics);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new GridAdapter(this);
        noScrollgridview.setAdapter(mAdapter);

        tv_consultation_question = (EditText) findViewById(R.id.tv_consultation_question);
        // While a finger is on the question field its parent is told not to intercept touches, so
        // the field can scroll its own text; ACTION_UP gives control back. Returning false lets
        // the EditText still handle the event.
        tv_consultation_question.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });


        used_medicine_layout = (LinearLayout) findViewById(R.id.used_medicine_layout);
        tvCreate = (TextView) findViewById(R.id.save_tv);
        showTime = (TextView) findViewById(R.id.tv_consultation_showtime);
        showTime.setOnClickListener(this);
        add_button = findViewById(R.id.add_medicine);
        rl_consultation_bar = (TitleView) findViewById(R.id.rl_consultation_bar);
        initSelectTimePop();
        rel_last_con = (TextView) findViewById(R.id.rel_last_con);
        // 判断是否复诊
        if (mIsReCon) {
            rel_last_con.setVisibility(View.VISIBLE);
            rel_last_con.setOnClickListener(this);
        } else {
            rel_last_con.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化发病时间的选择器
     */
    private void initSelectTimePop() {
        // Builds the onset-time popup whose cancel and submit buttons are handled in onClick under
        // bt_cancel and bt_submit.
        List<String> timeHolderList = new ArrayList<>();
        for (String itemStr : SELECTTIMES) {
            timeHolderList.add(itemStr);
        }
        Log.e(TAG, "initSelectTimePop: 初始化数据");
        mTimeSelectorPop = new PopupWindow(this);
        mTimeSelectorPop.setWidth(LayoutParams.FILL_PARENT);
        mTimeSelectorPop.setHeight(LayoutParams.WRAP_CONTENT);
        mTimeSelectorPop.setBackgroundDrawable(new BitmapDrawable());

        mTimeSelectorPop.setFocusable(true);
        mTimeSelectorPop.setOutsideTouchable(true);
        View root = View.inflate(this, R.layout.rough_time_selector, null);
        mTimeSelectorPop.setContentView(root);
        TextView tv_top_ts = (TextView) root.findViewById(R.id.select_day_tv);
        tv_top_ts.setText("患病时间");

        Button bt_cancel = (Button) root.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(this);
        Button bt_submit = (Button) root.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);

        ts_selector = (PickerView) root.findViewById(R.id.ts_selector);
        ts_selector.setData(timeHolderList);
    }

    public String getString(String s) {
        String path = null;
        if (s == null) {
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
        }
        return path;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 部位回显
        if (TelemedicineApplication.selcetAll) {
            tv_part.setText(setTextColor("患病部位：全身", 5, 7, getResources().getColor(R.color.tz_app_title_bg)));
        } else if (!TextUtils.isEmpty(TelemedicineApplication.mParts)) {
            tv_part.setText(setTextColor("患病部位：" + TelemedicineApplication.mParts, 5, 5 + TelemedicineApplication.mParts.length(), getResources().getColor(R.color.tz_app_title_bg)));
        } else {
            tv_part.setText("患病部位");
        }

        // Refreshes the photo grid, which also resizes it, in case photos were added on another
        // screen such as the album.
        if (Bimp.tempSelectBitmap != null) {
            mAdapter.notifyDataSetChanged();
        }

        //咨询医生的真实姓名回显
        if (!isFirstIn && mType == 1 && mWhere != -1 && !TextUtils.isEmpty(dorctor_name) && !TextUtils.isEmpty(dorctor_uid)) {
            mDoctorName = dorctor_name;
            mDoctorID = dorctor_uid;
        }

        isFirstIn = false;
        // Checks that the user profile is complete. The right button of the dialog closes this
        // screen, and the left one opens the profile completion screen with the login type.
        mApplication.testUserInfoCompletely(this, new MyDialog.DialogListener() {
            @Override
            public void onRightClickListener(DialogInterface dialog) {
                finish();
            }

            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                //去个人信息完善
                go2CompletePerInfo(mApplication.getLoginType());
            }
        }, null, null);
    }

    // Colors str from start up to, but not including, the index passed as length, which is used as
    // an end index rather than a count.
    private SpannableString setTextColor(String str, int start, int length, int color) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(color), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 完善个人信息
     *
     * @param login_type 登录的方式
     */
    private void go2CompletePerInfo(int login_type) {
        IntentUtils.getInstance(this, CompletePersonInfoActivity.class)
                .addData("complete_inf", login_type)
                .start();
    }

    public void photo() {
        // Each capture gets a new file named by the current time in milliseconds under a patient
        // folder on external storage; missing folders are created first.
        imagePath = Environment.getExternalStorageDirectory()
                + "/patient/" + String.valueOf(System.currentTimeMillis())
                + ".jpg";
        File photoFile = new File(imagePath);
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // Photos are capped at eight, the same limit the grid uses; the captured file
                    // is reduced by Bimp.revitionImageSize, and a failed decode adds nothing.
                    if (Bimp.tempSelectBitmap.size() < 8 && resultCode == RESULT_OK) {

                        Bitmap bitmap = null;
                        try {
                            bitmap = Bimp.revitionImageSize(imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String fileName = String.valueOf(System.currentTimeMillis());

                        if (bitmap != null) {
                            Log.e("width:height", bitmap.getWidth() + ":" + bitmap.getHeight());

                            // The reduced bitmap is saved under a timestamp name, and the saved
                            // path is stored with the bitmap in the shared list.
                            String path = FileUtils.saveBitmap(bitmap, fileName);

                            ImageItem takePhoto = new ImageItem();
                            takePhoto.setBitmap(bitmap);
                            takePhoto.setImagePath(path);
                            Bimp.tempSelectBitmap.add(takePhoto);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Result of the doctor picker: replaces the doctor id and name that are sent with
                // the consultation.
                case 100: //  选择医生返回的Uid
                    if (data != null) {
                        mDoctorID = data.getStringExtra("Doctor_Uid");
                        mDoctorName = data.getStringExtra("Doctor_Name");
                    }
                    break;
                case MEDICINE_CODE:
                    // 用药 动态添加
                    if (data != null) {
                        // Each returned medicine becomes one MedicineRecord in mMedList and one
                        // row view in used_medicine_layout.
                        String name = data.getStringExtra("medicalName");
                        String startDate = data.getStringExtra("start");
                        String id = data.getStringExtra("id");
                        MedicineRecord record = new MedicineRecord();
                        record.usetimes = startDate;
                        record.medicinal_name = name;
                        mMedList.add(record);
                        View item = getLayoutInflater()
                                .inflate(R.layout.consultation_medicine_item, null);
                        TextView tv_medicine = (TextView) item
                                .findViewById(R.id.medicine_name);
                        tv_medicine.setText(name + "：" + startDate);
                        View deleteBtn = item.findViewById(R.id.medicine_delete);
                        deleteBtn.setTag(record);
                        deleteBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the record by identity through the tag, and removes the
                                // button's parent view from the list layout.
                                mMedList.remove(v.getTag());
                                used_medicine_layout.removeView((View) v.getParent());
                            }
                        });

                        used_medicine_layout.addView(item);
                    }
                    break;
                case PART:
                    // Body-part result: the label is rebuilt the same way as in onResume.
                    mIsFirstGetPart = false;
                    if (TelemedicineApplication.selcetAll) {
                        tv_part.setText(setTextColor("患病部位：全身", 5, 7, getResources().getColor(R.color.tz_app_title_bg)));
                    } else {
                        if (!TextUtils.isEmpty(TelemedicineApplication.mParts)) {
                            tv_part.setText(setTextColor("患病部位：" + TelemedicineApplication.mParts, 5, 5 + TelemedicineApplication.mParts.length(), getResources().getColor(R.color.tz_app_title_bg)));
                        } else {
                            tv_part.setText("患病部位");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes every non-null activity in PublicWay.activityList, then this one, and
            // consumes the key.
            for (int i = 0; i < PublicWay.activityList.size(); i++) {
                if (null != PublicWay.activityList.get(i)) {
                    PublicWay.activityList.get(i).finish();
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int viewId = v.getId();
        switch (viewId) {
            case R.id.consultation_root:
                //关闭输入法
                KeyBoradUtils.closeKeybord(tv_consultation_question, this);
                break;

            case R.id.rel_last_con:
                //跳转到上一次咨询的详情
                intent = new Intent(ConsultationActivity.this, AdvisoryDetailsActivity.class);
                intent.putExtra("OrderId", mParrentId);
                intent.putExtra("STATUS", mStatus);
                startActivity(intent);
                break;
            case R.id.tv_consultation_part:
                UmengReport.onEvent("10029");
                // Clears the whole-body flag before the part picker opens, so only a fresh choice
                // sets it again.
                TelemedicineApplication.selcetAll = false;
                intent = new Intent(ConsultationActivity.this,
                        SmartActivity.class);
                startActivityForResult(intent, PART);
                break;
            case R.id.tv_consultation_showtime:
                //发病时间
                Log.e(TAG, "onClick: 发病时间");
                KeyBoradUtils.closeKeybord(tv_consultation_question, this);
                // Closes the keyboard first so the onset-time popup is not covered, then shows it
                // at the bottom of the root view.
                mTimeSelectorPop.showAtLocation((View) findViewById(R.id.consultation_root), Gravity.BOTTOM, 0, 0);
                UmengReport.onEvent("10030");
                break;
            case R.id.add_medicine:

                UmengReport.onEvent("10031");

                KeyBoradUtils.closeKeybord(tv_consultation_question, this);

                intent = new Intent(ConsultationActivity.this,
                        MedicineActivity.class);
                startActivityForResult(intent, MEDICINE_CODE);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                checkAndCon();
                break;
            case R.id.bt_cancel:
                //隐藏pop
                Log.e(TAG, "onClick: 取消");
                mTimeSelectorPop.dismiss();
                break;
            case R.id.bt_submit:
                //控制TextView显示选中的时间
                Log.e(TAG, "onClick: 确定");
                // Shows the picker's current value after a five-character prefix, colored the same
                // way as the body part.
                showTime.setText(setTextColor("患病时间：" + ts_selector.getAll(), 5, 5 + ts_selector.getAll().length(), getResources().getColor(R.color.tz_app_title_bg)));
                //隐藏pop
                mTimeSelectorPop.dismiss();
                break;
        }
    }

    /**
     * 检测数据的完整性然后再创建咨询
     */
    private void checkAndCon() {
        UmengReport.onEvent("10007");
        KeyBoradUtils.closeKeybord(tv_consultation_question, this);

        // Validates in order: a question, a login, and a doctor id, and then at least one photo
        // while needUplodImage is true. When the doctor id is empty, nothing happens and no
        // message is shown.
        if (StringUtils.isEmpty(tv_consultation_question.getText().toString())) {
            ToastUtils.show("问题描述不应为空");
        } else {
            // An existing order id is sent as the uid; without one the consultation is created as
            // type 1.
            if (!TextUtils.isEmpty(mOrderId)) {
                consultInof.setUid(mOrderId);
            } else {
                mType = 1;
            }
            consultInof.setComplaint(tv_consultation_question.getText()
                    .toString());
            if (TelemedicineApplication.instance.isLoginSuccess()) {
                consultInof.setPatient_id(TelemedicineApplication.instance.getUuid());

                consultInof.setWay(mType);

                //传递要进行的咨询的医生的Uid
                consultInof.setDoctor_id(mDoctorID);

                // The disease position is sent only when part ids were chosen; the whole-body flag
                // replaces them with the fixed id "2000".
                if (!TextUtils.isEmpty(TelemedicineApplication.mDiseIDS)) {
                    if (TelemedicineApplication.selcetAll) {
                        consultInof.setDisease_position_id("2000");
                    } else {
                        consultInof.setDisease_position_id(TelemedicineApplication.mDiseIDS);
                    }
                }

                if ("".equals(consultInof.getComplaint())
                        || consultInof.getComplaint() == null) {
                    ToastUtils.show("请输入问题");
                    return;
                }

                if (!TextUtils.isEmpty(consultInof.getDoctor_id())) {
                    // The morbidity day is the full text of showTime, including its label prefix.
                    String day = showTime.getText().toString();

                    if ("".equals(day) || day == null) {
                    } else {
                        consultInof.setMorbidity_day(day);
                    }

                    if (Bimp.tempSelectBitmap.size() == 0 && needUplodImage) {
                        ToastUtils.show("请选择图片");
                    } else {
                        go2Con();
                    }
                }
            } else {

                ToastUtils.show("请先登录",
                        this);
            }

        }
    }


    protected void go2Con() {
        // 判断是否复诊
        if (!TextUtils.isEmpty(mParrentId)) {
            consultInof.setParent_order_id(mParrentId);
            consultInof.setUid("");
        }

        // The dialog stays open until a handler branch that does not start another request
        // dismisses it.
        mProgressDialog = MyDialogUtils.getDialog(this, "正在创建，请稍等...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        // With medicines listed, they are uploaded first, and createCon runs from the
        // AddMedResponse branch of mHandler; otherwise the consultation is created at once.
        if (mMedList.size() > 0) {
            addMedUseReco();
        } else {
            createCon();
        }
    }

    private void addMedUseReco() {
        AddMedicinesRequest request = new AddMedicinesRequest();
        request.medicines = mMedList;

        NetHelper<AddMedicinesRequest, AddMedResponse> addMedNet = new NetHelper<AddMedicinesRequest, AddMedResponse>(mHandler,
                request, "http://api.medhost.example/YCYL/app/meduse/batchAdd", this, AddMedResponse.class);
        addMedNet.sendHttp();
    }

    private void createCon() {
        // Copies the shared photo list now, so edits to it after this point do not change what
        // gets encoded.
        final List<ImageItem> imageSnapshot = new ArrayList<ImageItem>(Bimp.tempSelectBitmap);
        MyAscycleTask mTask = new MyAscycleTask(new MyAscycleTask.AscyListener() {

            @Override
            public void doBackground() {
                getJsonConsultationImages(imageSnapshot);

            }

            @Override
            public void doFontground() {
                MylocatManager mylocatManager = MylocatManager.getInstance();
                // Latitude and longitude are added only when a location is returned; the request
                // is sent either way, and only after the location callback does the create button
                // become unclickable.
                mylocatManager.getLocation(mApplication, new MylocatManager.LocatListener() {

                    @Override
                    public void getLocation(Location loc) {
                        if (loc != null) {
                            consultInof
                                    .setLatitude(loc.getLatitude() + "");
                            consultInof
                                    .setLongitude(loc.getLongitude() + "");
                        }

                        sendHttp();
                        tvCreate.setClickable(false);
                    }

                });
            }

        });
        mTask.execute(new Object());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared photo list and resets the static flags so the next form starts empty.
        // Pending handler messages and the RxBus subscription are dropped so that no late result
        // touches this finished screen.
        Bimp.tempSelectBitmap.clear();
        isFirstIn = true;
        dorctor_name = "";
        mIsFirstGetPart = true;

        mHandler.removeCallbacksAndMessages(null);
        if (mRxSubscription != null) {
            mRxSubscription.unsubscribe();
        }

    }

    @Override
    protected void initListener() {
        root.setOnClickListener(this);

        // Tapping the popup's backdrop, or any of its buttons, dismisses it; the camera button
        // also starts a capture, and the album button opens AlbumActivity with a slide animation.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photo();
                mPop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ConsultationActivity.this,
                        AlbumActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_translate_in,
                        R.anim.activity_translate_out);
                mPop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        tvCreate.setOnClickListener(this);

        add_button.setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The add tile is the cell just past the last photo, and it exists only while
                // fewer than eight photos are chosen; a tap on any other cell removes that photo.
                if (Bimp.tempSelectBitmap.size() < 8 && position == Bimp.tempSelectBitmap.size()) {
                    mPop.showAtLocation(root, Gravity.BOTTOM,
                            0, 0);
                    //添加病历图片时隐藏软键盘
                    try {
                        InputMethodManager imm = (InputMethodManager) ConsultationActivity.this.getSystemService(ConsultationActivity.this.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ConsultationActivity.this.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Bimp.tempSelectBitmap.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });


        /**
         * 接收RxBus事件，填入问题描述
         */
        mRxSubscription = RxBus.getDefault().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object s) {
                if (s instanceof ContentEntity) {
                    tv_consultation_question.setText(((ContentEntity) s).content);
                }
            }
        });
    }


    // Grid of chosen photos followed by one add tile, reading directly from Bimp.tempSelectBitmap.
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter implements View.OnClickListener {
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {

            // Example: with 3 photos there are 4 cells and the add tile is at position 3; with 8
            // photos there are exactly 8 cells and no add tile.
            return (Bimp.tempSelectBitmap.size() < 8 ? Bimp.tempSelectBitmap
                    .size() + 1 : 8);
        }

        /**
         * 刷新后根据条目数调整网格高度
         */
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            if (getCount() > 4) {
                noScrollgridview.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190, getResources().getDisplayMetrics());
            } else {
                noScrollgridview.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 95, getResources().getDisplayMetrics());
            }
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.delete = convertView.findViewById(R.id.item_grida_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Views are recycled, so each branch resets the background, the click listeners and
            // the delete visibility rather than relying on the previous state.
            if (Bimp.tempSelectBitmap.size() < 8 && position == Bimp.tempSelectBitmap.size()) {
                holder.image.setImageDrawable(null);
                holder.image.setBackgroundResource(R.drawable.consultation_pic_add_bg);
                holder.image.setOnClickListener(this);
                holder.delete.setVisibility(View.GONE);
                holder.delete.setOnClickListener(null);
            } else {
                holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
                        .getBitmap());
                holder.image.setBackgroundResource(R.drawable.consultation_pic_bg);
                holder.image.setOnClickListener(null);
                holder.delete.setVisibility(View.VISIBLE);
                // The delete button carries its position as an Integer tag, which onClick uses to
                // remove the matching photo.
                holder.delete.setTag(position);
                holder.delete.setOnClickListener(this);
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public View delete;
        }


        /**
         * Refreshes the grid for every message with what 1, as sent by loading().
         */
        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        @Override
        public void onClick(View v) {

            // Delete removes the tagged position from the shared list and refreshes; the add tile
            // opens the photo popup and hides the keyboard, ignoring failures such as having no
            // focused view.
            if (v.getId() == R.id.item_grida_delete) {
                Object obj = v.getTag();
                if (obj != null && obj instanceof Integer) {
                    int position = (int) obj;
                    Bimp.tempSelectBitmap.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (v.getId() == R.id.item_grida_image) {
                mPop.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                //添加病历图片时隐藏软键盘
                try {
                    InputMethodManager imm = (InputMethodManager) ConsultationActivity.this.getSystemService(ConsultationActivity.this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ConsultationActivity.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * On a new thread, counts Bimp.max up to the size of the chosen list and posts a refresh
         * for each step and a final one when they match; when they are already equal, a single
         * refresh is sent.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        if (Bimp.max == Bimp.tempSelectBitmap.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            Bimp.max += 1;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }
            }).start();
        }


    }

    // Content container of the photo popup, whose animation is cleared each time the popup is
    // dismissed.
    private LinearLayout ll_popup;
    // Subscription to the RxBus question events, created in initListener and released in
    // onDestroy.
    private Subscription mRxSubscription;
}
