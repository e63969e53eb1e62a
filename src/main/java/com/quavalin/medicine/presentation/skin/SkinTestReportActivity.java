/*
 * Shows a skin quality report. On creation it asks SkinTestReportPresenter for the report, and the
 * presenter calls setContent back with the result. The report's overall text fills tvContent, and
 * the first four classified items each fill one section in a fixed order with a SkinValueView, a
 * title carrying the score, and the text of the matching standard. A toolbar menu action posts
 * EventSkinAgainTest on RxBus and closes the screen.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.SkinTestReport;
import com.quavalin.medicine.data.model.SkinTestReportClassify;
import com.quavalin.medicine.data.model.SkinTestReportClassifyItem;
import com.quavalin.medicine.eventbus.EventSkinAgainTest;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.SkinValueView;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class SkinTestReportActivity extends MvpBaseActivity<SkinTestReportContract.Presenter> implements SkinTestReportContract.View{

    /**
     * The four section containers and their tip and content text views are filled by list index in
     * setContent, not by matching item titles.
     */
    @BindView(R.id.layout_compactness)
    RelativeLayout layoutCompactness;
    @BindView(R.id.layout_pigment)
    RelativeLayout layoutPigment;
    @BindView(R.id.layout_quality)
    RelativeLayout layoutQuality;
    @BindView(R.id.layout_survivability)
    RelativeLayout layoutSurvivability;
    @BindView(R.id.tv_skin_quality_tips)
    TextView tvSkinQualityTips;
    @BindView(R.id.tv_skin_survivability_tips)
    TextView tvSkinSurvivabilityTips;
    @BindView(R.id.tv_skin_pigment_tips)
    TextView tvSkinPigmentTips;
    @BindView(R.id.tv_skin_compactness_tips)
    TextView tvSkinCompactnessTips;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_quality_content)
    TextView tvQualityContent;
    @BindView(R.id.tv_survivability_content)
    TextView tvSurvivabilityContent;
    @BindView(R.id.tv_pigment_content)
    TextView tvPigmentContent;
    @BindView(R.id.tv_compactness_content)
    TextView tvCompactnessContent;

    /**
     * Read from the launching intent, defaulting to 1 when the extra is absent.
     */
    private int selfTest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_test_report);
        // Binding must follow setContentView, because the views it looks up belong to that layout.
        ButterKnife.bind(this);
        final ToolbarHelper.ToolbarHolder toolbarHolder = new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("肤质报告")
                .canBack(true)
                .build();

        selfTest = getIntent().getIntExtra("selfTest",1);

        // The listener goes on the toolbar the helper returned; the menu item it reacts to is
        // added later in onCreateOptionsMenu.
        toolbarHolder.toolbar.setOnMenuItemClickListener(onMenuItemClick);
        // start is called before the report request, whose subscriber takes its context from
        // getView() straight away.
        getPresenter().start();
        getPresenter().getTestReport();
    }

    /**
     * The extra is stored under "selfTest", which onCreate reads back.
     */
    public static Intent newIntent(Context context,int selfTest) {
        Intent intent = new Intent(context, SkinTestReportActivity.class);
        intent.putExtra("selfTest",selfTest);
        return intent;
    }

    @NonNull
    @Override
    public SkinTestReportContract.Presenter createPresenter() {
        return new SkinTestReportPresenter();
    }

    @Override
    public void setContent(SkinTestReport report) {
        // A null report leaves every view as the layout defines it.
        if (report != null){
            List<SkinTestReportClassify> list = report.getSelfTestResultItemList();
            tvContent.setText(report.getResult());
            // The index picks the section: 0 quality, 1 survivability, 2 pigment, 3 compactness.
            // Entries past index 3 match no case and are not shown, and a shorter list leaves the
            // later sections untouched.
            for (int i = 0; i < list.size(); i++){
                SkinTestReportClassify value = list.get(i);
                // The view receives the raw item score, while the text below may use a substituted
                // score.
                SkinValueView valueView = new SkinValueView(this,value,100,33,value.getItemScore());
                float score = value.getItemScore();
                // A score of exactly zero is replaced by the first standard's minimum, both for
                // the number shown and for the standard lookup. For example, score 0 with a first
                // standard minimum of 60 shows "(60)" and the text of whichever standard covers
                // 60.
                if (0 == score){
                    List<SkinTestReportClassifyItem> standards = value.getSkinSelfTestStandardList();
                    if (standards != null && standards.size() > 0){
                        score = standards.get(0).getMinScore();
                    }
                }
                // A title T with score 72.0 gives "T (72)", since formatValue drops the ".0".
                String scoreTxt = StringUtil.joinString(value.getTitle()," (",formatValue(score),")");
                switch (i){
                    case 0://质地
                        layoutQuality.addView(valueView);
                        tvSkinQualityTips.setText(scoreTxt);
                        setContent(tvQualityContent,score,value.getSkinSelfTestStandardList());
                        break;
                    case 1://存活
                        layoutSurvivability.addView(valueView);
                        tvSkinSurvivabilityTips.setText(scoreTxt);
                        setContent(tvSurvivabilityContent,score,value.getSkinSelfTestStandardList());
                        break;
                    case 2://色素
                        layoutPigment.addView(valueView);
                        tvSkinPigmentTips.setText(scoreTxt);
                        setContent(tvPigmentContent,score,value.getSkinSelfTestStandardList());
                        break;
                    case 3:
                        tvSkinCompactnessTips.setText(scoreTxt);
                        layoutCompactness.addView(valueView);
                        setContent(tvCompactnessContent,score,value.getSkinSelfTestStandardList());
                        break;
                }
            }
        }
    }

    /**
     * Uses the first standard whose inclusive range min to max contains the score. If none
     * matches, or the standards list is null, the text view keeps its previous text.
     */
    private void setContent(TextView txtView,float score,List<SkinTestReportClassifyItem> standards){
        if (standards == null) return;
        for (SkinTestReportClassifyItem standard : standards){
            if (standard.getMaxScore() >= score && standard.getMinScore() <= score){
                txtView.setText(standard.getResult());
                break;
            }
        }
    }

    /**
     * Drops a ".0": 72.0 gives "72", while 72.5 and 72.05 stay unchanged.
     */
    public String formatValue(float msg){
        String val = String.valueOf(msg);
        if (val.endsWith(".0")){
            return String.valueOf((int) msg);
        }
        return val;
    }

    /**
     * Posts the event before finishing. The item id is not checked, and the menu holds only the
     * one item added in onCreateOptionsMenu.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            RxBus.getDefault().post(new EventSkinAgainTest());
            finish();
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(1, 1, 1, "重新测试");//第一个参数为组id，第二个为item项的id，第三个为item项的索引，第四个为item项对应的文字
        // Item 0 is the single item just added; SHOW_AS_ACTION_IF_ROOM puts it on the toolbar when
        // there is space, otherwise in the overflow menu.
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }
}
