/*
 * Shows a skin test report. The activity picks a presenter from the intent extras, lets it load
 * and hand over a SkinAnalysisResultNewHistory through setData, and, once LoadErrorView creates
 * its content view, fills the score ring, the header summary, the per-item score rows and the
 * detail cards for skin quality, age, colour, blackheads, moles and dark circles. Detail cards
 * place a marker TextView along a scale by shifting it sideways with setViewP or setViewPosition2,
 * and both read the track width computed at the start of initContentView. The shared data field is
 * read by every card setter and by the share handlers. The options menu opens a bottom sheet whose
 * buttons share or copy the report link and report each share to the presenter.
 */
package com.quavalin.medicine.presentation.skin;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.data.model.SkinAnalysisHistory;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.data.model.SkinAnalysisResultNewHistory;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.DisplayUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.chat.ImageViewerActivity;
import com.talriren.log.Logger;

import java.util.ArrayList;

/**
 * 测肤报告页
 */

public class SkinAnalysisResultNew2Activity extends MvpBaseActivity<SkinAnalysisResultNew2Contract.Presenter>
        implements SkinAnalysisResultNew2Contract.View, View.OnClickListener {
    /**
     * Placeholder under the toolbar; initView sets its height to the status bar height on KitKat
     * and later.
     */
    View stateBar;

    private static final String K_SKIN_ANALYSIS_HISTORY = "skin_analysis_history";

    private static final String K_SKIN_ANALYSIS_RESULT = "skin_analysis_result";

    /**
     * Read from the intent in onCreate; createPresenter uses its test and user ids when the intent
     * carries no result extra.
     */
    private SkinAnalysisHistory skinAnalysisHistory;

    /**
     * Score ring whose percent is set straight from the report score.
     */
    ColorfulRingProgressView crpvScore;

    /**
     * Header cells for dark circles and moles; initContentView removes the first and widens the
     * second when no dark circle location is reported.
     */
    RelativeLayout layout_header_blackeye;
    RelativeLayout layout_header_nevus;

    TextView tvScore;

    TextView tvSkinAge;
    TextView tvSkinQuality;

    TextView tvSkinColor;
    TextView tvSkinBlackhead;
    TextView tvSkinBlackeye;
    TextView tvSkinNevus;
    TextView tvTime;

    LoadErrorView loadErrorView;

    private ImageView iv_source_image;
    ImageView iv_report;
    ImageView iv_header_icon;  //头像icon

    /**
     * Built on the first share tap and reused for later taps.
     */
    private AppCompatDialog bottomSheetDialog;

    //皮肤质量
    TextView tv_title_skin_quality;
    TextView tv_skin_quality_suggest;

    /**
     * Pixel width of the scale track the markers move along: screen width minus 78dp. Example: a
     * 1080 px screen at density 3 gives 1080 - 234 = 846.
     */
    int width;


    /**
     * Holds the full-size source image for the viewer opened from the thumbnail; the viewer is
     * always opened at index 0.
     */
    ArrayList<ImageViewerActivity.ImageItem> imageItems = new ArrayList<>();

    /**
     * Intent for a saved history entry; the presenter then loads the report by that entry's test
     * and user ids.
     */
    public static Intent newIntent(Context context, SkinAnalysisHistory data) {
        Intent intent = new Intent(context, SkinAnalysisResultNew2Activity.class);
        intent.putExtra(K_SKIN_ANALYSIS_HISTORY, data);
        return intent;
    }

    /**
     * Intent for a result already in hand; createPresenter checks this extra first and builds the
     * data presenter from it.
     */
    public static Intent newIntent(Context context, SkinAnalysisResult data) {
        Intent intent = new Intent(context, SkinAnalysisResultNew2Activity.class);
        intent.putExtra(K_SKIN_ANALYSIS_RESULT, data);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_skin_analysis_result_new2);
        ButterKnife.bind(this);

        // createPresenter reads this field when the intent has no result extra.
        skinAnalysisHistory = getIntent().getParcelableExtra(K_SKIN_ANALYSIS_HISTORY);

        initView();
    }

    private void initView() {
        stateBar = findViewById(R.id.state_bar);
        loadErrorView = (LoadErrorView) findViewById(R.id.load_error_view);
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("测肤报告")
                .canBack(true)
                .build();

        // On KitKat and later the placeholder is stretched to the status bar height so the toolbar
        // content sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stateBar.getLayoutParams();
            layoutParams.height = DisplayUtil.getStateBarHeight(this);
            stateBar.requestLayout();
        }

        // Retry only reloads; the views are filled later through the view-created listener below.
        loadErrorView
                .setOnRetryListener(new LoadErrorView.OnRetryListener() {
                    @Override
                    public void onRetry(View v) {
                        getPresenter().loadData();
                    }
                });
        loadErrorView
                .setContentViewCreatedListener(new LoadErrorView.OnViewCreatedListener() {
                    @Override
                    public void onViewCreated(@NonNull View view) {
                        // Skips filling views when the activity is already closing.
                        if (!isFinishing()) {
                            initContentView(view);
                        }
                    }
                });
        // start is called before loadData; a retry later calls loadData alone.
        getPresenter().start();
        getPresenter().loadData();

    }


    /**
     * Fills the report once LoadErrorView has created its content view. width is computed first
     * because every marker setter divides or scales it. With data null only the report link at the
     * end is wired. The quality, age and colour cards are always filled. The blackhead, mole and
     * dark-circle cards are filled only when their count or type is present, and are hidden
     * otherwise.
     */
    private void initContentView(View contentView) {

        width = ScreenUtil.getScreenWidth(this) - ScreenUtil.dip2px(this,78);

        crpvScore = (ColorfulRingProgressView) findViewById(R.id.crpv_score);
        iv_header_icon = (ImageView) findViewById(R.id.iv_header_icon);
        tvScore = (TextView) findViewById(R.id.tv_score);

        iv_source_image = (ImageView) findViewById(R.id.iv_source_image);

        tvSkinAge = (TextView) findViewById(R.id.tv_skin_age);
        tvSkinQuality = (TextView) findViewById(R.id.tv_skin_quality);
        tvSkinColor = (TextView) findViewById(R.id.tv_skin_color);
        tvSkinBlackhead = (TextView) findViewById(R.id.tv_skin_blackhead);
        tvSkinBlackeye = (TextView) findViewById(R.id.tv_skin_blackeye);
        tvSkinNevus = (TextView) findViewById(R.id.tv_skin_nevus);
        tvTime = (TextView) findViewById(R.id.tv_time);
        iv_report = (ImageView) findViewById(R.id.iv_report);
        //皮肤详情
        tv_title_skin_quality = (TextView) contentView.findViewById(R.id.tv_title_skin_quality);
        tv_skin_quality_suggest = (TextView) contentView.findViewById(R.id.tv_skin_quality_suggest);
//        黑眼圈 痣
        layout_header_blackeye = (RelativeLayout) contentView.findViewById(R.id.layout_header_blackeye);
        layout_header_nevus = (RelativeLayout) contentView.findViewById(R.id.layout_header_nevus);

        // The score ring is pushed down by the status bar height so it clears the placeholder
        // sized in initView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) crpvScore.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin + DisplayUtil.getStateBarHeight(this);
            crpvScore.requestLayout();
        }
        if (data != null) {

            // The viewer gets the full source URL, while the thumbnail below loads a 56 by 56
            // scaled version of the same image from QiniuAction.scaleUrl.
            ImageViewerActivity.ImageItem imageItem = new ImageViewerActivity.ImageItem();
            imageItem.uri = Uri.parse(data.getSourceImg());

            imageItems.add(imageItem);

            String pic = QiniuAction.scaleUrl(data.getSourceImg(),
                    56,
                    56);
            GlideApp.with(this)
                    .load(pic)
                    .placeholder(R.drawable.ic_default_placeholder)
                    .dontAnimate()
                    .into(iv_source_image);
            iv_source_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent viewer = ImageViewerActivity.newIntent(SkinAnalysisResultNew2Activity.this,
                            imageItems, 0);
                    startActivity(viewer);
                }
            });

            // Example: score 82 sets the ring to 82 and the label to "82".
            crpvScore.setPercent(data.getScore());
            tvScore.setText(String.valueOf(data.getScore()));

            tvSkinAge.setText(StringUtil.joinString(String.valueOf(data.getSkinAge()),
                    "岁"));

            tvSkinQuality.setText(data.getSkinLevelName());
            tvSkinColor.setText(data.getGrayValueName());
            tvSkinBlackhead.setText(StringUtil.joinString(
                    String.valueOf(data.getBlackHeadsCount()), "个"));
            // Test time is shown as a date string without seconds.
            tvTime.setText(DateUtil.getDateStringWithoutSecond(data.getTestTime()));


            LinearLayout layout_face_age = (LinearLayout)findViewById(R.id.layout_face_age);
            TextView tv_face_age = (TextView)findViewById(R.id.tv_face_age);
            TextView tv_face_age_score = (TextView)findViewById(R.id.tv_face_age_score);
            LinearLayout layout_face_blackeye = (LinearLayout)findViewById(R.id.layout_face_blackeye);
            TextView tv_face_blackeye = (TextView)findViewById(R.id.tv_face_blackeye);
            TextView tv_face_blackeye_score = (TextView)findViewById(R.id.tv_face_blackeye_score);
            LinearLayout layout_face_blackhead = (LinearLayout)findViewById(R.id.layout_face_blackhead);
            TextView tv_face_blackhead = (TextView)findViewById(R.id.tv_face_blackhead);
            TextView tv_face_blackhead_score = (TextView)findViewById(R.id.tv_face_blackhead_score);
            LinearLayout layout_face_quality = (LinearLayout)findViewById(R.id.layout_face_quality);
            TextView tv_face_quality = (TextView)findViewById(R.id.tv_face_quality);
            TextView tv_face_quality_score = (TextView)findViewById(R.id.tv_face_quality_score);
            LinearLayout layout_face_color = (LinearLayout)findViewById(R.id.layout_face_color);
            TextView tv_face_color = (TextView)findViewById(R.id.tv_face_color);
            TextView tv_face_color_score = (TextView)findViewById(R.id.tv_face_color_score);
            LinearLayout layout_face_naevus = (LinearLayout)findViewById(R.id.layout_face_naevus);
            TextView tv_face_naevus = (TextView)findViewById(R.id.tv_face_naevus);
            TextView tv_face_naevus_score = (TextView)findViewById(R.id.tv_face_naevus_score);

            ImageView iv_blackhead_hint = (ImageView)findViewById(R.id.iv_blackhead_hint);
            ImageView iv_blackeye_hint = (ImageView)findViewById(R.id.iv_blackeye_hint);

            // Only an isMan value of 1 switches to the male head icon; any other value keeps the
            // layout's default.
            if (1 == data.getIsMan()){
                iv_header_icon.setImageResource(R.drawable.skin_test_head_man);
            }

            // Hint icons open fixed explanation pages in the in-app web view.
            iv_blackeye_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppRouter.showWebviewActivity(provideContext(),
                            "黑眼圈说明",
                            "https://static.example/testskin_quality.html");


                }
            });

            iv_blackhead_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppRouter.showWebviewActivity(provideContext(),
                            "黑头说明",
                            "https://static.example/testskin_blackhead.html");


                }
            });

            // A zero score hides the whole row; otherwise the row shows the item and its
            // deduction. Example: skinAgeScore 5 with skinAge 28 gives "肤龄28岁" and "-5分".
            if (data.getSkinAgeScore() == 0){
                layout_face_age.setVisibility(View.GONE);
            }else{
                tv_face_age.setText(StringUtil.joinString("肤龄",String.valueOf(data.getSkinAge()),"岁"));
                tv_face_age_score.setText(StringUtil.joinString("-",String.valueOf(data.getSkinAgeScore()),"分"));
            }

            if (data.getBlackHeadsScore() == 0){
                layout_face_blackhead.setVisibility(View.GONE);
            }else{
                tv_face_blackhead.setText(StringUtil.joinString("黑头",String.valueOf(data.getBlackHeadsCount()),"个"));
                tv_face_blackhead_score.setText(StringUtil.joinString("-",String.valueOf(data.getBlackHeadsScore()),"分"));
            }

            // The quality row is keyed on the T-zone score and the colour row on the cheeks score,
            // while their texts show the quality and colour names.
            if (data.getTAreaScore() == 0){
                layout_face_quality.setVisibility(View.GONE);
            }else{
                tv_face_quality.setText(StringUtil.joinString("肤质",data.getSkinLevelName()));
                tv_face_quality_score.setText(StringUtil.joinString("-",String.valueOf(data.getTAreaScore()),"分"));
            }

            if (data.getCheeksScore() == 0){
                layout_face_color.setVisibility(View.GONE);
            }else{
                tv_face_color.setText(StringUtil.joinString("肤色",data.getGrayValueName()));
                tv_face_color_score.setText(StringUtil.joinString("-",String.valueOf(data.getCheeksScore()),"分"));
            }
            // Location 0 means no dark circles. The header cell is removed, and the mole cell gets
            // zero-width LinearLayout params with weight 2 so it takes the freed space. Non-zero
            // locations are turned into text by getBlackEyeData.
            if (data.getBlackEyeLocation() == 0){
                layout_header_blackeye.setVisibility(View.GONE);

                //动态设置权重
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,2);
                layout_header_nevus.setLayoutParams(param);

                layout_face_blackeye.setVisibility(View.GONE);
            }else{
                tvSkinBlackeye.setText(getBlackEyeData(data.getBlackEyeLocation()));
                tv_face_blackeye.setText(StringUtil.joinString("黑眼圈",getBlackEyeData(data.blackEyeLocation)));
                tv_face_blackeye_score.setText(StringUtil.joinString("-",String.valueOf(data.getBlackEyeScore()),"分"));
            }
            // With no moles the header cell becomes INVISIBLE and keeps its space, unlike the
            // dark-circle cell, which is GONE.
            if (data.getNevusCount() == 0){
                layout_header_nevus.setVisibility(View.INVISIBLE);

                layout_face_naevus.setVisibility(View.GONE);
            }else{
                tvSkinNevus.setText(StringUtil.joinString(String.valueOf(data.getNevusCount()),"个"));
                tv_face_naevus.setText(StringUtil.joinString("痣",String.valueOf(data.getNevusCount()),"个"));
                tv_face_naevus_score.setText(StringUtil.joinString("-",String.valueOf(data.getNevusScore()),"分"));
            }



            LinearLayout layout_blackHead = (LinearLayout) findViewById(R.id.layout_blackHead);//黑头
            LinearLayout layout_naevus = (LinearLayout) findViewById(R.id.layout_naevus);//痣
            LinearLayout layout_blackEye = (LinearLayout) findViewById(R.id.layout_blackEye);//黑眼圈

            // setSkinQuality switches on getSkinLevelName, so that value has to be non-null by
            // this point.
            setSkinQuality(contentView);
            setSkinAge(contentView);
            setSkinColor(contentView);
            if (data.getBlackHeadsCount() == 0) {
                layout_blackHead.setVisibility(View.GONE);
            } else {
                setBlackHead(contentView);
            }
            if (data.getNevusCount() == 0) {
                layout_naevus.setVisibility(View.GONE);
            } else {
                setNaevus(contentView);
            }
            // The dark-circle card is gated on the type text rather than on the location used for
            // the header cell and score row.
            if (TextUtils.isEmpty(data.getBlackEyeType())) {
                layout_blackEye.setVisibility(View.GONE);
            } else {
                setBlackEye(contentView);
            }


        }

        // The report icon is wired even when data is null.
        iv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppRouter.showWebviewActivity(provideContext(),
                        "皮肤宝AI测肤",
                        "https://static.example/testskin_report.html");

            }
        });

    }

        /**
         * 分黑眼圈
         *
         * @param rootView
         */
        private void setBlackEye (View rootView){
            // Called only when getBlackEyeType() is non-empty, so blackeyeType below is non-null.
            RelativeLayout layout_shadow = (RelativeLayout) findViewById(R.id.layout_shadow);//阴影型
            RelativeLayout layout_blood = (RelativeLayout) findViewById(R.id.layout_blood);//血管型
            RelativeLayout layout_pigment = (RelativeLayout) findViewById(R.id.layout_pigment);//色素型

            ImageView iv_blackeye_add_one = (ImageView) findViewById(R.id.iv_blackeye_add_one);//➕1
            ImageView iv_blackeye_add_two = (ImageView) findViewById(R.id.iv_blackeye_add_two);//➕2

            TextView tv_title_skin_blackeye = (TextView) findViewById(R.id.tv_title_skin_blackeye);//标题
            TextView tv_skin_blackeye_suggest = (TextView) findViewById(R.id.tv_skin_blackeye_suggest);//详情

            String blackeyeType = data.getBlackEyeType();

            // Only the type cards named in the text stay visible, and a plus sign is kept only
            // between visible cards: add_one sits between shadow and blood, add_two before
            // pigment. Example: text naming shadow and pigment but not blood hides the blood card
            // and add_one, and keeps add_two, giving shadow + pigment. Text naming only blood
            // hides add_one because shadow is absent, and add_two because pigment is absent.
            if (!blackeyeType.contains("阴影型")) {
                layout_shadow.setVisibility(View.GONE);
                iv_blackeye_add_one.setVisibility(View.GONE);
            }
            if (!blackeyeType.contains("血管型")) {
                layout_blood.setVisibility(View.GONE);
                iv_blackeye_add_one.setVisibility(View.GONE);
                if (!blackeyeType.contains("阴影型")) {
                    iv_blackeye_add_two.setVisibility(View.GONE);
                }
            }
            if (!blackeyeType.contains("色素型")) {
                layout_pigment.setVisibility(View.GONE);
                iv_blackeye_add_two.setVisibility(View.GONE);
            }

            tv_title_skin_blackeye.setText(blackeyeType);
            tv_skin_blackeye_suggest.setText(data.getBlackEyeResult());


            // The see-more link does nothing when no more-URL was supplied; each detail card
            // follows this pattern.
            rootView.findViewById(R.id.tv_see_more_blackeye).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(data.getBlackEyeMore())) {
                        AppRouter.showWebviewActivity(SkinAnalysisResultNew2Activity.this, null, data.getBlackEyeMore());
                    }
                }
            });

        }

        /**
         * 分痣
         *
         * @param rootView
         */
        private void setNaevus (View rootView){
            TextView tv_skin_naevus_suggest = (TextView) rootView.findViewById(R.id.tv_skin_naevus_suggest);

            TextView tv_naevushead_position = (TextView) rootView.findViewById(R.id.tv_naevushead_position);

            tv_skin_naevus_suggest.setText(data.getNevusResult());
            // position picks one of the three equal slots that setViewP lays across width; it
            // stays 0 when the title is none of the three known words.
            int position = 0;
            int partition = 3;
            TextView textView=null;
            TextView tv_title_skin_naevus = (TextView) rootView.findViewById(R.id.tv_title_skin_naevus);
            tv_title_skin_naevus.setText(StringUtil.joinString(String.valueOf(data.getNevusCount()), "个"));
            try {
                // "较少", "一般" and "较多" map to slots 0, 1 and 2. The marker takes the word, and the
                // static label in that slot is hidden. Example: "一般" puts the marker in slot 1. An
                // unknown title hides no label and leaves the marker text as in the layout.
                if ("较少".equals(data.getNevusTitle())) {
                    tv_naevushead_position.setText("较少");
                    textView = (TextView) rootView.findViewById(R.id.tv_skin_naevus_degree_1);
                }else if ("一般".equals(data.getNevusTitle())){
                    position = 1;
                    tv_naevushead_position.setText("一般");
                    textView = (TextView) rootView.findViewById(R.id.tv_skin_naevus_degree_2);
                }else if ("较多".equals(data.getNevusTitle())){
                    position=2;
                    tv_naevushead_position.setText("较多");
                    textView = (TextView) rootView.findViewById(R.id.tv_skin_naevus_degree_3);
                }
            } catch (NumberFormatException e) {
                Logger.e(e);
            }
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }

            rootView.findViewById(R.id.tv_see_more_naevus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(data.getNevusMore())) {
                        AppRouter.showWebviewActivity(SkinAnalysisResultNew2Activity.this, null, data.getNevusMore());
                    }
                }
            });
            setViewP(tv_naevushead_position, position, partition);
        }

        /**
         * 肤质
         *
         * @param rootView
         */
        private void setSkinQuality (View rootView){
            // Title and intro come straight from the data; the switch below only highlights one of
            // four labels.
            tv_title_skin_quality.setText(data.getSkinLevelName());
            tv_skin_quality_suggest.setText(data.getSkinLevelIntro());

            TextView textView = null;
            // Any name other than the four cases leaves every label in its normal colour.
            switch (data.getSkinLevelName()) {
                case "干性":
                    textView = (TextView) rootView.findViewById(R.id.tv_item_skin_quality_1);
                    break;
                case "混合偏干":
                    textView = (TextView) rootView.findViewById(R.id.tv_item_skin_quality_2);
                    break;
                case "混合偏油":
                    textView = (TextView) rootView.findViewById(R.id.tv_item_skin_quality_3);
                    break;
                case "油性":
                    textView = (TextView) rootView.findViewById(R.id.tv_item_skin_quality_4);
                    break;
                default:
                    break;
            }

            if (textView != null) {
                textView.setTextColor(Color.parseColor("#2bc6fa"));
            }
            rootView.findViewById(R.id.tv_see_more_quality).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(data.getSkinLevelMore())) {
                        AppRouter.showWebviewActivity(SkinAnalysisResultNew2Activity.this, null, data.getSkinLevelMore());
                    }
                }
            });

        }

        /**
         * 肤色
         *
         * @param rootView
         */
        private void setSkinColor (View rootView){
            TextView tv_title_skin_color = (TextView) rootView.findViewById(R.id.tv_title_skin_color);
            TextView tv_color_position = (TextView) rootView.findViewById(R.id.tv_color_position);
            TextView tv_skin_color_suggest = (TextView) rootView.findViewById(R.id.tv_skin_color_suggest);

            tv_skin_color_suggest.setText(data.getGrayValueIntro());
            TextView textView = null;
            int position = 0;

            // Stays empty when the data already uses a colour name. It is set only when the data
            // gives a level from 等级Ⅰ to 等级Ⅵ, which is mapped to the matching name.
            String grayValueName = ""; //默认值
            if (!TextUtils.isEmpty(data.getGrayValueName())) {// 透 白  自 小 暗 黑
                // Matching uses the trimmed value. Example: "等级Ⅲ" hides label 3, sets the marker
                // text to "自然" and uses position 2 of 6. Unmatched text keeps position 0 and hides
                // no label.
                switch (data.getGrayValueName().toString().trim()) {
                    case "黝黑":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_6);
                        position = 5;
                        break;
                    case "暗沉":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_5);
                        position = 4;
                        break;
                    case "小麦":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_4);
                        position = 3;
                        break;
                    case "自然":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_3);
                        position = 2;
                        break;
                    case "白瓷":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_2);
                        position = 1;
                        break;
                    case "透白":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_1);
                        position = 0;
                        break;
                    case "等级Ⅰ":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_1);
                        grayValueName = "透白";
                        position = 0;
                        break;
                    case "等级Ⅱ":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_2);
                        grayValueName = "白瓷";
                        position = 1;
                        break;
                    case "等级Ⅲ":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_3);
                        grayValueName = "自然";
                        position = 2;
                        break;
                    case "等级Ⅳ":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_4);
                        grayValueName = "小麦";
                        position = 3;
                        break;
                    case "等级Ⅴ":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_5);
                        grayValueName = "暗沉";
                        position = 4;
                        break;
                    case "等级Ⅵ":
                        textView = (TextView) rootView.findViewById(R.id.tv_skin_color_6);
                        grayValueName = "黝黑";
                        position = 5;
                        break;
                }

            }
            // 设置标题
            if (TextUtils.isEmpty(grayValueName)) {
                tv_title_skin_color.setText(data.getGrayValueName());
                tv_color_position.setText(data.getGrayValueName());
            } else {
                tv_title_skin_color.setText(grayValueName);
                tv_color_position.setText(grayValueName);
            }

            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }

            // Six slots, each width/6. Example: width 846 with 35dp = 105 px gives over 141, and
            // position 2 gives 282 + 18 = 300.
            setViewP(tv_color_position, position, 6);

            rootView.findViewById(R.id.tv_see_more_color).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(data.getGrayValueMore())) {
                        AppRouter.showWebviewActivity(SkinAnalysisResultNew2Activity.this, null, data.getGrayValueMore());
                    }
                }
            });

        }

        /**
         * 肤龄
         */
        private void setSkinAge (View rootView){
            TextView tv_title_skin_age = (TextView) findViewById(R.id.tv_title_skin_age);
            TextView tv_skin_age_suggest = (TextView) findViewById(R.id.tv_skin_age_suggest);
            TextView tv_age_position = (TextView) findViewById(R.id.tv_age_position);

            // The title has a space after 岁 and the marker text does not.
            tv_title_skin_age.setText(StringUtil.joinString(String.valueOf(data.getSkinAge()), "岁 "));
            tv_age_position.setText(StringUtil.joinString(String.valueOf(data.getSkinAge()), "岁"));
            tv_skin_age_suggest.setText(data.getSkinAgeResult());

            // The age marker moves proportionally along a 10 to 60 scale instead of snapping to
            // slots.
            setViewPosition2(tv_age_position,data.getSkinAge());

            rootView.findViewById(R.id.tv_see_more_age).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(data.getSkinAgeMore())) {
                        AppRouter.showWebviewActivity(SkinAnalysisResultNew2Activity.this, null, data.getSkinAgeMore());
                    }
                }
            });
        }

        /**
         * 黑头
         *
         * @param rootView
         */
        private void setBlackHead (View rootView){
            TextView tv_skin_black_suggest = (TextView) rootView.findViewById(R.id.tv_skin_black_suggest);
            TextView tv_blackhead_position = (TextView) rootView.findViewById(R.id.tv_blackhead_position);

            tv_skin_black_suggest.setText(data.getSkinProblemIntro());
            int position = 0;
            TextView textView = null;
            TextView tv_title_skin_black = (TextView) rootView.findViewById(R.id.tv_title_skin_black);
            tv_title_skin_black.setText(StringUtil.joinString(String.valueOf(data.getBlackHeadsCount()), "个"));
            try {
                // The result is a numeric string: below 2.5 is light, below 3.5 moderate, and
                // anything higher severe. Example: "3.0" gives slot 1 of 3 and "中度". A non-numeric
                // string is logged, leaves slot 0, hides no label and keeps the marker text from
                // the layout.
                double value = Double.parseDouble(data.getBlackHeadsResult());
                if (value < 2.5) {
                    position = 0;
                    tv_blackhead_position.setText("轻度");
                    textView = (TextView) rootView.findViewById(R.id.tv_skin_black_degree_1);
                } else if (value < 3.5) { // 中度
                    position = 1;
                    tv_blackhead_position.setText("中度");
                    textView = (TextView) rootView.findViewById(R.id.tv_skin_black_degree_2);
                } else {                  // 重度
                    position = 2;
                    tv_blackhead_position.setText("严重");
                    textView = (TextView) rootView.findViewById(R.id.tv_skin_black_degree_3);
                }
            } catch (NumberFormatException e) {
                Logger.e(e);
            }
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }

            rootView.findViewById(R.id.tv_see_more_black).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(data.getSkinProblemMore())) {
                        AppRouter.showWebviewActivity(SkinAnalysisResultNew2Activity.this, null, data.getSkinProblemMore());
                    }
                }
            });
            setViewP(tv_blackhead_position, position, 3);
        }

        /**
         * Centres a marker about 35dp wide inside slot num of partition equal slots across width:
         * margin = over * num + (over - 35dp) / 2, with integer division at each step. Example:
         * width 846, partition 3 and 35dp = 105 px give over 282, and num 1 gives 282 + 88 = 370.
         * A margin of exactly 0 skips the move and keeps the layout position.
         */
        public void setViewP (TextView view,int num,int partition){
            int over = width / partition;
            int margin = over * num + (over - ScreenUtil.dip2px(this,35)) / 2;
            if (margin == 0) return ;
            ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                    "translationX", margin);
            // A 1 ms animator on translationX sets the offset practically at once.
            animator.setDuration(1);
            animator.start();
        }

        /**
         * Maps age linearly from 10..60 onto 0..width with p = (age - 10) / 50. Example: age 35
         * gives p 0.5 and a margin of 423 when width is 846. Ages below 10 return early, age 10
         * gives 0 and returns, and ages above 60 are clamped to the full width.
         */
        public void setViewPosition2(TextView view,int age){

            int min = 10;
            int max = 60;
            float p = (float) (age - min)/(max - min);
            if (p < 0) return ;
            if (p > 1) p = 1f;


            float margin = width * p;
            if (margin == 0) return ;
            ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                    "translationX", margin);
            animator.setDuration(1);
            animator.start();
        }


    /**
     * Report delivered by the presenter; null until setData is called.
     */
    SkinAnalysisResultNewHistory data;

    @Override
    public void setData(SkinAnalysisResultNewHistory data) {
        this.data = data;
    }

    @Override
    public void showContent() {
        loadErrorView.showContent();
    }

    @Override
    public void showLoading() {
        loadErrorView.showLoading();
    }

    @Override
    public void showError(String error) {
        loadErrorView.showError();
    }

    @NonNull
    @Override
    public SkinAnalysisResultNew2Contract.Presenter createPresenter() {
        SkinAnalysisResult data = (SkinAnalysisResult) getIntent().getSerializableExtra(K_SKIN_ANALYSIS_RESULT);
        if (data != null) {
            return new SkinAnalysisResultNew2DataPresenter(data);
        }
        return new SkinAnalysisResultNew2Presenter(skinAnalysisHistory.getSkinTestId(),
                skinAnalysisHistory.getUserId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Tints the first menu item dark grey; mutate gives the drawable its own state, so the
        // tint does not spread to other uses of the same icon resource.
        getMenuInflater().inflate(R.menu.share, menu);
        Drawable drawable = menu.getItem(0).getIcon().mutate();
        drawable.setColorFilter(
                Color.parseColor("#212121"),
                PorterDuff.Mode.SRC_ATOP);
        menu.getItem(0).setIcon(drawable);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // Records a statistics event before opening the sheet.
            StatisticsAction.statistics(16);
            showShareDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showShareDialog() {
        View contentView = LayoutInflater.from(SkinAnalysisResultNew2Activity.this).inflate(
                R.layout.bottom_sheet_invite_friends, null);
        bindOnClickLister(contentView, this, R.id.ll_action_wechat_friends,
                R.id.ll_action_wechat_circle_friends, R.id.ll_action_copy_link);
        contentView.findViewById(R.id.tv_action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != bottomSheetDialog) bottomSheetDialog.dismiss();
            }
        });
        // The dialog is built once, and the bottom-sheet container is made transparent so the
        // inflated layout's own background shows.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(SkinAnalysisResultNew2Activity.this);
            bottomSheetDialog.setContentView(contentView);
            bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                }
            });
            bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
        }
        bottomSheetDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Every action needs the report, so taps before setData do nothing.
        if (data == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_action_wechat_friends:
                // Both share actions first check through ShareManager that WeChat is installed and
                // supported, and stop with a toast if not. After sharing they call countShare and
                // close the sheet.
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                ShareManager.getInstance(SkinAnalysisResultNew2Activity.this)
                    .shareFriends(data.getShareTitle(),
                        data.getShareContent(),
                        data.getShareUrl(),
                        StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(
                            getResources().getDrawable(R.drawable.ic_red_envelope)), true),
                        false);

                getPresenter().countShare();

                if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
                break;
            case R.id.ll_action_wechat_circle_friends:
                if (!ShareManager.getInstance(this).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                // This share passes content and title in swapped order and true as its last flag,
                // unlike the friends share above.
                ShareManager.getInstance(SkinAnalysisResultNew2Activity.this)
                    .shareFriends(data.getShareContent(),
                        data.getShareTitle(),
                        data.getShareUrl(),
                        StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(
                            getResources().getDrawable(R.drawable.ic_red_envelope)), true),
                        true);

                getPresenter().countShare();

                if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
                break;
            case R.id.ll_action_copy_link:
                // Puts the share URL on the clipboard, then closes the sheet and counts it as a
                // share like the other actions.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", data.getShareUrl());
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast("复制成功");
                if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
                getPresenter().countShare();
                break;
            case R.id.iv_joinus:
                // Missing data is already checked before the switch, and this action checks it
                // again.
                if (data != null) {

                    // Shows getSkinTestInfo as a toast but copies getSkinTestInfoCopy, a separate
                    // string, to the clipboard.
                    ToastUtil.showToast(data.getSkinTestInfo());
                    StatisticsAction.statistics(18);
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", data.getSkinTestInfoCopy());
                    cmb.setPrimaryClip(clip);
                }
                break;
        }

    }

    /**
     * Maps locations 0 to 3 to "无", "左眼有", "右眼有" and "双眼有"; any other value falls back to "无".
     * Example: 2 gives "右眼有".
     */
    private String getBlackEyeData(int blackEyeLocation) {
        String blackEyes = "无";
        switch (blackEyeLocation) {
            case 0:
                blackEyes = "无";
                break;
            case 1:
                blackEyes = "左眼有";
                break;
            case 2:
                blackEyes = "右眼有";
                break;
            case 3:
                blackEyes = "双眼有";
                break;
        }
        return blackEyes;
    }
}
