/*
 * Shows one skin test result passed in by the caller. The toolbar title, the test title and the
 * result text all come from a SkinIssueBean in the launching intent. Tapping the retest text only
 * finishes this screen.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.SkinIssueBean;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class SkinTestResultActivity extends AppCompatActivity{

    @BindView(R.id.tv_testTitle)
    TextView tvTestTitle;
    @BindView(R.id.tv_reTest)
    TextView tvReTest;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private SkinIssueBean bean;
    private int selfTest = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_test_result);
        // The extras are read before the toolbar is built because the title comes from the bean; a
        // missing bean gives an empty title and leaves both text views as laid out.
        bean = getIntent().getParcelableExtra("bean");
        selfTest = getIntent().getIntExtra("selfTest",1);
        ButterKnife.bind(this);
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title(bean != null ? bean.getTitle() : "")
                .canBack(true)
                .build();
        if (bean != null){
            tvTestTitle.setText(bean.getTestTitle());
            tvContent.setText(bean.getTestResult());
        }
    }

    @OnClick(R.id.tv_reTest)
    public void onViewClicked() {
        finish();
    }

    /**
     * The bean travels as a Parcelable under "bean", which onCreate reads back with
     * getParcelableExtra.
     */
    public static Intent newIntent(Context context, SkinIssueBean bean, int selfTest) {
        Intent intent = new Intent(context, SkinTestResultActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("selfTest",selfTest);
        return intent;
    }
}
