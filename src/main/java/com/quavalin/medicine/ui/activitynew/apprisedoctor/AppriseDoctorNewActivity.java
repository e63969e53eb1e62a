/*
 * Hosts the screen where a patient rates a consultation: it shows the order's complaint and
 * question time, picture thumbnails, three star ratings, an anonymity toggle and a text box. The
 * presenter created in initPresenter receives the order id from the intent, loads the consultation
 * detail and calls back into the view methods here to fill text, add pictures, and show or hide
 * the content and the progress dialog. On submit the activity hands the anonymity flag and the
 * text to the presenter, which reads the three ratings back through the getter methods before
 * posting the review.
 */
package com.quavalin.medicine.ui.activitynew.apprisedoctor;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BasePresenterActivity;
import com.quavalin.medicine.pictureload.PictureLoadHelper;
import com.quavalin.medicine.ui.uiUtils.MyDialogUtils;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

public class AppriseDoctorNewActivity extends BasePresenterActivity<AppriseDoctorBusiness>
        implements IAppriseDoctorView{

    /*标题*/
    private View right_container;
    private View ll_content;
    private TextView title_left;
    private TextView title_right;
    private TextView title_middle;
    private ImageView title_left_iv;
    private RelativeLayout left_container;

    /*服务内容*/
    private TextView my_inquiry_tv;
    private TextView question_tv;

    /*推荐程度*/
    private TextView appraise_no_anonymity;
    private TextView iv_appraise;
    private TextView wait_appraise_bt;

    /*服务水平*/
    private TextView service_level_tv;
    private RatingBar service_level_rb;

    /*技术水平*/
    private TextView technology_level_tv;
    private RatingBar technology_level_rb;

    /*平台体验*/
    private TextView terrace_experience_tv;
    private RatingBar terrace_experience_rb;

    /*评价内容*/
    private EditText appraise_content;
    private Button submit_button;

    private LinearLayout ll_pic_container;
    private TextView save_tv;

    /*平台匿名*/
    private boolean mAppraiseType ;

    /**
     * Holds the last dialog opened by showDialog so dismissDialog can close it; it stays null
     * until the presenter first shows one.
     */
    private Dialog mDialog;
    /**
     * Set in init and used by loadPic as the multiplier that turns the thumbnail size into pixels.
     */
    private int mDp;//屏幕密度

    @Override
    public AppriseDoctorBusiness initPresenter() {
        return new AppriseDoctorPresent(this);
    }

    @Override
    public void init() {
        // loadDataFromNet sends the order id stored here, so it has to be read from the intent
        // before the detail request goes out.
        mBasePresenter.praiseIntent(getIntent());
        mDp = ComonUtils.getDesity(this);
    }

    @Override
    protected void setDefaultTitle(int leftId, int middleId, int rightId, int leftImage) {

        super.setDefaultTitle(leftId, middleId, rightId, leftImage);

        title_left = (TextView) findViewById(leftId);

        title_right = (TextView) findViewById(rightId);
        title_middle = (TextView) findViewById(middleId);
        title_left_iv  = (ImageView) findViewById(leftImage);

        title_middle.setText(getResources().getString(R.string.apprise_doctor_title));
        title_right.setText(getResources().getString(R.string.apprise_doctor_right));
    }

    @Override
    public void initView() {
        ll_content = findViewById(R.id.ll_content);

        my_inquiry_tv = (TextView) findViewById(R.id.my_inquiry_tv);
        question_tv = (TextView) findViewById(R.id.question_tv);

        iv_appraise = (TextView)findViewById(R.id.appraise_type);
        appraise_no_anonymity = (TextView)findViewById(R.id.appraise_no_anonymity);
        wait_appraise_bt = (TextView)findViewById(R.id.wait_appraise_bt);

        service_level_rb = (RatingBar) findViewById(R.id.service_level_rb);
        service_level_tv = (TextView) findViewById(R.id.service_level_tv);

        technology_level_rb = (RatingBar) findViewById(R.id.technology_level_rb);
        technology_level_tv = (TextView) findViewById(R.id.technology_level_tv);

        terrace_experience_rb = (RatingBar) findViewById(R.id.terrace_experience_rb);
        terrace_experience_tv = (TextView) findViewById(R.id.terrace_experience_tv);

        appraise_content = (EditText) findViewById(R.id.appraise_content);
        submit_button = (Button) findViewById(R.id.submit_button);

        ll_pic_container = (LinearLayout)findViewById(R.id.ll_pic_container);
        // Clears any children declared in the layout so the container ends up holding only the
        // thumbnails that loadPic appends.
        ll_pic_container.removeAllViews();

        // The right container acts as a second submit control and the left one as back; see
        // onClick.
        right_container = (RelativeLayout) findViewById(R.id.right_container);
        left_container = (RelativeLayout) findViewById(R.id.left_container);
    }

    @Override
    public void fillFromNet() {
        // The presenter hides the content through loadStart and then posts the detail request.
        mBasePresenter.loadDataFromNet();
    }

    @Override
    public void onDestory() { }

    @Override
    public void initListener() {
        submit_button.setOnClickListener(this);
        // Each rating bar gets its own listener that writes a satisfaction label into the text
        // view beside it.
        setRatting(service_level_rb, service_level_tv);
        setRatting(technology_level_rb, technology_level_tv);
        setRatting(terrace_experience_rb, terrace_experience_tv);

        // The two anonymity views form one toggle: setPraiseType shows only one of them at a time,
        // and clicking the visible one flips mAppraiseType.
        iv_appraise.setOnClickListener(this);
        appraise_no_anonymity.setOnClickListener(this);
        right_container.setOnClickListener(this);
        left_container.setOnClickListener(this);//左边图片+左边文字点击监听
    }

    /**
     * 评价星级
     */
    private void setRatting(RatingBar ratingBar,final TextView discribe){
        // Maps the star value to a label: below 2 gets the lowest label, 2 and 3 share one, and 4
        // and 5 each have their own; a half-star value such as 2.5 or 4.5 matches no branch and
        // leaves the label unchanged.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 2.0f) {
                    discribe.setText("不满意");
                } else if (rating == 3.0f || rating == 2.0f) {
                    discribe.setText("基本满意");
                } else if (rating == 4.0f) {
                    discribe.setText("满意");
                } else if (rating == 5.0f) {
                    discribe.setText("非常满意");
                }
                ratingBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() { }

    @Override
    public int setRootView() {
        return R.layout.activity_apprise_new;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.appraise_type:
                LogUtils.print("++++++++++++++++++++");
                // mAppraiseType starts false, so a review sent before either toggle is tapped goes
                // out with is_ano 0; true here becomes is_ano 1 in the request.
                mAppraiseType = true;
                setPraiseType();
                break;
            case R.id.appraise_no_anonymity:
                LogUtils.print("-------------------------");
                mAppraiseType = false;
                setPraiseType();
                break;
            case R.id.submit_button:
            // The submit button and the right title container fall through to the same submit
            // path; the text is passed as typed and the presenter rejects it when empty.
            case R.id.right_container:
                mBasePresenter.appriseDoctor(mAppraiseType,appraise_content.getText().toString());
                break;
            case R.id.left_container://返回
                onBackPressed();
                break;
        }
    }

    @Override
    public void loadComplete() {
        // loadStart uses INVISIBLE, which keeps the content's layout space, so revealing it here
        // does not reflow the screen.
        ll_content.setVisibility(View.VISIBLE);
        hiddenNetProgress();
    }

    @Override
    public void loadStart(){ ll_content.setVisibility(View.INVISIBLE); }

    @Override
    public void setUserComplaint(String complaint){ my_inquiry_tv.setText(complaint); }

    @Override
    public void setUserAdvisoryCreateTime(String createTime) { question_tv.setText(createTime); }

    /**
     * The cast truncates the float rating, so 3.5 stars is sent as 3; the other two getters behave
     * the same way.
     */
    @Override
    public int getServiceLevelRb() { return (int)service_level_rb.getRating();}

    @Override
    public int getTecLevelRb() { return (int)technology_level_rb.getRating(); }

    @Override
    public int getTerrLevelRb() { return (int) terrace_experience_rb.getRating(); }

    @Override
    public void showDialog(String resouceString) {
        // A new dialog is built on each call and replaces the previous reference, so dismissDialog
        // only reaches the latest one.
        mDialog = MyDialogUtils.getDialog(this, resouceString);
        mDialog.show();
    }

    @Override
    public void dismissDialog(){
        // Does nothing when no dialog has been shown yet or it is already closed; the presenter
        // calls this from every failure callback as well as after a submit reply.
        if (null!=mDialog && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    @Override
    public void loadPic(String url) {
        ImageView iv = new ImageView(this);
        // Each thumbnail is a square 100 times mDp pixels wide; with mDp of 3 that is 300 by 300
        // pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDp*100,mDp*100);
        // FIT_XY stretches the image to fill the square without keeping its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The url from the response is relative and is appended to the server base; the same
        // drawable is passed for both placeholder arguments.
        PictureLoadHelper.getInstance().loadURL(this,iv,
                "http://api.clinic.example/YCYL/"+url, R.drawable.friends_sends_pictures_no, R.drawable.friends_sends_pictures_no);
        ll_pic_container.addView(iv,params);

    }

    /**
     * 设置是否显示平台匿名
     */
    private void setPraiseType(){
        // Shows the opposite view to the one just tapped and makes only that one clickable, so the
        // pair behaves as a two-state toggle.
        if (mAppraiseType) {
            appraise_no_anonymity.setVisibility(View.VISIBLE);
            iv_appraise.setVisibility(View.INVISIBLE);
            appraise_no_anonymity.setClickable(true);
            iv_appraise.setClickable(false);
        } else {
            appraise_no_anonymity.setVisibility(View.INVISIBLE);
            iv_appraise.setVisibility(View.VISIBLE);
            appraise_no_anonymity.setClickable(false);
            iv_appraise.setClickable(true);
        }
    }
}
