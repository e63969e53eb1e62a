/*
 * Displays one consultation record on an Android screen: the complaint text and pictures, the
 * doctor's photo, name, title and advisory chips, the written answer, voice replies, prescribed
 * medicines, left messages and the star rating of a submitted comment. A presenter built by
 * initPresenter receives the intent and loads the data, then calls back into the view methods here
 * to fill and show or hide sections. Order status from the presenter decides which action buttons
 * and cards are visible, both on resume and when refreshAdvisoryState is called. Clicks on every
 * button and popup item are routed through one onClick switch to presenter actions. Picture tiles
 * share mkeyList with the presenter's preview call, and the voice helper is released on destroy.
 */
package com.quavalin.medicine.ui.activitynew.advisory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BasePresenterActivity;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.bean.DMedicine;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailResponse;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.pictureload.PictureLoadHelper;
import com.quavalin.medicine.resultbean.CommentResponse;
import com.quavalin.medicine.resultbean.MessageResponse;
import com.quavalin.medicine.ui.holder.BaseHolder;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.ui.view.CircleImageView;
import com.quavalin.medicine.utils.StringUtils;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryDetailsActivity extends BasePresenterActivity<IAdvisoryDetailBusiness>
        implements IAdvisoryDetailView {

    private TextView tv_middle;
    private ImageView left_Image;
    private TextView right_tv,ll_apprise;
    private View rel_root,order_rebate_state;
    private AutoLineFitLayout auto_feed_view, auto_feed_doctor_adv;
    private CircleImageView doctor_pic;
    private RatingBar service_level_rb, technology_level_rb, terrace_experience_rb;
    private TextView tv_des_wait;
    private TextView my_inquiry_tv, question_tv, detail_opinion_tv,
            appriseContent,tv_hint,tv_e_d,noLeaveMessage,doctor_name,doctor_level,tv_order_state;

    private TextView service_level_tv, technology_level_tv, terrace_experience_tv;
    private ScrollView scrollView;
    private LinearLayout hs_iv, ll_content, ato_voice_container,ll_answer_detail,message_container;
    private View ll_voice, ll_doctor_info,message_leave_tiao,appraise_doctor;
    private MyAdapter<MessageResponse.MyMessage> mAdapter;
    /**
     * Preview keys for the complaint pictures, in tile order; each tile's tag is its index into
     * this list, and the whole list is handed to the presenter when a tile is tapped.
     */
    private ArrayList<String> mkeyList = new ArrayList<>();
    /**
     * Pixel-per-dp factor used to size picture tiles; it is assigned only in loadComplaintPic, so
     * tiles must not be built before that call.
     */
    private int mDp;
    /**
     * Created only when setVoice receives at least one voice; onDestory releases it if present.
     */
    private VoiceUIHelper mHelper;
    /**
     * Bottom sheet with camera, album and cancel buttons, shown by the add-picture tile and closed
     * by dissMissPop or the cancel button.
     */
    PopupWindow mPop;
    private Button bt_photo, bt_camera, bt_cancel;
    private PictureLoadHelper mPicHelper;
    private BaseHolder<MessageResponse.MyMessage> mHolder;
    private View btnPay,btnMessage,btnPraise,btnBuy,card_service_praise,card_leave_message;


    @Override
    public AdvisoryDetailPresenter initPresenter() {
        return new AdvisoryDetailPresenter(this);
    }

    @Override
    public void init() {
        // Hands the launching intent to the presenter before any data is loaded.
        mBasePresenter.handleIntent(getIntent());
    }

    @Override
    public void initView() {
        scrollView = (ScrollView) findViewById(R.id.sv_container);
        message_container= (LinearLayout) findViewById(R.id.message_container);
        rel_root = findViewById(R.id.content_container);
        my_inquiry_tv = (TextView) findViewById(R.id.my_inquiry_tv);
        question_tv = (TextView) findViewById(R.id.question_tv);
        hs_iv = (LinearLayout) findViewById(R.id.ll_imgs);
        ll_doctor_info = findViewById(R.id.ll_doctor_info);
        doctor_pic = (CircleImageView) findViewById(R.id.doctor_pic);
        doctor_name= (TextView) findViewById(R.id.doctor_name);
        doctor_level= (TextView) findViewById(R.id.doctor_level);

        tv_des_wait= (TextView) findViewById(R.id.tv_des_wait);
        ll_answer_detail= (LinearLayout) findViewById(R.id.ll_answer_detail);
        auto_feed_doctor_adv = (AutoLineFitLayout) findViewById(R.id.auto_feed_doctor_adv);
        tv_e_d= (TextView) findViewById(R.id.tv_e_d);
        auto_feed_view= (AutoLineFitLayout) findViewById(R.id.auto_feed_view);
        tv_order_state= (TextView) findViewById(R.id.tv_order_state);
        order_rebate_state = findViewById(R.id.order_rebate_state);
        detail_opinion_tv = (TextView) findViewById(R.id.detail_opinion_tv);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        ll_voice = findViewById(R.id.ll_voice);
        ato_voice_container = (LinearLayout) findViewById(R.id.ato_voice_container);
        ll_apprise= (TextView) findViewById(R.id.ll_apprise);
        ll_apprise.setOnClickListener(this);
        message_leave_tiao= findViewById(R.id.message_leave_tiao);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        appraise_doctor=findViewById(R.id.appraise_doctor);
        // Must run before initListener, which sets listeners on the rating and popup views created
        // here; those fields would still be null otherwise.
        initStar();
        setPop();
        card_leave_message=findViewById(R.id.card_leave_message);
        card_service_praise = findViewById(R.id.card_service_praise);

        btnPay = findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
        btnBuy = findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(this);
        btnMessage = findViewById(R.id.btn_message);
        btnMessage.setOnClickListener(this);
        btnPraise = findViewById(R.id.btn_praise);
        btnPraise.setOnClickListener(this);
        noLeaveMessage= (TextView) findViewById(R.id.no_message);
        noLeaveMessage.setOnClickListener(this);
        appriseContent= (TextView) findViewById(R.id.apprise_content);
    }

    private void setPop() {
        mPop = new PopupWindow(this);
        mPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        // An empty background drawable lets the focusable popup close on outside touch and the
        // back key on Android versions that need a background for that.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setContentView(view);
        // The three buttons get their click listeners in initListener, which routes them through
        // onClick.
        bt_camera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        bt_photo = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        bt_cancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
    }

    private void initStar() {
        service_level_rb = (RatingBar) findViewById(R.id.service_level_rb);
        service_level_tv = (TextView) findViewById(R.id.service_level_tv);
        technology_level_rb = (RatingBar) findViewById(R.id.technology_level_rb);
        technology_level_tv = (TextView) findViewById(R.id.technology_level_tv);
        terrace_experience_rb = (RatingBar) findViewById(R.id.terrace_experience_rb);
        terrace_experience_tv = (TextView) findViewById(R.id.terrace_experience_tv);
        // Indicator mode makes the three rating bars read-only; they only display a submitted
        // comment's scores.
        service_level_rb.setIsIndicator(true);
        technology_level_rb.setIsIndicator(true);
        terrace_experience_rb.setIsIndicator(true);
    }

    @Override
    public void fillFromNet() {
      // The presenter performs the request and reports back through the view callbacks, ending
      // with loadComplete.
      mBasePresenter.loadDataFromNet();
    }

    @Override
    public void onDestory() {
        LogUtils.print("销毁");
        // Stops any voice playback started through setVoice before the presenter is destroyed.
        if (mHelper != null) {
            LogUtils.print("停止播放");
            mHelper.release();
        }
        mBasePresenter.destory();
    }

    @Override
    protected void setDefaultTitle(
                                   int leftId, int middleId, int rightId, int leftImage) {
        super.setDefaultTitle(leftId, middleId, rightId, leftImage);
        left_Image = (ImageView) findViewById(leftImage);
        tv_middle = (TextView) findViewById(middleId);
        // The title's back image sets result code 100 when the presenter asks for it, as
        // onBackPressed does, and then finishes.
        left_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBasePresenter.needHanleBackPressed()) {
                    setResult(100, new Intent());
                }
                finish();
            }
        });
        right_tv = (TextView) findViewById(rightId);
        right_tv.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // The electronic prescription text and the popup buttons share this activity's onClick
        // handler.
        tv_e_d.setOnClickListener(this);
        bt_camera.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        bt_photo.setOnClickListener(this);
    }


    @Override
    public void initData() {
        tv_middle.setText(getResources().getString(R.string.addvisory_detail));
        // Asks the presenter for evaluation state; it answers through fillStar and the show or
        // hide appraisal methods.
        mBasePresenter.setEvelute();
    }

    @Override
    public int setRootView() {
        return R.layout.activity_advisory_details1;
    }

    @Override
    public void showDoctorGoodSkill(List<String> skilledNames) {

    }

    @Override
    public void showDoctorAdvisory(List<String> diseaseNames) {
        // Clearing first makes repeated calls replace the chips instead of appending; a null list
        // leaves the area empty.
        auto_feed_doctor_adv.removeAllViews();
        if (diseaseNames != null) {
            for (String diseaseName : diseaseNames) {
                // Blank names are skipped, so a list such as ["A", "", "B"] yields two chips.
                if (StringUtils.isNotEmpty(diseaseName)) {
                    TextView view = new TextView(this);
                    view.setGravity(Gravity.CENTER);
                    view.setText(diseaseName);
                    view.setPadding(10, 5, 10, 5);
                    view.setTextColor(getResources().getColor(R.color.tz_app_title_bg));
                    view.setBackgroundResource(R.drawable.rounded_button_1);
                    auto_feed_doctor_adv.addView(view);
                }
            }
        }
    }

    @Override
    public void showAppriseContent() {

    }

    @Override
    public void showLeaveMessage() {

    }

    @Override
    public void showMedicine(List<DMedicine> prescription) {
        auto_feed_view.removeAllViews();
        // The prescription list must not be null; entries with a null or whitespace-only drug name
        // are skipped.
        for (DMedicine medicine : prescription) {
            if (medicine.drugName == null || medicine.drugName.trim().equals("")) {
                continue;
            }
            View linearLayout= View.inflate(this,R.layout.item_med,null);
            TextView tv_med= (TextView) linearLayout.findViewById(R.id.tv_med);
            ImageView iv_med= (ImageView) linearLayout.findViewById(R.id.iv_med);
            // The small icon is shown only when is_sale equals 1; any other value hides it.
            if (medicine.is_sale==1){
                iv_med.setVisibility(View.VISIBLE);
            }else {
                iv_med.setVisibility(View.GONE);
            }
            tv_med.setText(medicine.drugName.trim());
            auto_feed_view.addView(linearLayout);
        }
    }
    @Override
    public void setDoctorName(String doctorName) {
        doctor_name.setText(doctorName);
    }

    @Override
    public void setDoctorJob(String jobTitle) {
        doctor_level.setText(jobTitle);

    }

    @Override
    public void setComplaint(String complaint) {
        my_inquiry_tv.setText(complaint);
    }

    @Override
    public void setCreateTime(String createTime) {
        question_tv.setText(createTime);
    }

    @Override
    public void setAdvisory(String detail) {
        // detail must be non-null because trim is called on it.
        detail_opinion_tv.setText(detail.trim());
    }

    @Override
    public void setServiceTime(String serviceTime) {

    }

    @Override
    public void setHint(String hint) {
        tv_hint.setText(hint);
    }

    @Override
    public void setVoice(List<JsonConsultationDetailResponse.ConsultationDetail.Voice> voices, String docPhotoUrl) {
        // A non-empty list creates a new helper that builds the voice rows inside the container;
        // an empty or null list hides both the voice header and the container.
        if (voices != null && voices.size() > 0) {
            mHelper = new VoiceUIHelper();
            mHelper.setVoice(this, ato_voice_container, voices, docPhotoUrl);
        } else {
            ll_voice.setVisibility(View.GONE);
            ato_voice_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLeaveMessage(List<MessageResponse.MyMessage> messageResponse) {
        // A non-empty list replaces all message rows; a null or empty list shows the no-message
        // prompt, which is clickable and leads to leaveMessage.
        if (messageResponse!=null&&messageResponse.size()>0){
            noLeaveMessage.setVisibility(View.GONE);
            message_container.setVisibility(View.VISIBLE);
            message_container.removeAllViews();
            View view=null;
            ImageView item_icon=null;
            TextView item_text=null;
            for (MessageResponse.MyMessage myMessage:messageResponse){
                view=null;
                item_icon=null;
                item_text=null;
                // user_type 2 uses the left-aligned row layout and 1 the right-aligned one; any
                // other value leaves view null, so that message adds no row.
                if (myMessage.user_type==2){
                    view=getLayoutInflater().inflate(R.layout.item_leave_message_left,null);
                    item_icon= (ImageView) view.findViewById(R.id.item_icon);
                    item_text= (TextView) view.findViewById(R.id.item_text);
                }else if (myMessage.user_type==1){
                    view=getLayoutInflater().inflate(R.layout.item_leave_message_right,null);
                    item_icon= (ImageView) view.findViewById(R.id.item_icon);
                    item_text= (TextView) view.findViewById(R.id.item_text);
                }
                if (item_text!=null){
                    item_text.setText(myMessage.content);
                }
                if (item_icon!=null){
                    // Each avatar is loaded by Glide from a fixed base path joined with
                    // user_photo, showing the default portrait until it arrives.
                    Glide.with(this)
                            .load("http://api.clinic.example/YCYL/"+myMessage.user_photo)
                            .placeholder(R.drawable.my_head_portrait).into(item_icon);
                }
                if (view!=null){
                    message_container.addView(view);
                }
            }
        }else {
            noLeaveMessage.setVisibility(View.VISIBLE);
            message_container.setVisibility(View.GONE);
            message_container.removeAllViews();
        }

    }

    @Override
    public void hiddenBuyMed() {
        btnBuy.setVisibility(View.GONE);
    }

    @Override
    public void setPrescribingView(String prompt_recipel) {

    }

    @Override
    public void showBuyMed() {
        btnBuy.setVisibility(View.VISIBLE);
    }


    @Override
    public void loadDoctorPhoto(String doctorPhotoUrl) {
        mPicHelper = PictureLoadHelper.getInstance();
        mPicHelper.loadURL(this, doctor_pic,
                doctorPhotoUrl,
                R.drawable.doctor_detile,
                R.drawable.doctor_detile);
    }


    @Override
    public void setReCon() {
        // Turns the title's right text into a visible follow-up button; its click goes through
        // onClick.
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("复诊");
        right_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        right_tv.setPadding(20, 10, 20, 10);
        right_tv.setTextColor(getResources().getColor(R.color.tz_app_title_bg));
    }

    @Override
    public void hiddenLeaveMessage() {
        card_leave_message.setVisibility(View.GONE);
        message_leave_tiao.setVisibility(View.GONE);
        btnMessage.setVisibility(View.GONE);
    }

    @Override
    public void hiddenAppriseDoctor() {

        card_service_praise.setVisibility(View.GONE);
        ll_apprise.setVisibility(View.GONE);
        btnPraise.setVisibility(View.GONE);

    }

    @Override
    public void showAppriseDoctor() {
            // Makes the rating card, the appraise prompt and the praise button visible together,
            // the reverse of hiddenAppriseDoctor.
            com.quavalin.medicine.utils.LogUtils.print("显示评价条==============");
            card_service_praise.setVisibility(View.VISIBLE);
            ll_apprise.setVisibility(View.VISIBLE);
            btnPraise.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void fillStar(CommentResponse.Comment comment) {
        // With a comment, the scores are shown and both appraise entry points are hidden so it
        // cannot be rated twice.
        if (comment != null) {
            appraise_doctor.setVisibility(View.VISIBLE);
            ll_apprise.setVisibility(View.GONE);
            btnPraise.setVisibility(View.GONE);
            setStar(service_level_tv, service_level_rb, comment.
                    service_level);
            setStar(technology_level_tv, technology_level_rb, comment.
                    technical_level);
            setStar(terrace_experience_tv, terrace_experience_rb, comment.
                    experience);
            // An empty comment text hides the text line while still showing the three star rows.
            if (TextUtils.isEmpty(comment.content)) {
                appriseContent.setVisibility(View.GONE);
            } else {
                appriseContent.setVisibility(View.VISIBLE);
                appriseContent.setText(comment.content);
            }
        }else if (mBasePresenter.getGoodOrderStatus()==3){
            appraise_doctor.setVisibility(View.GONE);
            appriseContent.setVisibility(View.GONE);
            ll_apprise.setVisibility(View.VISIBLE);
            ll_apprise.setText("您的评价已提交，正在审核中...");
            ll_apprise.setOnClickListener(null);
        }
    }

    @Override
    public void setNoAdvisory() {
        ll_answer_detail.setVisibility(View.GONE);
        ll_doctor_info.setVisibility(View.VISIBLE);
        tv_des_wait.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOrderStatus(String status) {
        LogUtils.print("111111"+status);
        tv_order_state.setVisibility(View.VISIBLE);
        tv_order_state.setText(status);
    }

    @Override
    public void setIsOrderRebate(boolean isRebate) {
        // Shows the rebate marker only when isRebate is true.
        if (isRebate==true){
            order_rebate_state.setVisibility(View.VISIBLE);
        }else {
            order_rebate_state.setVisibility(View.GONE);
        }

    }

    @Override
    public void hiddenOrderStatus() {
        tv_order_state.setVisibility(View.GONE);
    }


    @Override
    public void loadComplaintPic(List<String> urls) {
        // mDp must be set here before buildImage sizes any tile.
        mDp = ComonUtils.getDesity(this);
        LogUtils.print("加载照片");
        // The strip and key list are reset so the first url gets tag 0 and key 0.
        if (hs_iv.getChildCount() != 0) {
            hs_iv.removeAllViews();
        }
        mkeyList.clear();
        // urls must not be null. The strip and mkeyList are cleared above, so tag i equals the
        // index of this picture's key.
        for (int i = 0; i < urls.size(); i++) {

            // preview key: "#W0#H0" followed by the image url
            mkeyList.add(new StringBuilder(("http://api.clinic.example/YCYL/" + urls.get(i)).length() + 12)
                    .append("#W").append(0)
                    .append("#H").append(0).append("http://api.clinic.example/YCYL/" + urls.get(i)).toString());
            // Tiles are appended in url order, so with two urls tiles 0 and 1 carry tags 0 and 1.
            ImageView iv = buildImage();
            iv.setTag(i);
            // -1 is passed for both size arguments of the image request.
            VolleyRequest.RequestDiaplayImg("http://api.clinic.example/YCYL/" + urls.get(i), iv, -1, -1);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    go2PrePhoto(v);

                }
            });
        }

        // While the order status is below 2 a trailing plus tile is appended that opens the
        // picture popup from the bottom of the screen.
        if (mBasePresenter.getGoodOrderStatus() < 2) {
            ImageView iv = buildImage();
            iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.conplus));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.showAtLocation(rel_root, Gravity.BOTTOM, 0, 0);
                }
            });
        }
    }

    @Override
    public void dissMissPop() {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
    }

    @Override
    public void addComplintPic(String fileName, Bitmap bm, boolean isPhoto) {
        mkeyList.add(fileName);
        // Inserting at childCount minus one places the new picture before the last tile; with two
        // pictures and the plus tile, it goes to index 2 and the plus tile moves to 3.
        ImageView iv = buildImage(hs_iv.getChildCount() - 1);
        iv.setImageBitmap(bm);
        // The tag is the index of fileName just added to mkeyList, so tapping this tile previews
        // the right key.
        iv.setTag(mkeyList.size() - 1);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2PrePhoto(v);
            }
        });
        // The bitmap is shown locally first and then handed to the presenter for upload.
        mBasePresenter.upLoadImag(bm);
    }

    @Override
    public void setMedOrderState(String orderstate) {

    }

    @Override
    public void showElectronicprescribing(String content) {
        tv_e_d.setVisibility(View.VISIBLE);
        tv_e_d.setText(content);
    }

    @Override
    public void setEmptyAdvisory() {

    }

    private void go2PrePhoto(View v) {
        // Passes the tapped view, whose tag is a key index, together with the full key list so the
        // preview can open at that picture.
        mBasePresenter.go2PrePhoto(v,mkeyList);
    }

    private ImageView buildImage() {
        // -1 means append at the end of the picture strip.
        return buildImage(-1);
    }

    private ImageView buildImage(int index) {

        ImageView iv = new ImageView(this);
        iv.setPadding(1, 1, 1, 1);
        iv.setBackgroundResource(R.drawable.consultation_pic_bg);
        // Tiles are 75 dp square using the factor set in loadComplaintPic; margins and padding are
        // raw pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(75 * mDp,
                75 * mDp);
        params.leftMargin = 10;
        params.topMargin = 5;
        params.rightMargin = 10;
        params.bottomMargin = 5;
        LogUtils.print("加载照片======================" + index);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Any other index inserts the tile at that child position, shifting later tiles right.
        if (index == -1) {
            hs_iv.addView(iv, params);
        } else {
            hs_iv.addView(iv, index, params);
        }
        return iv;
    }

    private void setStar(TextView dis, RatingBar rating, float stars) {
        // The bar shows the score as given; the label groups scores: at most 2 gets one label, 3
        // or 4 share a second, 5 gets a third.
        rating.setRating(stars);
        if (stars <= 2) {
            dis.setText("不满意");
        } else if (stars == 3 || stars == 2) {
            dis.setText("基本满意");
        } else if (stars == 4) {
            dis.setText("基本满意");
        } else if (stars == 5) {
            dis.setText("非常满意");
        }
        terrace_experience_tv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order status 0 shows only the pay button with an unpaid notice, 1 allows messages, 2
        // adds buying and praising, and 3 allows buying and messages with the rating card visible;
        // other values leave visibility unchanged.
        int state= mBasePresenter.getGoodOrderStatus();
        if (state==0){
            btnPay.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.GONE);
            btnMessage.setVisibility(View.GONE);
            btnPraise.setVisibility(View.GONE);
            card_leave_message.setVisibility(View.GONE);
            card_service_praise.setVisibility(View.GONE);
            tv_des_wait.setText("订单未支付");
        }else if (state==1){
            btnPay.setVisibility(View.GONE);
            btnBuy.setVisibility(View.GONE);
            btnMessage.setVisibility(View.VISIBLE);
            btnPraise.setVisibility(View.GONE);
            card_leave_message.setVisibility(View.VISIBLE);
            card_service_praise.setVisibility(View.GONE);
        }else if (state==2){
            btnPay.setVisibility(View.GONE);
            btnBuy.setVisibility(View.VISIBLE);
            btnMessage.setVisibility(View.VISIBLE);
            btnPraise.setVisibility(View.VISIBLE);
            card_leave_message.setVisibility(View.VISIBLE);
            card_service_praise.setVisibility(View.VISIBLE);
        }else if (state==3){
            btnPay.setVisibility(View.GONE);
            btnBuy.setVisibility(View.VISIBLE);
            btnMessage.setVisibility(View.VISIBLE);
            btnPraise.setVisibility(View.GONE);
            card_leave_message.setVisibility(View.VISIBLE);
            card_service_praise.setVisibility(View.VISIBLE);
        }

        // Buy visibility is then set again from the buy status, so it overrides whatever the
        // order-status branch chose for btnBuy.
        refreshBuyState(mBasePresenter.getBuyStatus());

    }

    @Override
    public void refreshAdvisoryState(int state) {
        // This uses a wider status scale than onResume: 0 unpaid, 2 to 4 messages only, 5 messages
        // plus praise, 6 messages with the rating card but no praise button; it never touches
        // btnBuy.
        if (state==0){
            btnPay.setVisibility(View.VISIBLE);
            btnMessage.setVisibility(View.GONE);
            btnPraise.setVisibility(View.GONE);
            card_leave_message.setVisibility(View.GONE);
            card_service_praise.setVisibility(View.GONE);
            tv_des_wait.setText("订单未支付");
        }else if (state==2||state==3||state==4){
            btnPay.setVisibility(View.GONE);
            btnMessage.setVisibility(View.VISIBLE);
            btnPraise.setVisibility(View.GONE);
            card_leave_message.setVisibility(View.VISIBLE);
            card_service_praise.setVisibility(View.GONE);
        }else if (state==5){
            btnPay.setVisibility(View.GONE);
            btnMessage.setVisibility(View.VISIBLE);
            btnPraise.setVisibility(View.VISIBLE);
            card_leave_message.setVisibility(View.VISIBLE);
            card_service_praise.setVisibility(View.VISIBLE);
        }else if (state==6){
            btnPay.setVisibility(View.GONE);
            btnMessage.setVisibility(View.VISIBLE);
            btnPraise.setVisibility(View.GONE);
            card_leave_message.setVisibility(View.VISIBLE);
            card_service_praise.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void refreshBuyState(int state) {
        // Only buy status 1 shows the buy button; every other value hides it.
        if (state==1){
            btnBuy.setVisibility(View.VISIBLE);
        }else {
            btnBuy.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadComplete() {
        // The content area is revealed only after loading finishes, and the network progress
        // indicator is hidden.
        ll_content.setVisibility(View.VISIBLE);
        hiddenNetProgress();
    }

    @Override
    public void loadStart() {

    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result first, including camera and album picks that end in
        // addComplintPic.
        mBasePresenter.onActivityResult( requestCode, resultCode,  data);
        // Request code 300 with a non-empty leavemessage extra means a message was sent; the view
        // scrolls to the bottom so the new message is in view.
        if (data!=null&&requestCode==300){
        String content=data.getStringExtra("leavemessage");
            if (!TextUtils.isEmpty(content)){
                // Posting defers the scroll until after pending layout, so the full height
                // including new rows is used.
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.print("处理返回键========================"+mBasePresenter.needHanleBackPressed());
        // When the presenter asks for it, result code 100 is returned to the caller instead of the
        // default back behavior.
        if (mBasePresenter.needHanleBackPressed()) {
            Intent i = new Intent();
            setResult(100, i);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Several ids share one branch, so a button and its alternate entry point trigger the same
        // presenter action and the same analytics event code.
        switch (v.getId()) {
            case R.id.tv_e_d:
               mBasePresenter.watchMyprescribing();
                break;
            // tv_order_btton is handled the same as the buy button.
            case R.id.tv_order_btton:
            case R.id.btn_buy:
                mBasePresenter.payOrCheckGoodOrder();
                UmengReport.onEvent("10034");
                break;
            case R.id.ll_apprise:
            case R.id.btn_praise:
                LogUtils.print("评价");
                mBasePresenter.appriseDoctor();
                UmengReport.onEvent("10035");
                break;
            case R.id.no_message:
            case R.id.btn_message:
                LogUtils.print("留言");
                mBasePresenter.leaveMessage();
                UmengReport.onEvent("10033");
                break;
            case R.id.btn_pay:
                mBasePresenter.payOrder();
                UmengReport.onEvent("10032");
                break;
            case R.id.tv_right:
                LogUtils.print("复诊");
               mBasePresenter.reCon();
                break;
            case R.id.item_popupwindows_camera:
             mBasePresenter.photo();
                break;
            case R.id.item_popupwindows_Photo:
              mBasePresenter.getFromAlbum();
                break;
            case R.id.item_popupwindows_cancel:
                // Cancel only closes the popup; the camera and album choices leave closing to the
                // presenter.
                mPop.dismiss();
                break;
            default:
                break;
        }
    }


}
